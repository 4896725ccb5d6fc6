package com.baidu.music.lebo.ui.player;

import android.widget.Toast;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.BooleanResultModel;

/**
 * Handles the result of a praise request. It updates the praised flag, the track's praise count,
 * the button and the list of praising users. It clears the praising flag on both the success path
 * and the error path.
 */
class PraiseCallback implements DataCallback {
    final PlayerFragmentNew owner;

    PraiseCallback(PlayerFragmentNew owner) {
        this.owner = owner;
    }

    @Override
    public void onDateGet(BaseModel model) {
        this.onPraised((BooleanResultModel) model);
    }

    @Override
    public void onError(int errno, String msg) {
        Toast.makeText(owner.getActivity(), "赞失败，请重试", Toast.LENGTH_SHORT).show();
        // Failure restores the unpraised button and clears praising, so the user can try again.
        owner.isPraised = false;
        owner.updatePraiseButton();
        owner.praising = false;
    }

    public void onPraised(BooleanResultModel model) {
        // The model is not read here: any delivered result counts as a success. Example: praiseCnt
        // 5 becomes 6 before the button is redrawn.
        owner.isPraised = true;
        owner.currentTrack.praiseCnt++;
        owner.updatePraiseButton();
        Toast.makeText(owner.getActivity(), "赞成功", Toast.LENGTH_SHORT).show();

        owner.addSelfToPraiseUsers();

        owner.praising = false;
    }
}
