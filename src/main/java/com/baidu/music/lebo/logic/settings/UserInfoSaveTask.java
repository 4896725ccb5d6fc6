/*
 * Background job that serializes one User into config_user_info.ser under the owning AppSettings'
 * dataPath, the file that AppSettings.loadUserInfo reads back.
 */
package com.baidu.music.lebo.logic.settings;

import com.baidu.music.common.task.Job;
import com.baidu.music.common.utils.FileUtils;
import com.baidu.music.lebo.api.model.User;

import java.io.File;

class UserInfoSaveTask extends Job {

    final User user;

    final AppSettings owner;

    UserInfoSaveTask(AppSettings owner, User user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    protected void doWork() {
        FileUtils.writeObject(owner.dataPath + File.separator + "config_user_info.ser", user, false);
    }
}
