/*
 * Shows the results of a finished search in three ViewPager pages: programs (albums) at 0, tracks
 * (songs) at 1 and DJs (artists) at 2. The arguments Bundle carries the keyword, a serialized
 * SearchResultData and a starting tab. onViewCreated passes the data to the three child fragments
 * and the tab labels, then picks the starting page. The child fragments report clicks back through
 * ItemClickListener: album and artist picks open detail screens through PlayLauncher, and track
 * picks build a one-track list for PlayServiceController. Tapping the search box reopens the input
 * screen with the keyword and closes this one.
 */
package com.baidu.music.lebo.ui.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.common.utils.LooperHandler;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.Artist;
import com.baidu.music.lebo.api.model.SearchResultData;
import com.baidu.music.lebo.api.model.SugSearchResultData.SugResultDj;
import com.baidu.music.lebo.api.model.SugSearchResultData.SugResultProgram;
import com.baidu.music.lebo.api.model.SugSearchResultData.SugResultTrack;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.search.SearchRecord;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;
import com.baidu.music.lebo.ui.BaseFragment;
import com.baidu.music.lebo.ui.MainFragment;
import com.baidu.music.lebo.ui.PlayLauncher;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class SearchMainResultFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, AdapterView.OnItemClickListener, ItemClickListener {

    /**
     * Static, so the last totals outlive this fragment and are read through the static getters. A
     * count changes only when the matching count object in a result is non-null. A null result
     * resets the labels to 0 but leaves these values unchanged.
     */
    private static int albumCount = 0;

    private static int trackCount = 0;

    private static int djCount = 0;

    /**
     * Captured in onCreateView and read in onViewCreated, which runs after the views exist.
     */
    private Bundle arguments = null;

    private String keyword = null;

    private TextView programTab = null;

    private TextView djTab = null;

    private TextView trackTab = null;

    private TextView searchEditText = null;

    private TextView cancelButton;

    private ImageView backButton = null;

    private UnderlinePageIndicator tabIndicator = null;

    private ViewPager resultPager = null;

    private FragmentPagerAdapter pagerAdapter = null;

    private SearchResultProgramFragment programFragment = null;

    private SearchResultDjFragment djFragment = null;

    private SearchResultTrackFragment trackFragment = null;

    List<SearchRecord> historyRecords = null;

    /**
     * Handed this fragment. It is recreated in onCreateView if onDestroyView nulled it, and sent
     * message 3 on each view creation.
     */
    private LooperHandler searchWorker = new SearchResultHandler(this, "search_worker");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        arguments = getArguments();
        contentView = inflater.inflate(R.layout.fragment_search_main_result, container,
                false);
        initViews();
        if (searchWorker == null) {
            searchWorker = new SearchResultHandler(this, "search_worker");
        }
        searchWorker.sendEmptyMessage(3);
        return contentView;
    }

    private void initViews() {
        // tab
        programTab = (TextView) contentView.findViewById(R.id.search_tab_program);
        programTab.setOnClickListener(this);
        djTab = (TextView) contentView.findViewById(R.id.search_tab_dj);
        djTab.setOnClickListener(this);
        trackTab = (TextView) contentView.findViewById(R.id.search_tab_track);
        trackTab.setOnClickListener(this);

        // cancel button
        cancelButton = (TextView) contentView.findViewById(R.id.search_cancel);
        cancelButton.setOnClickListener(this);

        // set clicked state
        programTab.setSelected(true);
        djTab.setSelected(false);
        trackTab.setSelected(false);

        // Labels read 0 until onViewCreated applies the real result.
        updateTabCounts((SearchResultData) null);

        // results
        resultPager = (ViewPager) contentView.findViewById(R.id.search_result_pager);
        tabIndicator = (UnderlinePageIndicator) contentView.findViewById(R.id.search_tab_indicator);

        programFragment = new SearchResultProgramFragment();
        programFragment.setItemClickListener(this);
        djFragment = new SearchResultDjFragment();
        djFragment.setItemClickListener(this);
        trackFragment = new SearchResultTrackFragment();
        trackFragment.setItemClickListener(this);
        // Array order sets the page indexes used everywhere else: program 0, track 1, dj 2. The
        // tab views are laid out differently, so onClick and onPageSelected map them explicitly.
        Fragment[] fragmentArr = { programFragment, trackFragment, djFragment };
        pagerAdapter = new SearchResultPagerAdapter(this, getChildFragmentManager(),
                fragmentArr);
        resultPager.setAdapter(pagerAdapter);
        resultPager.setCurrentItem(0);
        // A limit of 2 with three pages keeps every result page alive, so switching tabs does not
        // rebuild them.
        resultPager.setOffscreenPageLimit(2);
        tabIndicator.setFades(false);
        tabIndicator.setViewPager(resultPager);

        tabIndicator.setSelectedColor(getResources().getColor(R.color.color_main));
        // The indicator is bound to the pager, so page changes reach onPageSelected through the
        // indicator's listener.
        tabIndicator.setOnPageChangeListener(this);

        // search edit text
        searchEditText = (TextView) contentView.findViewById(R.id.search_edit_text);
        searchEditText.setOnClickListener(this);
        // Both the box container and the text inside it reopen the input screen.
        contentView.findViewById(R.id.search_box).setOnClickListener(this);
        // set back button
        backButton = (ImageView) contentView.findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (arguments != null) {
            keyword = arguments.getString("search_keyword");
            searchEditText.setText(keyword);
            SearchResultData result = (SearchResultData) arguments
                    .getSerializable("search_result");

            updateResults(result);
            updateTabCounts(result);
            int mode;
            // getInt returns 0 for a missing key, which falls to the default case and leaves the
            // pager on page 0.
            mode = arguments.getInt("search_result_tab");
            // Later checks override earlier ones, so albums beat songs and songs beat artists.
            // Example: albums 0, songs 5, artists 3 gives mode 3, which is page 1. Null
            // artistCount, songCount or albumCount objects are skipped.
            if (arguments.getBoolean("search_result_tab_auto", false) && result != null) {
                if (result.artistCount != null && result.artistCount.totalNum > 0) {
                    mode = 2;
                }
                if (result.songCount != null && result.songCount.totalNum > 0) {
                    mode = 3;
                }
                if (result.albumCount != null && result.albumCount.totalNum > 0) {
                    mode = 1;
                }
            }

            // Mode-to-page mapping: 1 gives 0 (programs), 2 gives 2 (DJs) and 3 gives 1 (tracks).
            switch (mode) {
                case 1:
                    resultPager.setCurrentItem(0);
                    break;
                case 2:
                    resultPager.setCurrentItem(2);
                    break;
                case 3:
                    resultPager.setCurrentItem(1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called after keyword is read from the arguments, so each child fragment receives the current
     * keyword with its list and count. A null result changes nothing.
     */
    private void updateResults(SearchResultData result) {
        if (result != null) {
            if (djFragment != null) {
                djFragment.setResults(result.artists, result.artistCount, keyword);
            }
            if (trackFragment != null) {
                trackFragment.setResults(result.songs, result.songCount, keyword);
            }
            if (programFragment != null) {
                programFragment.setResults(result.albums, result.albumCount, keyword);
            }
        }
    }

    private void updateTabCounts(SearchResultData result) {
        if (result == null) {
            // With no result, all three labels are formatted with 0.
            programTab.setText(String.format(getString(R.string.search_tab_program_cnt), 0));
            trackTab.setText(String.format(getString(R.string.search_tab_track_cnt), 0));
            djTab.setText(String.format(getString(R.string.search_tab_dj_cnt), 0));
        } else {
            // Each label uses the server total. For example, a songCount.totalNum of 12 sets
            // trackCount to 12 and formats the track label with 12. A null count object keeps both
            // the label and the static value.
            if (result.artistCount != null) {
                djCount = result.artistCount.totalNum;
                djTab.setText(String.format(getString(R.string.search_tab_dj_cnt), djCount));
            }
            if (result.songCount != null) {
                trackCount = result.songCount.totalNum;
                trackTab.setText(String.format(getString(R.string.search_tab_track_cnt),
                        trackCount));
            }
            if (result.albumCount != null) {
                albumCount = result.albumCount.totalNum;
                programTab
                        .setText(String.format(getString(R.string.search_tab_program_cnt),
                                albumCount));
            }

        }
    }

    /**
     * Returns the last album total stored by any instance, or 0 if none has been stored.
     */
    public static int getAlbumCount() {
        return albumCount;
    }

    public static int getDjCount() {
        return djCount;
    }

    public static int getTrackCount() {
        return trackCount;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (searchWorker != null) {
            searchWorker.quit2();
            searchWorker = null;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps tab highlight in step with the page. Page 1 highlights the track tab and page 2 the DJ
     * tab, following the fragment array order.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                programTab.setSelected(true);
                djTab.setSelected(false);
                trackTab.setSelected(false);
                break;
            case 1:
                programTab.setSelected(false);
                djTab.setSelected(false);
                trackTab.setSelected(true);
                break;
            case 2:
                programTab.setSelected(false);
                djTab.setSelected(true);
                trackTab.setSelected(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                goBack();
                break;
            case R.id.search_cancel:
                goBack();
                break;
            case R.id.search_box:
                // Opens the input screen with the current keyword, then leaves this result screen.
                PlayLauncher.openSearchInput(keyword, true, pageContext.getPagePath());
                goBack();
                break;
            case R.id.search_edit_text:
                PlayLauncher.openSearchInput(keyword, true, pageContext.getPagePath());
                goBack();
                break;
            case R.id.search_delete:
                if (searchEditText != null) {
                    searchEditText.setText("");
                }
                break;
            case R.id.search_tab_program:
                resultPager.setCurrentItem(0);
                break;
            case R.id.search_tab_track:
                resultPager.setCurrentItem(1);
                break;
            case R.id.search_tab_dj:
                resultPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onAlbumSelected(Album album) {
        // The result-click counter is bumped before the network check, so offline taps are still
        // counted.
        MainFragment mf = MainFragment.getInstance();
        if(mf!=null){
            mf.getStartAction().searchResultCount++;
        }
        
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            showToast(getString(R.string.error_no_network));
            return;
        }

        // The album id becomes a string by concatenation. The source tag joins this class's simple
        // name and the program fragment's simple name with "#".
        PlayLauncher.showProgramDetailFragment("" + album.id, false, getClass()
                .getSimpleName()
                + "#"
                + SearchResultProgramFragment.class.getSimpleName(), pageContext.getPagePath(),
                pageContext.getFromSource());
        SearchRecord record = new SearchRecord();
        record.type = 1;
        record.value = album.title;
    }

    @Override
    public void onArtistSelected(Artist artist) {
        MainFragment mf = MainFragment.getInstance();
        if(mf!=null){
            mf.getStartAction().searchResultCount++;
        }
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            showToast(getString(R.string.error_no_network));
            return;
        }

        PlayLauncher.showDjDetailFragment("" + artist.id, artist.name, pageContext.getPagePath());
        SearchRecord record = new SearchRecord();
        record.type = 3;
        record.value = artist.name;
    }

    @Override
    public void onTrackSelected(TrackInfo track) {
        MainFragment mf = MainFragment.getInstance();
        if(mf!=null){
            mf.getStartAction().searchResultCount++;
        }
        
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            showToast(getString(R.string.error_no_network));
            return;
        }

        playTrack(track);
        SearchRecord record = new SearchRecord();
        record.type = 2;
        record.value = track.title;
    }

    /**
     * Starts from the full TrackInfo details, then overrides the program name and id with the
     * track's album name and album id.
     */
    private void playTrack(TrackInfo trackItem) {
        ArrayList<Track> playLists = new ArrayList<Track>();
        Track track = new Track();
        track.applyTrackInfoDetail(trackItem);
        track.programName = trackItem.albumName;
        track.programId = "" + trackItem.albumId;
        track.context = pageContext.getPagePath();
        track.from = StatisticsUtil.joinWithDash(pageContext.getFromPath(), "play");
        playLists.add(track);

        // play the selected track
        PlayServiceController.getInstance()
                .playTracksFromActivity(getActivity(), playLists, 0,
                        pageContext.getPagePath(), StatisticsUtil.joinWithDash(pageContext.getFromPath(),
                                "play"),
                        pageContext.getFromSource(), pageContext.getProgramType());
    }

    /**
     * Sets only the id (parsed with parseLongSafely) and name, so no program fields are set,
     * unlike playTrack.
     */
    private void playSuggestTrack(SugResultTrack trackItem) {
        ArrayList<Track> playLists = new ArrayList<Track>();
        Track track = new Track();
        track.trackId = StringUtils.parseLongSafely(trackItem.mTrackId);
        track.trackName = trackItem.mTrackName;
        track.context = pageContext.getPagePath();
        track.from = StatisticsUtil.joinWithDash(pageContext.getFromPath(), "play");
        playLists.add(track);

        // play the selected track
        PlayServiceController.getInstance()
                .playTracksFromActivity(getActivity(), playLists, 0,
                        pageContext.getPagePath(), StatisticsUtil.joinWithDash(pageContext.getFromPath(),
                                "play"),
                        pageContext.getFromSource(), pageContext.getProgramType());
    }

    @Override
    public void onRecordSelected(SearchRecord record) {
        // Only fills the box. No search is started from this screen.
        searchEditText.setText(record.value);
    }

    @Override
    public void onItemSelected(Object item) {
       
        // The suggestion counter is bumped even when the item turns out to be null.
        MainFragment mf = MainFragment.getInstance();
        if(mf!=null){
            mf.getStartAction().searchSugCount++;
        }
        
        if (item == null) {
            return;
        }

        // Programs open the program detail screen and DJs open the DJ detail screen. Tracks play
        // at once, and any other type is ignored.
        if (item instanceof SugResultProgram) {
            PlayLauncher.showProgramDetailFragment(((SugResultProgram) item).mProgramId, false, getClass().getSimpleName() + "#"
                    + SearchResultProgramFragment.class.getSimpleName(), pageContext.getPagePath(),
                    pageContext.getFromSource());
        } else if (item instanceof SugResultDj) {
            PlayLauncher.showDjDetailFragment(((SugResultDj) item).mDjId,
                    ((SugResultDj) item).mDjName, pageContext.getPagePath());
        } else if (item instanceof SugResultTrack) {
            playSuggestTrack((SugResultTrack) item);
        }
    }

    @Override
    public void onSugTrackSelected(SugResultTrack track) {
    }

}
