/*
 * Handles a server push of the wishes list and applies the same caching as the query reply, but
 * the push carries no status field. decodeArgs reads the JSON from args[pos] and stores the list
 * in LoveSdk's wishesMap, keyed by the first entry's imei. It then sorts the list oldest first,
 * may update the global picture download URL, and records the newest wish time in shared
 * preferences. respond sends the same wishes broadcast as the query reply, so listeners receive
 * both through one action. Decoding errors are logged and stop the remaining steps.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import android.text.TextUtils;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.WishesData;
import com.teldalia.kt.loc.data.response.TrackerWishesResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.SendBroadcasts;
import com.teldalia.kt.utils.Utils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;

public class TrackerWishesPush extends Packet {

    public static final String CMD = "P_WISHES";
    public String msg;
    public TrackerWishesPush() {

        super(CMD);
    }

    protected void decodeArgs(String[] args, int pos, int end) {

        super.decodeArgs(args, pos, end);
        int i = pos;
        try {

            // Unlike the query reply, no status comes first, so the JSON is the first argument.
            String json = args[i++];

            TrackerWishesResponseData data = new Gson().fromJson(json, TrackerWishesResponseData.class);
            if (data != null && data.list != null && data.list.size() > 0) {
                // Only the first entry's imei keys both the cache and the stored timestamp, so the
                // whole pushed list is filed under that device.
                String imei = data.list.get(0).imei;
                LoveSdk.getLoveSdk().wishesMap.put(imei, data.list);
                // "HH" is the 24-hour field, so midnight and noon hours parse to 0 and 12.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                //对获取到的心愿列表数据进行排序
                Collections.sort(data.list, new Comparator<WishesData>() {
                    @Override
                    public int compare(WishesData o1, WishesData o2) {
                        try {
                            // Only the sign of the long difference is returned. A datetime that
                            // fails to parse makes the pair compare as 0.
                            long diff = format.parse(o1.datetime).getTime() - format.parse(o2.datetime).getTime();
                            if (diff > 0) {
                                return 1;
                            }
                            if (diff < 0) {
                                return -1;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return 0;
                    }
                });
                if (!TextUtils.isEmpty(data.imageServerUrl)) {
                    Utils.URL_PIC_DOWNLOAD = data.imageServerUrl;
                }
                //记录最新心愿通知的时间
                Utils.setSharedPreferencesAll(SocketManager.context, format.parse(data.list.get(data.list.size() - 1).datetime).getTime(), "key_wishes_updatetime" + imei, 0);
            }

        } catch (Exception e) {
            Log.e("SocketManager", e.toString());
        }

    }

    protected Packet dup() {

        // Returns this same instance.
        return this;

    }

    @Override
    public Packet respond(SocketManager manager) {

        // This class never assigns status or msg, so status holds whatever Packet holds, and msg
        // stays null.
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.trackerwishes", manager.context, status, msg);
        return super.respond(manager);
    }

}
