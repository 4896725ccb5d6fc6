/*
 * Shows the albums of one category page by page, with the sort, status filter and subcategory
 * chosen in a CategoryHeaderView. A change in the header calls onCategoryChanged, which resets to
 * page 1 and reloads through loadAlbums, whose response goes to CategoryDetailAlbumsCallback.
 * showFilterHeader and hideFilterHeader switch between the full header and a one-line summary of
 * the current choices. The fragment registers with ProgramActionManager in onCreateView and
 * unregisters in onDestroyView; between the two, subscription results flip the isOrdered flag of
 * the matching album in albums.
 */
package com.baidu.music.lebo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.BooleanResultModel;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackFragment;
import com.baidu.music.lebo.common.widget.LoadStatusContainer;
import com.baidu.music.lebo.ui.program.ProgramActionListener;
import com.baidu.music.lebo.ui.program.ProgramActionManager;
import com.baidu.music.lebo.ui.view.FootView;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetailFragment extends AbstractSlidingBackFragment implements OnCategorySelectedListener, ProgramActionListener {

    List<Album> albums = new ArrayList<Album>();
    CategoryDetailAdapter albumAdapter;
    private String categoryName = "";
    private String mainCategoryId = "";
    private TextView backButton;
    ListView categoryList;
    TextView headerTitleView;
    TextView headerSubtitleView;
    CategoryHeaderView headerView;
    /**
     * The sort sent with requests until the header reports another one.
     */
    private String sortType = "hot_desc";
    /**
     * "-1" is shown as 全部 and sent as no filter (null), as onCategoryChanged does.
     */
    private String filterType = null;
    LoadStatusContainer loadStatus;
    FootView footView;
    private ImageView searchIcon;
    View filterTypeView;
    View headerContainer;
    private TextView filterOne, filterTwo, filterThree;
    private ImageView pointOne, pointTwo;
    private boolean firstLoad = true;
    private ImageView searchButton;
    private Animation slideDown;
    private Animation slideUp;
    private Animation fadeIn;
    private Animation fadeOut;
    boolean filterShowing = false;
    boolean loadingMore;
    boolean pendingLoad = true;
    boolean filterHidden = false;
    /**
     * loadAlbums requests this page with pageSize albums; onCategoryChanged resets it to 1.
     */
    int page = 1;    //第一次进来之后的page
    int pageSize = 10;
    boolean reachedEnd = false;
    /**
     * Set once the header mode is chosen from the first non-empty result.
     */
    boolean headerInitialized = false;
    /**
     * False while the header slide animation runs.
     */
    boolean animationIdle = true;

    @Override
    public View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be present and supply "id" and "name"; with no bundle the getString call
        // fails on null.
        Bundle bundle = getArguments();
        mainCategoryId = bundle.getString("id");
        categoryName = bundle.getString("name");
        rootView = inflater.inflate(R.layout.fragment_category_detail,
                container, false);
        backButton = (TextView) rootView.findViewById(R.id.back);
        loadStatus = (LoadStatusContainer) rootView.findViewById(R.id.loadstatus);
        categoryList = (ListView) rootView.findViewById(R.id.category_detail_list);
        View nullView = inflater.inflate(R.layout.category_header_null_view,
                null);
        headerTitleView = (TextView) nullView.findViewById(R.id.head_148);
        headerSubtitleView = (TextView) nullView.findViewById(R.id.head_96);
        searchIcon = (ImageView) rootView.findViewById(R.id.search);
        // The header is added before setAdapter, which ListView requires on older Android
        // versions.
        categoryList.addHeaderView(nullView);
        albumAdapter = new CategoryDetailAdapter(this, context);
        categoryList.setAdapter(albumAdapter);
        headerView = (CategoryHeaderView) rootView.findViewById(R.id.headerview);
        headerContainer = rootView.findViewById(R.id.header);
        filterTypeView = rootView.findViewById(R.id.filtertype);
        LayoutInflater.from(context);
        // 下面是内容

        filterOne = (TextView) rootView.findViewById(R.id.filter_one);
        filterTwo = (TextView) rootView.findViewById(R.id.filter_two);
        filterThree = (TextView) rootView.findViewById(R.id.filter_three);
        pointOne = (ImageView) rootView.findViewById(R.id.point_one);
        pointTwo = (ImageView) rootView.findViewById(R.id.point_two);
        searchButton = (ImageView) rootView.findViewById(R.id.search);
        searchButton.setOnClickListener(new CategoryDownloadClickListener(this));
        loadStatus.setOnRetryListener(new CategoryRefreshListener(this));
        backButton.setText(categoryName);
        headerView.setOnSelectedChangedListener(this);
        categoryList.setOnScrollListener(new CategoryScrollListener(this));
        slideDown = AnimationUtils.loadAnimation(context, R.anim.slide_down);  //向下滑动
        slideUp = AnimationUtils.loadAnimation(context, R.anim.slide_up);   //向上滑动
        // Only slideUp gets an animation listener; slideDown has none.
        slideUp.setAnimationListener(new CategoryAnimationListener(this));
        fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in); //渐显
        fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        // Registered here and removed in onDestroyView, so subscription callbacks arrive only
        // while the view exists.
        ProgramActionManager.getInstance().addListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        ProgramActionManager.getInstance().removeListener(this);
        super.onDestroyView();
    }


    /**
     * 显示过滤头
     */
    final void showFilterHeader() {
        filterShowing = true;
        filterHidden = false;
        // Hides the summary bar, then clears any running animation so an unfinished slide-up does
        // not play over the newly shown header.
        if (filterTypeView.getVisibility() == View.VISIBLE) {
            filterTypeView.setVisibility(View.GONE);
        }
        headerView.clearAnimation();
        // slideDown plays only when the header was gone, so repeated calls on a shown header
        // change nothing visible.
        if (headerView.getVisibility() == View.GONE) {
            headerView.setVisibility(View.VISIBLE);
            headerView.startAnimation(slideDown);
        }
    }

    final void hideFilterHeader() {
        filterHidden = true;
        filterShowing = false;
        String sort = "";
        String sortType = headerView.getSortType();
        // Any sort other than hot_desc or updatetime_desc is shown as 飙升.
        if (sortType.equals("hot_desc")) {
            sort = "最热";
        } else if (sortType.equals("updatetime_desc")) {
            sort = "最新";
        } else {
            sort = "飙升";
        }
        String status = "";
        String sType = headerView.getFilterType();
        // "-1" shows 全部, "0" shows 连载, and any other value shows 完结.
        if (sType.equals("-1")) {
            status = "全部";
        } else if (sType.equals("0")) {
            status = "连载";
        } else {
            status = "完结";
        }
        Category filterCategory = headerView.getFilterCategory();
        filterOne.setText(sort);
        filterTwo.setText(status);
        // Without a category, the third label keeps its previous text.
        if (filterCategory != null) {
            filterThree.setText(filterCategory.name);
        }
        // The status label and its dot are hidden or shown together, following whether the header
        // offers a status filter.
        if (!headerView.isShowFilterType()) {
            filterTwo.setVisibility(View.GONE);
            pointOne.setVisibility(View.GONE);
        } else {
            filterTwo.setVisibility(View.VISIBLE);
            pointOne.setVisibility(View.VISIBLE);
        }
        headerView.clearAnimation();
        // slideUp starts only from a visible header.
        if (headerView.getVisibility() == View.VISIBLE) {
            headerView.startAnimation(slideUp);
        }
    }

    @Override
    protected void loadData() {
        loadAlbums();
        headerView.setMainCategoryId(mainCategoryId);
    }

    final void loadAlbums() {
        // The loading indicator covers only the first page, so later pages load behind the list
        // already shown.
        if (page == 1) {
            loadStatus.onLoadding();
        }
        ApiRequests.getAlbums(mainCategoryId, page, pageSize, "album.*,album.tag", sortType, filterType,
                new CategoryDetailAlbumsCallback(this));
    }

    @Override
    public void onCategoryChanged() {
        sortType = headerView.getSortType();
        // getFilterCategory must be non-null here; its id becomes the category sent with later
        // requests.
        mainCategoryId = String.valueOf(headerView.getFilterCategory().id);
        filterType = String.valueOf(headerView.getFilterType());
        if ("-1".equals(filterType)) {
            filterType = null;
        }
        // New criteria always restart from page 1.
        page = 1;
        loadAlbums();
    }

    @Override
    public void likeProgramSucc(String id, BooleanResultModel result) {

    }

    @Override
    public void likeProgramFail(String id, int errorCode) {

    }

    @Override
    public void subscribeProgramSucc(String id, BooleanResultModel result,
                                     boolean isOrdered) {
        if (attached) {
            Album album = null;
            // Albums are matched by id as a string, and the first match wins.
            for (Album tempAlbum : albums) {
                if (String.valueOf(tempAlbum.id).equals(id)) {
                    album = tempAlbum;
                    break;
                }
            }
            // 订阅的节目可能不在当前列表中
            if (album != null) {
                // The stored flag becomes the opposite of isOrdered: true gives false, false gives
                // true.
                if (isOrdered) {
                    album.isOrdered = false;
                } else {
                    album.isOrdered = true;
                }
            }
            // The adapter is refreshed even when no album in the list matched.
            albumAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void subscribeProgramFail(String id, int errorCode, boolean isOrdered) {

    }

    @Override
    public void commentProgramSucc(String id, BooleanResultModel result) {

    }

    @Override
    public void commentProgramFail(String id, int errorCode) {

    }


}
