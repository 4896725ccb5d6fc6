/*
 * Handles the result of a subscribe request. subscribing is cleared on every outcome. On success
 * the fragment shows the subscribed state and sets localOrdered to true.
 */
package com.baidu.music.lebo.ui.program;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.BooleanResultModel;
import com.baidu.music.lebo.common.util.DialogUtils;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.ui.LeboMain;

/**
 * RSS订阅
 * 
 */
class RssSubscribeCallback implements DataCallback {

    final ProgramDetailFragment fragment;


    RssSubscribeCallback(ProgramDetailFragment f) {
        fragment = f;
    }


    @Override
    public void onDateGet(BaseModel model) {
        handleRssResult((BooleanResultModel) model);
    }


    @Override
    public void onError(int code, String desc) {
        LeboLogger.error("zds", "rss fail");
        fragment.subscribing = false;
    }


    public void handleRssResult(BooleanResultModel model) {
        // Cleared before the success check, so successful and failed results both reset it.
        fragment.subscribing = false;
        if (model.isSuccess()) {
            LeboLogger.error("zds", "rss true");
            fragment.updateSubscribeStatus(true, true);
            fragment.localOrdered = true;
            // The first-favorite dialog is shown only for albums whose isEnd is not "1". It
            // appears only once, because the setting is turned off before the dialog is shown.
            if (!"1".equals(fragment.album.isEnd)) {
                if (AppSettings.getInstance().isFirstFavAlbum()) {
                    AppSettings.getInstance().setFirstFavAlbum(false);
                    DialogUtils.showCollectSuccessDialog(LeboMain.getInstance());
                }
            }
        }
    }
}
