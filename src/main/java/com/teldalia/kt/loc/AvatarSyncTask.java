/*
 * Runnable that refreshes avatar images for every wearer in sdk.trackerData. A JPEG cached under
 * Utils.HEAD_PATH is decoded into LoveSdk.mHeadImgMap; otherwise the avatar is requested over the
 * socket. A server avatarLut that differs from the one stored in shared preferences also triggers
 * a new request.
 */
package com.teldalia.kt.loc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.FileUtils;
import com.teldalia.kt.utils.Utils;

import java.io.File;

class AvatarSyncTask implements Runnable
{
  final LoveSdk sdk;

  AvatarSyncTask(LoveSdk sdk)
  {
    this.sdk = sdk;
  }

  @Override
  public void run()
  {
    for (Wearer wearer : sdk.trackerData.mWearers)
    {
      String headPath = Utils.HEAD_PATH + wearer.getWearerId() + ".jpg";
      if (headPath != null && !"".equals(headPath))
      {
        if (new File(headPath).exists())
        {
          Bitmap bitmap = BitmapFactory.decodeFile(headPath);
          // BitmapFactory.decodeFile returns null for a file it cannot decode, and that null is
          // what gets stored for the wearer.
          LoveSdk.mHeadImgMap.put(wearer.id, bitmap);
        }
        else if (wearer.avatarLut != null)
        {
          // no cached avatar: request it again and remember the current avatar timestamp
          FileUtils.delFile(headPath);
          SocketManager.addWearerAvatarGetPkg(wearer.id);
          Utils.setSharedPreferencesAll(sdk.context, wearer.avatarLut, "KEY_AVATAR_LUT" + wearer.getWearerId(),
              SocketManager.loginMethod);
        }
      }
      // Trace: with no cached file, the lut was just saved above, so this read matches and no
      // second request is sent. With a cached file and a newer server lut, the stored value
      // differs, so the lut is saved and one request is queued.
      String savedAvatarLut = Utils.getStringSharedPreferences(sdk.context,
          "KEY_AVATAR_LUT" + wearer.getWearerId(), SocketManager.loginMethod);
      // avatar changed on the server since it was last stored: refresh it
      if (savedAvatarLut != null && wearer.avatarLut != null
          && !savedAvatarLut.equals(wearer.avatarLut))
      {
        Utils.setSharedPreferencesAll(sdk.context, wearer.avatarLut, "KEY_AVATAR_LUT" + wearer.getWearerId(),
            SocketManager.loginMethod);
        SocketManager.addWearerAvatarGetPkg(wearer.id);
      }
    }
  }
}
