/*
 * Serializes an AppIdList holding the single app id given to the constructor; repeated getBody
 * calls give the same bytes.
 */
package com.baidu.music.push.message;

import com.chat.message.AppIdListBuilder;
import com.chat.message.AppIdList;

public class SetChannelMessage extends PushPayload {
    private AppIdListBuilder builder = null;

    public SetChannelMessage(int appId) {
        builder = AppIdList.newBuilder();
        builder.addAppId(appId);
    }

    @Override
    public byte[] getBody() {
        return this.builder.build().toByteArray();
    }
}
