/*
 * Walks a first start through the user guide, the category guide, each main tab, a programme page
 * and the player, saving a picture of the main activity's window at each stop. The numbered names
 * make the saved files sort in the order the screens are visited. Several wait conditions draw a
 * frame before testing, so pager scrolling that advances as the view is drawn keeps moving while
 * the test waits.
 */
package com.baidu.music.lebo.ui;

import android.app.ActivityThread;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The README's start under native graphics: a first start, saving a PNG of each screen it passes under target/screens/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest extends FromLauncher {

    private Bitmap frame() {
        return frame(main.getWindow().getDecorView());
    }

    private void save(String name) throws Exception {
        save(frame(), name);
    }

    /** Whether the view shows no loading text any more. */
    private static boolean loaded(View view) {
        // A view counts as loaded once it no longer shows the loading text.
        return !shows(view, "正在加载…");
    }

    @Test
    public void firstStartShowsEachScreen() throws Exception {
        // a user's tap puts the device in touch mode: no list keeps a focused child
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
        wifiWithCard();
        playable(4001);
        AppSettings.getInstance().setFirstUse(true);
        AppSettings.getInstance().setHasVisitedAddCategory(true);
        open();
        until("user guide", () -> main.findViewById(R.id.image) != null);
        save("1-user-guide");
        tap(main.findViewById(R.id.user_guide_container), R.id.image);
        // Saved right after the tap, with no wait, to catch the screen shown between the two
        // guides.
        save("2-splash");
        until("category guide", () -> shown() instanceof CategoryGuideFragment);
        save("3-category-guide");
        tap(shown().getView(), R.id.start_btn);
        until("main screen", () -> shown() instanceof MainFragment && shown().getView() != null);
        final MainFragment page = (MainFragment) shown();
        final MainDiscoveryFragment feed = (MainDiscoveryFragment) page.getFragmentAt(0);
        until("discovery feed", () -> feed.adapter.getCount() > 0);
        save("4-tab-discovery");
        final ViewPager pager = (ViewPager) page.getView().findViewById(R.id.main_pager);
        int[] tabs = {R.id.lebo_hot, R.id.lebo_download, R.id.lebo_me_container};
        for (int i = 0; i < tabs.length; i++) {
            tap(page.getView(), tabs[i]);
            // A tab is settled when the pager's scroll offset equals its item times its width,
            // e.g. item 2 on a 1080 px pager at 2160 px, and no loading text remains in it.
            until("tab " + i, () -> { frame(); return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth() && loaded(pager); });
            // what a tab posts right after it shows (the user's name) is drawn as a device shows it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // The resulting names are 5-tab-lebo_hot, 6-tab-lebo_download and 7-tab-lebo_me, with
            // the "_container" suffix removed.
            save((5 + i) + "-tab-" + main.getResources().getResourceEntryName(tabs[i]).replace("_container", ""));
        }
        tap(page.getView(), R.id.lebo_discover);
        // The discovery tab is item 0, so it has settled once the offset is back to 0.
        until("discovery", () -> { frame(); return pager.getScrollX() == 0; });
        ListView list = feed.pullListView.getRefreshableView();
        View row = null;
        // Builds row views straight from the adapter, from position 0 on, and stops at the first
        // that has a more_oper view; that view is clicked directly, without a touch.
        for (int i = 0; row == null; i++) {
            row = list.getAdapter().getView(i, null, list).findViewById(R.id.more_oper);
        }
        row.performClick();
        until("programme page", () -> page("ProgramDetailFragment") != null && page("ProgramDetailFragment").getView() != null
                && loaded(page("ProgramDetailFragment").getView()));
        save("8-programme");
        ListView tracks = (ListView) page("ProgramDetailFragment").getView().findViewById(R.id.pro_detail_list);
        // The first track is clicked through the list's item click path, using a freshly built
        // view for position 0 and id 0.
        tracks.performItemClick(tracks.getAdapter().getView(0, null, tracks), 0, 0);
        // Waits until the player is shown and the playback controller reports playing.
        until("player", () -> { frame(); return main.playerFragment.isShown() && PlayServiceController.getInstance().isPlaying(); });
        save("9-player");
    }
}
