/*
 * Launches the app through FromLauncher and works through the me tab and the pages it leads to:
 * the first-run interest guide, signing in from the login page, logging out from settings,
 * subscriptions, play history and its manager, editing interests, and a cropped avatar upload.
 * Most tests set up state before launching, by signing in, subscribing through ApiRequests or
 * recording plays in the history database, then tap views by id and wait with until. Activities
 * the app starts are only recorded by Robolectric, so each test reads the next started intent and
 * builds that activity itself. Results are checked on screen and again through API calls or stored
 * state.
 */
package com.baidu.music.lebo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.StandInTest;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.BooleanResultModel;
import com.baidu.music.lebo.api.model.SubscibesResult;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.logic.history.PlayHistory;
import com.baidu.music.lebo.logic.history.PlayHistoryDbHelper;
import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.music.lebo.ui.history.HistoryMngActivity;
import com.baidu.music.lebo.ui.sapi.ImageCropActivity;
import com.edmodo.cropper.CropImageView;
import com.baidu.music.lebo.ui.sapi.LoginActivity;
import com.baidu.music.lebo.ui.settings.SettingsActivity;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** D1, D2, D4, D5, D6, D7, D8: interests on first start, signing in from the me tab, the signed-in header. */
@RunWith(RobolectricTestRunner.class)
public class MeTabJobsTest extends FromLauncher {

    @Test
    public void firstStartKeepsTheInterestsPicked() throws Exception {
        // start stops at the first screen after the splash, so the guide can be checked before any
        // tap.
        start();
        assertTrue(shown() instanceof CategoryGuideFragment);
        GridView grid = (GridView) shown().getView().findViewById(R.id.add_gridview);
        // the server's root tags (after the fixed hot entry) all start picked; the user drops the first
        assertEquals(4, grid.getAdapter().getCount());
        tap(grid.getAdapter().getView(1, null, grid), R.id.tag_cover);
        // The kept names are built in List.toString form so they compare directly with the saved
        // categories below.
        String kept = "[" + name(grid, 2) + ", " + name(grid, 3) + "]";
        tap(shown().getView(), R.id.start_btn);
        until("main screen", () -> shown() instanceof MainFragment);

        List<String> names = new ArrayList<String>();
        for (Category c : AccountManager.getInstance().getUserCategories()) {
            names.add(c.name);
        }
        assertEquals(kept, names.toString());
    }

    /**
     * The guide grid's items are CategoryInfo objects, whose categoryName is the shown name.
     */
    private static String name(GridView grid, int position) {
        return ((CategoryGuideFragment.CategoryInfo) grid.getAdapter().getItem(position)).categoryName;
    }

