/*
 * Builds the registration upload: a device description (uid, IMEI, brand, model, platform), push
 * settings for each stored configuration matching appId, the current network type, and the local
 * time of day. All of it is gathered in the constructor from the telephony and connectivity
 * services and the configuration database; getBody only serializes. Missing values fall back to
 * empty strings or MOBILE_UNKNOWN, so a record is still built.
 */
package com.baidu.music.push.message;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.format.Time;

import com.baidu.music.push.datamodel.AppConfigDb;
import com.baidu.music.push.datamodel.ConfigurationData;
import com.baidu.music.push.util.DeviceUtil;
import com.baidu.music.push.util.Logger;
import com.chat.message.DeviceConfigBuilder;
import com.chat.message.DeviceInfoBuilder2;
import com.chat.message.TimeRangeBuilder;
import com.chat.message.UploadRecordBuilder;
import com.chat.message.DeviceInfo2;
import com.chat.message.DevicePlatform;
import com.chat.message.NetworkType;
import com.chat.message.PushSettings;
import com.chat.message.TimeRange;
import com.chat.message.UploadRecord;

import java.util.List;

public class RegisterMessage extends PushPayload {
    private static Logger log = new Logger("ProtoRegisterMessage");
    /**
     * Created in the constructor before addConfig and fillNetworkType run, since both write into
     * it.
     */
    private UploadRecordBuilder builder = null;

    public RegisterMessage(Context context, int appId) {
        // fill device Info
        DeviceInfoBuilder2 deviceInfo = DeviceInfo2.newBuilder();
        deviceInfo.setDeviceId(DeviceUtil.getDeviceUid(context));
        TelephonyManager phoneManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei = phoneManager.getDeviceId();
        // A null IMEI is sent as an empty string.
        if (imei != null) {
            deviceInfo.setImei(imei);
        } else {
            deviceInfo.setImei("");
        }

        // If reading the brand or model throws, an empty string is sent instead and the trace is
        // printed.
        try {
            deviceInfo.setDeviceBrands(android.os.Build.BRAND);
        } catch (Exception e) {
            deviceInfo.setDeviceBrands("");
            e.printStackTrace();
        }

        try {
            deviceInfo.setHardwareModel(android.os.Build.MODEL);
        } catch (Exception e) {
            deviceInfo.setHardwareModel("");
            e.printStackTrace();
        }

        deviceInfo.setDeviceType(DevicePlatform.ANDROID);

        // build UploadRecord message
        builder = UploadRecord.newBuilder();
        builder.setDeviceInfo(deviceInfo.build());

        // get current device config from database
        List<ConfigurationData> configs = new AppConfigDb(context).queryByAppId(appId);

        // With no record the upload still carries device info, network type and time, but no push
        // settings; the error is only logged.
        boolean hasRecord = !configs.isEmpty();
        if (hasRecord) {
            // add configurations
            for (int i = 0; i < configs.size(); i++) {
                addConfig(configs.get(i));
            }
        } else {
            log.error("Database error, no record found!");
        }

        // get network type;
        fillNetworkType(context);
        // get current time
        Time current = new Time();
        current.setToNow();
        // Minutes since local midnight, the same scale isInWindow compares against. For example,
        // 14:35 gives 14 * 60 + 35 = 875.
        int now = current.hour * 60 + current.minute;
        builder.setClientTime(now);
    }

    private void fillNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Wi-Fi is checked first, so when both Wi-Fi and mobile are connected, WIFI is reported.
        if (wifiInfo != null && wifiInfo.isConnected()) {
            builder.setNetworkType(NetworkType.WIFI);

        } else if (mobileInfo != null && mobileInfo.isConnected()) {
            int subtype = mobileInfo.getSubtype();
            // GPRS, CDMA and EDGE map to MOBILE_TSG; UMTS, HSPA, HSDPA and EVDO 0, A and B map to
            // MOBILE_TTG; LTE maps to MOBILE_TFG.
            if (subtype == TelephonyManager.NETWORK_TYPE_GPRS
                    || subtype == TelephonyManager.NETWORK_TYPE_CDMA
                    || subtype == TelephonyManager.NETWORK_TYPE_EDGE) {
                // 2G
                builder.setNetworkType(NetworkType.MOBILE_TSG);

            } else if (subtype == TelephonyManager.NETWORK_TYPE_UMTS
                    || subtype == TelephonyManager.NETWORK_TYPE_HSPA
                    || subtype == TelephonyManager.NETWORK_TYPE_HSDPA
                    || subtype == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || subtype == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || subtype == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                // 3G
                builder.setNetworkType(NetworkType.MOBILE_TTG);
            } else if (subtype == TelephonyManager.NETWORK_TYPE_LTE) {
                // 4G
                builder.setNetworkType(NetworkType.MOBILE_TFG);
            } else {
                // Any other connected mobile subtype, such as HSUPA, is reported as
                // MOBILE_UNKNOWN, the same value used when there is no network.
                builder.setNetworkType(NetworkType.MOBILE_UNKNOWN);
            }
        } else {
            // No Network
            builder.setNetworkType(NetworkType.MOBILE_UNKNOWN);
        }
    }

    /**
     * The local builder shadows the field; this.builder is the upload record that receives the
     * finished settings.
     */
    private boolean addConfig(ConfigurationData config) {
        int appId = config.getAppId();
        DeviceConfigBuilder builder = PushSettings.newBuilder();
        builder.setAppId(appId);
        builder.setChannelId(config.getChannelId());
        builder.setBaiduUid(config.getBaiduUid());
        builder.setAppVersion(config.getAppVersion());
        // Only a stored value of 1 counts as enabled.
        builder.setPushEnable(config.getPushEnable() == 1);
        builder.setThirdPartySdkVersion(config.getThirdPartySdkVersion());
        builder.setDeviceToken(config.getDeviceToken());
        TimeRangeBuilder timeBuilder = TimeRange.newBuilder();
        timeBuilder.setBeginTime(config.getStartTime());
        timeBuilder.setEndTime(config.getEndTime());
        builder.setDisableTimeRange(timeBuilder.build());
        // When the stored message id is not a number, the trace is printed and the last message id
        // is left unset; the config is still added.
        try {
            builder.setLastMsgId(Long.parseLong(config.getMsgId()));
        } catch (NumberFormatException e) {
            Logger.printStackTrace(e);
        }

        log.info("App Id:" + config.getAppId());
        log.info("Last Message Id:" + config.getMsgId());

        // Settings are appended in the order the database query returned them.
        this.builder.addDeviceConfig(builder.build());
        return true;
    }

    @Override
    public byte[] getBody() {
        if (builder != null) {
            return builder.build().toByteArray();
        } else {
            return null;
        }
    }
}
