/*
 * Handles message 0 by clearing the fragment's selected album and then refreshing the subscription
 * list. Other messages are ignored.
 */
package com.baidu.music.lebo.ui;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final SubscribeFragmentBKEnd owner;

    RefreshHandler(SubscribeFragmentBKEnd owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                this.owner.clearSelectedAlbum();
                this.owner.refreshSubscribeList();
                break;
        }
    }
}
