/*
 * SharedPreferences change listener holding a PlayService; its callback tests the changed key with
 * StringUtils.isEmpty and does not touch the service.
 */
package com.baidu.music.lebo.logic.service;

import android.content.SharedPreferences;

import com.baidu.music.common.utils.StringUtils;

class PreferenceChangeListener implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    final PlayService service;

    PreferenceChangeListener(PlayService service) {
        this.service = service;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (StringUtils.isEmpty(key)) {
        }
    }
}
