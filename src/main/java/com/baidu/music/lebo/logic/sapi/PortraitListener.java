package com.baidu.music.lebo.logic.sapi;

/**
 * Told the new avatar address after {@link AccountManager#refreshPortrait()}.
 */
public interface PortraitListener {
    void onPortraitChanged(String portraitUrl);
}
