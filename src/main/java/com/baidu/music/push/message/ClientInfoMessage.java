/*
 * Builds a MessageQuery about one message id for one app, filled from the device uid and the first
 * stored configuration record for that app.
 */
package com.baidu.music.push.message;

import android.content.Context;

import com.baidu.music.push.datamodel.AppConfigDb;
import com.baidu.music.push.datamodel.ConfigurationData;
import com.baidu.music.push.util.DeviceUtil;
import com.chat.message.MessageQueryBuilder;
import com.chat.message.MessageQuery;

import java.util.List;

public class ClientInfoMessage extends PushPayload {
    private MessageQueryBuilder builder = null;

    public ClientInfoMessage(Context context, int appId, String msgId) {
        if (builder == null) {
            builder = MessageQuery.newBuilder();
        }

        // get current device config from database
        List<ConfigurationData> configs = new AppConfigDb(context).queryByAppId(appId);

        // With no stored record nothing is set, and getBody serializes an empty MessageQuery.
        boolean hasRecord = !configs.isEmpty();
        if (hasRecord) {
            // When several records match, only the first is used.
            ConfigurationData config = configs.get(0);
            builder.setDeviceId(DeviceUtil.getDeviceUid(context));
            builder.setUid(config.getBaiduUid());
            builder.setAppId(appId);
            // The message type is fixed at 1 for every query.
            builder.setMsgType(1); // HardCode
            builder.addMsgList(msgId);
        }
    }

    @Override
    public byte[] getBody() {
        return builder.build().toByteArray();
    }
}
