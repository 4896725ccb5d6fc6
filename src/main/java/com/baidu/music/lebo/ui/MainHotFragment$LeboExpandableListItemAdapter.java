package com.baidu.music.lebo.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.Artist;
import com.baidu.music.lebo.api.model.RecommendAlbum;
import com.baidu.music.lebo.api.model.RecommendTrack;
import com.baidu.music.lebo.common.widget.animlist.itemmanipulation.ExpandableListItemAdapter;
import com.baidu.music.lebo.common.widget.animlist.itemmanipulation.ItemHolder;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.List;

/**
 * Adapter for the hot list. Albums and tracks are expandable title plus operation rows (type 0).
 * Everything else is a banner row (type 1).
 */
public class MainHotFragment$LeboExpandableListItemAdapter extends ExpandableListItemAdapter<Object> {
    Context context;
    /**
     * -1 means that no row is expanded.
     */
    int expandedPosition = -1;
    LayoutInflater inflater;
    final MainHotFragment fragment;

    /**
     * Static access to the private removeItem so that the operation view can remove its row.
     */
    static void removeItemAt(MainHotFragment$LeboExpandableListItemAdapter adapter, View view, int position) {
        adapter.removeItem(view, position);
    }

    protected MainHotFragment$LeboExpandableListItemAdapter(MainHotFragment fragment,Context context, List list) {
        super(context, list);
        this.fragment=fragment;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Must match the values getItemViewType returns, 0 and 1. Otherwise recycled views of the
     * wrong class reach the casts below.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Albums of type 101, and any item that is neither an album nor a track, become banners (1).
     * Other albums and all tracks are type 0.
     */
    @Override
    public int getItemViewType(int pos) {
        ListItem item = (ListItem) getItem(pos);
        Object object = item.data;
        if (object instanceof RecommendAlbum) {
            RecommendAlbum album = (RecommendAlbum) object;
            if (album.type == 101) {
                return 1;
            }
            return 0;
        } else if (object instanceof RecommendTrack) {
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View view = null;
        int type = getItemViewType(pos);
        // Only types 0 and 1 exist. Any other value would return a null view.
        switch (type) {
            case 0:
                view = super.getView(pos, convertView, parent);
                break;
            case 1:
                view = getTopicView(pos, convertView, parent);
                break;
        }
        return view;
    }

    /**
     * convertView is reused as a TopicView. The cast depends on the list recycling views per view
     * type.
     */
    protected View getTopicView(int pos, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = new MainHotFragment$LeboExpandableListItemAdapter$TopicView(this, context);
        } else {
            view = convertView;
        }

        MainHotFragment$LeboExpandableListItemAdapter$TopicView holder = (MainHotFragment$LeboExpandableListItemAdapter$TopicView)view;
        // The statistics path is set again on every bind because the view may come from another
        // row.
        holder.mStatisticsContext.setFromContext(fragment.statTracker.getPagePath());
        holder.setViewData(pos);

        return view;
    }

    /**
     * Creates or reuses a TitleView and binds it to the row at pos.
     */
    @Override
    public View getTitleView(int pos, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = new MainHotFragment$LeboExpandableListItemAdapter$TitleView(this, context);
        } else {
            view = convertView;
        }

        MainHotFragment$LeboExpandableListItemAdapter$TitleView holder = (MainHotFragment$LeboExpandableListItemAdapter$TitleView) view;
        holder.mStatisticsContext.setFromContext(fragment.statTracker.getPagePath());
        holder.setViewData(pos);

        return view;
    }

