/*
 * Decodes the server's reply to a wishes query, caches the returned list and the newest wish time,
 * then reports the result by broadcast. decodeArgs must run first, because it fills status and
 * msg, which respond later sends under the wishes action. On a "0" status the list goes into
 * LoveSdk's wishesMap under the first entry's imei. It is then sorted oldest first, may replace
 * the global picture download URL, and the last entry's time is saved in shared preferences. An
 * exception inside the try block is logged and stops the remaining steps, keeping whatever fields
 * were already set.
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

public class TrackerWishesGetRes extends Packet {

    public static final String CMD = "R_Q_WISHES";
    public String msg;
    public TrackerWishesGetRes() {

        super(9037, CMD);

    }

    protected void decodeArgs(String[] args, int pos, int end) {

        super.decodeArgs(args, pos, end);
        int i = pos;
        try {

            status = args[i++];

            if (status.equals("0")) {

                // The pre-increment skips args[pos + 1]: with pos = 0, status is args[0], i
                // becomes 1, and the JSON is read from args[2].
                String json = args[++i];

                TrackerWishesResponseData data = new Gson().fromJson(json, TrackerWishesResponseData.class);
                if (data != null && data.list != null && data.list.size() > 0) {
                    String imei = data.list.get(0).imei;
                    // The list is placed in the map before the in-place sort below runs.
                    LoveSdk.getLoveSdk().wishesMap.put(imei, data.list);
                    // "HH" is the 24-hour field, so "00:30:00" is half past midnight and
                    // "12:30:00" is half past noon.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    //对获取到的心愿列表数据进行排序
                    Collections.sort(data.list, new Comparator<WishesData>() {
                        @Override
                        public int compare(WishesData o1, WishesData o2) {
                            try {
                                // Returning only the sign of the long difference avoids the
                                // truncation that casting it to int would cause. If either
                                // datetime fails to parse, the pair compares as equal (0).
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
            } else {
                // On a non-zero status the message is also taken from args[pos + 2], past the
                // skipped slot.
                msg = args[++i];
            }

        } catch (Exception e) {
            Log.e("SocketManager", e.toString());
        }

    }

    protected Packet dup() {

        // Returns this same instance instead of building a new packet.
        return this;

    }

    @Override
    public Packet respond(SocketManager manager) {

        // On success decodeArgs leaves msg unset, so the broadcast carries it as null.
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.trackerwishes", manager.context, status, msg);
        return super.respond(manager);
    }

}
