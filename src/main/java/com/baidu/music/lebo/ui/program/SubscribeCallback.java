/*
 * On a successful result it clears subscribing, shows the fragment as not subscribed and sets
 * localOrdered to false.
 */
package com.baidu.music.lebo.ui.program;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.BooleanResultModel;

/**
 * 取消关注
 * 
 */
class SubscribeCallback implements DataCallback {

    final ProgramDetailFragment fragment;


    SubscribeCallback(ProgramDetailFragment f) {
        fragment = f;
    }


    @Override
    public void onDateGet(BaseModel model) {
        handleSubscribeResult((BooleanResultModel) model);
    }


    @Override
    public void onError(int code, String desc) {
        fragment.subscribing = false;
    }


    public void handleSubscribeResult(BooleanResultModel model) {
        // Here subscribing is cleared only on success, so an unsuccessful result leaves it set;
        // onError always clears it.
        if (model.isSuccess()) {
            fragment.subscribing = false;
            fragment.updateSubscribeStatus(false, true);
            fragment.localOrdered = false;
        }
    }
}
