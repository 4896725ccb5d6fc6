/*
 * Drives search from the main screen's top bar. Typing shows suggestions, and the editor's search
 * action opens a result fragment whose arguments hold the results. The query is also saved to a
 * file in the app's files directory. Back presses are then checked to unwind first the programme
 * page, then the results and input together, returning to the main pager and minibar. results
 * looks the result fragment up by tag in MainFragment's child fragment manager.
 */
package com.baidu.music.lebo.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.SearchResultData;
import com.baidu.music.lebo.ui.FromLauncher;
import com.baidu.music.lebo.ui.MainFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/** E1, E2: searching from the top bar's search button, and its results. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest extends FromLauncher {

    @Test
    public void typedTextGetsSuggestionsAndItsSearchShowsResultsAndIsRemembered() throws Exception {
        MainFragment mf = launch();
        tap(mf.getView(), R.id.bt_topbar_search);
        until("search input", () -> shown() instanceof SearchMainInputFragment && shown().getView() != null);
        EditText edit = (EditText) shown().getView().findViewById(R.id.search_edit_text);
        ListView list = (ListView) shown().getView().findViewById(R.id.search_result_instant_list);

        // Two characters are enough for the instant list to fill.
        edit.setText("三国");
        until("suggestions", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        // a word in programme, track and DJ names alike
        edit.setText("夜");
        // The editor's search action, not a button, starts the full search.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until("results", () -> results(mf) != null && results(mf).getView() != null);
        // The results travel to the result fragment as the serializable "search_result" argument;
        // the first artist is checked.
        SearchResultData data = (SearchResultData) results(mf).getArguments().getSerializable("search_result");
        assertEquals("夜听电台", data.artists.get(0).name);
        // A non-empty history file means the query was remembered.
        assertTrue(new File(app.getFilesDir(), "search_history_new").length() > 0);

        // E2: the results page stays, its programme, track and DJ tabs filled from the stand-in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two seconds of looper time, each of the three tabs must list at least one row.
        View page = results(mf).getView();
        for (int tab : new int[] {R.id.search_result_list_program, R.id.search_result_list_track, R.id.search_result_list_dj}) {
            until("results listed", () -> ((PullToRefreshListView) page.findViewById(tab)).getRefreshableView().getCount() > 0);
        }
        ListView programs = ((PullToRefreshListView) page.findViewById(R.id.search_result_list_program)).getRefreshableView();
        // The first programme result opens the programme detail page.
        programs.performItemClick(programs.getAdapter().getView(0, null, programs), 0, 0);
        until("programme page", () -> page("ProgramDetailFragment") != null && page("ProgramDetailFragment").getView() != null);

        // The first back closes only the programme page and leaves the results visible. The second
        // closes the results and the input, returning to MainFragment.
        main.onBackPressed();
        until("programme page closed", () -> page("ProgramDetailFragment") == null);
        assertTrue(results(mf) != null && results(mf).isVisible());
        main.onBackPressed();
        until("results and input closed", () -> results(mf) == null && shown() == mf);
        assertEquals(View.VISIBLE, mf.getView().findViewById(R.id.main_pager).getVisibility());
        assertEquals(View.VISIBLE, mf.getView().findViewById(R.id.minibar).getVisibility());
    }

    /**
     * Returns null once the result fragment has been removed, which the back-press wait relies on.
     */
    private static Fragment results(MainFragment mf) {
        return mf.getChildFragmentManager().findFragmentByTag("SearchMainResultFragment");
    }
}
