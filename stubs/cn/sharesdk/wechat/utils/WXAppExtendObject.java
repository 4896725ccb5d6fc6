// Stand-in for the chat app SDK's app-extend media object: the extra info the chat app passes back.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
