/*
 * Renders one row of the subscription list for an Album and drives its subscribe toggle. setData
 * fills the titles, status label, track counter, new-items marker, cover image and header tip. For
 * locally recommended albums it also shows the subscribe button and, when an account is logged in,
 * fetches album details; their callback refreshes the row and the button. A click goes through
 * onSubscribeClicked and doSubscribe, which send a subscribe or unsubscribe request depending on
 * mIsProgramSubed. The callback classes in this package read and write the package-private fields
 * directly, and mIsSubscribing allows one request in flight at a time.
 */
package com.baidu.music.lebo.ui.view.subscribe;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.music.common.utils.DisplayUtils;
import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.common.utils.TimeUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.Picture;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.logic.sapi.AccountManager;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.ui.BaseFragment;
import com.baidu.music.lebo.ui.MainFragment;
import com.baidu.music.lebo.ui.program.ProgramActionManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;

import java.io.File;

/**
 * 乐播页面 - 订阅listview表项
 */
public class SubscribeItemView extends RelativeLayout {

    /**
     * Package-private so AlbumDetailCallback can set the cover after details load; the same holds
     * for the artist, update-time and counter views below.
     */
    ImageView mCoverImageView;

    TextView mProgramTitleView;

    TextView mDjTitleView;

    TextView mUpdateTimeTextView;

    private TextView mAddCntView;

    private TextView mAddCntViewNumber;

    TextView mCounterView;

    private TextView mHeaderTxt;

    private TextView mStatusView;

    private View mSubscribeView;

    private ImageView mSubscribePic;

    private TextView mSubscribeText;

    private View mHeader;

    /**
     * Built once in initView and reused for every cover load in setData: placeholder image plus
     * memory and disc caching.
     */
    private ImageOptions mImageDisplayOption;

    private LayoutInflater mInflater;

    /**
     * Context given to the constructor; the callbacks use it for their toasts.
     */
    Context mContext;

    /**
     * 订阅的专辑数据
     */
    Album mData;

    /**
     * 订阅结果回调接口
     */
    SubscribeListener mCallback;

    /**
     * 标记专辑是否已经被收藏
     */
    boolean mIsProgramSubed = false;

    /**
     * 标记是否正在提交订阅请求
     */
    boolean mIsSubscribing = false;

    /**
     * Each constructor stores the context before initView, which needs it to obtain the inflater.
     */
    public SubscribeItemView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public SubscribeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public SubscribeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    /**
     * Must run before setData, which uses every cached child view found here.
     */
    private void initView() {
        ImageOptionsBuilder builder = new ImageOptionsBuilder();
        builder.withEmptyResId(R.drawable.list_default_small);
        builder.withCacheInMemory(true);
        builder.withCacheOnDisc(true);
        mImageDisplayOption = builder.build();

        mInflater = LayoutInflater.from(mContext);
        // With attachToRoot true the layout's children are added to this RelativeLayout, and the
        // returned view is this view itself.
        View view = mInflater.inflate(R.layout.view_subscribe_item, this, true);
        mCoverImageView = (ImageView) view.findViewById(R.id.cover_image);
        mProgramTitleView = (TextView) view.findViewById(R.id.program_title);
        mDjTitleView = (TextView) view.findViewById(R.id.dj_title);
        mAddCntView = (TextView) view.findViewById(R.id.add_cnt);
        mAddCntViewNumber = (TextView) view.findViewById(R.id.add_cnt_number);
        mCounterView = (TextView) view.findViewById(R.id.program_count);
        mUpdateTimeTextView = (TextView) view.findViewById(R.id.program_update_time);
        mStatusView = (TextView) view.findViewById(R.id.program_status);
        mHeader = view.findViewById(R.id.header);
        mHeaderTxt = (TextView) view.findViewById(R.id.header_tips);
        mSubscribeView = view.findViewById(R.id.subscribe);
        // The listener is attached once; what it does depends on mData, which setData supplies
        // later.
        mSubscribeView.setOnClickListener(new SubscribeClickListener(
                SubscribeItemView.this));
        mSubscribePic = (ImageView) mSubscribeView.findViewById(R.id.img);
        mSubscribeText = (TextView) mSubscribeView.findViewById(R.id.text);
    }

