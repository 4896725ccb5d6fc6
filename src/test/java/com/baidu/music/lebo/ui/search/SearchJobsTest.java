package com.baidu.music.lebo.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.SearchResultData;
import com.baidu.music.lebo.ui.FromLauncher;
import com.baidu.music.lebo.ui.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** E1: searching from the top bar's search button. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest extends FromLauncher {

    @Test
    public void typedTextGetsSuggestionsAndItsSearchShowsResultsAndIsRemembered() throws Exception {
        MainFragment mf = launch();
        tap(mf.getView(), R.id.bt_topbar_search);
        until("search input", () -> shown() instanceof SearchMainInputFragment && shown().getView() != null);
        EditText edit = (EditText) shown().getView().findViewById(R.id.search_edit_text);
        ListView list = (ListView) shown().getView().findViewById(R.id.search_result_instant_list);

        edit.setText("三国");
        until("suggestions", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until("results", () -> results(mf) != null && results(mf).getView() != null);
        SearchResultData data = (SearchResultData) results(mf).getArguments().getSerializable("search_result");
        assertEquals("三国演义", data.albums.get(0).title);
        assertTrue(new File(app.getFilesDir(), "search_history_new").length() > 0);
    }

    private static Fragment results(MainFragment mf) {
        return mf.getChildFragmentManager().findFragmentByTag("SearchMainResultFragment");
    }
}
