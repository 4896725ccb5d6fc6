/*
 * Builds suggestion data by hand with three programmes, two tracks and the kind order "song" then
 * "album", and passes it to a SearchHistoryView created in a bare activity. The test then reads
 * the view's instant list adapter and checks its count and which objects it holds, in order.
 */
package com.baidu.music.lebo.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.SugSearchResultData;
import com.baidu.music.lebo.api.model.SugSearchResultData.SugResultProgram;
import com.baidu.music.lebo.api.model.SugSearchResultData.SugResultTrack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Job E1 (suggestions while typing): the suggestion list shows the first two entries of each kind,
 * kinds in the order the server names them.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchSuggestionsTest {

    /**
     * Only the name is set, since the test compares entries by identity and not by content.
     */
    private static SugResultProgram program(String name) {
        SugResultProgram p = new SugResultProgram();
        p.mProgramName = name;
        return p;
    }

    private static SugResultTrack track(String name) {
        SugResultTrack t = new SugResultTrack();
        t.mTrackName = name;
        return t;
    }

    @Test
    public void suggestionsTakeFirstTwoOfEachKindInServerOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchHistoryView view = new SearchHistoryView(activity);

        SugSearchResultData data = new SugSearchResultData();
        // "song" is named before "album", so tracks are expected before programmes.
        data.mProOder = new String[] {"song", "album"};
        data.mDataList = new SugSearchResultData.SugSearchResultList();
        data.mDataList.mProgramList = new ArrayList<SugResultProgram>();
        SugResultProgram p1 = program("p1"), p2 = program("p2");
        data.mDataList.mProgramList.add(p1);
        data.mDataList.mProgramList.add(p2);
        // A third programme is added so the two-per-kind cut has something to drop.
        data.mDataList.mProgramList.add(program("p3"));
        data.mDataList.mTrackList = new ArrayList<SugResultTrack>();
        SugResultTrack t1 = track("t1"), t2 = track("t2");
        data.mDataList.mTrackList.add(t1);
        data.mDataList.mTrackList.add(t2);

        view.setSugSearchResult(data);

        ListAdapter adapter = ((ListView) view.findViewById(R.id.search_result_instant_list)).getAdapter();
        // Two tracks plus two programmes give 4 rows; p3 is left out.
        assertEquals(4, adapter.getCount());
        // assertSame requires the very objects passed in, so the adapter must not copy or rebuild
        // them.
        assertSame(t1, adapter.getItem(0));
        assertSame(t2, adapter.getItem(1));
        assertSame(p1, adapter.getItem(2));
        assertSame(p2, adapter.getItem(3));
    }
}
