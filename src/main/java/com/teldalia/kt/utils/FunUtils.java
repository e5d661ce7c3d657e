package com.teldalia.kt.utils;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.Wearer;

import java.util.Arrays;

/**
 * What a watch supports. At login each watch's product id selects its feature list in
 * Utils.mFunMap (copied into LoveSdk.extraInfoMap by imei); the model checks read
 * LoveSdk.deviceModelMap; insurance is a capability the server grants (Wearer.isFunSupport(104)).
 * An unknown watch supports none of the listed features.
 */
public class FunUtils {

    private static boolean has(String imei, String feature) {
        String features = imei == null ? null : LoveSdk.getLoveSdk().extraInfoMap.get(imei);
        return features != null && Arrays.asList(features.split(",")).contains(feature);
    }

    private static boolean isModel(String imei, String model) {
        String product = imei == null ? null : LoveSdk.getLoveSdk().deviceModelMap.get(imei);
        return product != null && product.toLowerCase().contains(model);
    }

    public static boolean isT1501(String imei) {
        return isModel(imei, "t1501");
    }

    public static boolean isT1503C(String imei) {
        return isModel(imei, "t1503c");
    }

    public static boolean isT1506(String imei) {
        return isModel(imei, "t1506");
    }

    /** Area and arrival alarms come from the server as ready texts instead of being worked out here. */
    public static boolean isAlarmByServer(String imei) {
        return has(imei, "serveralarm");
    }

    /** Arrival and location alerts need the watch's frequent-positioning mode. */
    public static boolean isOpenFrequentlyPosition(String imei) {
        return has(imei, "frequentpos");
    }

    /** Work mode and quiet times with week days (the HV / FORBID packets). */
    public static boolean isTrackerSupportWeekRepeat(String imei) {
        return has(imei, "weekrepeat");
    }

    /** Family numbers kept on the CTTS platform. */
    public static boolean isTrackerSupportCTTS(String imei) {
        return has(imei, "ctts");
    }

    /** Family numbers with relations (NewFamilyNumSetting2). */
    public static boolean isSupport3rdRelation(String imei) {
        return has(imei, "3rdrelation");
    }

    /** Quiet times are silence times. */
    public static boolean isTrackerSupportSilenceMode(String imei) {
        return has(imei, "silence");
    }

    public static boolean isTrackerSupportMagicLamp(String imei) {
        return has(imei, "magiclamp");
    }

    /** The whitelist switch (calls from any number or family numbers only). */
    public static boolean isTrackerAllowAllCall(String imei) {
        return has(imei, "allcall");
    }

    public static boolean isTrackerHasBleFriends(String imei) {
        return has(imei, "blefriends");
    }

    /** Charge (SIM balance) query. */
    public static boolean isTrackerSupportQCharge(String imei) {
        return has(imei, "qcharge");
    }

    public static boolean isTrackerSupportHomeNavigation(String imei) {
        return has(imei, "homenav");
    }

    public static boolean isTrackerSupportAutoPower(String imei) {
        return has(imei, "autopower");
    }

    public static boolean isTrackerSupportRingModeSet(String imei) {
        return has(imei, "ringmode");
    }

    public static boolean isTrackerSupportConnectWifi(String imei) {
        return has(imei, "wifi");
    }

    public static boolean isTrackerSupportAlarm(String imei) {
        return has(imei, "alarm");
    }

    public static boolean isTrackerSupportAutoAnswer(String imei) {
        return has(imei, "autoanswer");
    }

    /** Firmware update over Bluetooth LE. */
    public static boolean isTrackerCanBleUpdate(String imei) {
        return has(imei, "bleupdate");
    }

    /** Factory reset. */
    public static boolean isTrackerSupportReset(String imei) {
        return has(imei, "reset");
    }

    /** The watch clock can be set to 24-hour display. */
    public static boolean isTrackerSupportHour24(String imei) {
        return has(imei, "hour24");
    }

    /** The watch can take a photo on request (chat). */
    public static boolean isTrackerCanTakePhoto(String imei) {
        return has(imei, "photo");
    }

    public static boolean isSupportInsurance(String imei) {
        Wearer wearer = LoveSdk.getLoveSdk().getWearerByImei(imei);
        return wearer != null && wearer.isFunSupport(104);
    }
}
