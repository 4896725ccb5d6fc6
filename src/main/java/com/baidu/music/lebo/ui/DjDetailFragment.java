/*
 * Shows one DJ's detail page: a cover header, a list of that DJ's albums loaded page by page, and
 * a blurred background image. The arguments give either a hotword id, which routes loading through
 * getArtistInfo and ArtistResultCallback, or a DJ id, which routes it through getArtist with this
 * fragment as the DataCallback. Successful pages arrive at onDateGet and are added in showAlbums.
 * Reaching the end of the list calls loadAlbums again, and the isLoading flag keeps only one
 * request in flight at a time. setBlurredBackground shrinks and blurs an image, then
 * updateBackground posts it to the carpet and cover views.
 */
package com.baidu.music.lebo.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.music.common.utils.BitmapUtils;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.ArtistResult;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackFragment;
import com.baidu.music.lebo.common.widget.LoadStatusContainer;
import com.baidu.music.lebo.ui.adapter.DjProgramAdapter;
import com.baidu.music.lebo.ui.view.FootView;
import com.baidu.music.lebo.ui.view.toast.ToastUtils;
import com.baidu.music.lebo.ui.view.dj.DjCoverView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class DjDetailFragment extends AbstractSlidingBackFragment implements AdapterView.OnItemClickListener,
        DataCallback, OnLastItemVisibleListener {
	
    /**
     * Optional; when it is non-empty, loadData fetches albums by hotword instead of by DJ id.
     */
    private String hotwordId;
    /**
     * Stays null unless the argument is non-empty and not "0"; isInvalidDjId also rejects the text
     * "null".
     */
    String djId;
    TextView titleText;
    LoadStatusContainer loadStatus;
    DjCoverView coverView;
    PullToRefreshListView programList;
    private ListView listView;

    View carpetView;

    private View contentRoot;
    private DjProgramAdapter programAdapter;
    private FootView footView;
    // 分页处理
    private int pageIndex = 1;
    /**
     * Limits the no-more-content toast to at most one per fragment instance.
     */
    private boolean showNoMoreTip = true;
    /**
     * Album total reported by the first page, compared with loadedAlbumCount to decide whether a
     * loading footer is needed.
     */
    private int totalAlbumCount = 0;
    private int albumCounter = 0;
    /**
     * Running sum of the albums received across all pages.
     */
    private int loadedAlbumCount = 0;
    // 是否在加载中, 一旦加载中, 不接受新的加载请求
    private boolean isLoading = false;
    private View titleBar;

    /**
     * Blurred image made by setBlurredBackground and shared by the carpet and cover views; it is
     * null if blurring failed.
     */
    private Bitmap blurredBackground;

    // 供同包的辅助类调用私有方法
    static void setBlurredBackgroundOf(DjDetailFragment fragment, Bitmap bitmap) {
        fragment.setBlurredBackground(bitmap);
    }

    static void loadHotwordAlbumsOf(DjDetailFragment fragment, String hotword) {
        fragment.loadHotwordAlbums(hotword);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            hotwordId = bundle.getString("hotwordId");
            String djIdParam = bundle.getString("djId");
            // A missing, empty or "0" id is only logged, so djId stays null and a later loadAlbums
            // stops at isInvalidDjId.
            if (djIdParam != null && djIdParam.length() > 0 && !djIdParam.equalsIgnoreCase("0")) {
                djId = djIdParam;
                LeboLogger.debug(DjDetailFragment.class.getSimpleName(), "DJ Detail...dj id:" + djId);
            } else {
                LeboLogger.error(DjDetailFragment.class.getSimpleName(), "DJ Detail dj id error...");
            }
        }

    }

    @Override
    public View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dj_detail, container, false);

        titleBar = rootView.findViewById(R.id.titleBarRoot);

        carpetView = rootView.findViewById(R.id.carpet);
        loadStatus = (LoadStatusContainer) rootView.findViewById(R.id.loadstatus);
        titleText = (TextView) rootView.findViewById(R.id.back);

        contentRoot = rootView.findViewById(R.id.content_root);

        // The cover is added as a list header before any adapter is set, as older ListView
        // versions require.
        coverView = new DjCoverView(activity);
        programList = (PullToRefreshListView) rootView.findViewById(R.id.program_list);
        listView = programList.getRefreshableView();
        listView.addHeaderView(coverView);

        programAdapter = new DjProgramAdapter(activity);
        // Shows the loading state at once; the first response or error replaces it.
        loadStatus.onLoadding();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateBackground();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        programList.setMode(Mode.PULL_FROM_END);
        titleText.setText("主播详情");
        listView.setOnItemClickListener(this);
        listView.setSelector(R.drawable.bg_program_list_hover);
        listView.setBackgroundColor(activity.getResources().getColor(R.color.color_white));
        programList.setAdapter(programAdapter);
        listView.setDividerHeight(0);
        listView.setDivider(new ColorDrawable(activity.getResources().getColor(R.color.color_divider)));
        // This DISABLED mode overrides the PULL_FROM_END set above, so further pages come only
        // from onLastItemVisible and not from a pull gesture.
        programList.setMode(Mode.DISABLED);
        programList.setOnLastItemVisibleListener(this);
        loadStatus.setOnRetryListener(new DjDetailRetryListener(this));
        super.onViewCreated(view, savedInstanceState);
        setSlideBackEnabled(true);
    }

    protected void loadDjInfo() {
        // Passes the DJ id and a DjArtistClickListener to the cover view.
        coverView.setDjId(djId, new DjArtistClickListener(this));
    }

    @Override
    protected void loadData() {
        // The cover info is requested on both paths; only the source of the albums differs.
        loadDjInfo();
        if (hotwordId != null && !hotwordId.equals("")) {
            loadStatus.onLoadding();
            loadHotwordAlbums(hotwordId);
        } else {
            loadAlbums();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        titleText = null;
        loadStatus = null;
        if (null != coverView) {
            try {
                // Wrapped so that a failure while clearing the cover background does not stop the
                // rest of teardown.
                coverView.setDjCoverBackground(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            coverView = null;
        }
        if (null != programList) {
            programList.removeAllViews();
            programList = null;
        }
        if (null != programList) {
            listView.removeAllViews();
            listView = null;
        }
        if (null != blurredBackground) {
            blurredBackground = null;
        }

    }

    void loadHotwordAlbums(String hotword) {
        // Replies go to ArtistResultCallback rather than to this fragment's own DataCallback
        // methods.
        ApiRequests.getArtistInfo(hotword, "14", new ArtistResultCallback(this));
    }

    final void loadAlbums() {
        // Only the first page replaces the screen with the loading state; later pages rely on the
        // list footer.
        if (pageIndex == 1) {
            loadStatus.onLoadding();
        }

        StringBuilder optionBuilder = new StringBuilder("");
        // Builds the field option "*,albumlist.album.*".
        optionBuilder.append("*").append(",");

        optionBuilder.append("albumlist.album.*");

        // When the id is invalid, isInvalidDjId has already shown a toast and left the page, so
        // nothing more happens here.
        if (!isInvalidDjId()) {
            try {
                // Asks for up to 50 albums starting at pageIndex; the reply comes back through
                // onDateGet or onError.
                ApiRequests.getArtist(Long.parseLong(djId), pageIndex,
                        50, optionBuilder.toString(), this);
            } catch (NumberFormatException e) {
                // A non-numeric id is only printed, and no request is sent.
                e.printStackTrace();
            }
        }
    }

    final boolean isInvalidDjId() {
        if (StringUtils.isEmpty(djId) || "null".equalsIgnoreCase(djId)
                || "0".equalsIgnoreCase(djId)) {
            ToastUtils.showLongText(getString(R.string.lebo_error_goto_dj_detail));
            goBack();

            return true;
        }

        return false;
    }

    @Override
    public void onError(int errorNo, String message) {
        // Ignored once the fragment is detached, since its views may be gone.
        if (!attached) {
            return;
        }

        // Cleared so that the next last-item event can retry; a failed first page shows the retry
        // screen, while a failed later page keeps the loaded list.
        isLoading = false;
        if (pageIndex == 1) {
            loadStatus.onError(message);
        }
        programList.onRefreshComplete();
    }

    public void showAlbums(ArtistResult albumsResult) {
        if (!attached) {
            return;
        }

        // Cleared so that the next scroll to the end can request another page.
        isLoading = false;
        loadStatus.onSuccess();
        programList.onRefreshComplete();
        // 总节目数
        if (1 == pageIndex) {
            // Only the first page sets the total, which is also shown on the cover.
            totalAlbumCount = albumsResult.data.albumsTotalNum;
            coverView.setDjAlbumsResult(totalAlbumCount);
        }
        // 没有节目时给出提示
        List<Album> albums = albumsResult.data.albums;
        // An empty first page means the DJ has no albums, and an empty later page means the end;
        // in both cases the list mode is set to DISABLED.
        if (albumsResult.data.albums.size() == 0) {
            if (pageIndex == 1) {
                Toast.makeText(activity, getResources().getString(R.string.lebo_empty_content),
                        Toast.LENGTH_SHORT).show();
            } else {
                if (footView != null) {
                    footView.setGone();
                } else {
                    // The toast appears only when no footer exists, and at most once.
                    if (showNoMoreTip) {
                        Toast.makeText(activity, getResources().getString(R.string.lebo_no_more_content),
                                Toast.LENGTH_SHORT).show();
                        showNoMoreTip = false;
                    }
                }
            }
            programList.setMode(Mode.DISABLED);
        } else {
            loadedAlbumCount += albumsResult.data.albums.size();
            // The footer is added once, while fewer albums than the total have arrived. Example: a
            // total of 120 and a first page of 50 give 50 < 120, so the footer appears.
            if (loadedAlbumCount < totalAlbumCount && footView == null) {
                footView = new FootView(activity);
                footView.setLoadingText(activity.getString(R.string.loading_content));
                footView.setLoadState();
                footView.setOnClickListener(new DjScrollToTopListener(this));
                programList.getRefreshableView().addFooterView(footView);
            }

            for (Album album : albums) {
                programAdapter.addAlbum(album);
            }
            programAdapter.notifyDataSetChanged();
            // Moves the start position on by the number of albums received: 50 albums take
            // pageIndex from 1 to 51 for the next request.
            pageIndex += albums.size();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent.getAdapter() includes the cover header, whose item is null, so a tap on the
        // header ends at the null check below.
        Album am = (Album) parent.getAdapter().getItem(position);

        if (am == null || am.id + "" == null) {
            LeboLogger.error(DjDetailFragment.class.getSimpleName(), "null program or programId");
            return;
        }

        // Opening program details needs a network; without one, only a toast is shown.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            PlayLauncher.showProgramDetailFragment(am.id + "", false,
                    this.getClass().getSimpleName(), PageContext.getPreviousPage(),
                    PageContext.getSource());
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.error_no_network),
                    Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public void onDateGet(BaseModel model) {

        // This fragment passes itself as the callback only to getArtist, so the model is cast to
        // ArtistResult.
        showAlbums((ArtistResult) model);
    }

    public String getDjId() {
        return djId;
    }

    @Override
    public void onLastItemVisible() {
        // isLoading blocks repeat requests while one is in flight; onError and showAlbums clear
        // it.
        if (!isLoading) {
            isLoading = true;
            loadAlbums();
        }
    }

    private void updateBackground() {
        LeboLogger.debug(DjDetailFragment.class.getSimpleName(), "" + (coverView == null) + ", " + (titleBar == null));

        // Returns when there is nothing to draw on, either before the views exist or after
        // onDestroyView has cleared coverView.
        if (coverView == null || carpetView == null || contentRoot == null) {
            return;
        }
        // One drawable is shared by the carpet and the cover. Each update is posted, so it runs
        // later on the UI thread through that view's message queue.
        BitmapDrawable newDrawable = new BitmapDrawable(blurredBackground);
        carpetView.post(new DjBackgroundSetter(this, newDrawable));
        coverView.post(new DjCoverBackgroundSetter(this, newDrawable));
        contentRoot.post(new DjDetailIdleRunnable(this));
    }

    void setBlurredBackground(Bitmap bitmap) {
        LeboLogger.debug(DjDetailFragment.class.getSimpleName(), "setImage, bitmap is null: " + (bitmap == null));
        if (bitmap == null) {
            // With no image, the bundled bg_detail drawable is shrunk by 16 before blurring; a
            // given image is shrunk by 6.
            blurredBackground = blurBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.bg_detail))
                    .getBitmap(), 16);
        } else {
            blurredBackground = blurBitmap(bitmap, 6);
        }
        updateBackground();
    }

    private Bitmap blurBitmap(Bitmap bitmap, int sampleSize) {
        long starttime = System.currentTimeMillis();
        try {
            // Integer division: a 600 by 400 bitmap with sample 6 becomes 100 by 66 before the
            // blur.
            int width = bitmap.getWidth() / sampleSize;
            // An edge shorter than sampleSize divides to 0, so the original size is kept: a width
            // of 10 with sample 16 stays 10.
            if (width <= 0) {
                width = bitmap.getWidth();
            }
            int height = bitmap.getHeight() / sampleSize;
            if (height <= 0) {
                height = bitmap.getHeight();
            }

            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);

            return BitmapUtils.fastBlur(bitmap, 6);
        } catch (Throwable e) {
            LeboLogger.logException(DjDetailFragment.class.getSimpleName(), e);
            return null;
        } finally {
            // Elapsed time is logged on success and on failure alike.
            LeboLogger.debug(DjDetailFragment.class.getSimpleName(), "blur time: " + (System.currentTimeMillis() - starttime));
        }
    }

}
