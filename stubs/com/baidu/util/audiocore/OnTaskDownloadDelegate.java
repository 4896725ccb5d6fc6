// Stand-in for the audio engine SDK's pre-download callback interface (see AudioPlayer.postPreDownloadTask).
package com.baidu.util.audiocore;

public interface OnTaskDownloadDelegate {
    void onTaskIdStatusChanged(int nTaskId, int nNewState, int nOldState);

    void onTaskIdProgress(int nTaskId, int nProgress);

    void onTaskIdErrorCode(int nTaskId, int nState, int nErrorCode);

    void onTaskIdTimeout(int nTaskId);
}
