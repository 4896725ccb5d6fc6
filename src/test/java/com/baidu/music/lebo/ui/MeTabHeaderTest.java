package com.baidu.music.lebo.ui;

import static org.junit.Assert.assertFalse;

import android.view.View;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.User;
import com.baidu.music.lebo.logic.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * D2: the signed-in header of the me tab when the server refuses the user's info. A class of its
 * own, as the two launches it leaves signed in would crowd the network jobs of the sign-in tests.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabHeaderTest extends FromLauncher {

    /** Launches signed in and opens the me tab while the server fails its request for the user's info. */
    private View meTabWithUserInfoRefused() throws Exception {
        MainFragment mf = launch();
        server.answerNext("getUserDetail", 500, "");
        tap(mf.getView(), R.id.lebo_me_container);
        until("me tab", () -> mf.getUcFragment().getView() != null);
        return mf.getUcFragment().getView().findViewById(R.id.cover);
    }

    @Test
    public void theSignedInHeaderShowsWhyItsInfoIsMissingAndNoPlayTimeItNeverLoaded() throws Exception {
        signIn("10001");
        View cover = meTabWithUserInfoRefused();
        // no earlier session left the user's info: the header says what went wrong
        until("error shown", () -> shows(cover, app.getString(R.string.error_no_network)));

        // an earlier session left the user's info in the settings, but no answer in the cache
        User user = new User();
        user.userInfo = new User.UserInfo();
        user.userInfo.passport = new User.Passport();
        user.userInfo.passport.displayName = "听友甲";
        AppSettings.getInstance().saveUserInfo(user);
        View again = meTabWithUserInfoRefused();
        until("cached user shown", () -> shows(again, "听友甲"));
        assertFalse(again.findViewById(R.id.user_statistics).getVisibility() == View.VISIBLE);
    }
}
