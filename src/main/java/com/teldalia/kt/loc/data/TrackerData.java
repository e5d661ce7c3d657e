/*
 * Holds the in-memory tracker state for a group of wearers. It keeps the wearer list, per-wearer
 * setting entries matched on imei and key, location marks, alert areas, events and the latest
 * reported data per device. Lists start from the constructors. setData and the per-wearer setters
 * then merge or replace them, and readers get them back by filtering on an imei or id string.
 * Settings reach WearerPara entries through an existence check (isWearerSetExist or
 * isExistWearerSets), then either an in-place update or an append, so a wearer normally has one
 * entry per key. Most readers hand back the stored element objects, so changing a returned element
 * changes the stored state.
 */
package com.teldalia.kt.loc.data;

import android.text.TextUtils;

import com.teldalia.kt.loc.data.response.TrackerDataResponseData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackerData {

    /**
     * Wearers; setData keeps these unique by imei against the entries already stored.
     */
    public List<Wearer> mWearers;
    /**
     * Event entries, matched on imei and event by getWearerEvent and setWearerEvent.
     */
    public List<WearerPara> mWearerEvents;
    /**
     * Setting entries, matched on imei plus key, each with a string value and an int enabled slot;
     * many writers in this class store -1 in that slot.
     */
    public List<WearerPara> mWearerSets;
    /**
     * Wi-Fi locations, filtered per device by getWifiLocs.
     */
    public List<WiFiData> mWifiLocations;
    public List<LocationMark> mLocationMarks;
    public List<AlertArea> mAlertAreas;
    /**
     * Latest data per device; getPower, getLocData and getWifis each take the last entry whose
     * imei matches.
     */
    public List<TrackerLeastData> mLeastTrackerDatas;
    public Map<String, List<QuietTime>> mLocPeriodMaps = new HashMap<>();

    private boolean ISNEWWEARERSET = false;
    private boolean ISNEWALERTAREA = false;
    private boolean ISNEWLOCMARK = false;

    /**
     * Only the wearer list is set here; every other list stays null until setData or a setter
     * fills it, and several readers return null in that state.
     */
    public TrackerData(List<Wearer> mWearers) {
        this.mWearers = mWearers;
    }

    public TrackerData(List<Wearer> mWearers, List<WearerPara> mWearerSets, List<LocationMark> mLocationMarks, List<AlertArea> mAlertAreas, List<TrackerLeastData> mLeastTrackerDatas) {
        this.mWearers = mWearers;
        this.mWearerSets = mWearerSets;
        this.mLocationMarks = mLocationMarks;
        this.mAlertAreas = mAlertAreas;
        this.mLeastTrackerDatas = mLeastTrackerDatas;
    }

    /**
     * Merges each non-null argument into the matching stored list; a null argument leaves that
     * list untouched. When the stored list is null (or, for wearers, empty), the argument list
     * itself is adopted, so later merges append into the caller's list object. Otherwise only new
     * elements are appended, in their incoming order.
     */
    public void setData(List<Wearer> mWearers, List<WearerPara> mWearerSets, List<LocationMark> mLocationMarks, List<AlertArea> mAlertAreas, List<TrackerLeastData> mLeastTrackerDatas) {
        if (mWearers != null) {
            // Wearers are deduplicated by imei only against entries present before this call, so
            // two incoming wearers that share a new imei are both added. Example: stored imeis
            // [a], incoming [a, b, b] gives stored [a, b, b].
            if (this.mWearers != null && this.mWearers.size() > 0) {
                List<String> deviceImels = new ArrayList<>();
                for (Wearer wearer : this.mWearers) {
                    deviceImels.add(wearer.imei);
                }

                List<Wearer> wearers = new ArrayList<>();
                for (Wearer wearer : mWearers) {
                    if (!deviceImels.contains(wearer.imei)) {
                        wearers.add(wearer);
                    }
                }
                this.mWearers.addAll(wearers);
            } else {
                this.mWearers = mWearers;
            }
        }
        if (mWearerSets != null) {
            if (this.mWearerSets != null) {
                // For the other lists contains relies on the element type's equals, so what counts
                // as a duplicate depends on that type.
                for (WearerPara wearerPara : mWearerSets) {
                    if (!this.mWearerSets.contains(wearerPara)) {
                        this.mWearerSets.add(wearerPara);
                    }
                }
            } else {
                this.mWearerSets = mWearerSets;
            }
        }
        if (mLocationMarks != null) {
            if (this.mLocationMarks != null) {
                for (LocationMark mark : mLocationMarks) {
                    if (!this.mLocationMarks.contains(mark)) {
                        this.mLocationMarks.add(mark);
                    }
                }
            } else {
                this.mLocationMarks = mLocationMarks;
            }
        }
        if (mAlertAreas != null) {
            if (this.mAlertAreas != null) {
                for (AlertArea area : mAlertAreas) {
                    if (!this.mAlertAreas.contains(area)) {
                        this.mAlertAreas.add(area);
                    }
                }
            } else {
                this.mAlertAreas = mAlertAreas;
            }
        }
        if (mLeastTrackerDatas != null) {
            if (this.mLeastTrackerDatas != null) {
                for (TrackerLeastData data : mLeastTrackerDatas) {
                    if (!this.mLeastTrackerDatas.contains(data)) {
                        this.mLeastTrackerDatas.add(data);
                    }
                }
            } else {
                this.mLeastTrackerDatas = mLeastTrackerDatas;
            }
        }
    }

    /**
     * Returns the stored list itself, or null before any wearers are set.
     */
    public List<Wearer> getWearers() {
        if (mWearers == null) {
            return null;
        }
        return mWearers;
    }

    /**
     * A null argument is ignored; otherwise the stored wearers are replaced by the argument's
     * contents. A non-empty stored list is cleared and refilled in place, so holders of that list
     * object see the change. An empty or null stored list is replaced by the argument list itself.
     */
    public void setWearers(List<Wearer> wearers) {
        if (wearers != null) {
            if (mWearers != null && mWearers.size() > 0) {
                List<String> deviceImels = new ArrayList<>();
                for (Wearer wearer : mWearers) {
                    deviceImels.add(wearer.imei);
                }
                mWearers.clear();
                mWearers.addAll(wearers);

            } else {
                this.mWearers = wearers;
            }
        }
    }

    /**
     * Returns null when no Wi-Fi list is stored; otherwise a new list of the entries whose imei
     * equals the argument, empty if none match. The imei argument must not be null.
     */
    public List<WiFiData> getWifiLocs(String imei) {
        if (mWifiLocations == null) {
            return null;
        }

        List<WiFiData> mWifiLocs = new ArrayList<>();
        for (WiFiData data : mWifiLocations) {
            if (imei.equals(data.imei)) {
                mWifiLocs.add(data);
            }
        }
        return mWifiLocs;
    }

    /**
     * Replaces every alert area whose wearID field equals gID with the given areas and keeps areas
     * of other groups. New areas are built from the response shape (id and the first geometry's
     * coordinates), with the wearID argument stored as imei and gID stored as wearID. Each
     * incoming area therefore needs at least one geometry. New areas come first, then the kept
     * ones rebuilt as fresh AlertArea copies.
     */
    public void setAlertAreas(String wearID, String gID, List<AlertArea> areas) {

        if (areas != null && areas.size() > 0) {
            List<AlertArea> alertAreas = new ArrayList<>();
            if (mAlertAreas != null && mAlertAreas.size() > 0) {

                for (int i = 0; i < mAlertAreas.size(); i++) {
                    if (!mAlertAreas.get(i).wearID.equals(gID)) {
                        alertAreas.add(mAlertAreas.get(i));
                    }
                }

                // The kept areas are copied out before the list is cleared in place, so references
                // to this list see the new content.
                mAlertAreas.clear();
                for (AlertArea area : areas) {
                    // Example: stored [A with wearID g1, B with wearID g2], called with gID g1 and
                    // areas [C], gives [C with imei wearID and wearID g1, copy of B].
                    mAlertAreas.add(new AlertArea(wearID, area.name, gID, area.id, area.geometries.get(0).coordinates, area.enabled));
                }

                for (AlertArea area : alertAreas) {
                    mAlertAreas.add(new AlertArea(area.imei, area.name, area.wearID, area.areaID, area.cors, area.enabled));
                }
            } else {
                mAlertAreas = new ArrayList<>();
                mAlertAreas.clear();
                for (AlertArea area : areas) {
                    mAlertAreas.add(new AlertArea(wearID, area.name, gID, area.id, area.geometries.get(0).coordinates, area.enabled));
                }
            }
        } else if (mAlertAreas != null) {
            List<AlertArea> alertAreas = new ArrayList<>();
            for (int i = 0; i < mAlertAreas.size(); i++) {
                if (!gID.equals(mAlertAreas.get(i).wearID)) {
                    alertAreas.add(mAlertAreas.get(i));
                }
            }
            mAlertAreas.clear();
            for (AlertArea area : alertAreas) {
                mAlertAreas.add(new AlertArea(area.imei, area.name, area.wearID, area.areaID, area.cors, area.enabled));
            }
        }
    }


    /**
     * Filters on the imei field; returns null when nothing is stored.
     */
    public List<AlertArea> getAlertArea(String imei) {
        if (mAlertAreas == null) {
            return null;
        }

        List<AlertArea> mAreas = new ArrayList<>();
        for (AlertArea area : mAlertAreas) {
            if (imei.equals(area.imei)) {
                mAreas.add(area);
            }
        }
        return mAreas;
    }

    /**
     * Filters on the wearID field, which setAlertAreas fills from gID; like getAlertArea it
     * returns the stored objects, not copies.
     */
    public List<AlertArea> getAlertAreas(String wearID) {
        if (mAlertAreas == null) {
            return null;
        }

        List<AlertArea> mAreas = new ArrayList<>();
        for (AlertArea area : mAlertAreas) {
            String gID = area.wearID;
            if (wearID.equals(gID)) {
                mAreas.add(area);
            }
        }
        return mAreas;
    }

    /**
     * True when one entry has both the imei and the key. mWearerSets must be non-null because the
     * loop reads it directly; setWearerSets creates the list before its first call here for that
     * reason.
     */
    public boolean isWearerSetExist(String wearerID, String key) {
        for (WearerPara para : mWearerSets) {

            String wID = para.imei;
            if (wearerID.equals(wID) && para.key.equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Upserts one entry per known key from a response. An existing imei/key entry has its value
     * and enabled overwritten through setWearerParaStatus; otherwise a new entry is appended. The
     * locSwh, locInterval, cillSwh and cillLevel keys always take the response number as a string,
     * with enabled -1. String keys update only on a non-empty response value and take a fixed
     * default when first created. whiteList and timeMode are skipped when the response holds -1.
     */
    public void setWearerSets(String wearerId, TrackerDataResponseData para) {
        // Created here so the isWearerSetExist calls below can iterate it.
        if (mWearerSets == null)
            mWearerSets = new ArrayList<>();

        if (isWearerSetExist(wearerId, "locSwh")) {
            setWearerParaStatus(wearerId, "locSwh", String.valueOf(para.getLocIntervalSwh()), -1);
        } else mWearerSets.add(new WearerPara(wearerId, "locSwh", String.valueOf(para.getLocIntervalSwh()), -1));

        if (isWearerSetExist(wearerId, "locInterval")) {
            setWearerParaStatus(wearerId, "locInterval", String.valueOf(para.getLocIntervalValue()), -1);
        } else
            mWearerSets.add(new WearerPara(wearerId, "locInterval", String.valueOf(para.getLocIntervalValue()), -1));

        if (isWearerSetExist(wearerId, "cillSwh")) {
            setWearerParaStatus(wearerId, "cillSwh", String.valueOf(para.getCillSwh()), -1);
        } else mWearerSets.add(new WearerPara(wearerId, "cillSwh", String.valueOf(para.getCillSwh()), -1));

        if (isWearerSetExist(wearerId, "cillLevel")) {
            setWearerParaStatus(wearerId, "cillLevel", String.valueOf(para.getCillLevel()), -1);
        } else
            mWearerSets.add(new WearerPara(wearerId, "cillLevel", String.valueOf(para.getCillLevel()), -1));

        // For beltSwh, the response switch goes into the value and the belt value goes into the
        // enabled slot.
        if (isWearerSetExist(wearerId, "beltSwh")) {
            int value = para.getBeltValue();
            // When the switch and the belt value are both 1 and the stored enabled is 1 or -1, -1
            // is written instead. Example: beltSwh 1, beltValue 1, stored enabled 1 gives value
            // "1" and enabled -1; with stored enabled 0 it gives value "1" and enabled 1.
            if (para.getBeltSwh() == 1 && para.getBeltValue() == 1 && (getWearerParaEnable(wearerId, "beltSwh") == 1 || getWearerParaEnable(wearerId, "beltSwh") == -1)) {
                value = -1;
            }
            setWearerParaStatus(wearerId, "beltSwh", String.valueOf(para.getBeltSwh()), value);
        } else
            mWearerSets.add(new WearerPara(wearerId, "beltSwh", String.valueOf(para.getBeltSwh()), para.getBeltValue()));

        // An empty or null sms_location leaves an existing entry as it is; a new entry gets "0" in
        // that case.
        if (isWearerSetExist(wearerId, "smslocSwh")) {
            if (!TextUtils.isEmpty(para.sms_location)) {
                setWearerParaStatus(wearerId, "smslocSwh", para.sms_location, -1);
            }
        } else {
            if (!TextUtils.isEmpty(para.sms_location)) {
                mWearerSets.add(new WearerPara(wearerId, "smslocSwh", para.sms_location, -1));
            } else {
                mWearerSets.add(new WearerPara(wearerId, "smslocSwh", "0", -1));
            }

        }

        if (isWearerSetExist(wearerId, "ringMode")) {
            if (!TextUtils.isEmpty(para.ring_mode)) {
                setWearerParaStatus(wearerId, "ringMode", para.ring_mode, -1);
            }
        } else {
            if (!TextUtils.isEmpty(para.ring_mode)) {
                mWearerSets.add(new WearerPara(wearerId, "ringMode", para.ring_mode, -1));
            } else {
                // ringMode defaults to "2" rather than "0", the same value resetWearerSet writes
                // for it.
                mWearerSets.add(new WearerPara(wearerId, "ringMode", "2", -1));
            }

        }

        if (isWearerSetExist(wearerId, "connectMode")) {
            if (!TextUtils.isEmpty(para.connect_mode)) {
                setWearerParaStatus(wearerId, "connectMode", para.connect_mode, -1);
            }
        } else {
            if (!TextUtils.isEmpty(para.connect_mode)) {
                mWearerSets.add(new WearerPara(wearerId, "connectMode", para.connect_mode, -1));
            } else {
                mWearerSets.add(new WearerPara(wearerId, "connectMode", "0", -1));
            }

        }

        if (isWearerSetExist(wearerId, "autoAnswer")) {
            if (!TextUtils.isEmpty(para.auto_type)) {
                setWearerParaStatus(wearerId, "autoAnswer", para.auto_type, -1);
            }
        } else {
            if (!TextUtils.isEmpty(para.auto_type)) {
                mWearerSets.add(new WearerPara(wearerId, "autoAnswer", para.auto_type, -1));
            } else {
                mWearerSets.add(new WearerPara(wearerId, "autoAnswer", "0", -1));
            }

        }

        // An existing whiteList entry gets the raw number, but a new one is normalised: 1 stays
        // "1" and any other value except -1 becomes "0". Example: enable_fn_wl 2 stores "2" on
        // update but "0" on create.
        if (isWearerSetExist(wearerId, "whiteList")) {
            if (para.enable_fn_wl != -1) {
                setWearerParaStatus(wearerId, "whiteList", String.valueOf(para.enable_fn_wl), -1);
            }

        } else {
            if (para.enable_fn_wl != -1) {
                if (para.enable_fn_wl == 1) {
                    mWearerSets.add(new WearerPara(wearerId, "whiteList", String.valueOf(para.enable_fn_wl), -1));
                } else {
                    mWearerSets.add(new WearerPara(wearerId, "whiteList", "0", -1));
                }
            }

        }

        // timeMode is stored only when hourTime24 is not -1; otherwise no entry is created or
        // changed.
        if (isWearerSetExist(wearerId, "timeMode")) {
            if (para.hourTime24 != -1) {
                setWearerParaStatus(wearerId, "timeMode", String.valueOf(para.hourTime24), -1);
            }

        } else {
            if (para.hourTime24 != -1) {
                mWearerSets.add(new WearerPara(wearerId, "timeMode", String.valueOf(para.hourTime24), -1));
            }

        }
    }

    /**
     * Upserts each given entry under wearerId and ignores the imei inside the entry. The parameter
     * shadows the field, so this.mWearerSets is the stored list. A null or empty argument changes
     * nothing.
     */
    public void setWearerSets(String wearerId, List<WearerPara> mWearerSets) {
        if (mWearerSets != null && mWearerSets.size() > 0) {
            for (WearerPara mWearerSet : mWearerSets) {

               // isExistWearerSets is used here rather than isWearerSetExist because it returns
               // false on a null stored list instead of reading it.
               if(isExistWearerSets(wearerId, mWearerSet.key)){
                   saveWearerSets(wearerId, mWearerSet);
               }else {
                   if(this.mWearerSets != null && this.mWearerSets.size() > 0){
                      this.mWearerSets.add(new WearerPara(wearerId, mWearerSet.key, mWearerSet.value, mWearerSet.enabled));
                   }else {
                       // When the stored list is null or empty it is replaced by a new list, so
                       // holders of the old empty list do not see the additions.
                       this.mWearerSets = new ArrayList<>();
                       this.mWearerSets.add(new WearerPara(wearerId, mWearerSet.key, mWearerSet.value, mWearerSet.enabled));
                   }

               }

            }
        }
    }

    /**
     * Copies value and enabled into every stored entry that matches wearerId and para.key, not
     * only the first. Nothing happens when no entry matches or the list is empty. The imei and key
     * writes just repeat the values already matched.
     */
    public void saveWearerSets(String wearerId, WearerPara para){
        if(mWearerSets != null && mWearerSets.size() > 0){
            for (WearerPara wearerPara : mWearerSets) {
                if(wearerPara.imei.equals(wearerId) && wearerPara.key.equals(para.key))
                {
                    wearerPara.imei = wearerId;
                    wearerPara.key = para.key;
                    wearerPara.value = para.value;
                    wearerPara.enabled = para.enabled;
                }
            }
        }

    }

    /**
     * Gives the same answer as isWearerSetExist but returns false when the stored list is null or
     * empty. It first gathers the wearer's entries, then looks for the key among them; comparing
     * through the arguments also tolerates entries with a null imei.
     */
    public boolean isExistWearerSets(String wearerId, String key){
        List<WearerPara> paras = new ArrayList<>();
        paras.clear();
        if(mWearerSets != null && mWearerSets.size() > 0){
           for (WearerPara wearerPara : mWearerSets) {
               if(wearerId.equals(wearerPara.imei)){
                   paras.add(wearerPara);
               }
          }
          if (paras.size() > 0) {
             for (WearerPara para : paras) {
                    if (key.equals(para.key)) {
                        return true;
                    }
                }
                 return false;
            } else {
             return false;
            }
        }else {
            return false;
        }

    }

    /**
     * Writes defaults for the locMode, location, sleepPeriod, cill, belt, sms, ring, connect and
     * autoAnswer keys, creating any that are missing; whiteList and timeMode are left untouched.
     * It needs a non-null mWearerSets, since both isWearerSetExist and the appends use the list
     * directly.
     */
    public void resetWearerSet(String wearID) {
        if (isWearerSetExist(wearID, "locMode")) {
            setWearerParaStatus(wearID, "locMode", "0", -1);
        } else {
            mWearerSets.add(new WearerPara(wearID, "locMode", "0", -1));
        }

        if (isWearerSetExist(wearID, "locSwh")) {
            setWearerParaStatus(wearID, "locSwh", "0", -1);
        } else {
            mWearerSets.add(new WearerPara(wearID, "locSwh", "0", -1));
        }

        if (isWearerSetExist(wearID, "locInterval")) {
            setWearerParaStatus(wearID, "locInterval", "0", -1);
        } else {
            mWearerSets.add(new WearerPara(wearID, "locInterval", "0", -1));
        }

        // sleepPeriod is the only key here reset with enabled 0 and a value other than "0" or "2".
        if (isWearerSetExist(wearID, "sleepPeriod")) {
            setWearerParaStatus(wearID, "sleepPeriod", "00010600", 0);
        } else {
            mWearerSets.add(new WearerPara(wearID, "sleepPeriod", "00010600", 0));
        }

        if (isWearerSetExist(wearID, "cillSwh")) {
            setWearerParaStatus(wearID, "cillSwh", "0", -1);
        } else {
            mWearerSets.add(new WearerPara(wearID, "cillSwh", "0", -1));
        }

        if (isWearerSetExist(wearID, "cillLevel")) {
            setWearerParaStatus(wearID, "cillLevel", "0", -1);
        } else {
            mWearerSets.add(new WearerPara(wearID, "cillLevel", "0", -1));
        }

        if (isWearerSetExist(wearID, "beltSwh")) {
            setWearerParaStatus(wearID, "beltSwh", "0", -1);
        } else {
            mWearerSets.add(new WearerPara(wearID, "beltSwh", "0", -1));
        }

        if (isWearerSetExist(wearID, "smslocSwh")) {
            setWearerParaStatus(wearID, "smslocSwh", "0", -1);
        } else {
            mWearerSets.add(new WearerPara(wearID, "smslocSwh", "0", -1));
        }

        if (isWearerSetExist(wearID, "ringMode")) {
            setWearerParaStatus(wearID, "ringMode", "2", -1);
        } else {
            mWearerSets.add(new WearerPara(wearID, "ringMode", "2", -1));
        }

        if (isWearerSetExist(wearID, "connectMode")) {
            setWearerParaStatus(wearID, "connectMode", "0", -1);
        } else {
            mWearerSets.add(new WearerPara(wearID, "connectMode", "0", -1));
        }

        if (isWearerSetExist(wearID, "autoAnswer")) {
            setWearerParaStatus(wearID, "autoAnswer", "0", -1);
        } else {
            mWearerSets.add(new WearerPara(wearID, "autoAnswer", "0", -1));
        }
    }

    /**
     * Returns null when nothing is stored or wearerID is null. Otherwise it returns a new list
     * holding the stored entries themselves, so edits to them change the stored settings.
     */
    public List<WearerPara> getWearerSets(String wearerID) {
        if (mWearerSets == null || wearerID == null) {
            return null;
        }
        List<WearerPara> mSets = new ArrayList<>();
        for (WearerPara para : mWearerSets) {
            if (wearerID.equals(para.imei)) {
                mSets.add(para);
            }
        }
        return mSets;
    }

    /**
     * Replaces the marks belonging to wearerID with the given ones and keeps other wearers' marks,
     * placing the new marks first. The field is reassigned to a fresh list, unlike setAlertAreas,
     * which clears in place, so earlier references keep the old content.
     */
    public void setLocationMarks(String wearerID, List<LocationMark> locationMarks) {
        if (locationMarks != null && locationMarks.size() > 0) {
            List<LocationMark> marks = new ArrayList<>();
            if (mLocationMarks != null && mLocationMarks.size() > 0) {
                for (int i = 0; i < mLocationMarks.size(); i++) {
                    // Removal compares each stored mark's wearerId to the argument. Incoming marks
                    // keep their own wearerId, which is not checked against wearerID.
                    if (!mLocationMarks.get(i).wearerId.equals(wearerID)) {
                        marks.add(mLocationMarks.get(i));
                    }
                }
                mLocationMarks = new ArrayList<>();
                mLocationMarks.clear();
                for (LocationMark locationMark : locationMarks) {
                    // Incoming marks are read through id and locationType, kept marks through
                    // alertID and markType. The constructor that takes notice is used only when
                    // notice is non-null.
                    if (locationMark.notice != null) {
                        mLocationMarks.add(new LocationMark(locationMark.id, locationMark.wearerId, locationMark.name, locationMark.lat, locationMark.lon, locationMark.locationType, locationMark.address, locationMark.enabled, locationMark.notice));
                    } else {
                        mLocationMarks.add(new LocationMark(locationMark.id, locationMark.wearerId, locationMark.name, locationMark.lat, locationMark.lon, locationMark.locationType, locationMark.address, locationMark.enabled));
                    }
                }

                for (LocationMark mark : marks) {
                    if (mark.notice != null) {
                        mLocationMarks.add(new LocationMark(mark.alertID, mark.wearerId, mark.name, mark.lat, mark.lon, mark.markType, mark.address, mark.enabled, mark.notice));
                    } else {
                        mLocationMarks.add(new LocationMark(mark.alertID, mark.wearerId, mark.name, mark.lat, mark.lon, mark.markType, mark.address, mark.enabled));
                    }
                }

            } else {
                mLocationMarks = new ArrayList<>();
                mLocationMarks.clear();
                for (LocationMark locationMark : locationMarks) {
                    if (locationMark.notice != null) {
                        mLocationMarks.add(new LocationMark(locationMark.id, locationMark.wearerId, locationMark.name, locationMark.lat, locationMark.lon, locationMark.locationType, locationMark.address, locationMark.enabled, locationMark.notice));
                    } else {
                        mLocationMarks.add(new LocationMark(locationMark.id, locationMark.wearerId, locationMark.name, locationMark.lat, locationMark.lon, locationMark.locationType, locationMark.address, locationMark.enabled));
                    }
                }
            }

        } else {
            // A null or empty list only removes wearerID's marks. This path reads mLocationMarks
            // directly, so it needs a stored list.
            List<LocationMark> marks = new ArrayList<>();
            for (int i = 0; i < mLocationMarks.size(); i++) {
                if (!wearerID.equals(mLocationMarks.get(i).wearerId)) {
                    marks.add(mLocationMarks.get(i));
                }
            }
            mLocationMarks = new ArrayList<>();
            mLocationMarks.clear();

            for (LocationMark mark : marks) {
                if (mark.notice != null) {
                    mLocationMarks.add(new LocationMark(mark.alertID, mark.wearerId, mark.name, mark.lat, mark.lon, mark.markType, mark.address, mark.enabled, mark.notice));
                } else {
                    mLocationMarks.add(new LocationMark(mark.alertID, mark.wearerId, mark.name, mark.lat, mark.lon, mark.markType, mark.address, mark.enabled));
                }
            }
        }
    }

    /**
     * Filters on both the wearer and the mark type; returns null when nothing is stored.
     */
    public List<LocationMark> getLocationMarks(String wearerID, int type) {
        if (mLocationMarks == null) {
            return null;
        }

        List<LocationMark> marks = new ArrayList<>();
        for (LocationMark mark : mLocationMarks) {
            if (wearerID.equals(mark.wearerId) && mark.markType == type) {
                marks.add(mark);
            }
        }
        return marks;
    }

    /**
     * Filters on type alone, across all wearers.
     */
    public List<LocationMark> getGoHomeDatas(int type) {
        if (mLocationMarks == null) {
            return null;
        }

        List<LocationMark> marks = new ArrayList<>();
        for (LocationMark mark : mLocationMarks) {
            if (mark.markType == type) {
                marks.add(mark);
            }
        }
        return marks;
    }


    /**
     * Sets enabled on every entry matching imei and key and leaves the values alone; a null
     * argument or no stored list changes nothing.
     */
    public boolean setWearerParaStatus(String imei, String model, int enabled) {
        if (imei == null || model == null || mWearerSets == null) return false;
        for (WearerPara para : mWearerSets) {
            if (para.imei.equals(imei) && para.key.equals(model)) {
                para.enabled = enabled;
            }
        }
        return false;
    }

    /**
     * Same matching as the overload above, but also overwrites the value; this is the update half
     * of the upserts in setWearerSets and resetWearerSet.
     */
    public boolean setWearerParaStatus(String imei, String model, String value, int enabled) {
        if (imei == null || model == null || mWearerSets == null) return false;
        for (WearerPara para : mWearerSets) {
            if (para.imei.equals(imei) && para.key.equals(model)) {
                para.value = value;
                para.enabled = enabled;
            }
        }
        return false;
    }

    /**
     * Only the first matching entry counts, and no match gives false. A non-empty value decides
     * the result: true only for exactly "1", so "01" or "true" give false. Only an empty value
     * falls back to enabled == 1.
     */
    public boolean getWearerParaStatus(String imei, String model) {
        if (imei == null || model == null || mWearerSets == null) return false;
        Collection<WearerPara> values = Collections.synchronizedCollection(mWearerSets);
        for (WearerPara para : values) {
            if (para.imei.equals(imei) && para.key.equals(model)) {
                if (para.value.length() >= 1) {
                    if(para.value.equals("1")){
                        return true;
                    }
                    return false;
                } else {
                    return para.enabled == 1;
                }
            }
        }
        return false;
    }

    /**
     * Parses the first matching non-empty value with Integer.valueOf, which throws
     * NumberFormatException for non-numeric text. An entry with an empty value is skipped and the
     * search goes on. With no usable match it returns -1, which cannot be told apart from a stored
     * "-1".
     */
    public int getWearerParaValue(String imei, String model) {
        if (imei == null || model == null || mWearerSets == null) return -1;
        Collection<WearerPara> values = Collections.synchronizedCollection(mWearerSets);
        for (WearerPara para : values) {
            if (para.imei.equals(imei) && para.key.equals(model)) {
                if (para.value.length() >= 1) {
                    return Integer.valueOf(para.value);
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first match's enabled slot, or -1 when no entry matches or an argument or the
     * list is null; setWearerSets reads beltSwh through this.
     */
    public int getWearerParaEnable(String imei, String model) {
        if (imei == null || model == null || mWearerSets == null) return -1;
        Collection<WearerPara> values = Collections.synchronizedCollection(mWearerSets);
        for (WearerPara para : values) {
            if (para.imei.equals(imei) && para.key.equals(model)) {
                return para.enabled;
            }
        }
        return -1;
    }

    /**
     * Creates the event list on first use, so setWearerEvent can iterate it afterwards. Returns
     * the first entry matching imei and event, parsed as an int, or -1 when none matches.
     */
    public int getWearerEvent(String wearerId, String eventID) {
        if (mWearerEvents == null) {
            mWearerEvents = new ArrayList<>();
        }

        for (WearerPara para : mWearerEvents) {
            if (wearerId.equals(para.imei) && eventID.equals(para.event)) {
                return Integer.valueOf(para.value);
            }
        }
        return -1;
    }

    /**
     * Only updates value and time on existing matches; an event not yet present is not added.
     * Requires mWearerEvents to be non-null, which a prior getWearerEvent call ensures.
     */
    public void setWearerEvent(WearerPara data) {
        for (WearerPara mWearerEvent : mWearerEvents) {
            if (data.imei.equals(mWearerEvent.imei) && data.event.equals(mWearerEvent.event)) {
                mWearerEvent.value = data.value;
                mWearerEvent.time = data.time;
            }

        }
    }

    /**
     * Scans the whole list and keeps the last matching entry's power, so with duplicate imeis the
     * later entry wins; returns 0 when nothing matches.
     */
    public int getPower(String IMEI) {
        int power = 0;
        if (mLeastTrackerDatas != null && mLeastTrackerDatas.size() > 0) {
            for (TrackerLeastData data : mLeastTrackerDatas) {
                if (IMEI.equals(data.imei)) {
                    power = data.power;
                }
            }
        }
        return power;
    }

    /**
     * Same last-match rule as getPower, giving null when nothing matches.
     */
    public LocTypeData getLocData(String IMEI) {
        LocTypeData mTypeData = null;
        if (mLeastTrackerDatas != null && mLeastTrackerDatas.size() > 0) {
            for (TrackerLeastData data : mLeastTrackerDatas) {
                if (IMEI.equals(data.imei)) {
                    mTypeData = data.loc;
                }
            }
        }
        return mTypeData;
    }

    /**
     * Returns the matched entry's own wifis list, not a copy; with no match, or no stored data, it
     * returns a new empty list.
     */
    public List<WiFiData> getWifis(String IMEI) {
        List<WiFiData> mWiFiDatas = new ArrayList<>();
        if (mLeastTrackerDatas != null && mLeastTrackerDatas.size() > 0) {
            for (TrackerLeastData data : mLeastTrackerDatas) {
                if (IMEI.equals(data.imei)) {
                    mWiFiDatas = data.wifis;
                }
            }
        }
        return mWiFiDatas;
    }
}
