package com.baidu.music.lebo.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.api.model.RecommendAlbum;
import com.baidu.music.lebo.api.model.RecommendTrack;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.logic.image.display.RoundedBitmapDisplayer2;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;

/**
 * Collapsed header of an expandable album or track row: cover, tip badge, up to two tags,
 * subtitle, play count and a play/spectrum indicator.
 */
public class MainDiscoveryFragment$LeboExpandableListItemAdapter$TitleView extends BaseViewRelativeLayout {
    final MainDiscoveryFragment$LeboExpandableListItemAdapter adapter;
    private ImageOptions options;
    private Context ctx;
    private View mContentView;
    private boolean mInit;
    private ImageView mImgTips;
    private ImageView mImgView;
    private TextView mTitle;
    private TextView mTagOne;
    private TextView mTagTwo;
    private TextView mSubTitle;
    private TextView mPlayStatus;
    private ImageView mPlayView;
    private ImageView mMoreOper;
    ListItem mViewData;
    int position;
    private ImageView mSpecView;

    public MainDiscoveryFragment$LeboExpandableListItemAdapter$TitleView(final MainDiscoveryFragment$LeboExpandableListItemAdapter adapter, Context context) {
        super(context);
        this.mInit = false;
        // position stays -1 until the first setViewData.
        this.position = -1;
        // The cover is drawn with rounded corners of radius 10, with separate placeholders for
        // empty and loading images.
        this.options = new ImageOptionsBuilder().withDisplayer(new RoundedBitmapDisplayer2(10)).withEmptyResId(R.drawable.moren).withLoadingResId(R.drawable.list_default_small).build();
        this.adapter = adapter;
        this.ctx = context;
        this.mContentView = LayoutInflater.from(this.ctx).inflate(R.layout.recommend_list_title, this, true);
    }

    public MainDiscoveryFragment$LeboExpandableListItemAdapter$TitleView(final MainDiscoveryFragment$LeboExpandableListItemAdapter adapter, Context context, AttributeSet set) {
        super(context, set);
        this.mInit = false;
        this.position = -1;
        this.options = new ImageOptionsBuilder().withDisplayer(new RoundedBitmapDisplayer2(10)).withEmptyResId(R.drawable.moren).withLoadingResId(R.drawable.list_default_small).build();
        this.adapter = adapter;
        this.ctx = context;
        this.mContentView = LayoutInflater.from(this.ctx).inflate(R.layout.recommend_list_title, this, true);
    }

    public MainDiscoveryFragment$LeboExpandableListItemAdapter$TitleView(final MainDiscoveryFragment$LeboExpandableListItemAdapter adapter, Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        this.mInit = false;
        this.position = -1;
        this.options = new ImageOptionsBuilder().withDisplayer(new RoundedBitmapDisplayer2(10)).withEmptyResId(R.drawable.moren).withLoadingResId(R.drawable.list_default_small).build();
        this.adapter = adapter;
        this.ctx = context;
        this.mContentView = LayoutInflater.from(this.ctx).inflate(R.layout.recommend_list_title, this, true);
    }

    public Object getData() {
        return this.mViewData.data;
    }

    /**
     * Views built in code do not get onFinishInflate, so it runs once here. The expand icon is
     * then synced to the item's selected flag so that a recycled view shows the right state.
     */
    public void setViewData(final int position) {
        if (!this.mInit) {
            this.onFinishInflate();
            this.mInit = true;
        }
        this.position = position;
        this.mViewData = (ListItem) this.adapter.getItem(position);
        final Object data = this.mViewData.data;
        if (data instanceof RecommendAlbum) {
            this.setAlbumData((RecommendAlbum) data);
        }
        else if (data instanceof RecommendTrack) {
            this.setTrackData((RecommendTrack) data);
        }
        this.updateMoreOperView(this.mViewData.selected);
    }

