/*
 * Click handler for a topic row in the discovery list, active only after the fragment's network
 * check passes. RecommendTopic and RecommendWise data open a web view with their URL, title and
 * picture. RecommendAlbum data is turned into an Album, then the handler reports the click, plays
 * the album and opens its program detail page.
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

class TopicClickListener implements View.OnClickListener {
	final MainDiscoveryFragment.LeboExpandableListItemAdapter.TopicView topicView;

	TopicClickListener(MainDiscoveryFragment.LeboExpandableListItemAdapter.TopicView tv) {
		topicView = tv;
	}

	@Override
	public void onClick(View v) {
		if (topicView.adapter.fragment.checkNetworkWithToast()) {
			Object data = topicView.mViewData.data;
			if (data instanceof RecommendTopic) {
				RecommendTopic topic = (RecommendTopic) data;
				PlayLauncher.showWebViewFragment(topic.topic_url, topic.topic_title, topic.getPicUrl(), false, 4,
						topicView.mStatisticsContext.getFromContext());
			}
			if (data instanceof RecommendWise) {
				RecommendWise wise = (RecommendWise) data;
				// Only this branch catches exceptions: a failure while opening the wise page is
				// printed and the click ends quietly, while a failure in the topic branch
				// propagates to the caller.
				try {
					PlayLauncher.showWebViewFragment(wise.wise_page_url, wise.wise_page_title, wise.getPicUrl(), false, 5,
							topicView.mStatisticsContext.getFromContext());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (data instanceof RecommendAlbum) {
				RecommendAlbum ra = (RecommendAlbum) data;
				Album album = new Album();
				// The string ids are converted with parseLongSafely, and a fresh Artist is
				// attached so artist.name can be set directly.
				album.id = StringUtils.parseLongSafely(ra.album_id);
				album.tagrank = ra.tag_rankorder;
				album.artist = new Artist();
				album.artistId = StringUtils.parseLongSafely(ra.artist_id);
				album.artist.name = ra.artist_name;
				album.title = ra.album_title;
				int mRecommedType = ra.recommend;
				// The category id comes from StatisticsUtil, using this class, a click action and
				// a label string together with the album's tags.
				int mPlayItemType = StatisticsUtil.resolveCategoryId(getClass(), "click", "ImageView \u5927\u56fe \u70b9\u51fb", ra.tags);
				// The click report passes the ids as the original strings and is sent before
				// playback starts.
				topicView.adapter.reportClick(mRecommedType, mPlayItemType, "2", "", ra.album_id, ra.artist_id);
				// For this path, playAlbum receives a null song id, with the recommend type and
				// category id as its last two arguments.
				topicView.adapter.playAlbum(album, null, mRecommedType, mPlayItemType);
				// The detail page opens after playback is requested and uses the adapter's
				// statistics context, not the topic view's.
				PlayLauncher.showProgramDetailFragment(ra.album_id, false, null, topicView.adapter.statisticsContext.getFromContext(), mRecommedType);
			}
		}
	}
}
