package com.baidu.music.lebo.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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
 * Adapter for the recommendation rows. Every item is a ListItem whose data decides its view type.
 * Type 0 is the expandable title-plus-operation row handled by the base class. Type 1 is a
 * full-width TopicView banner.
 */
public class MainDiscoveryFragment$LeboExpandableListItemAdapter extends ExpandableListItemAdapter<Object> {
    final MainDiscoveryFragment fragment;
    /**
     * -1 means no row is selected. The operation panel resets it to -1 before collapsing.
     */
    int selectedPosition = -1;
    Context context;
    LayoutInflater inflater;

    // Lets the operation view start the private dislike handling
    static void onDislike(MainDiscoveryFragment$LeboExpandableListItemAdapter adapter, View view, int position) {
        adapter.reportDislike(view, position);
    }

    protected MainDiscoveryFragment$LeboExpandableListItemAdapter(final MainDiscoveryFragment fragment, Context context, List<Object> list) {
        super(context, list);
        this.fragment = fragment;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of values getItemViewType returns. ListView recycles views per
        // type, and getView casts convertView by type, so a new type needs a higher count.
        return 2;
    }

    @Override
    public int getItemViewType(final int position) {
        final Object data = ((ListItem) this.getItem(position)).data;
        int viewType;
        if (data instanceof RecommendAlbum) {
            // Albums of type 101 and any unknown data render as banners. Other albums and all
            // tracks render as expandable rows.
            if (((RecommendAlbum) data).type == 101) {
                viewType = 1;
            }
            else {
                viewType = 0;
            }
        }
        else if (data instanceof RecommendTrack) {
            viewType = 0;
        }
        else {
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View view;
        switch (this.getItemViewType(position)) {
            case 0:
                view = super.getView(position, convertView, parent);
                break;
            case 1:
                view = this.getTopicView(position, convertView, parent);
                break;
            default:
                // This is reached only for a type other than 0 or 1, which getItemViewType never
                // returns.
                view = null;
                break;
        }
        return view;
    }

    protected View getTopicView(int position, View convertView, ViewGroup parent) {
        MainDiscoveryFragment$LeboExpandableListItemAdapter$TopicView view;
        // The cast holds because convertView is only recycled from other type-1 rows.
        if ((view = (MainDiscoveryFragment$LeboExpandableListItemAdapter$TopicView) convertView) == null) {
            view = new MainDiscoveryFragment$LeboExpandableListItemAdapter$TopicView(this, this.context);
        }
        // The statistics source is set on every bind, because views are reused across positions.
        view.mStatisticsContext.setFromContext(this.fragment.statTracker.getPagePath());
        view.setViewData(position);
        return view;
    }

    @Override
    public View getTitleView(int position, View convertView, ViewGroup parent) {
        MainDiscoveryFragment$LeboExpandableListItemAdapter$TitleView view;
        if (convertView == null) {
            view = new MainDiscoveryFragment$LeboExpandableListItemAdapter$TitleView(this, this.context);
            convertView = view;
        } else {
            view = (MainDiscoveryFragment$LeboExpandableListItemAdapter$TitleView) convertView;
        }

        view.mStatisticsContext.setFromContext(this.fragment.statTracker.getPagePath());
        view.setViewData(position);
        return convertView;
    }

    @Override
    protected void onExpandStateChanged(final View titleView, final boolean expanded) {
        // Cast failures are printed and ignored; only the icon would be left out of step.
        try {
            ((MainDiscoveryFragment$LeboExpandableListItemAdapter$TitleView) titleView).updateMoreOperView(expanded);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View getContentView(int position, View convertView, ViewGroup parent) {
        MainDiscoveryFragment$LeboExpandableListItemAdapter$OperationView view;
        if (convertView == null) {
            view = new MainDiscoveryFragment$LeboExpandableListItemAdapter$OperationView(this, this.context);
            convertView = view;
        } else {
            view = (MainDiscoveryFragment$LeboExpandableListItemAdapter$OperationView) convertView;
        }
        view.mStatisticsContext.setFromContext(this.fragment.statTracker.getPagePath());
        view.setViewData(position);
        return convertView;
    }

    @Override
    protected void onCollapse(final View viewToCollapse) {
        // The expand state is stored in the item's selected flag, so a recycled TitleView shows it
        // on rebind.
        final MainDiscoveryFragment$LeboExpandableListItemAdapter$TitleView titleView = (MainDiscoveryFragment$LeboExpandableListItemAdapter$TitleView) ((ItemHolder) viewToCollapse.getTag()).titleView;
        titleView.mViewData.selected = false;
        titleView.updateMoreOperView(false);
    }

    @Override
    protected void onExpand(final View viewToExpand) {
        final MainDiscoveryFragment$LeboExpandableListItemAdapter$TitleView titleView = (MainDiscoveryFragment$LeboExpandableListItemAdapter$TitleView) ((ItemHolder) viewToExpand.getTag()).titleView;
        titleView.mViewData.selected = true;
        titleView.updateMoreOperView(true);
    }

    @Override
    protected boolean onTitleClick(final View titleView, final View clickedView) {
        // The row's tag holds its ItemHolder. The album path requires latestTrack to be non-null.
        final Object data = ((MainDiscoveryFragment$LeboExpandableListItemAdapter$TitleView) ((ItemHolder) titleView.getTag()).titleView).getData();
        String albumId = "";
        String trackId = "";
        if (data instanceof RecommendAlbum) {
            final RecommendAlbum recommendAlbum = (RecommendAlbum) data;
            albumId = recommendAlbum.album_id;
            trackId = String.valueOf(recommendAlbum.latestTrack.id);
        }
        else if (data instanceof RecommendTrack) {
            final RecommendTrack recommendTrack = (RecommendTrack) data;
            albumId = recommendTrack.album_id;
            trackId = recommendTrack.song_id;
        }
        final MainFragment mainFragment = MainFragment.getInstance();
        if (mainFragment != null) {
            mainFragment.getStatCounter().itemClickCount++;
            mainFragment.getStatCounter().detailClickCount++;
        }
        // Without network, only the counters change. The click is consumed either way because true
        // is returned.
        if (this.fragment.checkNetworkWithToast()) {
            int recommendType = 0;
            int tagIndex = -1;
            if (data instanceof RecommendAlbum) {
                final RecommendAlbum recommendAlbum = (RecommendAlbum) data;
                final Album album = new Album();
                album.id = StringUtils.toLong(recommendAlbum.album_id);
                album.tagrank = recommendAlbum.tag_rankorder;
                album.artist = new Artist();
                album.artistId = StringUtils.toLong(recommendAlbum.artist_id);
                album.artist.name = recommendAlbum.artist_name;
                album.title = recommendAlbum.album_title;
                recommendType = StatisticsUtil.toStatType(recommendAlbum.recommend);
                tagIndex = StatisticsUtil.resolveCategoryId(this.getClass(), "click", "onItemClick", recommendAlbum.tags);
                this.reportClick(recommendType, tagIndex, "2", "", recommendAlbum.album_id, recommendAlbum.artist_id);
                // Playback is posted to the main looper 600 ms later, after the detail page opened
                // below has started.
                new Handler(Looper.getMainLooper()).postDelayed(new AlbumExpandRunnable(this, album, recommendType, tagIndex), 600L);
            }
            else if (data instanceof RecommendTrack) {
                final RecommendTrack recommendTrack = (RecommendTrack) data;
                recommendType = StatisticsUtil.toStatType(recommendTrack.recommend);
                if (recommendTrack.album != null) {
                    tagIndex = StatisticsUtil.resolveCategoryId(this.getClass(), "click", "onItemClick", recommendTrack.album.tags);
                }
                this.reportClick(recommendType, tagIndex, "1", recommendTrack.song_id, recommendTrack.album_id, recommendTrack.artist_id);
                new Handler(Looper.getMainLooper()).postDelayed(new AlbumTrackRunnable(this, recommendTrack, recommendType, tagIndex), 600L);
            }
            // The detail page opens right away. Playback follows from the delayed runnable above.
            PlayLauncher.showProgramDetailFragment(albumId, false, null, statisticsContext.getFromContext(), recommendType);
        }
        return true;
    }

    final void playAlbum(final Album album, final String tag, final int recommendType, final int tagIndex) {
        // A null album is ignored and nothing plays.
        if (album != null) {
            final String fromPage = statisticsContext.getFromPath();
            final String fromSubPage = statisticsContext.getPageId();
            PlayServiceController.getInstance().playAlbum(LeboMain.getInstance(), album, tag, statisticsContext.getFromContext(), StatisticsUtil.joinWithDash(fromPage, fromSubPage), recommendType, tagIndex);
        }
    }

    final void reportClick(final int recommendType, final int tagIndex, final String type, final String trackId, final String albumId, final String artistId) {
        StatisticsManager.getInstance(this.fragment.appContext).logPlayEvent(recommendType, tagIndex, type, "click_pro", "program", "new_home", statisticsContext.getFromContext(), trackId, albumId, artistId);
    }

    public int getScreenWidth(final Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public float getScreenDensity(final Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Sends the dislike, then animates the row away. If either tag lookup throws, the exception is
     * printed and tagId2 becomes null, while tagId1 keeps any value already set.
     */
    private void reportDislike(final View view, final int position) {
        final Object data = ((ListItem) this.fragment.adapter.getItem(position)).data;
        String tagId2 = null;
        String tagId1 = null;
        String albumId = null;
        String id = "";
        if (data instanceof RecommendAlbum) {
            final RecommendAlbum recommendAlbum = (RecommendAlbum) data;
            id = recommendAlbum.album_id;
            try {
                albumId = recommendAlbum.album_id;
                tagId1 = String.valueOf(recommendAlbum.getTag(0).id);
                tagId2 = String.valueOf(recommendAlbum.getTag(1).id);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                tagId2 = null;
            }
        }
        else if (data instanceof RecommendTrack) {
            final RecommendTrack recommendTrack = (RecommendTrack) data;
            id = recommendTrack.song_id;
            try {
                albumId = recommendTrack.album_id;
                tagId1 = String.valueOf(recommendTrack.album.getTag(0).id);
                tagId2 = String.valueOf(recommendTrack.album.getTag(1).id);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                tagId2 = null;
            }
        }
        // id is "" and the other ids are null when the data is neither an album nor a track.
        ApiRequests.sendDislikeAction(id, "2", "8", albumId, tagId1, tagId2, null, null);
        this.animateRemove(view, position);
    }

    private void animateRemove(final View view, final int position) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The row's height shrinks from its current value to 0 over 400 ms. The position captured
        // here is used when the animation ends, so the list must not be reordered in between.
        final ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), 0).setDuration(400L);
        animator.start();
        animator.addListener(new CollapseEndListener(this, position, view));
        animator.addUpdateListener(new HeightUpdateListener(this, layoutParams, view));
    }

    /**
     * Removes the item from the fragment's adapter, then applies the limit of 1 again.
     */
    final void refreshItem(final int position) {
        this.fragment.adapter.remove(position);
        this.fragment.adapter.setLimit(1);
    }

}
