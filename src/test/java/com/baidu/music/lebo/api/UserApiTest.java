/*
 * Checks account requests (profile, subscriptions, album status, praise and feedback) against the
 * local content server. Sessions come from signIn, and calling it again switches the current user,
 * which the subscription and praise tests use to show per-user state. Each test starts with a new
 * server from StandInTest, so subscriptions and praises made in one test are not seen by another.
 */
package com.baidu.music.lebo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.music.lebo.api.model.BooleanResultModel;
import com.baidu.music.lebo.api.model.OfflineProgramList;
import com.baidu.music.lebo.api.model.PraiseUsersResult;
import com.baidu.music.lebo.api.model.SubscibesResult;
import com.baidu.music.lebo.api.model.User;
import com.baidu.music.lebo.api.model.UserBehaviorResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D1, D5-D7, B2, I5: profile, subscriptions, history status, praise, feedback. */
@RunWith(RobolectricTestRunner.class)
public class UserApiTest extends StandInTest {

    @Test
    public void profileNeedsASignedInUser() throws Exception {
        // Without signIn there is no session, and the profile request fails with 22452.
        assertEquals(22452, StandInTest.<User>call(cb -> ApiRequests.getCurrentUser(cb)).errorCode);
        signIn("10002");
        User user = StandInTest.<User>call(cb -> ApiRequests.getCurrentUser(cb)).ok();
        assertEquals("听友乙", user.userInfo.passport.displayName);
        assertEquals("10002", user.userInfo.tingUId);
    }

    @Test
    public void subscribeListAndUnsubscribe() throws Exception {
        signIn("10001");
        // ProgramActionManager.subscribeProgram passes the album id first
        assertTrue(StandInTest.<BooleanResultModel>call(cb -> ApiRequests.submitToggleAction("2004", null, null, cb)).ok().result);
        StandInTest.<BooleanResultModel>call(cb -> ApiRequests.submitToggleAction("2001", null, null, cb)).ok();
        // SubscribeFragment: start, limit, fields, order
        SubscibesResult list = StandInTest.<SubscibesResult>call(
                cb -> ApiRequests.getSubscribes(1, 150, "album.*", "subscribetime_desc", cb)).ok();
        assertEquals(2, list.data.totalNum);
        // Sorted by subscribetime_desc, 2001 comes first because it was subscribed after 2004;
        // isOrdered marks it as subscribed and hasUpdate stays false.
        assertEquals(2001, list.data.albums.get(0).id);
        assertTrue(list.data.albums.get(0).isOrdered);
        assertFalse(list.data.hasUpdate);
        // submitToggleOffAction takes the same arguments and removes 2001, leaving only 2004.
        StandInTest.<BooleanResultModel>call(cb -> ApiRequests.submitToggleOffAction("2001", null, null, cb)).ok();
        list = StandInTest.<SubscibesResult>call(cb -> ApiRequests.getSubscribes(1, 150, "album.*", "subscribetime_desc", cb)).ok();
        assertEquals(1, list.data.totalNum);
        assertEquals(2004, list.data.albums.get(0).id);
        // another user sees none of these
        signIn("10002");
        assertEquals(0, StandInTest.<SubscibesResult>call(
                cb -> ApiRequests.getSubscribes(1, 150, "album.*", "subscribetime_desc", cb)).ok().data.totalNum);
    }

    @Test
    public void historyKeepsOnlyProgrammesStillOnline() throws Exception {
        // checkAlbumStatus returns its model directly and lists only the ids not online, in the
        // order asked: offline 2006 and unknown 9999, while 2001 is left out.
        OfflineProgramList offline = ApiRequests.checkAlbumStatus(new String[]{"2001", "2006", "9999"});
        assertTrue(offline.isSuccess());
        assertEquals(2, offline.programs.size());
        assertEquals("2006", offline.programs.get(0).programId);
        assertEquals("9999", offline.programs.get(1).programId);
    }

    @Test
    public void praiseATrackAndListWhoPraisedIt() throws Exception {
        signIn("10001");
        // ProgramActionManager.likeProgram
        StandInTest.<BooleanResultModel>call(cb -> ApiRequests.submitActionWithFlags("4011", null, null, null, cb)).ok();
        // Switching to 10002 adds a second praise from a different user; the behaviour check that
        // follows is for 10002.
        signIn("10002");
        StandInTest.<BooleanResultModel>call(cb -> ApiRequests.submitActionWithFlags("4011", null, null, null, cb)).ok();
        assertTrue(StandInTest.<UserBehaviorResult>call(cb -> ApiRequests.getUserBehavior("4011", cb)).ok().data.is_zan);
        // PraiseListActivity: praise (1) of track (1), first page
        PraiseUsersResult users = StandInTest.<PraiseUsersResult>call(cb -> ApiRequests.getPraiseUsers(1, "4011", 1, 1, 20, cb)).ok();
        assertEquals(2, users.totalNum);
        // The later praise, by 10002 (听友乙), is listed first.
        assertEquals("听友乙", users.praiseUsers.get(0).displayName);
        assertEquals("听友甲", users.praiseUsers.get(1).displayName);
    }

    @Test
    public void feedbackReachesTheServerWithItsContact() throws Exception {
        // The feedback text holds tab characters and an Android version; the server keeps the
        // contact and the text joined by a newline.
        StandInTest.<BooleanResultModel>call(cb -> ApiRequests.sendFeedback("播放卡顿\t\tAndroid 15", "me@example.com", cb)).ok();
        String kept = server.getSuggestions().get(0);
        assertTrue(kept, kept.startsWith("me@example.com\n播放卡顿"));
    }
}
