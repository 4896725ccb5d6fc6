/*
 * Puts the account SDK singleton behind one process-wide instance. Session queries go through
 * sdk(). Each sign-in screen is started with an id that maps back to the caller's
 * AuthorizationListener. Account changes reach receivers as local broadcasts of ACTION_LOGIN or
 * ACTION_LOGOUT. Avatar listeners sit in a copy-on-write list and are fed from the current
 * session. The user's categories are serialized to a file in the app's files directory, and the
 * category and listener-id methods synchronize on this instance.
 */
package com.baidu.music.lebo.logic.sapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;

import com.baidu.music.common.account.SapiAccountHelper;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.push.util.AppContext;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.enums.SocialType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's view of the account: session state from the account SDK, the sign-in screens, the
 * login/logout broadcasts, the avatar listeners and the user's saved categories.
 */
public class AccountManager {
    private static final String TAG = "AccountManager";

    public static final String ACTION_LOGIN = "com.baidu.music.lebo.account.LOGIN";
    public static final String ACTION_LOGOUT = "com.baidu.music.lebo.account.LOGOUT";

    static final String EXTRA_LOGIN_ID = "login_id";
    static final String EXTRA_SOCIAL_TYPE = "social_type";
    static final String LOGIN_ACTIVITY = "com.baidu.music.lebo.ui.sapi.LoginActivity";
    static final String SOCIAL_LOGIN_ACTIVITY = "com.baidu.music.lebo.ui.sapi.SocialLoginActivity";
    static final String REGISTER_ACTIVITY = "com.baidu.music.lebo.ui.sapi.RegisterActivity";
    static final String CATEGORIES_FILE = "user_categories";

    private static final AccountManager instance = new AccountManager();

    /**
     * Listeners waiting on a sign-in screen, keyed by the id sent in EXTRA_LOGIN_ID;
     * takeAuthListener removes each entry when it hands it out.
     */
    private final SparseArray<AuthorizationListener> authListeners = new SparseArray<AuthorizationListener>();
    /**
     * Ids count up by one from 0 on each sign-in start, guarded by the synchronized
     * putAuthListener; a null listener still uses up an id.
     */
    private int nextLoginId = 0;
    /**
     * Copy-on-write, so refreshPortrait can iterate while listeners are added or removed without a
     * ConcurrentModificationException.
     */
    private final List<PortraitListener> portraitListeners = new CopyOnWriteArrayList<PortraitListener>();

    public static AccountManager getInstance() {
        return instance;
    }

    private SapiAccountManager sdk() {
        // Builds the SDK configuration on first use.
        SapiAccountHelper.getInstance();
        return SapiAccountManager.getInstance();
    }

    public boolean isLoggedIn() {
        return sdk().isLogin();
    }

    public SapiAccount getSession3() {
        // The SDK session is read only while isLogin() is true; otherwise null, which getUid and
        // the other session readers treat as logged out.
        return isLoggedIn() ? sdk().getSession() : null;
    }

    /** The signed-in user's id, or "" when logged out. */
    public String getUid() {
        SapiAccount session = getSession3();
        // A session with a null uid also gives "", so callers get a non-null id in every case.
        return session == null || session.uid == null ? "" : session.uid;
    }

    public String getUserId() {
        return getUid();
    }

    public void login(Activity activity, AuthorizationListener listener) {
        startSignIn(activity, LOGIN_ACTIVITY, listener, null);
    }

    public void socialLogin(Activity activity, SocialType type, AuthorizationListener listener) {
        startSignIn(activity, SOCIAL_LOGIN_ACTIVITY, listener, type);
    }

    public void register(Activity activity, AuthorizationListener listener) {
        startSignIn(activity, REGISTER_ACTIVITY, listener, null);
    }