    private void setAlbumData(final RecommendAlbum recommendAlbum) {
        LeboLogger.debug(MainDiscoveryFragment.TAG, "setAlbumData");
        // The badges are checked in the order hot, new, recommended, and a later match overwrites
        // an earlier one. An album that is both most_hot and recommend == 1 shows tips_rec. With
        // no badge the view becomes INVISIBLE (4), which keeps its space in the layout.
        if (recommendAlbum.most_hot || recommendAlbum.most_update || recommendAlbum.recommend == 1) {
            this.mImgTips.setVisibility(0);
            if (recommendAlbum.most_hot) {
                this.mImgTips.setImageResource(R.drawable.tips_hot);
            }
            if (recommendAlbum.most_update) {
                this.mImgTips.setImageResource(R.drawable.tips_new);
            }
            if (recommendAlbum.recommend == 1) {
                this.mImgTips.setImageResource(R.drawable.tips_rec);
            }
        }
        else {
            this.mImgTips.setVisibility(4);
        }
        String url;
        // If the album has no 216 picture, its default picture URL is used.
        if ((url = recommendAlbum.getPicUrl(216)) == null) {
            url = recommendAlbum.getDefaultPicUrl(216);
        }
        ImageManager2.displayImage(url, this.mImgView, this.options);
        this.mTitle.setText(recommendAlbum.main_title);
        // Tags and subtitle are made visible again first, because a recycled view may have hidden
        // them.
        this.mTagOne.setVisibility(0);
        this.mTagTwo.setVisibility(0);
        this.mSubTitle.setVisibility(0);
        final Category tag = recommendAlbum.getTag(0);
        if (tag != null) {
            this.mTagOne.setText(tag.name);
            // The first two characters of the first tag's name pick the tag style, so tag names
            // must have at least two characters.
            this.setTagBg(tag.name.substring(0, 2));
        }
        else {
            this.mTagOne.setVisibility(8);
        }
        final Category secondTag = recommendAlbum.getTag(1);
        // The second tag is shown only when the first tag's name contains the literal text on this
        // line.
        if (secondTag != null && tag.name.contains("\u5C0F\u8BF4")) {
            this.mTagTwo.setText(secondTag.name);
        }
        else {
            this.mTagTwo.setVisibility(8);
        }
        this.mSubTitle.setText(recommendAlbum.sub_title);
        if (recommendAlbum.statistics != null) {
            this.mPlayStatus.setText(StringUtils.formatCount(recommendAlbum.statistics.playCount));
        }
        else {
            // Without statistics, a fixed text is shown in place of the play count.
            this.mPlayStatus.setText("5\u4E07");
        }
        // Playing and this album is current: animated spectrum. Paused and this album is current:
        // still spectrum. Otherwise: the play button.
        final boolean isPlaying = PlayServiceController.getInstance().isPlaying();
        final String currentAlbumId = PlayServiceController.getInstance().getPlayingAlbumId();
        if (isPlaying) {
            if (!StringUtils.isEmpty(currentAlbumId) && recommendAlbum.album_id.equals(currentAlbumId)) {
                this.setPlaying();
                return;
            }
            this.setStop();
        }
        else {
            if (!StringUtils.isEmpty(currentAlbumId) && recommendAlbum.album_id.equals(currentAlbumId)) {
                this.setPause();
                return;
            }
            this.setStop();
        }
    }