    /**
     * Binds an album to the row. isUpdated together with a positive addCount shows the new-items
     * marker, and showHeader toggles the section header.
     */
    public void setData(final Album data, boolean isUpdated, boolean showHeader) {
        mData = data;
        if (mData != null) {
            mProgramTitleView.setText(mData.title);
            mDjTitleView.setText(mData.artist_name);
            refreshProgramStatusLabel();
            // With new items the counter shows the formatted count, two spaces and the latest
            // track title; without a latest track the title part is empty.
            if (data.addCount > 0) {
                String title = data.latestTrack == null ? ""
                        : data.latestTrack.title;
                final String strCnt = String.format(getResources().getString(
                        R.string.lebo_program_counter_number_update), mData.songsCount);
                mCounterView.setText(strCnt + "  " + title);
            } else {
                final String strCnt = String.format(getResources().getString(
                        R.string.lebo_program_counter), mData.songsCount);
                mCounterView.setText(strCnt);
            }

            if (isUpdated && data.addCount > 0) {
                mAddCntViewNumber.setText(String.format(getResources()
                        .getString(R.string.lebo_program_counter_number_update),
                        String.valueOf(data.addCount)));
                mAddCntViewNumber.setVisibility(View.GONE);
                // Also hides the update-time text that refreshProgramStatusLabel may have made
                // visible for status 99.
                mUpdateTimeTextView.setVisibility(View.GONE);
                mAddCntView.setVisibility(View.VISIBLE);
            } else {
                // In both branches the numeric badge stays hidden; only the plain marker's
                // visibility differs.
                mAddCntViewNumber.setVisibility(View.GONE);
                mAddCntView.setVisibility(View.INVISIBLE);
            }

            if (mData.albumPics != null && mData.albumPics.size() > 0) {
                // 选择合适尺寸的图片
                Picture picture = Picture.selectPicture(mData.albumPics);
                // Falls back to the first picture when selectPicture finds none.
                if (picture == null) {
                    picture = mData.albumPics.get(0);
                }

                // 无网络时并且本地没有缓存，显示默认图片
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    File imgFile = DiscCacheUtil.findInCache(picture.picUrl,ImageLoader.getInstance().getDiscCache());
                    if (imgFile != null) {
                        ImageManager2.displayImage("file://"+ imgFile.getAbsolutePath(), mCoverImageView, mImageDisplayOption);
                    } else {
                        ImageManager2.displayImage("drawable://2130838039",
                                        mCoverImageView, mImageDisplayOption);
                    }
                } else {
                    // Online, the URL goes straight to the loader, which uses the memory and disc
                    // caches enabled in initView.
                    ImageManager2.displayImage(picture.picUrl,
                            mCoverImageView, mImageDisplayOption);
                }
            } else {
                // With no pictures at all, the same built-in drawable as the offline cache miss is
                // shown.
                ImageManager2.displayImage("drawable://2130838039",
                                mCoverImageView, mImageDisplayOption);
            }

            if (mData.isLocalRecommend) {
                mSubscribeView.setVisibility(View.VISIBLE);
                // 本地推荐的节目，动态加载数据
                String counter = getResources().getString(R.string.lebo_program_counter_number_update);
                // Overrides the counter text set above with a count of zero until
                // AlbumDetailCallback writes the real count.
                mCounterView.setText(String.format(counter, 0));

                loadAlbumDetails();
            } else {
                mSubscribeView.setVisibility(View.GONE);
            }
        }

