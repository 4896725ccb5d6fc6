/*
 * Holds a channel string that ChannelInfo.getChannel returns when set.
 */
package com.baidu.music.common.utils;

class ChannelInfo2 {
    public String channel;  //渠道号
}
