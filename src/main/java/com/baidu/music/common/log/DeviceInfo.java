package com.baidu.music.common.log;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * The phone's radio type and device id, as the statistics records report them.
 */
public class DeviceInfo {

    private final TelephonyManager telephony;

    public DeviceInfo(Context context) {
        telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** "GSM", "CDMA", "SIP" or "NONE", from the phone type. */
    public String getNetworkType() {
        int type = telephony == null ? TelephonyManager.PHONE_TYPE_NONE : telephony.getPhoneType();
        switch (type) {
            case TelephonyManager.PHONE_TYPE_GSM:
                return "GSM";
            case TelephonyManager.PHONE_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.PHONE_TYPE_SIP:
                return "SIP";
            default:
                return "NONE";
        }
    }

    /** The IMEI or MEID, or "" where the system gives none or refuses it. */
    public String getDeviceId() {
        try {
            String id = telephony == null ? null : telephony.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
