/*
 * Opens the target of a clicked hot-list topic card, choosing the action by the type of its data
 * object, and only when the network check passes. Topic and wise items open a web view with their
 * URL, title and picture, each with its own numeric type code. An album item is turned into an
 * Album, then counted in statistics, played, and shown on its detail page.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.api.model.Artist;
import com.baidu.music.lebo.api.model.RecommendAlbum;
import com.baidu.music.lebo.api.model.RecommendTopic;
import com.baidu.music.lebo.api.model.RecommendWise;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;

class TopicClickListener2 implements View.OnClickListener
{
    final MainHotFragment.LeboExpandableListItemAdapter.TopicView topicView;

    TopicClickListener2(MainHotFragment.LeboExpandableListItemAdapter.TopicView topicView)
    {
        this.topicView = topicView;
    }

    @Override
    public void onClick(View view)
    {
        if (this.topicView.adapter.fragment.checkNetworkWithToast())
        {
            // The three type checks are separate ifs, so each branch runs whenever its instanceof
            // test matches.
            Object data = this.topicView.mViewData.data;
            if ((data instanceof RecommendTopic))
            {
                RecommendTopic topic = (RecommendTopic)data;
                PlayLauncher.showWebViewFragment(topic.topic_url, topic.topic_title, topic.getPicUrl(), false, 4, this.topicView.mStatisticsContext.getFromPath());
            }
            if ((data instanceof RecommendWise))
            {
                RecommendWise recommendWise = (RecommendWise)data;
                // Any exception while opening the wise page is swallowed, so the click then does
                // nothing visible.
                try
                {
                    PlayLauncher.showWebViewFragment(recommendWise.wise_page_url, recommendWise.wise_page_title, recommendWise.getPicUrl(), false, 5, this.topicView.mStatisticsContext.getFromPath());
                }
                catch (Exception e)
                {
                }
            }
            if ((data instanceof RecommendAlbum))
            {
                RecommendAlbum recommendAlbum = (RecommendAlbum)data;
                Album album = new Album();
                // parseLongSafely converts the string ids from the recommendation into the numeric
                // ids Album expects.
                album.id = StringUtils.parseLongSafely(recommendAlbum.album_id);
                album.tagrank = recommendAlbum.tag_rankorder;
                album.artist = new Artist();
                album.artistId = StringUtils.parseLongSafely(recommendAlbum.artist_id);
                album.artist.name = recommendAlbum.artist_name;
                album.title = recommendAlbum.album_title;
                // The recommend value and the resolved category id are used for the statistics
                // call, for playback and, for the recommend value, the detail page.
                int i = recommendAlbum.recommend;
                int j = StatisticsUtil.resolveCategoryId(getClass(), "click", "ImageView 大图 点击", recommendAlbum.tags);
                // Statistics are sent before playback starts, and the detail page opens last.
                this.topicView.adapter.sendClickStatistics(i, j, "2", "", recommendAlbum.album_id, recommendAlbum.artist_id);
                this.topicView.adapter.playAlbum(album, null, i, j);
                PlayLauncher.showProgramDetailFragment(recommendAlbum.album_id, false, null, this.topicView.adapter.statisticsContext.getFromContext(), i);
            }
        }
    }
}
