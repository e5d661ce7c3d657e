/*
 * Decodes a server push that carries the latest state of one or more wearers. It folds each entry
 * into the SDK's per-wearer caches and then broadcasts. decodeArgs parses the first argument with
 * Gson into a separate TrackerLDPush and walks only its data list. For each
 * TrackerDataResponseData it copies time, imei, power, steps and location into this packet's
 * fields and writes a TrackerLeastData into trackerLeastDataMap under that imei. Entries with a
 * non-empty st also update the wearer settings. respond broadcasts the status together with the
 * imei left by the loop.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import android.text.TextUtils;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.LocTypeData;
import com.teldalia.kt.loc.data.TrackerLeastData;
import com.teldalia.kt.loc.data.WiFiData;
import com.teldalia.kt.loc.data.response.TrackerDataResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 实时推送
 */
public class TrackerLDPush extends Packet {

    /**
     * Each entry in decodeArgs overwrites these fields, so after decoding they describe the last
     * entry reached in the list.
     */
    public String time;
    public String imei;
    public int power;
    public int step;
    public String trkDataID;
    public LocTypeData loc;
    public List<WiFiData> wifis;

    public final static String CMD = "TLD";
    public List<TrackerDataResponseData> data;

    public TrackerLDPush() {
        super(9039, CMD);
    }

    /**
     * The arguments are ignored; this builds the same empty packet as the no-arg constructor.
     */
    public TrackerLDPush(String trkID, String Me, int power, String step) {
        super(9039, CMD);
    }

    @Override
    protected void decodeArgs(String s) {

    }

    @Override
    protected Packet dup() {
        // dup returns this instance, not a copy, so a caller holding the result shares these
        // decoded fields.
        return this;
    }

    @Override
    protected void decodeArgs(String[] args, int startIndex, int endIndex) {
        super.decodeArgs(args, startIndex, endIndex);
        try {
            Gson gson = new Gson();
            // The whole first argument must be a JSON object with a data array; only that list is
            // taken from the parsed instance.
            TrackerLDPush trackerLocationDynamicData = gson.fromJson(args[startIndex], TrackerLDPush.class);
            data = trackerLocationDynamicData.data;
            if (trackerLocationDynamicData != null) {
                if (data != null && data.size() > 0) {
                    for (TrackerDataResponseData mItem : data) {
                        time = mItem.getTime();
                        // trkDataID is reset to empty for each entry, and that empty value goes
                        // into every TrackerLeastData built below.
                        trkDataID = "";
                        imei = mItem.imei;
                        power = mItem.getPower();
                        // act here and lct just below are dereferenced without checks; if either
                        // is missing, the code throws into the catch and the remaining entries are
                        // not processed.
                        step = mItem.act.getSteps4Today();
                        loc = mItem.lct;
                        wifis = mItem.lct.wifi;

                        // Only entries with a non-empty st string update the stored wearer
                        // settings.
                        if (!TextUtils.isEmpty(mItem.st)) {
                            LoveSdk.getLoveSdk().trackerData.setWearerSets(imei, mItem);
                        }
                        // without fresh location data, reuse the last cached location of this wearer
                        if (loc != null && loc.isHasData()) {
                            Map<String, TrackerLeastData> leastDataMap = LoveSdk.getLoveSdk().trackerLeastDataMap;
                            // Fresh location data replaces the cached entry for this imei, using
                            // the signal reported by the item itself.
                            leastDataMap.put(imei, new TrackerLeastData(loc.i, trkDataID,
                                    mItem.getHit(), mItem.getBeltValue(), power, step, imei, mItem.getSignal(), loc, wifis));
                        } else {
                            TrackerLeastData cached = LoveSdk.getLoveSdk().trackerLeastDataMap.get(imei);
                            if (cached == null) {
                                // With neither fresh nor cached location, the entry is skipped
                                // entirely and nothing is cached for it.
                                continue;
                            }
                            loc = cached.loc;
                            // When the cached loc is reused, the signal is parsed from that loc's
                            // string, with null treated as 0. For example, "3" gives 3, while a
                            // non-numeric string throws into the catch.
                            LoveSdk.getLoveSdk().trackerLeastDataMap.put(imei, new TrackerLeastData(loc.i, trkDataID,
                                    mItem.getHit(), mItem.getBeltValue(), power, step, imei,
                                    Integer.valueOf(loc.signal == null ? "0" : loc.signal), loc, wifis));
                        }
                        JSONObject object = new JSONObject();
                        JSONArray array = new JSONArray();
                        JSONObject objectd = new JSONObject();
                        objectd.put("imei", imei);
                        objectd.put("lat", loc.getLat());
                        objectd.put("lon", loc.getLon());
                        objectd.put("addr", loc.address);
                        array.put(objectd);
                        object.put("wearers", array);
                    }
                }
            }

        } catch (Exception e) {
            // Failures only log the command name, and fields keep whatever values the loop had set
            // before the failure.
            Log.i(CMD, CMD);
        }
    }

    @Override
    public Packet respond(SocketManager socketClient) {
        // The broadcast carries the packet status and the imei of the last decoded entry.
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.trackerldpush", socketClient.context, status, "", imei);
        return super.respond(socketClient);
    }
}