    private void setTrackData(final RecommendTrack recommendTrack) {
        LeboLogger.debug(MainDiscoveryFragment.TAG, "setTrackData");
        // Track badges use the album's hot and new flags but the track's own recommend flag, so
        // recommendTrack.album must be non-null.
        if (recommendTrack.album.most_hot || recommendTrack.album.most_update || recommendTrack.recommend == 1) {
            this.mImgTips.setVisibility(0);
            if (recommendTrack.album.most_hot) {
                this.mImgTips.setImageResource(R.drawable.tips_hot);
            }
            if (recommendTrack.album.most_update) {
                this.mImgTips.setImageResource(R.drawable.tips_new);
            }
            if (recommendTrack.recommend == 1) {
                this.mImgTips.setImageResource(R.drawable.tips_rec);
            }
        }
        else {
            this.mImgTips.setVisibility(4);
        }
        // Picture lookup falls back from song picture to track picture to album picture. If all of
        // them fail, url stays null.
        String url = recommendTrack.getSongPicUrl(216);
        if (url == null) {
            url = recommendTrack.getPicUrl(216);
        }
        if (url == null) {
            try {
                url = recommendTrack.album.getPicUrl(216);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        ImageManager2.displayImage(url, this.mImgView, this.options);
        this.mTitle.setText(recommendTrack.main_title);
        this.mTagOne.setVisibility(0);
        this.mTagTwo.setVisibility(0);
        this.mSubTitle.setVisibility(0);
        final Category tag = recommendTrack.album.getTag(0);
        if (tag != null) {
            this.mTagOne.setText(tag.name);
            this.setTagBg(tag.name.substring(0, 2));
        }
        else {
            this.mTagOne.setVisibility(8);
        }
        final Category secondTag = recommendTrack.album.getTag(1);
        // The same "first tag contains the literal" rule as for albums, with null checks on both
        // tags.
        if (secondTag != null && secondTag.name != null && tag != null && tag.name.contains("\u5C0F\u8BF4")) {
            this.mTagTwo.setText(secondTag.name);
        }
        else {
            this.mTagTwo.setVisibility(8);
        }
        this.mSubTitle.setText(recommendTrack.sub_title);
        // The play count is taken from the album's statistics. Unlike the album path, there is no
        // placeholder when statistics are missing.
        this.mPlayStatus.setText(StringUtils.formatCount(recommendTrack.album.statistics.playCount));
        final boolean isPlaying = PlayServiceController.getInstance().isPlaying();
        // Tracks are matched by song id against the playing track, where albums are matched by
        // album id.
        final String currentTrackId = PlayServiceController.getInstance().getPlayingTrackId();
        if (isPlaying) {
            if (!StringUtils.isEmpty(currentTrackId) && recommendTrack.song_id.equals(currentTrackId)) {
                this.setPlaying();
                return;
            }
            this.setStop();
        }
        else {
            if (!StringUtils.isEmpty(currentTrackId) && recommendTrack.song_id.equals(currentTrackId)) {
                this.setPause();
                return;
            }
            this.setStop();
        }
    }

    /**
     * mSpecView's drawable must be an AnimationDrawable in all three state methods.
     */
    public void setPlaying() {
        this.mPlayView.setVisibility(8);
        this.mSpecView.setVisibility(0);
        ((AnimationDrawable) this.mSpecView.getDrawable()).start();
    }

    public void setStop() {
        this.mPlayView.setVisibility(0);
        this.mSpecView.setVisibility(8);
        ((AnimationDrawable) this.mSpecView.getDrawable()).stop();
    }

    public void setPause() {
        this.mPlayView.setVisibility(8);
        this.mSpecView.setVisibility(0);
        ((AnimationDrawable) this.mSpecView.getDrawable()).stop();
    }

    /**
     * The result depends only on whether currentId equals the playing track id. refreshMode does
     * not change it.
     */
    public void setPause(final String currentId, final int refreshMode) {
        PlayServiceController.getInstance().isPlaying();
        if (refreshMode == 1) {
            PlayServiceController.getInstance().getPlayingTrackId();
        }
        final String playingTrackId = PlayServiceController.getInstance().getPlayingTrackId();
        if (currentId != null && currentId.equals(playingTrackId)) {
            this.mPlayView.setVisibility(8);
            this.mSpecView.setVisibility(0);
            ((AnimationDrawable) this.mSpecView.getDrawable()).stop();
            return;
        }
        this.mPlayView.setVisibility(0);
        this.mSpecView.setVisibility(8);
        ((AnimationDrawable) this.mSpecView.getDrawable()).stop();
    }

    @Override
    protected void onFinishInflate() {
        this.mImgTips = (ImageView) this.findViewById(R.id.audio_tips);
        this.mImgView = (ImageView) this.findViewById(R.id.audio_image);
        this.mTitle = (TextView) this.findViewById(R.id.audio_name);
        this.mTagOne = (TextView) this.findViewById(R.id.tag_one);
        this.mTagTwo = (TextView) this.findViewById(R.id.tag_two);
        this.mSubTitle = (TextView) this.findViewById(R.id.program_name);
        this.mPlayStatus = (TextView) this.findViewById(R.id.play_time);
        this.mPlayView = (ImageView) this.findViewById(R.id.play_image);
        this.mMoreOper = (ImageView) this.findViewById(R.id.more_oper);
        this.mSpecView = (ImageView) this.findViewById(R.id.title_secview);
        this.mMoreOper.setOnClickListener(new TitleClickListener(this));
    }

    /**
     * Only the icon changes; the expansion itself is driven by the adapter.
     */
    public void updateMoreOperView(final boolean expanded) {
        if (expanded) {
            this.mMoreOper.setImageResource(R.drawable.bt_ic_rec_on_more);
            return;
        }
        this.mMoreOper.setImageResource(R.drawable.bt_ic_rec_more);
    }

    /**
     * 设置item中图片的标签背景样式
     */
    private void setTagBg(final String tag) {
        // The two-character prefix is matched against two fixed lists. No match falls back to the
        // third style. Only mTagOne gets a background and colour, while both tags get the padding.
        final String[] redianTxt = { "\u65B0\u95FB", "\u7EFC\u827A", "\u5546\u4E1A", "\u79D1\u6280" };
        final String[] xiangshengTxt = { "\u751F\u6D3B", "\u513F\u7AE5", "\u6559\u80B2", "\u793E\u4F1A" };
        DisplayMetrics dm = new DisplayMetrics();
        dm = this.getResources().getDisplayMetrics();
        // The padding scales with screen density: at density 2.0 it is 6 px horizontal and 4 px
        // vertical.
        final int paddingW = (int) (dm.density * 3.0f);
        final int paddingH = (int) (dm.density * 2.0f);
        for (int i = 0; i < redianTxt.length; i++) {
            if (tag.equals(redianTxt[i])) {
                this.mTagOne.setBackgroundResource(R.drawable.redian);
                this.mTagOne.setTextColor(-813923);
                this.mTagOne.setPadding(paddingW, paddingH, paddingW, paddingH);
                this.mTagTwo.setPadding(paddingW, paddingH, paddingW, paddingH);
                return;
            }
        }
        for (int i = 0; i < xiangshengTxt.length; i++) {
            if (tag.equals(xiangshengTxt[i])) {
                this.mTagOne.setBackgroundResource(R.drawable.xiangsheng);
                this.mTagOne.setTextColor(-9582382);
                this.mTagOne.setPadding(paddingW, paddingH, paddingW, paddingH);
                this.mTagTwo.setPadding(paddingW, paddingH, paddingW, paddingH);
                return;
            }
        }
        this.mTagOne.setBackgroundResource(R.drawable.xiaoshuo);
        this.mTagOne.setTextColor(-34013);
        this.mTagOne.setPadding(paddingW, paddingH, paddingW, paddingH);
        this.mTagTwo.setPadding(paddingW, paddingH, paddingW, paddingH);
    }
}
