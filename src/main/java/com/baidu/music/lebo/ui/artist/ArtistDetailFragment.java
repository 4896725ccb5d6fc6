/*
 * Shows a DJ's album detail page. onCreateView reads djId, AlbumId and customLatestTrackId from
 * the arguments and builds the pager, the status container and a DjCoverView in the header.
 * loadData requests the album with a fixed field list through ArtistAlbumCallback and hands djId
 * to the cover view with an ArtistSelectListener. populateAlbumList needs album to be set first;
 * it builds the single program list tab and installs it in the pager. setBlurredBackground turns a
 * cover bitmap, or a built-in image, into a blurred backdrop for the scroll view.
 */
package com.baidu.music.lebo.ui.artist;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.music.common.utils.BitmapUtils;
import com.baidu.music.common.utils.DisplayUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackFragment;
import com.baidu.music.lebo.common.widget.CustomScrollView;
import com.baidu.music.lebo.common.widget.FixedHeightViewPager;
import com.baidu.music.lebo.common.widget.LoadStatusContainer;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;
import com.baidu.music.lebo.ui.BaseTabView;
import com.baidu.music.lebo.ui.LeboMain;
import com.baidu.music.lebo.ui.program.ProgramListCallback;
import com.baidu.music.lebo.ui.view.dj.DjCoverView;

import java.util.ArrayList;
import java.util.List;

