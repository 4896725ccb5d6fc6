/*
 * Passes an update-check result to UpdateHelper.handleUpdateType. Both outcomes call it the same
 * way, because handleUpdateType reads helper.updateInfo rather than the argument.
 */
package com.baidu.music.lebo.logic.update;

import com.baidu.music.lebo.api.model.UpdateInfo;

class VersionCheckCallback implements UpdateListener {

    final UpdateHelper helper;
    /**
     * Filled from checkVersion's isManual, and passed on as handleUpdateType's manual flag.
     */
    final boolean forceUpdate;

    VersionCheckCallback(UpdateHelper helper, boolean forceUpdate) {
        this.helper = helper;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void onUpdateAvailable(UpdateInfo updateInfo) {
        helper.handleUpdateType(forceUpdate);
    }

    @Override
    public void onNoUpdate() {
        helper.handleUpdateType(forceUpdate);
    }
}
