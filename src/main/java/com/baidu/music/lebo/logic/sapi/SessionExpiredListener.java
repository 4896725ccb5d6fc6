package com.baidu.music.lebo.logic.sapi;

/**
 * Told when {@link AccountManager#checkSession} finds the signed-in session no longer valid.
 */
public interface SessionExpiredListener {
    void onSessionExpired();
}