public class ArtistDetailFragment extends AbstractSlidingBackFragment implements OnPageChangeListener, View.OnClickListener,
        ProgramListCallback {
    static final String TAG = ArtistDetailFragment.class.getSimpleName();

    FixedHeightViewPager viewPager;

    /**
     * Package-private so callbacks can set it; populateAlbumList dereferences it and must not run
     * while it is null.
     */
    Album album;

    /**
     * This field and the two below start empty but become null when the bundle lacks their key,
     * since Bundle.getString returns null then.
     */
    private String albumId = "";

    private String djId = "";

    private String latestTrackId = "";

    private List<BaseTabView> fragments = new ArrayList<BaseTabView>();

    private boolean contentLoaded = false;

    /**
     * The one tab that populateAlbumList builds.
     */
    private ArtistAlbumList listFragment;

    CustomScrollView scrollView;

    private DjCoverView coverView;
    
    private LoadStatusContainer loadStatusContainer;
    
    /**
     * The last blurred bitmap, which is also installed as the scroll view background when that
     * view exists.
     */
    private Bitmap blurredBackground;
    
    private ArtistPagerAdapter pagerAdapter;

    // Lets the package's cover callbacks set the blurred background
    static void applyBlurredBackground(ArtistDetailFragment fragment, Bitmap bitmap) {
        fragment.setBlurredBackground(bitmap);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(ViewGroup root, Bundle bundle) {
        // Any exception while inflating or finding views is printed, and rootView is still
        // returned as far as it got.
        try {
            Bundle argumentBundle = getArguments();
            if (null != argumentBundle) {
                djId = argumentBundle.getString("djId");
                albumId = argumentBundle.getString("AlbumId");
                latestTrackId = argumentBundle.getString("customLatestTrackId");
            }
            rootView = inflater.inflate(R.layout.fragment_artist_detail, root, false);
            viewPager = (FixedHeightViewPager) rootView.findViewById(R.id.main_pager);
            scrollView = (CustomScrollView) rootView.findViewById(R.id.scrollview);

            viewPager.setCurrentItem(0); // 设置当前页面
            viewPager.setOffscreenPageLimit(1);// 设置缓存

            loadStatusContainer = ((LoadStatusContainer) rootView.findViewById(R.id.loadstatus));
            loadStatusContainer.setOnRetryListener(new ArtistReloadListener(this));

            // The cover view is made in code and added to the header layout; its height changes go
            // to ArtistHeightListener.
            coverView = new DjCoverView(context);
            coverView.setOnCoverHeightChangeListener(new ArtistHeightListener(this));

            RelativeLayout r =  (RelativeLayout) rootView.findViewById(R.id.detail_header_layout);
            r.addView(coverView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSlideBackEnabled(true);
        if (viewPager != null) {
            viewPager.setViewHeight(calculateViewHeight());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void loadData() {
        // The flag is set only here; the rest runs on every call.
        if (!contentLoaded) {
            contentLoaded = true;
        }
        // Loading is immediately replaced by content, so the container is in its success state
        // before either request returns.
        showLoading();
        showContent();
        // Both requests start back to back, and this code does not fix which one finishes first.
        loadDetail();
        loadCover();
    }

    @Override
    public void onClick(View nv) {
        switch (nv.getId()) {
            // Only the title id has an action; other views are ignored.
            case R.id.program_title:
                onProgramTitleClicked();
                break;
            default:
                break;
        }
    }

    private void onProgramTitleClicked() {
        scrollToTop();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        // fragments must already hold an entry at the selected index; the height is recomputed
        // because the two header sizes differ.
        BaseTabView fragment = fragments.get(index);
        scrollView.SetCurrentFragment(fragment);
        viewPager.setViewHeight(calculateViewHeight());
    }

    final void loadDetail() {
        // The fields become
        // "baseinfo,pic,statistics,lastest_song,album_end,tag,artist.baseinfo,artist.pic"; the
        // appended comma joins the album and artist groups.
        StringBuilder sb = new StringBuilder("");
        sb.append("baseinfo,pic,statistics,lastest_song,album_end,tag").append(",");
        sb.append("artist.baseinfo,artist.pic");

        // albumId goes through parseLongSafely, and the list is requested in updatetime_desc
        // order.
        ApiRequests.getAlbum(StringUtils.parseLongSafely(albumId), sb
                .toString(), "updatetime_desc", new ArtistAlbumCallback(this));
    }

    protected void loadCover() {
        coverView.setDjId(djId, new ArtistSelectListener(this));
    }

    public void onCoverChanged() {
    }

    final void populateAlbumList() {
        // Clearing first lets a repeat call rebuild the pager with exactly one tab instead of
        // adding duplicates.
        fragments.clear();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        Bundle bundle = new Bundle();
        bundle.putString("AlbumId", "" + album.id);
        // An empty songsCount gives 0; a non-numeric one makes parseInt throw
        // NumberFormatException, which is not caught here.
        bundle.putInt("SongCnt", StringUtils.isEmpty(album.songsCount) ? 0 : Integer.parseInt(album.songsCount));

        bundle.putString("AlbumName", album.title);
        bundle.putBoolean("IsOrdered", album.isOrdered);
        bundle.putString("customLatestSongId", latestTrackId);
        bundle.putString("PARAM_DJ_ID", djId);

        // 推荐
        View view = layoutInflater.inflate(R.layout.fragment_artist_program_list, null, true);
        listFragment = new ArtistAlbumList(context, view);
        // The data loader gets this page's source, path and context, plus a program type resolved
        // from the album's tags.
        listFragment.dataLoader.setFromSource(pageContext.getFromSource());
        listFragment.dataLoader.setFromPath(pageContext.getFromPath());
        listFragment.dataLoader.setFromContext(pageContext.getPagePath());
        listFragment.dataLoader.setProgramType(StatisticsUtil.resolveCategoryId(getClass(), "null", "updateListFragment 赋值", album.tags));
        // The list gets a reference to this fragment, then initialises from the bundle built
        // above.
        listFragment.setDetailFragment(this);
        listFragment.initView(bundle);
        fragments.add(listFragment);
        // The scroll view follows the only tab, matching pager position 0.
        scrollView.SetCurrentFragment(listFragment);
        
        pagerAdapter = new ArtistPagerAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showError(String message) {
        // Needs loadStatusContainer from onCreateView; unlike showLoading, this method and
        // showContent have no null check.
        loadStatusContainer.onError(message);
    }

    public void showLoading() {
        if (loadStatusContainer != null) {
            loadStatusContainer.onLoadding();
        }
    }

    public void showContent() {
        loadStatusContainer.onSuccess();
    }
   
	@Override
	public void onFirstLoaded() {
		showContent();
	}

	@Override
	public void onLoadError(int code, String msg) {
		showContent();
		showError(msg);		
	}

    /**
     * Same formula as on the first page but with a 138 dp header: for a 1280 px screen at density
     * 2, a 50 px status bar and a 96 px nav bar, later pages get 1280 - 276 - 50 - 96 = 858.
     */
    final int calculateViewHeight() {
        Rect rect = new Rect();
        LeboMain.getInstance().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int _statusBar = rect.top;
        float dw = DisplayUtils.getScreenWidth(context);
        float dh = DisplayUtils.getScreenHeight(context);
        float density = DisplayUtils.getScreenDensity(context);
        if (viewPager.getCurrentItem() == 0) {// 第一页
            return (int) (dh - density * 186 - _statusBar - LeboMain.getNavBarHeight());
        } else {
            return (int) (dh - density * (100 + 38) - _statusBar - LeboMain.getNavBarHeight());
        }
    }

    /**
     * Image options whose empty image is the default DJ picture, and below, the default square
     * program picture.
     */
    ImageOptions djImageOptions = new ImageOptionsBuilder()
    .withEmptyResId(R.drawable.dj_default)
    .build();
    ImageOptions programImageOptions = new ImageOptionsBuilder()
    .withEmptyResId(R.drawable.program_default_squre)
    .build();
    
    void setBlurredBackground(Bitmap bitmap) {
        LeboLogger.debug(TAG, "setImage, bitmap is null: " + (null == bitmap));

        // A null bitmap falls back to the bg_detail drawable shrunk by 16; a real cover is shrunk
        // by 6. Both then go to fastBlur with 6.
        if (null == bitmap) {
            Bitmap bg = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.bg_detail)).getBitmap();
            blurredBackground = blurBitmap(bg, 16);
        } else {
            blurredBackground = blurBitmap(bitmap, 6);
        }

        // When scrollView is null, only the field is updated.
        if (null != scrollView) {
       	 scrollView.setBackgroundDrawable(new BitmapDrawable(blurredBackground));
        }
    }

    /**
     * Scales the bitmap down by the integer factor and then blurs the smaller copy. It returns
     * null after logging any Throwable, out-of-memory errors included.
     */
    private Bitmap blurBitmap(Bitmap original, int scale) {
        long start = System.currentTimeMillis();
        Bitmap blurBitmap = null;

        try {
            // deal the scale
            int w = 0;
            int h = 0;

            // A side smaller than the factor would divide to 0, so that side keeps its full size;
            // width 10 with factor 16 stays 10, while 640 becomes 40.
            if ((w = original.getWidth() / scale) <= 0) {
                w = original.getWidth();
            }

            if ((h = original.getHeight() / scale) <= 0) {
                h = original.getHeight();
            }

            // filter false skips bilinear filtering, so pixels are sampled directly.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(original, w, h, false);

            blurBitmap = BitmapUtils.fastBlur(scaledBitmap, 6);
        } catch (Throwable e) {
            LeboLogger.logException(TAG, e);
            blurBitmap = null;
        } finally {
            // The elapsed time is logged on both success and failure.
            LeboLogger.debug(TAG, "blur time: " + (System.currentTimeMillis() - start));
        }

        return blurBitmap;
    }

}
