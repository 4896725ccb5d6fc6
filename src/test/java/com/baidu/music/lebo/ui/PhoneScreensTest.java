/*
 * Drives a first start through the app's screens with simulated finger taps on a 360 by 740 dp
 * phone, and checks each window it reaches. touch() asserts that the control is on the screen and
 * finds which view a tap at its centre would reach by walking the view tree. It checks that this
 * view is the control or one of its ancestors, then dispatches a down and an up event and advances
 * the main looper. screen() advances the looper in twenty 50 ms steps, drawing after each, saves
 * the last picture, and then walks the tree with check(). Dialogs and popups are found with
 * topWindow(), which reads the framework's private list of window roots, so they are checked as
 * windows of their own.
 */
package com.baidu.music.lebo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * A first start on a phone of 360 by 740 dp, by touch: each control touched must have a size, lie on the screen and
 * take the touch, and each screen reached shows no control of 0 px or off the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreensTest extends FromLauncher {

    /** The window drawn last: a dialog or popup over the activity, or the activity's own. */
    private static View topWindow() throws Exception {
        // WindowManagerGlobal keeps its window roots in the private mViews list, read here by
        // reflection; addView appends to it, so the last entry is the most recently added window,
        // and an empty list makes get(-1) throw.
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        List<?> roots = (List<?>) views.get(WindowManagerGlobal.getInstance());
        return (View) roots.get(roots.size() - 1);
    }

    private static String name(View view) {
        // A view without an id is named by its toString, which carries its class, so failures
        // still point somewhere; otherwise by its entry name, e.g. "start_btn".
        return view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
    }

    /** Whether a list, pager or scroll view holds the view: it may lie outside the window until scrolled to. */
    private static boolean scrolls(View view) {
        // Climbs through the ancestors; the loop ends at the first parent that is not a View, the
        // window's root holder above the decor view.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof AbsListView || parent instanceof ScrollView || parent instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    /** The view that a touch at this window point goes to, as the window hands touches down. */
    private static View touched(View view, int x, int y) {
        Rect frame = new Rect();
        // getGlobalVisibleRect fills frame with the visible part in window coordinates, so the
        // point test below ignores clipped-away parts.
        view.getGlobalVisibleRect(frame);
        if (view.getVisibility() != View.VISIBLE || !frame.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children are tried from last to first because later children draw on top and are
            // offered touches first; a non-clickable leaf returns null so the search goes on to
            // its siblings, and this view is returned only when no child claims the point.
            // Example: a tap on a plain image inside a clickable container returns the container.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View child = touched(((ViewGroup) view).getChildAt(i), x, y);
                if (child != null) {
                    return child;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    private static void hasSize(View view) {
        assertTrue(name(view) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
    }

    private static void onScreen(View view) {
        View root = view.getRootView();
        Rect shown = new Rect();
        hasSize(view);
        // The visible rect must match the full width and height, so a 100 by 48 px button shown
        // only 100 by 30 px fails, and its right and bottom edges must fall within the root view.
        assertTrue(name(view) + " is off the screen", view.getGlobalVisibleRect(shown)
                && shown.width() == view.getWidth() && shown.height() == view.getHeight()
                && shown.right <= root.getWidth() && shown.bottom <= root.getHeight());
    }

    /**
     * Lets the window settle and saves its picture as target/screens/phone-NAME.png; then each shown control in it,
     * outside lists still to scroll, has a size and lies on the screen.
     */
    private void screen(String name, View window) throws Exception {
        // Frames run before the check so the saved picture and the assertions both see the window
        // after one second of looper time.
        save(frames(window), "phone-" + name);
        check(window);
    }

    /** A second of frames, as a device draws one each 16 ms: page scrolls and animations advance in drawing. */
    private static Bitmap frames(View window) {
        Bitmap last = null;
        // 20 steps of 50 ms add up to 1000 ms of main-looper time; a frame is drawn after each
        // step, but only the last bitmap is kept and returned.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            last = frame(window);
        }
        return last;
    }

    private void screen(String name) throws Exception {
        // Covers only the main activity's window; dialogs and popups go through the two-argument
        // form with topWindow().
        screen(name, main.getWindow().getDecorView());
    }

    private void check(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only clickable views are held to the rules, and the root is left out; inside a list,
        // pager or scroll view a control needs only a size, because it may lie past the viewport.
        if (view.isClickable() && view != view.getRootView()) {
            if (scrolls(view)) {
                hasSize(view);
            } else {
                onScreen(view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** A finger's tap on the middle of the control, which must be on the screen and take it. */
    private void touch(View control) throws Exception {
        // Checked first, so the tap never goes to a control lying partly or wholly off the screen.
        onScreen(control);
        Rect frame = new Rect();
        control.getGlobalVisibleRect(frame);
        View root = control.getRootView();
        // The hit search runs from the root at the control's centre, the same point the events
        // below use.
        View target = touched(root, frame.centerX(), frame.centerY());
        View holder = control;
        // Climbs from the control until it meets the target or runs out of View parents; if the
        // target is the control or an ancestor they match, and otherwise, including a null target,
        // holder stops at the top and the assertion fails.
        while (holder != target && holder.getParent() instanceof View) {
            holder = (View) holder.getParent();
        }
        assertEquals("a touch on " + name(control) + " reaches it or what holds it", target, holder);
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart in event time, read as a tap; the click and
        // whatever it starts run while the looper is advanced 300 ms afterward.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, frame.centerX(), frame.centerY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, frame.centerX(), frame.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private ActivityController<? extends Activity> started() {
        // The shadow returns the next activity that the main activity started; null here means the
        // last tap started none.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        // setup takes the new activity through create, start and resume so its window can be
        // drawn.
        return Robolectric.buildActivity(activityClass(intent), intent).setup();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The class comes from the intent's component; if no such class exists, the test fails
            // with an assertion error instead of an exception.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aFirstStartByTouchReachesEachScreen() throws Exception {
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
        wifiWithCard();
        // Both settings are written before open() so the start that follows reads them.
        AppSettings.getInstance().setFirstUse(true);
        AppSettings.getInstance().setHasVisitedAddCategory(true);
        open();
        until("user guide", () -> main.findViewById(R.id.image) != null);
        screen("user-guide");
        touch(main.findViewById(R.id.user_guide_container).findViewById(R.id.image));
        until("category guide", () -> shown() instanceof CategoryGuideFragment);
        screen("category-guide");
        touch(shown().getView().findViewById(R.id.start_btn));
        until("main screen", () -> shown() instanceof MainFragment && shown().getView() != null);
        MainFragment page = (MainFragment) shown();
        // The dialog's root is taken as soon as the main screen shows; the next wait looks for its
        // button text in this same root.
        View dialog = topWindow();
        until("update dialog", () -> withText(dialog, "立即更新") != null);
        screen("update-dialog", dialog);
        // Waits until the first page exists and its adapter has rows before the discovery screen
        // is saved.
        until("discovery", () -> page.getFragmentAt(0) != null && ((MainDiscoveryFragment) page.getFragmentAt(0)).adapter.getCount() > 0);
        screen("discovery");
        touch(page.getView().findViewById(R.id.bt_topbar_search));
        until("search page", () -> main.findViewById(R.id.search_edit_text) != null);
        screen("search");
        touch(main.findViewById(R.id.back_btn));
        // Waits until the search field has left the tree before the main page's top bar is touched
        // again.
        until("search closed", () -> main.findViewById(R.id.search_edit_text) == null);
        touch(page.getView().findViewById(R.id.bt_topbar_more));
        // The menu opened by the tap is its own window, so topWindow() picks it for both the
        // screenshot and the next tap.
        screen("more-menu", topWindow());
        touch(withText(topWindow(), "设置"));
        // Settings opens as a separate activity built here; after its screenshot it is taken
        // through pause, stop and destroy.
        ActivityController<? extends Activity> settings = started();
        screen("settings", settings.get().getWindow().getDecorView());
        settings.pause().stop().destroy();
        touch(page.getView().findViewById(R.id.lebo_hot));
        // The same row text that is awaited here is tapped next.
        until("hot tab rows", () -> withText(page.getFragmentAt(1).getView(), "三国演义") != null);
        screen("hot");
        touch(withText(page.getFragmentAt(1).getView(), "三国演义"));
        until("programme page", () -> page("ProgramDetailFragment") != null && page("ProgramDetailFragment").getView() != null);
        screen("programme");
        main.onBackPressed();
        // A second of frames after going back, so the page is settled before the next tap's
        // on-screen check.
        frames(main.getWindow().getDecorView());
        for (int tab : new int[] {R.id.lebo_download, R.id.lebo_me_container}) {
            touch(page.getView().findViewById(tab));
            // Each tab's picture is named by its resource entry, e.g. "phone-lebo_download".
            screen(main.getResources().getResourceEntryName(tab));
        }
        touch(page.getView().findViewById(R.id.minibar));
        until("player", () -> main.playerFragment.isShown());
        screen("player");
        main.onBackPressed();
        // The same second of frames after leaving the player.
        frames(main.getWindow().getDecorView());
        touch(page.getUcFragment().getView().findViewById(R.id.avatar));
        // The sign-in form opens as its own window, found as the topmost root.
        screen("sign-in", topWindow());
        assertNotNull("sign-in dialog", withText(topWindow(), "注册"));
    }
}
