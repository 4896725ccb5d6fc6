/*
 * Callback interface with a single no-argument method, onFailure, which carries no error details.
 */
package com.baidu.music.lebo.ui.program;

public interface FailureCallback {

    void onFailure();
}
