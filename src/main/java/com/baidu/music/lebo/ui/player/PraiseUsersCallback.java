/*
 * Loads the list of users who praised the track into the owner fragment and shows their images
 * through praiseView.
 */
package com.baidu.music.lebo.ui.player;

import android.util.Log;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.PraiseUsersResult;

import java.util.ArrayList;

class PraiseUsersCallback implements DataCallback {
    final PlayerFragmentNew owner;

    PraiseUsersCallback(PlayerFragmentNew owner) {
        this.owner = owner;
    }

    @Override
    public void onDateGet(BaseModel model) {
        this.onPraiseUsersResult((PraiseUsersResult) model);
    }

    @Override
    public void onError(int errno, String msg) {
        Log.e("jdoe", "getPraiseUsers fail: " + msg);
        // On failure the stored list is replaced by a new empty list, so the view shows no users
        // instead of old ones.
        ArrayList emptyList = new ArrayList<>();
        owner.praiseUsers = emptyList;
        owner.praiseView.displayPraiseUserImg(owner.praiseUsers);
    }

    public void onPraiseUsersResult(PraiseUsersResult result) {
        Log.e("TAG", String.valueOf(result.errno));
        // The list is stored on the owner as well as displayed.
        owner.praiseUsers = result.praiseUsers;
        owner.praiseView.displayPraiseUserImg(result.praiseUsers);
    }
}
