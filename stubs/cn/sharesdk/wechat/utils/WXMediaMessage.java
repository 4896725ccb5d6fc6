// Stand-in for the chat app SDK's media message: its media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(Object mediaObject) {
        this.mediaObject = mediaObject;
    }
}
