/*
 * Handles the ResultReply from the server and answers with a request for pushes held back while an
 * app's time window was active. getLength returns the result code's ordinal. toBytes loads the
 * configurations returned by queryByAppId(0) and refreshes the static per-app flags. For each app
 * whose window is not active now but whose flag is still true, it adds the app's last message id
 * to an AppMsgIdListRequest and clears the flag. Because the flag map is static, this state
 * carries over from one packet to the next, and toBytes returns null when no app qualifies.
 */
package com.baidu.music.push.message;

import android.text.format.Time;

import com.a.a.i;
import com.baidu.music.push.datamodel.AppConfigDb;
import com.baidu.music.push.datamodel.ConfigurationData;
import com.baidu.music.push.util.AppContext;
import com.baidu.music.push.util.DeviceUtil;
import com.baidu.music.push.util.Logger;
import com.chat.message.AppLastMessageBuilder;
import com.chat.message.AppMsgIdListRequestBuilder;
import com.chat.message.AppLastMessage;
import com.chat.message.AppMsgIdListRequest;
import com.chat.message.ResultReply;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduledPushMessage extends PushPacket {
    /**
     * Maps each app id to a flag that is true while the app is inside its window or when the app
     * is first seen. refreshEnabled replaces the whole map on each call.
     */
    private static Map<Integer, Boolean> pushEnabled = new HashMap<Integer, Boolean>();
    /**
     * Created lazily by addSchedule; stays null when no app qualifies.
     */
    private AppMsgIdListRequestBuilder replyBuilder = null;

    protected ScheduledPushMessage(int type, int sn) {
        super(type, sn);
    }

    @Override
    public int parseBody(byte[] data) {
        int ret = 0;

        try {
            protoMessage = ResultReply.parseFrom(data);
        } catch (i ex) {
            Logger.printStackTrace(ex);
            protoMessage = null;
            ret = -1;
        }

        return ret;
    }

    @Override
    public int getLength() {
        // Return result code
        int status = (protoMessage != null) ? ((ResultReply) protoMessage).getResultCode()
                .ordinal() : -1;
        return status;
    }

    @Override
    public byte[] toBytes() {
        List<ConfigurationData> configs = new AppConfigDb(AppContext.getContext())
                .queryByAppId(0);

        boolean hasRecord = !configs.isEmpty();
        if (hasRecord) {
            refreshEnabled(configs);
            // add configurations change message
            for (int i = 0; i < configs.size(); i++) {
                ConfigurationData config = configs.get(i);
                boolean isEnabled = isInWindow(config);

                // re-schedule pushes when time window expired
                if (!isEnabled && pushEnabled.get(config.getAppId())) {
                    addSchedule(config.getAppId());
                    pushEnabled.put(config.getAppId(), false);
                }
            }
        }

        return replyBuilder != null ? replyBuilder.build().toByteArray() : null;
    }

    /**
     * A new app starts as true; inside the window the flag becomes true, and outside it keeps its
     * last value. Apps missing from configs drop out of the map.
     */
    private void refreshEnabled(List<ConfigurationData> configs) {
        Map<Integer, Boolean> enabledMap = new HashMap<Integer, Boolean>();

        for (int i = 0; i < configs.size(); i++) {
            boolean isEnabled = isInWindow(configs.get(i));
            int appId = configs.get(i).getAppId();

            if (pushEnabled.containsKey(appId)) {
                // if inside time window, then enable push
                // but if outside time window, keep the old flag (from last
                // heartbeat)
                if (isEnabled) {
                    enabledMap.put(appId, true);
                } else {
                    enabledMap.put(appId, pushEnabled.get(appId));
                }
            } else {
                enabledMap.put(appId, true);
            }
        }

        pushEnabled = enabledMap;
    }

    private boolean isInWindow(ConfigurationData config) {
        // Get current time
        Time current = new Time();
        current.setToNow();
        // Minutes since local midnight, compared with the stored start and end times on the same
        // scale.
        int now = current.hour * 60 + current.minute;

        // Read time window configuration
        long startTime = config.getStartTime();
        long endTime = config.getEndTime();

        // Both bounds are exclusive. With start 1320 and end 420 the window wraps past midnight,
        // so now 1380 or 300 is inside, while 600 is not, and neither is exactly 1320. When start
        // equals end, neither branch matches, so the window is never active.
        if (startTime <= endTime && now > startTime && now < endTime) {
            return true;
        } else if (startTime > endTime && (now > startTime || now < endTime)) {
            // window wraps past midnight
            return true;
        }

        return false;
    }

    /**
     * The device id is set only when the builder is created; each call adds one entry, from the
     * first stored record of that app, and adds nothing when none is found.
     */
    private void addSchedule(int appId) {
        if (replyBuilder == null) {
            replyBuilder = AppMsgIdListRequest.newBuilder();
            replyBuilder.setDeviceId(DeviceUtil.getDeviceUid(AppContext.getContext()));
        }

        // Get application configuration from database
        List<ConfigurationData> configs = new AppConfigDb(AppContext.getContext())
                .queryByAppId(appId);

        boolean hasRecord = !configs.isEmpty();
        if (hasRecord) {
            ConfigurationData config = configs.get(0);

            // Send appId and lastMsgId upload request
            AppLastMessageBuilder appLastMsgBuilder = AppLastMessage.newBuilder();

            appLastMsgBuilder.setAppId(appId);
            appLastMsgBuilder.setLastMsgId(Long.parseLong(config.getMsgId()));
            replyBuilder.addAppMsgIdList(appLastMsgBuilder.build());
        }
    }
}