    private void startSignIn(Activity activity, String screen, AuthorizationListener listener,
            SocialType type) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, screen);
        // Every start gets a fresh id, so two sign-in screens open at once each reach their own
        // listener through takeAuthListener.
        intent.putExtra(EXTRA_LOGIN_ID, putAuthListener(listener));
        if (type != null) {
            intent.putExtra(EXTRA_SOCIAL_TYPE, type);
        }
        activity.startActivity(intent);
    }

    private synchronized int putAuthListener(AuthorizationListener listener) {
        int id = nextLoginId++;
        if (listener != null) {
            authListeners.put(id, listener);
        }
        return id;
    }

    /** Hands out the listener stored for a sign-in screen once; null if none. */
    public synchronized AuthorizationListener takeAuthListener(int loginId) {
        AuthorizationListener listener = authListeners.get(loginId);
        // Removing the entry makes the hand-out one-time: a second call with the same id returns
        // null.
        authListeners.remove(loginId);
        return listener;
    }

    /** Tells the registered receivers the account state as it now stands. */
    public void logout2(Context context) {
        // Sends ACTION_LOGIN while the SDK reports a login and ACTION_LOGOUT otherwise; the
        // session is left as it is.
        sendBroadcast(context, isLoggedIn() ? ACTION_LOGIN : ACTION_LOGOUT);
    }

    /** Ends the session and tells the registered receivers. */
    public void sendLogoutBroadcast(Context context) {
        sdk().logout();
        // Avatar listeners are dropped with the session, so after logout each one has to register
        // again through addPortraitListener.
        portraitListeners.clear();
        sendBroadcast(context, ACTION_LOGOUT);
    }

    private void sendBroadcast(Context context, String action) {
        if (context == null) {
            // A null context falls back to the app context; with neither, nothing is sent.
            context = AppContext.getContext();
        }
        if (context != null) {
            // LocalBroadcastManager delivers only inside this process, to receivers registered
            // through registerAccountReceiver.
            LocalBroadcastManager.getInstance(context.getApplicationContext())
                    .sendBroadcast(new Intent(action));
        }
    }

    public void registerAccountReceiver(AbstractAccountStateReceiver receiver) {
        Context context = AppContext.getContext();
        if (receiver == null || context == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_LOGIN);
        filter.addAction(ACTION_LOGOUT);
        // The application context's LocalBroadcastManager is the same one sendBroadcast and
        // unregisterAccountReceiver use, so registration, delivery and removal all meet there.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(receiver, filter);
    }

    public void unregisterAccountReceiver(AbstractAccountStateReceiver receiver) {
        Context context = AppContext.getContext();
        if (receiver == null || context == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(receiver);
    }

    /** A signed-in session without a ticket can no longer be used. */
    public void checkSession(SessionExpiredListener listener) {
        SapiAccount session = getSession3();
        // Expiry means a session exists but its bduss is null or empty; with no session, or no
        // listener, nothing happens.
        if (session != null && (session.bduss == null || session.bduss.length() == 0)
                && listener != null) {
            listener.onSessionExpired();
        }
    }

    public void addPortraitListener(PortraitListener listener) {
        // Null and duplicates are ignored, so a listener gets one call per refresh however often
        // it was added.
        if (listener != null && !portraitListeners.contains(listener)) {
            portraitListeners.add(listener);
        }
    }

    public void removePortraitListener(PortraitListener listener) {
        portraitListeners.remove(listener);
    }

    /** Passes the session's current avatar address to the portrait listeners. */
    public void refreshPortrait() {
        SapiAccount session = getSession3();
        // Nothing is sent while logged out or when the session has no portrait.
        if (session == null || session.portrait == null) {
            return;
        }
        for (PortraitListener listener : portraitListeners) {
            listener.onPortraitChanged(session.portrait);
        }
    }

    /** The user's chosen categories in their saved order; empty when none are saved. */
    @SuppressWarnings("unchecked")
    public synchronized List<Category> getUserCategories() {
        File file = categoriesFile();
        // A missing file, or no app context, reads as an empty list.
        if (file != null && file.exists()) {
            try {
                FileInputStream fileIn = new FileInputStream(file);
                ObjectInputStream in;
                try {
                    in = new ObjectInputStream(fileIn);
                } catch (IOException e) {
                    fileIn.close();
                    throw e;
                }
                try {
                    // The file holds what saveUserCategories wrote, an ArrayList of Category; a
                    // corrupt file or a class mismatch is logged and falls through to an empty
                    // list.
                    return (List<Category>) in.readObject();
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                LeboLogger.logException(TAG, e);
            }
        }
        return new ArrayList<Category>();
    }

    /** Saves the chosen categories; null clears them. */
    public synchronized void saveUserCategories(List<Category> categories) {
        File file = categoriesFile();
        if (file == null) {
            return;
        }
        if (categories == null) {
            // With the file gone, the next getUserCategories returns an empty list.
            file.delete();
            return;
        }
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            try {
                // A copy is written so the stored list type is always ArrayList, whatever List
                // implementation the caller passed.
                out.writeObject(new ArrayList<Category>(categories));
            } finally {
                // Closing the object stream also closes the FileOutputStream beneath it.
                out.close();
            }
        } catch (Exception e) {
            LeboLogger.logException(TAG, e);
        }
    }

    private File categoriesFile() {
        Context context = AppContext.getContext();
        // Null without an app context; both callers treat that as nothing saved.
        return context == null ? null : new File(context.getFilesDir(), CATEGORIES_FILE);
    }
}