    @Override
    protected void onExpandStateChanged(View targetView, boolean selected) {
        // A view that is not a TitleView makes the cast throw. The exception is logged and the
        // view left unchanged.
        try {
            MainHotFragment$LeboExpandableListItemAdapter$TitleView holder = (MainHotFragment$LeboExpandableListItemAdapter$TitleView) targetView;
            holder.updateMoreOperView(selected);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getContentView(int pos, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = new MainHotFragment$LeboExpandableListItemAdapter$OperationView(this, context);
        } else {
            view = convertView;
        }

        MainHotFragment$LeboExpandableListItemAdapter$OperationView holder = (MainHotFragment$LeboExpandableListItemAdapter$OperationView) view;
        holder.mStatisticsContext.setFromContext(fragment.statTracker.getPagePath());
        holder.setViewData(pos);
        return view;
    }

    @Override
    protected void onCollapse(View view) {
        ItemHolder holder = (ItemHolder) view.getTag();
        MainHotFragment$LeboExpandableListItemAdapter$TitleView title = (MainHotFragment$LeboExpandableListItemAdapter$TitleView) holder.titleView;
        // The selected flag is stored in the item data, so a rebind after recycling shows the same
        // icon.
        title.mViewData.selected = false;
        title.updateMoreOperView(false);
    }

    @Override
    protected void onExpand(View view) {
        ItemHolder holder = (ItemHolder) view.getTag();
        MainHotFragment$LeboExpandableListItemAdapter$TitleView title = (MainHotFragment$LeboExpandableListItemAdapter$TitleView) holder.titleView;
        title.mViewData.selected = true;
        title.updateMoreOperView(true);
    }

    /**
     * Album items need a non-null latestTrack, because its id is read without a check. This always
     * returns true.
     */
    @Override
    protected boolean onTitleClick(View item, View view) {
        ItemHolder holder = (ItemHolder) item.getTag();
        MainHotFragment$LeboExpandableListItemAdapter$TitleView titleView = (MainHotFragment$LeboExpandableListItemAdapter$TitleView) holder.titleView;
        Object object = titleView.getData();
        String albumId = "";
        String trackId = "";
        if (object instanceof RecommendAlbum) {
            RecommendAlbum mAlbumData = (RecommendAlbum) object;
            albumId = mAlbumData.album_id;
            trackId = String.valueOf(mAlbumData.latestTrack.id);
        } else if (object instanceof RecommendTrack) {
            RecommendTrack mTrackData = (RecommendTrack) object;
            albumId = mTrackData.album_id;
            trackId = mTrackData.song_id;
        }

        // Click counters go up before the network check, so offline clicks are counted too.
        MainFragment fragment = MainFragment.getInstance();
        if (null != fragment) {
            fragment.getCounters().itemClickCount++;
            fragment.getCounters().clickCount++;
        }

        // When the network check fails, no statistics, playback or navigation follow.
        if (!this.fragment.checkNetworkWithToast()) {
            return true;
        }

        int statType = 0;
        int categoryId = -1;
        if (object instanceof RecommendAlbum) {
            RecommendAlbum mAlbumData = (RecommendAlbum) object;
            Album album = new Album();
            album.id = StringUtils.parseNumber(mAlbumData.album_id);
            album.tagrank = mAlbumData.tag_rankorder;

            album.artist = new Artist();
            album.artistId = StringUtils.parseNumber(mAlbumData.artist_id);
            album.artist.name = mAlbumData.artist_name;

            album.title = mAlbumData.album_title;
            statType = StatisticsUtil.toStatType(mAlbumData.recommend);
            categoryId = StatisticsUtil.resolveCategoryId(getClass(), "click",
                    "onItemClick", mAlbumData.tags);

            sendClickStatistics(statType, categoryId, "2", "",
                    mAlbumData.album_id, mAlbumData.artist_id);
            // An album starts from its beginning (null track). A track plays its own album
            // starting at song_id.
            playAlbum(album, null, statType, categoryId);
        } else if (object instanceof RecommendTrack) {
            RecommendTrack mTrackData = (RecommendTrack) object;

            statType = StatisticsUtil.toStatType(mTrackData.recommend);
            if (mTrackData.album != null) {
                categoryId = StatisticsUtil.resolveCategoryId(getClass(),
                        "click", "onItemClick", mTrackData.album.tags);
            }

            sendClickStatistics(statType, categoryId, "1", mTrackData.song_id,
                    mTrackData.album_id, mTrackData.artist_id);
            playAlbum(mTrackData.album, mTrackData.song_id,
                    statType, categoryId);
        }

        PlayLauncher.showProgramDetailFragment(albumId,
                false, null, statisticsContext.getFromContext(),
                statType);

        return true;
    }

    /**
     * A null album is ignored, so tracks without an album skip playback but still open the detail
     * page.
     */
    void playAlbum(Album album, String trackId, int source, int categoryId) {
        if (album != null) {
            PlayServiceController.getInstance().playAlbumFrom(
                    LeboMain.getInstance(), album, trackId,
                    statisticsContext.getFromContext(),
                    statisticsContext.getFromPath(),
                            source, categoryId);
        }
    }

    // 推荐列表点击率统计
    void sendClickStatistics(int source, int categoryId, String dimension,
                             String trackId, String albumId, String artistId) {
        StatisticsManager.getInstance(fragment.appContext).logPlayEvent(source,
                categoryId, dimension, "click_pro", "program", "new_home",
                statisticsContext.getFromContext(), trackId, albumId, artistId);
    }

    public int getScreenWidth(Context activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int fWidth = dm.widthPixels;// 屏幕宽度像素
        return fWidth;
    }

    public float getScreenDensity(Context activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        float fDensity = dm.density;// 屏幕密度（像素比）
        return fDensity;
    }

    /**
     * For albums, the album id is sent in the track-id slot. With fewer than two tags, cat2 stays
     * null while cat1 may be set.
     */
    private void removeItem(View view, int position) {
        String dimension = "2";
        String trackId = "";
        String albumId = null;
        String cat1 = null;
        String cat2 = null;

        Object object = ((ListItem) fragment.adapter.getItem(position)).data;
        if (object instanceof RecommendAlbum) {
            RecommendAlbum album = (RecommendAlbum) object;
            trackId = album.album_id;

            try {
                albumId = album.album_id;
                cat1 = String.valueOf(album.getTag(0).id);
                cat2 = String.valueOf(album.getTag(1).id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (object instanceof RecommendTrack) {
            RecommendTrack track = (RecommendTrack) object;
            trackId = track.song_id;

            try {
                albumId = track.album_id;
                cat1 = String.valueOf(track.album.getTag(0).id);
                cat2 = String.valueOf(track.album.getTag(1).id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ApiRequests.submitAlternateAction(trackId, dimension, "8", albumId,
                cat1, cat2, null, null);

        // The removal is reported first, and the row is then animated out.
        animateCollapse(view, position);
    }

    /**
     * Shrinks the row's height from its current value to 0 over 400 ms through its layout params.
     * The listener finishes the removal at the given position.
     */
    private void animateCollapse(final View view, final int position) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), 0)
                .setDuration(400L);
        animator.start();
        animator.addListener(new CollapseAnimatorListener(this, position, view));

        animator.addUpdateListener(new HeightUpdateListener2(this, layoutParams, view));
    }

    // 移除该项，剩余不足10项时继续加载
    final void refreshAfterRemove(int position) {
        // If fewer than 10 items remain, the next page is requested. loadData ignores the call
        // when a load is already running.
        fragment.adapter.remove(position);
        fragment.adapter.setLimit(1);
        if (fragment.adapter.getCount() < 10){
            MainHotFragment.loadDataFor(fragment, false);
        }
    }

}
