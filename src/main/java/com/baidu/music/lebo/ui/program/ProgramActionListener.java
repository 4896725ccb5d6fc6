/*
 * Receives the outcome of like, subscribe, unsubscribe and comment actions sent through
 * ProgramActionManager.
 */
package com.baidu.music.lebo.ui.program;

import com.baidu.music.lebo.api.model.BooleanResultModel;

public interface ProgramActionListener {
    public void likeProgramSucc(String programId, BooleanResultModel informResult);

    public void likeProgramFail(String programId, int errorCode);

    /**
     * isUnsubscribe is true for events from an unsubscribe request and false for subscribe.
     */
    public void subscribeProgramSucc(String programId, BooleanResultModel informResult, boolean isUnsubscribe);

    public void subscribeProgramFail(String programId, int errorCode, boolean isUnsubscribe);

    public void commentProgramSucc(String programId, BooleanResultModel informResult);

    public void commentProgramFail(String programId, int errorCode);
}
