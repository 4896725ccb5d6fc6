/*
 * Builds a DeviceInfo carrying one app's push settings, taken from the first stored configuration
 * record for that app: channel, user id, app version, push flag, device token and disabled time
 * range. The database is read once, in the constructor; getBody only serializes what was filled in
 * then.
 */
package com.baidu.music.push.message;

import android.content.Context;

import com.baidu.music.push.datamodel.AppConfigDb;
import com.baidu.music.push.datamodel.ConfigurationData;
import com.chat.message.DeviceConfigBuilder;
import com.chat.message.DeviceInfoBuilder;
import com.chat.message.TimeRangeBuilder;
import com.chat.message.PushSettings;
import com.chat.message.TimeRange;
import com.chat.message.DeviceInfo;

import java.util.List;

public class ConfigSyncMessage extends PushPayload {
    /**
     * Stays null when no record exists, and then getBody returns null.
     */
    DeviceInfoBuilder message = null;

    public ConfigSyncMessage(Context context, int appId) {
        // get current device config from database
        List<ConfigurationData> configs = new AppConfigDb(context).queryByAppId(appId);

        boolean hasRecord = !configs.isEmpty();
        if (hasRecord) {
            message = DeviceInfo.newBuilder();
            // add configurations
            fillConfig(appId, configs.get(0));
        }
    }

    /**
     * Writes into message, so it must run only after message has been created.
     */
    private boolean fillConfig(int appId, ConfigurationData config) {
        DeviceConfigBuilder builder = PushSettings.newBuilder();
        builder.setAppId(appId);
        builder.setChannelId(config.getChannelId());
        builder.setBaiduUid(config.getBaiduUid());
        builder.setAppVersion(config.getAppVersion());
        // The stored flag is an int; only 1 counts as enabled, and any other value is sent as
        // disabled.
        builder.setPushEnable(config.getPushEnable() == 1);
        builder.setDeviceToken(config.getDeviceToken());
        // The start and end times are copied unchanged into the range sent as the disabled time
        // range.
        TimeRangeBuilder timeBuilder = TimeRange.newBuilder();
        timeBuilder.setBeginTime(config.getStartTime());
        timeBuilder.setEndTime(config.getEndTime());
        builder.setDisableTimeRange(timeBuilder.build());

        message.addDeviceConfig(builder.build());
        return true;
    }

    @Override
    public byte[] getBody() {
        if (message != null) {
            return message.build().toByteArray();
        } else {
            return null;
        }
    }
}