    @Test
    public void signInFromTheMeTabShowsTheUser() throws Exception {
        MainFragment mf = launch();
        tap(mf.getView(), R.id.lebo_me_container);
        until("me tab", () -> mf.getUcFragment().getView() != null);
        View cover = mf.getUcFragment().getView().findViewById(R.id.cover);
        // The not-signed-in area of the header opens the login dialog.
        tap(cover, R.id.user_not_login);
        until("login dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This choice in the dialog starts LoginActivity.
        dialog.findViewById(R.id.sapi_baidu).performClick();

        // The started intent is taken from the application and its activity built by hand.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        SapiAccount account = new SapiAccount();
        account.uid = "10001";
        account.bduss = "standin-bduss-10001";
        ((SapiWebView) page.findViewById(R.id.sapi_webview)).signIn(account);

        assertTrue(SapiAccountManager.getInstance().isLogin());
        // The header shows the user's name once the user's info has loaded.
        until("user's name in the header", () -> shows(cover, "听友甲"));
    }

    @Test
    public void logoutFromSettingsEndsTheSession() throws Exception {
        signIn("10001");
        MainFragment mf = launch();
        tap(mf.getView(), R.id.bt_topbar_more);
        // The overflow button opens a popup whose children are the menu entries.
        ViewGroup menu = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        menu.getChildAt(3).performClick(); // 设置
        Intent settings = shadowOf(app).getNextStartedActivity();
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        tap(page.getWindow().getDecorView(), R.id.logout_button);
        until("confirm dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The right-hand button confirms the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();

        assertFalse(SapiAccountManager.getInstance().isLogin());
        // After logout the settings page hides its logout button.
        assertFalse(page.findViewById(R.id.logout_button).getVisibility() == View.VISIBLE);
    }

    /**
     * Local recommendations are skipped so only a real subscription counts; a list with no adapter
     * yet lists nothing.
     */
    private static boolean lists(ListView list, long albumId) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Album && ((Album) item).id == albumId && !((Album) item).isLocalRecommend) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aSubscriptionIsListedAndCancelledFromTheMeTab() throws Exception {
        signIn("10001");
        // Subscribes to programme 2001 before launch, so the me tab has it to list.
        StandInTest.<BooleanResultModel>call(cb -> ApiRequests.submitToggleAction("2001", null, null, cb)).ok();
        MainFragment mf = launch();
        tap(mf.getView(), R.id.lebo_me_container);
        until("me tab", () -> mf.getUcFragment().subscribeFragment.getView() != null);
        ListView list = (ListView) mf.getUcFragment().subscribeFragment.getView().findViewById(R.id.rss_detail_list);
        until("subscription listed", () -> lists(list, 2001));

        // The long-click listener is called directly for row 0, and the first entry of its popup
        // cancels the subscription.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(0).performClick(); // 取消收藏
        until("subscription gone", () -> !lists(list, 2001));
        // The server must also report no subscriptions left.
        assertEquals(0, StandInTest.<SubscibesResult>call(
                cb -> ApiRequests.getSubscribes(1, 150, "album.*", "subscribetime_desc", cb)).ok().data.totalNum);
    }

    /**
     * Every record uses the same track and the current time; only the programme differs.
     */
    private static PlayHistory played(String programId, String name) {
        PlayHistory h = new PlayHistory();
        h.setProgramId(programId);
        h.setProgramName(name);
        h.setTrackId("4001");
        h.setName("第一回 宴桃园豪杰三结义");
        h.setUpdateTime(System.currentTimeMillis());
        return h;
    }

    @Test
    public void historyHidesOfflineProgrammesAndIsClearedFromItsManager() throws Exception {
        PlayHistoryDbHelper.getInstance().recordPlay(played("2001", "三国演义"));
        // The second record is a programme the list must leave out, so only 三国演义 shows.
        PlayHistoryDbHelper.getInstance().recordPlay(played("2006", "已下线的节目"));
        MainFragment mf = launch();
        tap(mf.getView(), R.id.lebo_me_container);
        until("me tab", () -> mf.getUcFragment().getView() != null);
        View played = mf.getUcFragment().getView().findViewById(R.id.uc_me_played);
        ListView list = (ListView) played.findViewById(R.id.listview);
        until("history listed", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(shows(list.getAdapter().getView(0, null, list), "三国演义"));

        tap(played, R.id.mng);
        Intent mng = shadowOf(app).getNextStartedActivity();
        // The manager started by the mng button is built from its recorded intent.
        HistoryMngActivity page = Robolectric.buildActivity(HistoryMngActivity.class, mng).setup().get();
        ListView rows = (ListView) page.findViewById(R.id.listview);
        until("rows in the manager", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // The batch bar's checkbox, then its confirm button, then the dialog's right button clear
        // the picked rows.
        tap(page.findViewById(R.id.batch_operation), R.id.checkbox);
        tap(page.findViewById(R.id.batch_operation), R.id.confirm);
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
        // Done when the history database no longer holds programme 2001.
        until("history emptied", () -> PlayHistoryDbHelper.getInstance().findByProgramId("2001").isEmpty());
    }

    /**
     * Reads the server's total from the first page of up to 150 subscriptions.
     */
    private int subscriptions() throws Exception {
        return StandInTest.<SubscibesResult>call(
                cb -> ApiRequests.getSubscribes(1, 150, "album.*", "subscribetime_desc", cb)).ok().data.totalNum;
    }

    @Test
    public void theProgrammePageOpenedFromSubscriptionsTogglesTheSubscription() throws Exception {
        signIn("10001");
        StandInTest.<BooleanResultModel>call(cb -> ApiRequests.submitToggleAction("2001", null, null, cb)).ok();
        MainFragment mf = launch();
        tap(mf.getView(), R.id.lebo_me_container);
        until("me tab", () -> mf.getUcFragment().subscribeFragment.getView() != null);
        ListView list = (ListView) mf.getUcFragment().subscribeFragment.getView().findViewById(R.id.rss_detail_list);
        until("subscription listed", () -> lists(list, 2001));
        // A click on the subscription row must open the programme page.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        until("programme page", () -> page("ProgramDetailFragment") != null
                && page("ProgramDetailFragment").getView() != null);
        View page = page("ProgramDetailFragment").getView();
        until("programme loaded", () -> shows(page, "三国演义"));

        tap(page, R.id.subscribe);
        // Both the server count and the button's label must show the change before the second tap.
        until("unsubscribed", () -> subscriptions() == 0 && shows(page, "订阅"));
        tap(page, R.id.subscribe);
        until("subscribed again", () -> subscriptions() == 1);
    }

    private static String userCategories() {
        List<String> names = new ArrayList<String>();
        for (Category c : AccountManager.getInstance().getUserCategories()) {
            names.add(c.name);
        }
        return names.toString();
    }

    @Test
    public void editingTheInterestsSavesTheNewChoice() throws Exception {
        launch();
        String before = userCategories();
        // Built without an intent, as the edit page needs none here.
        CustomCategoryEditActivity page = Robolectric.buildActivity(CustomCategoryEditActivity.class).setup().get();
        ViewGroup grid = (ViewGroup) page.findViewById(R.id.grid);
        // the fixed hot entry, then the three interests the guide kept
        until("the user's interests", () -> grid.getChildCount() == 4);
        String dropped = ((TextView) grid.getChildAt(1).findViewById(R.id.category_name)).getText().toString();
        // Cell 1 is the first interest; deleting it offers it in the list below.
        tap(grid.getChildAt(1), R.id.delete);
        ListView offered = (ListView) page.findViewById(R.id.category_list);
        until("dropped interest offered", () -> offered.getChildCount() == 1 && grid.getChildCount() == 3);
        tap(offered.getChildAt(0), R.id.add);
        until("taken back", () -> grid.getChildCount() == 4);
        // Finishing saves the choice and closes the page.
        tap(page.getWindow().getDecorView(), R.id.finish);
        until("saved", () -> page.isFinishing());
        // The dropped interest, added back last, moves from the front to the end: with before "[A,
        // B, C]" and A dropped, the replaces give "[B, C, A]".
        assertEquals(before.replace("[" + dropped + ", ", "[").replace("]", ", " + dropped + "]"), userCategories());
    }

    @Test
    public void aPickedPictureIsCroppedAndUploadedAsTheAvatar() throws Exception {
        // A 300×200 PNG in external storage serves as the picked picture.
        File png = new File(Environment.getExternalStorageDirectory(), "picked.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        signIn("10001");
        MainFragment mf = launch();
        tap(mf.getView(), R.id.lebo_me_container);
        until("me tab", () -> mf.getUcFragment().getView() != null);
        tap(mf.getUcFragment().getView().findViewById(R.id.cover), R.id.avatar);
        ShadowDialog.getLatestDialog().findViewById(R.id.item_avatar).performClick();
        // Choosing the avatar item starts a pick of type ACTION_GET_CONTENT.
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Handing back the file URI as the pick's result makes the app start its crop page.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        Intent crop = shadowOf(main).getNextStartedActivity();
        ImageCropActivity page = Robolectric.buildActivity(ImageCropActivity.class, crop).setup().get();
        CropImageView view = (CropImageView) page.findViewById(R.id.sapi_image_crop_view);
        until("picture shown", () -> view.getDrawable() != null);
        page.findViewById(R.id.image_corp_save).performClick();
        // Saving the crop uploads the portrait and closes the page.
        until("portrait uploaded", () -> page.isFinishing());
        // The session's portrait path ends with the signed-in uid, 10001.
        assertTrue(SapiAccountManager.getInstance().getSession().portrait.endsWith("portrait_10001.jpg"));
    }
}
