/*
 * Process-wide registry of ProgramActionListener objects, plus the entry points for liking,
 * subscribing, unsubscribing and commenting on a program. Each entry point sends an ApiRequests
 * call with a per-action callback that holds this manager, the caller's DataCallback and the first
 * argument as the program id. When the reply arrives, that callback notifies the caller and then
 * walks the listeners list.
 */
package com.baidu.music.lebo.ui.program;

import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BooleanResultModel;

import java.util.ArrayList;
import java.util.List;

public class ProgramActionManager {
    public static ProgramActionManager instance = null;
    public List<ProgramActionListener> listeners = new ArrayList<ProgramActionListener>();

    private ProgramActionManager() {

    }

    /**
     * Created lazily on the first call; later calls return the same instance.
     */
    public static ProgramActionManager getInstance() {
        if (instance == null) {
            instance = new ProgramActionManager();
        }
        return instance;
    }

    /**
     * Null is ignored. A listener added twice is stored and notified twice, and each
     * removeListener call removes one occurrence.
     */
    public void addListener(ProgramActionListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(ProgramActionListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void likeProgram(String appId, String albumId, String uid, String sign, final DataCallback<BooleanResultModel> callback) {
        // appId is the value listeners later receive as programId.
        ApiRequests.submitActionWithFlags(appId, albumId, uid, sign, new LikeProgramCallback(this, callback, appId));
    }

    public void subscribeProgram(String appId, String albumId, String uid, final DataCallback<BooleanResultModel> callback) {
        ApiRequests.submitToggleAction(appId, albumId, uid, new SubscribeProgramCallback(this, callback, appId));
    }

    public void unsubscribeProgram(String appId, String albumId, String uid, final DataCallback<BooleanResultModel> callback) {
        ApiRequests.submitToggleOffAction(appId, albumId, uid, new UnsubscribeProgramCallback(this, callback, appId));
    }

    public void commentProgram(String appId, final String invalid, String uid, String sign, String content, String floor,
            String name, String from_info, final DataCallback<BooleanResultModel> callback) {
        ApiRequests.submitComplexAction(appId, invalid, uid, sign, content, floor, name, from_info,
                new CommentProgramCallback(this, callback, appId));
    }

}
