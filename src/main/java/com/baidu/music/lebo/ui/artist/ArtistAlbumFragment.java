/*
 * Shows a detail page with a header, a fixed-height view pager and a load status container, plus
 * title views whose taps open the DJ detail page, open the more menu or scroll to the top.
 * onCreateView reads the FromMyRss argument, inflates the layout, finds the views and wires the
 * title bar; onViewCreated then sizes the pager from the screen. loadData only switches the status
 * container to loading; the ProgramListCallback methods move it to content or to an error message
 * when a list reports back. Page changes keep the scroll view's current tab and the pager height
 * in step.
 */
package com.baidu.music.lebo.ui.artist;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.music.common.utils.DisplayUtils;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackFragment;
import com.baidu.music.lebo.common.widget.CustomScrollView;
import com.baidu.music.lebo.common.widget.FixedHeightViewPager;
import com.baidu.music.lebo.common.widget.LoadStatusContainer;
import com.baidu.music.lebo.common.widget.MoreMenuPopupWindow;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.ui.BaseTabView;
import com.baidu.music.lebo.ui.LeboMain;
import com.baidu.music.lebo.ui.PlayLauncher;
import com.baidu.music.lebo.ui.program.ProgramListCallback;

import java.util.ArrayList;
import java.util.List;

public class ArtistAlbumFragment extends AbstractSlidingBackFragment implements OnPageChangeListener, View.OnClickListener,
        ProgramListCallback {
    private static final String TAG = ArtistAlbumFragment.class.getSimpleName();

    protected ViewGroup viewContainer;

    /**
     * Source of the artist id and name for openDjDetail; while it is null, that method shows the
     * error toast instead.
     */
    private Album album;

    private FixedHeightViewPager viewPager;

    private LoadStatusContainer loadStatusContainer;

    /**
     * Tab views indexed by pager position; onPageSelected reads the entry at the selected index.
     */
    private List<BaseTabView> fragments = new ArrayList<BaseTabView>();

    public float avatarOffset = 0;
    public float nameOffset = 0;
    public float tagOffset = 0;
    public float coverOffset = 0;

    private boolean loading = false;
    
    private CustomScrollView scrollView;    

    /**
     * Stays false when the fragment has no arguments.
     */
    private boolean fromMyRss = false;
    
    private MoreMenuPopupWindow moreMenu;
    
    /**
     * Shared by all instances and filled once, when the class loads.
     */
    private static final ArrayList<String> fromPushPages = new ArrayList<String>();
    static {
    	fromPushPages.add("FromPushPage");
    }
    
    private String pageKey = "";
   
    /**
     * Set on the first loadData call and not reset anywhere in this class.
     */
    private boolean hasLoaded = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(ViewGroup viewGroup, Bundle bundle) {
        // Any exception while inflating or finding views is printed, and rootView is still
        // returned as far as it got.
        try {
            Bundle argumentBundle = getArguments();
            if (argumentBundle != null) {
                fromMyRss = argumentBundle.getBoolean("FromMyRss");
            }
            rootView = inflater.inflate(R.layout.fragment_program_detail,
                    viewGroup, false);
            viewPager = (FixedHeightViewPager) rootView
                    .findViewById(R.id.main_pager);
            scrollView = (CustomScrollView) rootView.findViewById(R.id.scrollview);

            viewPager.setCurrentItem(0); // 设置当前页面
            viewPager.setOffscreenPageLimit(1);// 设置缓存
            viewContainer = ((ViewGroup) rootView
                    .findViewById(R.id.feature_view_container));
            loadStatusContainer = ((LoadStatusContainer) rootView.findViewById(R.id.loadstatus));
            // A retry only puts the status container back into loading.
            loadStatusContainer.setOnRetryListener(new ArtistAlbumRetryListener(this));

            // The header scroll height is 158 dp in pixels; at density 2.0 that is 316.
            scrollView.setSrollHeight(158 * DisplayUtils.getScreenDensity(context));
            // Runs after rootView is inflated, since it looks views up in it, and it creates the
            // moreMenu that onClick uses.
            initTitleBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	setSlideBackEnabled(true);
        // viewPager is null if onCreateView failed before finding it, so the height is set only
        // when the pager exists.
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
		if (!hasLoaded) {
			hasLoaded = true;
		}
		// Runs on every call; the status moves on only when onFirstLoaded or onLoadError arrives.
		showLoading();
	}
    
    @Override
    public void onClick(View nv) {
        // The ids handled here are the ones initTitleBar registers; dj_name and dj_img share the
        // DJ detail action.
        switch (nv.getId()) {
            case R.id.dj_name:
            case R.id.dj_img:
                openDjDetail();
                break;
            case R.id.title_btn_more:
                moreMenu.showBelow(nv);
                break;
            case R.id.program_title:
            	onProgramTitleClicked();
            	break;
            default:
                break;
        }
    }

    /**
     * 进入DJ详情页面
     */
    private void openDjDetail() {
        // Without a network, a toast is shown and the method stops before any validation.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context,
                    getResources().getString(R.string.lebo_no_net_please_set), 0).show();
            return;
        }
        boolean validDJID = false;
        boolean validDjName = false;
        
        if (album != null && album.artist != null) {
            // artistId is turned into a string and rejected when it is empty, "0" or "null", or
            // equal to 0 as a number; 0 fails and 1234 passes.
            if (!StringUtils.isEmpty(""+album.artistId) && !"0".equalsIgnoreCase(""+album.artistId) && 0!=album.artistId && !"null".equalsIgnoreCase(""+album.artistId)) {
            	validDJID = true;
            }
            // validDjName is decided from artist.id by the same string checks, without the numeric
            // comparison.
            if (!StringUtils.isEmpty(""+album.artist.id) && !"0".equalsIgnoreCase(""+album.artist.id) && !"null".equalsIgnoreCase(""+album.artist.id)) {
            	validDjName = true;
            }
        }
        
        // Any failed condition, including a null album or artist, shows the error toast instead of
        // navigating.
        if (album == null || album.artist == null || !validDJID || !validDjName) {
            Toast.makeText(context,
            		context.getResources().getString(R.string.lebo_error_goto_dj_detail), 0).show();
            return;
        }
        
        // Passes the artist id as a string, the artist name and this page's path.
        PlayLauncher.showDjDetailFragment("" + album.artistId, album.artist.name, pageContext.getPagePath());
    }

    private void onProgramTitleClicked() {
    	scrollToTop();
    }

    /**
     * Wires the title views that onClick handles and creates the more menu it opens.
     */
    private void initTitleBar() {
        // Ids not found in the layout are skipped, so a missing view is not an error.
        int[] ids = {R.id.dj_name, R.id.dj_img, R.id.title_btn_more, R.id.program_title};
        for (int id : ids) {
            View v = rootView.findViewById(id);
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
        // The menu is 140 dp wide, in pixels, and wraps its content in height.
        moreMenu = new MoreMenuPopupWindow(context, (int) (140 * DisplayUtils.getScreenDensity(context)),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        // fragments must already hold an entry at the pager's index. The height is recomputed
        // because the first page and later pages use different header sizes.
        BaseTabView fragment = fragments.get(index);
        scrollView.SetCurrentFragment(fragment);
        viewPager.setViewHeight(calculateViewHeight());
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
        // Does nothing when the container was not found.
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
	 * The pager height is the screen height minus the header (186 dp on the first page, 138 dp on
	 * others), the status bar and the nav bar. For a 1920 px screen at density 3 with a 72 px
	 * status bar and no nav bar, the first page gets 1920 - 558 - 72 = 1290.
	 */
	private int calculateViewHeight() {
		Rect rect = new Rect();
		// The status bar height is the top of the main activity window's visible frame.
		LeboMain.getInstance().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int _statusBar = rect.top;
        float dw = DisplayUtils.getScreenWidth(context);
        float dh = DisplayUtils.getScreenHeight(context);
        float density = DisplayUtils.getScreenDensity(context);
        if( viewPager.getCurrentItem() == 0) {//第一页
        	return (int)(dh - density*186 - _statusBar - LeboMain.getNavBarHeight()); 
        } else {
        	return (int)(dh - density*(100+38) - _statusBar - LeboMain.getNavBarHeight());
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
	private boolean refreshPending = false;
	private boolean headerCollapsed = false; 
}
