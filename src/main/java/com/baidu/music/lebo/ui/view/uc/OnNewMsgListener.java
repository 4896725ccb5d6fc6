package com.baidu.music.lebo.ui.view.uc;

/**
 * 有新消息监听
 */
public interface OnNewMsgListener {
    /**
     * @param hasNew 有新消息
     * @param id UCList的ID
     */
    void onNewMessage(boolean hasNew, int id);
}
