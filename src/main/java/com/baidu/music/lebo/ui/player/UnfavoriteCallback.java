/*
 * Handles the result of a remove-from-favorites request. On success it shows a toast, sets the
 * button to unsubscribed and refreshes the main fragment's user page when that fragment exists. On
 * failure it sets the button back to subscribed. It always clears the subscribing flag.
 */
package com.baidu.music.lebo.ui.player;

import android.widget.Toast;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.BooleanResultModel;
import com.baidu.music.lebo.ui.MainFragment;

class UnfavoriteCallback implements DataCallback {
    final PlayerFragmentNew owner;

    UnfavoriteCallback(PlayerFragmentNew owner) {
        this.owner = owner;
    }

    @Override
    public void onDateGet(BaseModel model) {
        this.onUnfavoriteResult((BooleanResultModel) model);
    }

    @Override
    public void onError(int errno, String msg) {
        Toast.makeText(owner.getActivity(), "取消收藏失败，请重试", Toast.LENGTH_SHORT).show();
        // Failure sets the button back to subscribed, because the removal did not happen.
        owner.setSubscribed(true);
        owner.subscribing = false;
    }

    public void onUnfavoriteResult(BooleanResultModel model) {
        if (model != null && model.isSuccess()) {
            Toast.makeText(owner.getActivity(), "取消收藏", Toast.LENGTH_SHORT).show();
            owner.setSubscribed(false);
            MainFragment mainFragment = MainFragment.getInstance();
            if (mainFragment != null) {
                mainFragment.refreshUcPage();
            }
        } else {
            // A result that is null or not successful counts as a failure without a toast.
            owner.setSubscribed(true);
        }

        owner.subscribing = false;
    }
}
