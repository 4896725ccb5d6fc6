/*
 * Robolectric tests of AccountManager working on the SapiAccountManager session. login and
 * socialLogin open their screens with a login_id under which the caller's listener can be taken
 * once. State broadcasts reach registered AbstractAccountStateReceiver instances, chosen
 * categories are saved and cleared, a session with an empty ticket is reported expired, and
 * portrait updates reach their listeners. Sessions are created with SapiAccountManager.validate.
 * tearDown logs out so that a session from one test does not reach the next. Broadcast callbacks
 * run only when the main looper is idled, so the tests call idle after each send.
 */
package com.baidu.music.lebo.logic.sapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.music.lebo.api.model.Category;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.SetPortraitCallback;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.enums.SocialType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    private final AccountManager accounts = AccountManager.getInstance();

    /**
     * Records login and logout callbacks in arrival order, so the test can assert both that they
     * happened and their sequence.
     */
    static class StateRecorder extends AbstractAccountStateReceiver {
        final List<String> events = new ArrayList<String>();

        @Override
        public void onLogin() {
            events.add("login");
        }

        @Override
        public void onLogout() {
            events.add("logout");
        }
    }

    /**
     * A listener that does nothing; only its identity matters, for the assertSame check on the
     * listener handed back.
     */
    static class NoopListener extends AuthorizationListener {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onFailed(int resultCode, String resultTip) {
        }
    }

    @After
    public void tearDown() {
        SapiAccountManager.getInstance().logout();
    }

    /**
     * Builds an account with only uid and bduss set. An empty bduss is how the expiry test makes a
     * session without a ticket.
     */
    private static SapiAccount account(String uid, String bduss) {
        SapiAccount account = new SapiAccount();
        account.uid = uid;
        account.bduss = bduss;
        return account;
    }

    /**
     * Runs queued main-thread work, such as delivering the account broadcasts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signingInAndOutIsToldToTheRegisteredScreens() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        StateRecorder screen = new StateRecorder();
        accounts.registerAccountReceiver(screen);
        assertFalse(accounts.isLoggedIn());
        // When signed out, getUid returns an empty string rather than null.
        assertEquals("", accounts.getUid());

        AuthorizationListener caller = new NoopListener();
        accounts.login(activity, caller);
        Intent loginScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.baidu.music.lebo.ui.sapi.LoginActivity", loginScreen.getComponent().getClassName());
        // The screen is handed a login_id extra, and -1 is read only if the extra is missing.
        int loginId = loginScreen.getIntExtra("login_id", -1);
        // The login screen takes the caller's listener once.
        assertSame(caller, accounts.takeAuthListener(loginId));
        assertNull(accounts.takeAuthListener(loginId));

        // After validate creates a session, logout2 followed by idle leaves the user logged in as
        // 42 and the recorder sees a login event.
        SapiAccountManager.getInstance().validate(account("42", "ticket"));
        accounts.logout2(activity);
        idle();
        assertTrue(accounts.isLoggedIn());
        assertEquals("42", accounts.getUserId());

        // sendLogoutBroadcast ends the session and produces the recorder's logout event.
        accounts.sendLogoutBroadcast(activity);
        idle();
        assertFalse(accounts.isLoggedIn());
        assertEquals(Arrays.asList("login", "logout"), screen.events);

        accounts.unregisterAccountReceiver(screen);
        // Once the recorder is unregistered, a further broadcast adds nothing, so its count stays
        // at two.
        accounts.logout2(activity);
        idle();
        assertEquals(2, screen.events.size());
    }

    @Test
    public void socialLoginOpensItsScreenWithTheChosenNetwork() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        accounts.socialLogin(activity, SocialType.QQ, null);
        Intent screen = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.baidu.music.lebo.ui.sapi.SocialLoginActivity", screen.getComponent().getClassName());
        assertEquals(SocialType.QQ, screen.getSerializableExtra("social_type"));
        // With a null listener passed in, nothing is stored under the screen's login_id.
        assertNull(accounts.takeAuthListener(screen.getIntExtra("login_id", -1)));
    }

    @Test
    public void chosenCategoriesAreKeptInOrderAndNullClearsThem() {
        Category music = new Category();
        music.id = 7;
        Category news = new Category();
        news.id = 3;
        // The categories are saved in list order, 7 then 3, and read back in that same order.
        accounts.saveUserCategories(Arrays.asList(music, news));

        List<Category> saved = accounts.getUserCategories();
        assertEquals(2, saved.size());
        assertEquals(7, saved.get(0).id);
        assertEquals(3, saved.get(1).id);

        // Passing null clears the saved categories, and reading them afterwards gives an empty
        // list rather than null.
        accounts.saveUserCategories(null);
        assertTrue(accounts.getUserCategories().isEmpty());
    }

    @Test
    public void aSessionWithoutTicketIsReportedExpired() {
        final List<String> expired = new ArrayList<String>();
        SessionExpiredListener listener = new SessionExpiredListener() {
            @Override
            public void onSessionExpired() {
                expired.add("expired");
            }
        };
        // No session and a session with a ticket are both not reported; only the later session
        // with an empty bduss triggers exactly one report.
        accounts.checkSession(listener);
        SapiAccountManager.getInstance().validate(account("42", "ticket"));
        accounts.checkSession(listener);
        assertTrue(expired.isEmpty());

        SapiAccountManager.getInstance().validate(account("42", ""));
        accounts.checkSession(listener);
        assertEquals(1, expired.size());
    }

    @Test
    public void anUploadedAvatarReachesThePortraitListeners() {
        SapiAccountManager.getInstance().validate(account("42", "ticket"));
        final List<String> portraits = new ArrayList<String>();
        PortraitListener listener = new PortraitListener() {
            @Override
            public void onPortraitChanged(String portraitUrl) {
                portraits.add(portraitUrl);
            }
        };
        accounts.addPortraitListener(listener);
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        // Uploads three bytes as the portrait using the session's bduss, with a callback that
        // ignores every result.
        SapiAccountManager.getInstance().getAccountService().setPortrait(new SetPortraitCallback() {
            public void onStart() {
            }

            public void onFinish() {
            }

            public void onSuccess(SapiResult result) {
            }

            public void onFailure(SapiResult result) {
            }

            public void onBdussExpired(SapiResult result) {
            }
        }, session.bduss, new byte[] {1, 2, 3}, null);

        // The first refresh reaches the listener with a URL ending in portrait_42.jpg. The refresh
        // after removal adds nothing, so exactly one URL is recorded.
        accounts.refreshPortrait();
        accounts.removePortraitListener(listener);
        accounts.refreshPortrait();
        assertEquals(1, portraits.size());
        assertTrue(portraits.get(0).endsWith("portrait_42.jpg"));
    }
}
