/*
 * Runs the search-input screen, where an edit box starts with a hot-word list and switches to a
 * history and suggestion view once the user searches or types. The edit box's editor-action,
 * text-watcher and focus listeners receive this fragment and can call back into fetchSuggestions,
 * search and showSuggestions. A search can be typed, picked from history or picked from a
 * suggestion, and each way goes through doSearch: it logs the keyword, shows the loading view,
 * calls ApiRequests.search with a SearchResultCallback and hides the keyboard. addToHistory then
 * moves the text to the front of historyRecords and sends message 1 to the worker handler. That
 * worker is created with the fragment and quit in onDestroyView, while delayed UI work goes
 * through the main handler or posted runnables.
 */
package com.baidu.music.lebo.ui.search;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.common.utils.LooperHandler;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.Artist;
import com.baidu.music.lebo.api.model.SugSearchResultData;
import com.baidu.music.lebo.api.model.SugSearchResultData.SugResultDj;
import com.baidu.music.lebo.api.model.SugSearchResultData.SugResultProgram;
import com.baidu.music.lebo.api.model.SugSearchResultData.SugResultTrack;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.common.widget.LoadingView;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.search.SearchRecord;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;
import com.baidu.music.lebo.ui.BaseFragment;
import com.baidu.music.lebo.ui.LeboMain;
import com.baidu.music.lebo.ui.MainFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchMainInputFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, AdapterView.OnItemClickListener, ItemClickListener {

    /**
     * Mode values for showTips. Hot and history show the tips title with their own text, and
     * searching hides the title.
     */
    public final int modeHot = 1, modeHistory = 2, modeSearching = 3;

    /**
     * Last searched text. onViewCreated sets it from the "search_keyword" argument, and each
     * doSearch call overwrites it.
     */
    String keyword = null;

    /**
     * doSearch stores its page argument here. onItemSelected passes its suggestion type (1, 2 or
     * 3) as that argument, and search() reads the stored value back. The request itself always
     * asks for page 1 with 10 results.
     */
    int page = 1;

    EditText searchEditText = null;

    private ImageView backButton = null;

    ImageView deleteButton = null;

    private TextView cancelButton = null;

    SearchHistoryView historyView = null;

    SearchHotwordView hotwordView = null;

    private View tipsTitleView = null;

    private View searchContentView = null;

    private View viewBg = null;

    private TextView tipsText = null;

    private TextView tipsTextRight = null;

    LoadingView loadingView = null;

    /**
     * addToHistory keeps this list newest first and at most 10 entries long. The clear-history
     * click empties it in place, so the history view and this field keep sharing one list object.
     */
    List<SearchRecord> historyRecords = null;

    /**
     * Built at field init and handed this fragment. onDestroyView quits it and sets it to null,
     * and onCreateView then makes a new one, so a re-created view still has a live worker.
     */
    private LooperHandler searchWorker = new SearchHistoryLoadHandler(this, "search_worker");

    /**
     * Main-thread handler. It receives message 6 from scheduleKeyboardShow and runs the
     * SearchInputRunnable that goBack posts.
     */
    Handler handler = new SearchFragmentHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = inflater.inflate(R.layout.fragment_search_main_input, container, false);
        initViews();
        if (searchWorker == null) {
            searchWorker = new SearchHistoryLoadHandler(this, "search_worker");
        }
        // Sent once per view creation, after initViews, so the views are already looked up when
        // the worker's message 3 is handled.
        searchWorker.sendEmptyMessage(3);
        return contentView;
    }

    private void initViews() {
        // back button
        backButton = (ImageView) contentView.findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);

        // delete button
        deleteButton = (ImageView) contentView.findViewById(R.id.search_delete);
        deleteButton.setOnClickListener(this);

        // Tips title
        tipsTitleView = contentView.findViewById(R.id.tips_title);
        searchContentView = contentView.findViewById(R.id.search_content);
        viewBg = contentView.findViewById(R.id.view_bg);

        // cancel button
        cancelButton = (TextView) contentView.findViewById(R.id.search_cancel);
        cancelButton.setOnClickListener(this);

        // search edit text
        searchEditText = (EditText) contentView.findViewById(R.id.search_edit_text);
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchEditText.setOnClickListener(this);
        searchEditText.setOnFocusChangeListener(new SearchFocusChangeListener(this));

        // search history
        historyView = (SearchHistoryView) contentView.findViewById(R.id.search_history);
        historyView.getClearHistoryButton().setOnClickListener(this);
        historyView.setOnSearchItemClickListner(this);

        // loading view
        loadingView = (LoadingView) contentView.findViewById(R.id.search_loading_view);

        // search hotword
        hotwordView = (SearchHotwordView) contentView.findViewById(R.id.search_hotword);

        // tips
        tipsTitleView = contentView.findViewById(R.id.tips_title);
        tipsText = (TextView) contentView.findViewById(R.id.tips_text);
        tipsTextRight = (TextView) contentView.findViewById(R.id.tips_text_right);
        showTips(modeHot);
        // INVISIBLE keeps the history view's layout space, while onViewCreated and doSearch use
        // GONE instead.
        historyView.setVisibility(View.INVISIBLE);
        hotwordView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String value = arguments.getString("search_keyword");
            // Only a non-empty "search_keyword" argument moves the screen out of hot mode. It
            // fills the box, queues the keyboard, hides the tips title and swaps hot words for the
            // history view.
            if (!StringUtils.isEmpty(value)) {
                keyword = value;
                searchEditText.append(value);
                scheduleKeyboardShow();
                showTips(modeSearching);
                historyView.setVisibility(View.VISIBLE);
                hotwordView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        requestAlbumInfo();
    }

    private void scheduleKeyboardShow() {
        // Message 6 is handled by SearchFragmentHandler 100 ms later, not inline during view
        // setup.
        handler.sendEmptyMessageDelayed(6, 100);
    }

    /**
     * Runs on every onResume, so each return to this screen reloads the list. It requests albums
     * of type "4", page 1, 10 items, and the response goes to SearchAlbumsCallback.
     */
    private void requestAlbumInfo() {
        StringBuilder builder = new StringBuilder("");

        builder.append("album.baseinfo").append(",");
        builder.append("album.pic").append(",");
        builder.append("album.statistics").append(",");
        builder.append("album.tag").append(",");
        // The last field has no trailing comma, so the joined list reads
        // "album.baseinfo,album.pic,album.statistics,album.tag,album.lastest_song".
        builder.append("album.lastest_song");

        ApiRequests.getAlbumsByType("4", 1, 10, builder.toString(), new SearchAlbumsCallback(this));

    }

    void showTips(int mode) {
        if (mode == modeHot) {
            tipsTitleView.setVisibility(View.VISIBLE);
            tipsText.setText("今日蹿升热节目");
            tipsTextRight.setText("蹿升指数");
        } else if (mode == modeHistory) {
            tipsTitleView.setVisibility(View.VISIBLE);
            tipsText.setText("搜索历史");
            tipsTextRight.setText("");
        } else if (mode == modeSearching) {
            tipsTitleView.setVisibility(View.GONE);
        }
    }

    final void showSoftKeyboard() {
        InputMethodManager mInputMethodManager = (InputMethodManager) appContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Below API level 11 the keyboard is toggled with a forced show. From 11 up it is shown
        // for the edit box specifically.
        if (Build.VERSION.SDK_INT < 11) {
            mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        } else {
            mInputMethodManager.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideSoftKeyboard() {
        InputMethodManager manager = (InputMethodManager) appContext
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Both branches take the window token from the view that currently has focus in the
        // activity's window.
        if (Build.VERSION.SDK_INT < 11) {
            manager.hideSoftInputFromWindow(getActivity().getWindow().getCurrentFocus().getWindowToken(), 0);
        } else {
            manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /*
     * Search the keyword.
     */
    void search(String searchText) {
        // The network is checked before the text, so an offline tap shows the toast even when the
        // box is empty.
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            showToast(getString(R.string.error_no_network));
            return;
        }

        if (StringUtils.isEmpty(searchText)) {
            return;
        }

        // The search is sent before the history is written. The new record keeps SearchRecord's
        // default type, unlike records built in onItemSelected.
        doSearch(searchText, page, true);
        SearchRecord record = new SearchRecord();
        record.value = searchText;
        addToHistory(record);
    }

    /**
     * Shared by typed searches, history picks and suggestion picks. The play flag is forwarded to
     * SearchResultCallback: it is true for typed and history searches and false for suggestion
     * picks.
     */
    private void doSearch(String searchText, int page, boolean play) {
        StatisticsManager.getInstance(appContext).sendSimpleAction(searchText);

        MainFragment mf = MainFragment.getInstance();
        if (mf != null) {
            // The start-action counter is bumped only when a MainFragment instance exists.
            mf.getStartAction().searchButtonCount++;
        }
        if (historyView != null) {
            historyView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.show();
        }
        keyword = searchText;
        this.page = page;
        StringBuilder builder = new StringBuilder("");
        // Asks for album, artist and song fields in one request. The joined string is
        // "album.baseinfo,album.pic,album.album.artist.baseinfo"-style comma-separated names with
        // no trailing comma.
        builder.append("album.baseinfo,album.pic,album.artist.baseinfo").append(",");
        builder.append("artist.baseinfo,artist.pic").append(",");
        builder.append("song.baseinfo,song.artist.baseinfo");

        ApiRequests.search(searchText, 1, 10, builder.toString(), new SearchResultCallback(this, play));
        // hide keyboard
        ((InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    final void fetchSuggestions(String keyword) {
        showTips(modeSearching);
        // Old suggestions are cleared before the request, so stale entries are not shown while it
        // is in flight.
        historyView.setSugSearchResult(null);
        ApiRequests.getSearchSuggestions(keyword, new SearchSugCallback(this));
    }

    void showSuggestions(SugSearchResultData data) {
        // A null response leaves the cleared suggestion list in place. A null historyView covers a
        // callback arriving after the views are gone.
        if (data == null || historyView == null) {
            return;
        }
        showTips(modeSearching);
        historyView.setSugSearchResult(data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (searchWorker != null) {
            searchWorker.quit2();
            // Set to null so addToHistory stops posting to a quit worker.
            searchWorker = null;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    protected void goBack() {
        ((InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        // The keyboard is hidden first, and leaving the screen runs 300 ms later through
        // SearchInputRunnable on the main handler.
        handler.postDelayed(new SearchInputRunnable(this), 300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                goBack();
                break;
            case R.id.search_delete:
                if (searchEditText != null) {
                    searchEditText.setText("");
                }
                break;
            case R.id.search_cancel:
                // The cancel view starts a search of the current box text rather than dismissing
                // the screen.
                search(searchEditText.getText().toString());
                break;
            case R.id.search_clear_history:
                // The list is cleared in place and handed back to the history view. Message 2 is
                // then sent to the worker.
                if (historyRecords != null) {
                    historyRecords.clear();
                }
                showTips(modeHistory);
                historyView.setSearchHistoryList(historyRecords);
                searchWorker.sendEmptyMessage(2);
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
    }

    @Override
    public void onArtistSelected(Artist artist) {
    }

    @Override
    public void onTrackSelected(TrackInfo track) {
    }

    @Override
    public void onRecordSelected(SearchRecord record) {
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            showToast(getString(R.string.error_no_network));
            return;
        }
        searchEditText.setText(record.value);
        // A history pick always searches page 1 with play set to true. Re-adding the same record
        // moves it to the front.
        doSearch(record.value, 1, true);
        addToHistory(record);
    }

    @Override
    public void onItemSelected(Object item) {
        // The mapping differs between the search argument and the record type. A program gives 1
        // and 1, a DJ gives 2 and 3, and a track gives 3 and 2. For example, a picked track calls
        // doSearch(name, 3, false) and stores a record with type 2. Any other item leaves title
        // null and type 1.
        int type = 1;
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            showToast(getString(R.string.error_no_network));
            return;
        }

        if (item == null) {
            return;
        }
        SearchRecord record = new SearchRecord();
        String title = null;
        if (item instanceof SugResultProgram) {
            title = ((SugResultProgram) item).mProgramName;
            type = 1;
            record.type = 1;
        } else if (item instanceof SugResultDj) {
            title = ((SugResultDj) item).mDjName;
            type = 2;
            record.type = 3;
        } else if (item instanceof SugResultTrack) {
            title = ((SugResultTrack) item).mTrackName;
            type = 3;
            record.type = 2;
        }

        searchEditText.setText(title);
        doSearch(title, type, false);
        record.value = title;
        addToHistory(record);
    }

    /**
     * contains and indexOf rely on SearchRecord equality. For example, re-adding b to [a, b, c]
     * gives [b, a, c]. Adding a new x to a full list of 10 drops the oldest entry and puts x
     * first, so the size stays 10. Message 1 is sent to the worker after each change.
     */
    private void addToHistory(SearchRecord record) {
        if (historyRecords.contains(record)) {
            historyRecords.remove(historyRecords.indexOf(record));
            historyRecords.add(0, record);
        } else {
            // The cap is checked only at exactly 10, the size this method itself never exceeds.
            if (historyRecords.size() == 10) {
                historyRecords.remove(historyRecords.size() - 1);
            }
            historyRecords.add(0, record);
        }
        if (searchWorker != null) {
            searchWorker.sendEmptyMessage(1);
        }
    }

    /**
     * Exposes BaseFragment's goBack, which this class's own goBack override replaces with a
     * delayed version.
     */
    final void exitToParent() {
        super.goBack();
    }

    @Override
    public void onSugTrackSelected(SugResultTrack track) {
        // Hides the keyboard and presses back on the main activity. Playback starts 500 ms later
        // through SearchTrackRunnable, posted on the history view.
        hideSoftKeyboard();
        LeboMain.getInstance().onBackPressed();
        historyView.postDelayed(new SearchTrackRunnable(this, track), 500L);
    }

    /**
     * Builds a one-track play list from the suggestion. The track id is parsed with
     * parseLongSafely. Prefixing with "" turns the program id and name into strings, and a null
     * name becomes the text "null".
     */
    void playSuggestTrack(SugResultTrack track) {
        ArrayList<Track> playLists = new ArrayList<Track>();
        Track t = new Track();
        t.trackId = StringUtils.parseLongSafely(track.mTrackId);
        t.trackName = track.mTrackName;
        t.programId = "" + track.mProgramId;
        t.programName = "" + track.mProgramName;
        // The track's context and from values match the page path and "-play" from-path passed to
        // playTracksFromActivity below.
        t.context = pageContext.getPagePath();
        t.from = StatisticsUtil.joinWithDash(pageContext.getFromPath(), "play");
        playLists.add(t);

        // play the selected track
        PlayServiceController.getInstance().playTracksFromActivity(
                getActivity(),
                playLists, 0,
                pageContext.getPagePath(),
                StatisticsUtil.joinWithDash(pageContext.getFromPath(), "play"),
                pageContext.getFromSource(),
                pageContext.getProgramType());
    }
}
