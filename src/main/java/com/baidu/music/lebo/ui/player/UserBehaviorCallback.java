/*
 * Reads the user's behavior on the current track and sets whether it is already praised, which
 * decides how the praise button is drawn.
 */
package com.baidu.music.lebo.ui.player;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.UserBehaviorResult;

class UserBehaviorCallback implements DataCallback {
    final PlayerFragmentNew owner;

    UserBehaviorCallback(PlayerFragmentNew owner) {
        this.owner = owner;
    }

    @Override
    public void onDateGet(BaseModel model) {
        this.onUserBehaviorResult((UserBehaviorResult) model);
    }

    @Override
    public void onError(int errno, String msg) {
        // An error is treated as not praised.
        owner.isPraised = false;
        owner.updatePraiseButton();
    }

    public void onUserBehaviorResult(UserBehaviorResult result) {
        boolean suc = result.isSuccess();
        // An unsuccessful result leaves isPraised and the button unchanged. A successful one
        // copies is_zan into isPraised.
        if (suc) {
            if (result.data.is_zan) {
                owner.isPraised = true;
            } else {
                owner.isPraised = false;
            }
            owner.updatePraiseButton();
        }
    }
}
