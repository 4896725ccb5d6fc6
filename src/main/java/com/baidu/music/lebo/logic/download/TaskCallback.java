package com.baidu.music.lebo.logic.download;

interface TaskCallback {
    public void onStart();

    public void onStop();
}
