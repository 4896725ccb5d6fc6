/*
 * Callback for the result of an update check: either an update is available, or there is none.
 */
package com.baidu.music.lebo.logic.update;

import com.baidu.music.lebo.api.model.UpdateInfo;

public interface UpdateListener {
    public void onUpdateAvailable(UpdateInfo updateInfo);

    public void onNoUpdate();
}