        if (showHeader) {
            mHeader.setVisibility(VISIBLE);
        } else {
            mHeader.setVisibility(GONE);
        }
        // Header tip by subscribeHeaderType: 1 and 2 use fixed texts, 3 clears the text, and 4 and
        // 5 use string resources. Any other value leaves the previous text in place.
        switch (mData.subscribeHeaderType) {
            case 1:
                mHeaderTxt.setText("有更新");
                break;
            case 2:
                mHeaderTxt.setText("未更新");
                break;
            case 3:
                mHeaderTxt.setText("");
                break;
            case 4:
                mHeaderTxt.setText(mContext.getResources().getString(R.string.lebo_subscribe_recommend_empty));
                break;
            case 5:
                mHeaderTxt.setText(mContext.getResources().getString(R.string.lebo_subscribe_recommend_result));
                break;
        }
    }

    /**
     * 响应订阅按钮的点击动作
     */
    final void onSubscribeClicked() {
        if (mData != null) {
            //收藏次数计数
            if(MainFragment.getInstance( )!=null){
                // Counted on every click that has data, before the network check, so clicks then
                // rejected offline are counted too.
                MainFragment.getInstance().getStartAction().orderCount++;
            }
            BaseFragment container = MainFragment.getInstance();
            // Without a MainFragment instance the check is skipped and the request goes out; a
            // failed check returns without sending anything.
            if (container != null && !container.checkNetworkWithToast()) {
                return;
            }
            doSubscribe();
        }
    }

    /**
     * 发起订阅专辑请求
     */
    private void doSubscribe() {
        // mIsSubscribing stays true until one of the callbacks clears it, so clicks during a
        // pending request do nothing.
        if (!mIsSubscribing) {
            mIsSubscribing = true;
            // The current flag decides the direction: a subscribed album gets an unsubscribe
            // request with UnsubscribeCallback, otherwise a subscribe request with
            // SubscribeCallback.
            if (mIsProgramSubed) {
                // Logs a click_unsub play event tagged with the current track's source and program
                // type and with the album and artist ids.
                StatisticsManager.getInstance(mContext).logPlayEvent(PlayServiceController.getInstance().getCurrentTrack().source,
                            PlayServiceController.getInstance().getCurrentTrack().programType, "2",
                            "click_unsub", "order", "", "", String.valueOf(""), mData.id+"", mData.artistId+"");

                ProgramActionManager.getInstance().unsubscribeProgram(mData.id + "", "", "",
                        new UnsubscribeCallback(SubscribeItemView.this));
            } else {
                // Same event as the unsubscribe branch, but tagged click_sub.
                StatisticsManager.getInstance(mContext).logPlayEvent(PlayServiceController.getInstance().getCurrentTrack().source,
                            PlayServiceController.getInstance().getCurrentTrack().programType, "2",
                            "click_sub", "order", "", "", String.valueOf(""), mData.id+"", mData.artistId+"");

                ProgramActionManager.getInstance().subscribeProgram(mData.id + "", "", "",
                        new SubscribeCallback(SubscribeItemView.this));
            }
        }
    }

    /**
     * 更新订阅按钮状态
     */
    final void updateSubscribeButton(boolean subed) {
        // Stores the state first so the next click sends the opposite request, then swaps the icon
        // and label.
        mIsProgramSubed = subed;
        if (mIsProgramSubed) {
            setSubscribedBtn();
        } else {
            setUnSubscribeBtn();
        }
    }

    /**
     * Changes only the visuals; mIsProgramSubed is not touched here.
     */
    public void setSubscribedBtn() {
        mSubscribePic.setImageResource(R.drawable.collection_press);
        mSubscribeText.setText(R.string.lebo_subscribed);
    }

    public void setUnSubscribeBtn() {
        mSubscribePic.setImageResource(R.drawable.collection_nor);
        mSubscribeText.setText(R.string.lebo_subscribe);
    }

    /**
     * 加载专辑详情
     */
    private void loadAlbumDetails() {
        // Details are requested only for a logged-in account; otherwise the button keeps its
        // current state.
        if (mData != null && !StringUtils.isEmpty("" + mData.id)
                && AccountManager.getInstance().isLoggedIn()) {
            // The id is turned into a string and parsed back to a long for the API. The call also
            // passes a field selector covering the album and its artist, and an update-time
            // descending sort.
            ApiRequests.getAlbum(StringUtils.parseLongSafely("" + mData.id),
                    "*,artist.*", "updatetime_desc",
                    new AlbumDetailCallback(this));
        }
    }

    /**
     * Chooses the status label from mData.isEnd, compared case-insensitively. "0" shows a
     * continuing badge and "1" an ended badge. "99" puts the relative update time plus a suffix
     * into the update-time view. Any other value leaves both views hidden with empty text.
     */
    private void refreshProgramStatusLabel() {
        // Both views start hidden, so only the matching branch below makes one visible.
        mStatusView.setVisibility(View.GONE);
        mUpdateTimeTextView.setVisibility(View.GONE);
        Resources res = getResources();

        String text = "";
        if ("0".equalsIgnoreCase(mData.isEnd)) {
            text = res.getString(R.string.lebo_program_status_continued);
            mStatusView.setBackgroundResource(R.drawable.drawable_program_status_ing);
            mStatusView.setTextColor(res.getColor(R.color.color_program_status_ing));
            mStatusView.setVisibility(View.VISIBLE);
        } else if ("1".equalsIgnoreCase(mData.isEnd)) {
            text = res.getString(R.string.lebo_program_status_ended);
            mStatusView.setBackgroundResource(R.drawable.drawable_program_status_end);
            mStatusView.setTextColor(res.getColor(R.color.color_program_status_end));
            mStatusView.setVisibility(View.VISIBLE);
        } else if ("99".equalsIgnoreCase(mData.isEnd)) {
            // The relative time from TimeUtils is followed by the lebo_update string.
            text = TimeUtils.formatTimestampAgo(mData.lastUpTime)
                    + res.getString(R.string.lebo_update);
            mUpdateTimeTextView.setBackgroundResource(R.drawable.transparent);
            mUpdateTimeTextView.setTextColor(res.getColor(R.color.color_text_gray));
            mUpdateTimeTextView.setVisibility(View.VISIBLE);
        } else {
            mUpdateTimeTextView.setBackgroundResource(R.drawable.transparent);
            mUpdateTimeTextView.setTextColor(res.getColor(R.color.color_text_gray));
        }

        mStatusView.setText(text);

        // Horizontal badge padding of 2 dp, converted to pixels for the current screen density.
        int paddingHorizontal = DisplayUtils.dipToPx(mContext, 2.0F);
        mStatusView.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);

        // For locally recommended albums the update-time view is left to AlbumDetailCallback,
        // which puts the latest track title there.
        if (!mData.isLocalRecommend) {
            mUpdateTimeTextView.setText(text);
        }
    }

    /**
     * Replaces any earlier listener; SubscribeCallback skips notification when it is null.
     */
    public void setOnSubscribeCallback(SubscribeListener listener) {
        mCallback = listener;
    }
}
