/*
 * Handles the result of an add-to-favorites request. It shows a toast, updates the subscribed
 * state and refreshes the main fragment's user page when that fragment exists. It always clears
 * the subscribing flag.
 */
package com.baidu.music.lebo.ui.player;

import android.widget.Toast;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.BooleanResultModel;
import com.baidu.music.lebo.common.util.DialogUtils;
import com.baidu.music.lebo.logic.settings.AppSettings;
import com.baidu.music.lebo.ui.LeboMain;
import com.baidu.music.lebo.ui.MainFragment;

class FavoriteCallback implements DataCallback {
    final PlayerFragmentNew owner;

    FavoriteCallback(PlayerFragmentNew owner) {
        this.owner = owner;
    }

    @Override
    public void onDateGet(BaseModel model) {
        this.onFavoriteResult((BooleanResultModel) model);
    }

    @Override
    public void onError(int errno, String msg) {
        // Failure puts the button back to not subscribed and shows a retry toast.
        Toast.makeText(owner.getActivity(), "收藏失败，请重试", Toast.LENGTH_SHORT).show();
        owner.setSubscribed(false);
        owner.subscribing = false;
    }

    public void onFavoriteResult(BooleanResultModel model) {
        if (model != null && model.isSuccess()) {
            Toast.makeText(owner.getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
            owner.setSubscribed(true);
            MainFragment mainFragment = MainFragment.getInstance();
            if (mainFragment != null) {
                mainFragment.refreshUcPage();
            }

            // The first-favorite dialog shows only when defaultSource is not "1" and this is the
            // first favorite. The flag is cleared before the dialog, so the dialog appears at most
            // once.
            if (!"1".equals(owner.defaultSource) && AppSettings.getInstance().isFirstFavAlbum()) {
                AppSettings.getInstance().setFirstFavAlbum(false);
                DialogUtils.showCollectSuccessDialog(LeboMain.getInstance());
            }
        } else {
            // A result that is null or not successful is handled like an error, but without a
            // toast.
            owner.setSubscribed(false);
        }

        owner.subscribing = false;
    }
}
