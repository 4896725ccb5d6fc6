/*
 * Static entry point to the music API. Most methods build one request object from their arguments
 * and pass it with a DataCallback to execute, which wraps both in an ApiTask, queues it on
 * NetworkJobExecutor and hands the task back as a Job, and the parsed model reaches the caller
 * through the callback. The fetch methods and checkAlbumStatus instead build an ApiRequest2 from a
 * module and method name, add query parameters and call fetchWithCache, returning the model
 * directly. Many action methods are thin wrappers that fix some arguments and funnel into
 * submitUserAction or submitToggleRequest.
 */
package com.baidu.music.lebo.api;

import com.baidu.music.common.task.Job;
import com.baidu.music.common.task.NetworkJobExecutor;
import com.baidu.music.lebo.LogUtil;
import com.baidu.music.lebo.api.model.AdResult;
import com.baidu.music.lebo.api.model.AlbumResult;
import com.baidu.music.lebo.api.model.AlbumsResult;
import com.baidu.music.lebo.api.model.ArtistResult;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.BooleanResultModel;
import com.baidu.music.lebo.api.model.CategoryLabelList;
import com.baidu.music.lebo.api.model.Categorys;
import com.baidu.music.lebo.api.model.CommentsResult;
import com.baidu.music.lebo.api.model.FocusItem;
import com.baidu.music.lebo.api.model.H5TopicResult;
import com.baidu.music.lebo.api.model.Labels;
import com.baidu.music.lebo.api.model.OfflineProgramList;
import com.baidu.music.lebo.api.model.PraiseUsersResult;
import com.baidu.music.lebo.api.model.RankModel;
import com.baidu.music.lebo.api.model.Ranks;
import com.baidu.music.lebo.api.model.RecommendItem;
import com.baidu.music.lebo.api.model.SearchResult;
import com.baidu.music.lebo.api.model.SubscibesResult;
import com.baidu.music.lebo.api.model.SugSearchResult;
import com.baidu.music.lebo.api.model.TrackFileResult;
import com.baidu.music.lebo.api.model.TrackInfoResult;
import com.baidu.music.lebo.api.model.User;
import com.baidu.music.lebo.api.model.UserBehaviorResult;

public class ApiRequests {
	
	/**
	 * The returned Job is the same ApiTask that was queued, so whatever the caller does with it
	 * acts on this request. Nothing here ties T to the model the request parses; each wrapper
	 * below pins T through the type of its callback.
	 */
	public static <T extends BaseModel> Job execute(ApiRequest request, DataCallback<T> callback) {
		ApiTask task = new ApiTask(request, callback);
		NetworkJobExecutor.execute(task);
		
		return task;
	}
	
	
	public static Job getRanks(DataCallback<Ranks> callback) {
		return execute(new RankingTypesRequest(), callback);
	}

	public static Job getCategories(DataCallback<Categorys> callback) {
		return execute(new RootTagListRequest(), callback);
	}

	public static Job getTagCategories(String pid, DataCallback<Categorys> callback) {
		return execute(new CategorysRequest(pid), callback);
	}

	/**
	 * Asks for a fixed first page, start 1 and limit 30, with edit passed through unchanged; it is
	 * the only fetch in this class that passes a cache argument other than -1, namely 60 * 60 =
	 * 3600.
	 */
	public static Categorys fetchRootTags(String edit) {
		ApiRequest2<Categorys> request = new ApiRequest2<Categorys>("tag", "getRootTagList");
		request.addReplaceParam("start", "1");
		request.addReplaceParam("limit", "30");
		request.addReplaceParam("edit", edit);
		
		return request.fetchWithCache(new Categorys(), 60 * 60);
	}
	
	public static Job getLabels(DataCallback<Labels> callback) {
		return execute(new RootLabelsRequest(), callback);
	}

	public static Job getCategoryLabels(DataCallback<CategoryLabelList> callback) {
		return execute(new AllTagsRequest(), callback);
	}

	public static Job getRankModel(String mode, DataCallback<RankModel> callback) {
		return execute(new MultiRankingRequest(mode), callback);
	}

	public static Job getLabelsByType(int type, DataCallback<Labels> callback) {
		return execute(new ChildLabelsRequest(type), callback);
	}

	public static Job getAlbum(long albumId, String args, String freeSong, DataCallback<AlbumResult> callback) {
		return execute(new AlbumDetailRequest(albumId, args, freeSong), callback);
	}

	public static Job getUserBehavior(String albumId, DataCallback<UserBehaviorResult> callback) {
		return execute(new UserBehaviorRequest(albumId), callback);
	}

	public static Job getAlbumDetail(String albumId, String start, int limit, int step, String args, String sort, DataCallback<AlbumResult> callback) {
		return execute(new AlbumListRequest(albumId, start, limit, step, args, sort), callback);
	}

	/**
	 * The query keys do not follow the parameter names: args is sent as song_id, labelId as args,
	 * and start and limit go through addIntParam as numbers, so callers must fill the arguments by
	 * key rather than by name.
	 */
	public static AlbumResult fetchAlbumDetail(String albumId, String args, int start, int limit, String labelId, String sort) {
		ApiRequest2<AlbumResult> request = new ApiRequest2<AlbumResult>("album", "getAlbumDetail");
		request.addReplaceParam("album_id", albumId);
		request.addReplaceParam("song_id", args);
		request.addReplaceParam("args", labelId);
		request.addIntParam("start", start);
		request.addIntParam("limit", limit);
		request.addReplaceParam("sort", sort);

		return request.fetchWithCache(new AlbumResult(), -1);
	}

	/**
	 * Both ids become decimal strings through String.valueOf, so a songId of 42 is sent as "42",
	 * and the model is returned to the caller rather than through a callback.
	 */
	public static AdResult fetchAdMaterial(long tacticsId, long songId) {
		ApiRequest2<AdResult> request = new ApiRequest2<AdResult>("song", "getAdvMaterial");
		request.addReplaceParam("tactics_id", String.valueOf(tacticsId));
		request.addReplaceParam("song_id", String.valueOf(songId));

		return request.fetchWithCache(new AdResult(), -1);
	}

	/**
	 * Fixes objectType "1", statusType "1" and a null note, and returns the queued Job so the
	 * given callback can report the outcome.
	 */
	public static Job submitActionWithFlags(String identifier, String labelId, String role, String source, DataCallback<BooleanResultModel> callback) {
		return submitUserAction(identifier, "1", "1", null, labelId, role, source, callback);
	}

	/**
	 * Same objectType as submitActionWithFlags but statusType "2"; the callback is null and the
	 * Job is dropped, so the caller keeps no handle on the request.
	 */
	public static void submitAction(String identifier, String labelId, String role, String source) {
		submitUserAction(identifier, "1", "2", null, labelId, role, source, null);
	}

	/**
	 * Every user-action wrapper in this class (submitActionWithFlags, submitAction,
	 * sendDownloadAction, sendDislikeAction, submitRating) ends here, and the arguments reach
	 * PutActivityRequest in this method's own order.
	 */
	public static Job submitUserAction(String targetId, String objectType, String statusType, String note, String labelId, String role, String source, DataCallback<BooleanResultModel> callback) {
		return execute(new PutActivityRequest(targetId, objectType, statusType, note, labelId, role, source), callback);
	}

	/**
	 * The user's download of an item, sent like submitUserAction.
	 */
	public static Job sendDownloadAction(String targetId, String objectType, String statusType, String note, String labelId, String role, String source, DataCallback<BooleanResultModel> callback) {
		return submitUserAction(targetId, objectType, statusType, note, labelId, role, source, callback);
	}

	/**
	 * The user's dislike of a feed item; the album and its two tags come before the note.
	 */
	public static Job sendDislikeAction(String targetId, String objectType, String statusType, String labelId, String role, String source, String note, DataCallback<BooleanResultModel> callback) {
		// The note is the last parameter here but moves to fourth place in the forwarded call,
		// between statusType and labelId.
		return submitUserAction(targetId, objectType, statusType, note, labelId, role, source, callback);
	}

	/**
	 * As in sendDislikeAction the note moves up to fourth place, and category takes the slot that
	 * role has in PutActivityRequest, but the request built is a PutActivityCategoryRequest.
	 */
	public static Job submitAlternateAction(String targetId, String objectType, String statusType, String labelId, String category, String source, String note, DataCallback<BooleanResultModel> callback) {
		return execute(new PutActivityCategoryRequest(targetId, objectType, statusType, note, labelId, category, source), callback);
	}

	public static Job submitToggleAction(String uid, String role, String source, DataCallback<BooleanResultModel> callback) {
		return submitToggleRequest(uid, true, role, source, callback);
	}

	public static Job submitToggleOffAction(String uid, String role, String source, DataCallback<BooleanResultModel> callback) {
		return submitToggleRequest(uid, false, role, source, callback);
	}

	/**
	 * submitToggleAction and submitToggleOffAction differ only in active, which becomes the first
	 * argument to SubscribeAlbumRequest, ahead of uid.
	 */
	public static Job submitToggleRequest(String uid, boolean active, String role, String source, DataCallback<BooleanResultModel> callback) {
		return execute(new SubscribeAlbumRequest(active, uid, role, source), callback);
	}

	public static Job submitStatusRequest(String albumId, String sheetId, String label, DataCallback<BooleanResultModel> callback) {
		return execute(new InformRequest(albumId, sheetId, label), callback);
	}

	/**
	 * SuggestRequest receives content first and nickname second, the reverse of this method's
	 * parameter order.
	 */
	public static Job submitSimpleRequest(String nickname, String content, DataCallback<BooleanResultModel> callback) {
		return execute(new SuggestRequest(content, nickname), callback);
	}

	/**
	 * Feedback text and the contact to answer to (user.putSuggest).
	 */
	public static Job sendFeedback(String content, String contact, DataCallback<BooleanResultModel> callback) {
		return execute(new SuggestRequest(contact, content), callback);
	}

	/**
	 * Carries two separate source values, passed with the other arguments in order to
	 * ComplexActionRequest.
	 */
	public static Job submitComplexAction(String targetId, String objectType, String statusType, String note, String labelId, String category, String source, String source2, DataCallback<BooleanResultModel> callback) {
		return execute(new ComplexActionRequest(targetId, objectType, statusType, note, labelId, category, source, source2), callback);
	}

	public static Job getComments(String uid, String albumId, int type, int sort, String role, String source, DataCallback<CommentsResult> callback) {
		return execute(new ReplyCommentsRequest(uid, albumId, type, sort, role, source), callback);
	}

	public static Job getSubscribes(int type, int offset, String source, String rankId, DataCallback<SubscibesResult> callback) {
		return execute(new SubscribeDetailRequest(type, offset, source, rankId), callback);
	}

	public static Job getSubscribesByUser(String albumId, DataCallback<SubscibesResult> callback) {
		return execute(new SubscribeOrderRequest(albumId), callback);
	}

	public static Job getCurrentUser(DataCallback<User> callback) {
		return execute(new UserDetailRequest(), callback);
	}

	/**
	 * getAlbums, getAlbumsByArtist and getAlbumsByCategory all call the same six-argument
	 * TagAlbumListRequest constructor (String, int, int, String, String, String); here the values
	 * go through in the order received.
	 */
	public static Job getAlbums(String albumId, int end, int type, String args, String labelId, String source, DataCallback<AlbumsResult> callback) {
		return execute(new TagAlbumListRequest(albumId, end, type, args, labelId, source), callback);
	}

	public static Job getTagAlbums(String uid, String labelId, String listType, int sort, int role, String category, String source, DataCallback<AlbumsResult> callback) {
		return execute(new TagAlbumListSimpleRequest(uid, sort, role, category, source), callback);
	}

	public static Job getCategoriesByTag(String albumId, DataCallback<Categorys> callback) {
		return execute(new CategorysByTagRequest(albumId), callback);
	}

	/**
	 * albumId moves to the last constructor argument of TagAlbumListRequest (album_end).
	 */
	public static Job getAlbumsByArtist(String artistId, String albumId, int type, int offset, String args, String sort, DataCallback<AlbumsResult> callback) {
		return execute(new TagAlbumListRequest(artistId, type, offset, args, sort, albumId), callback);
	}

	/**
	 * Albums of a category from start on; type and pageNo are not sent, start already places the page.
	 */
	public static Job getAlbumsByCategory(String tagId, String type, String pageNo, int start, int limit, String args, String order, DataCallback<AlbumsResult> callback) {
		return execute(new TagAlbumListRequest(tagId, start, limit, args, order, null), callback);
	}

	/**
	 * Albums of one ranking type, as getArtistAlbums.
	 */
	public static Job getAlbumsByType(String rankType, int start, int limit, String args, DataCallback<AlbumsResult> callback) {
		// args moves ahead of start and limit in RankingRequest's argument list, just as
		// getArtistAlbums moves filter.
		return execute(new RankingRequest(rankType, args, start, limit), callback);
	}

	/**
	 * The three focus queries take the same labelId and differ only in the request class, and all
	 * deliver a FocusItem to the callback.
	 */
	public static Job getFocusItems(String labelId, DataCallback<FocusItem> callback) {
		return execute(new FocusItemsRequest(labelId), callback);
	}

	public static Job getFocusBanners(String labelId, DataCallback<FocusItem> callback) {
		return execute(new FocusBannersRequest(labelId), callback);
	}

	public static Job getFocusList(String labelId, DataCallback<FocusItem> callback) {
		return execute(new FocusListRequest(labelId), callback);
	}

	public static Job getSearchSuggestions(String keyword, DataCallback<SugSearchResult> callback) {
		return execute(new SearchSuggestionRequest(keyword), callback);
	}

	public static Job search(String keyword, int start, int limit, String filter, DataCallback<SearchResult> callback) {
		return execute(new SearchRequest(keyword, start, limit, filter), callback);
	}

	public static Job getArtist(long traceId, int amount, int state, String sort, DataCallback<ArtistResult> callback) {
		return execute(new ArtistDetailPagedRequest(traceId, amount, state, sort), callback);
	}

	public static Job getArtistByName(String keyword, String role, DataCallback<ArtistResult> callback) {
		return execute(new ArtistDetailRequest(keyword, role), callback);
	}
	
	public static Job getArtistAlbums(String params, int start, int limit, String filter, DataCallback<AlbumsResult> callback) {
		return execute(new RankingRequest(params, filter, start, limit), callback);
	}

	public static Job getAlbumsList(String role, String category, int activityType, int objectType, String statusType, DataCallback<AlbumsResult> callback) {
		return execute(new HotwordAlbumsRequest(role, category, activityType, objectType, statusType), callback);
	}

	public static Job getArtistInfo(String albumId, String year, DataCallback<ArtistResult> callback) {
		return execute(new HotwordArtistsRequest(albumId, year), callback);
	}

	public static Job getH5Topic(String labelId, String type, DataCallback<H5TopicResult> callback) {
		return execute(new HotwordTopicRequest(labelId, type), callback);
	}

	/**
	 * Fire-and-forget: the six text values are joined into one URL by
	 * ApiEndpoints.buildCommLogUrl, type goes to UrlPingJob, and no Job or callback comes back, so
	 * the caller cannot follow the outcome.
	 */
	public static void sendSignedRequest(String submitVal, String callbackName, String submitFunc, String callbackFunc, 
			String ext1, String ext2, String type) {
		String url = ApiEndpoints.buildCommLogUrl(submitVal, callbackName, submitFunc, callbackFunc, ext1, ext2);
		
		NetworkJobExecutor.execute(new UrlPingJob(url, type));		
	}

	/**
	 * Returns null without a network call when albumIds is null or empty; otherwise each id is
	 * logged and appended with a comma, so {"7", "9"} builds "7,9," and the last comma is cut to
	 * send "7,9".
	 */
	public static OfflineProgramList checkAlbumStatus(String[] albumIds) {
		OfflineProgramList result = null;
		if (albumIds != null && albumIds.length != 0) {
			StringBuilder sb = new StringBuilder();
			int len = albumIds.length;

			for (int i = 0; i < len; i ++) {
				LogUtil.logDebug("ApiV2DataHelper", "program id: " + albumIds[i]);
				// A null element is appended as the text "null", as StringBuilder does for a null
				// String.
				sb.append(albumIds[i]).append(",");
			}

			ApiRequest2<OfflineProgramList> request = new ApiRequest2<OfflineProgramList>("album", "checkAlbumStatus");
			// drop the trailing comma
			request.addReplaceParam("album_ids", sb.substring(0, sb.length() - 1).toString());

			result = request.fetchWithCache(new OfflineProgramList(), -1);
		}
		
		return result;
	}

	public static Job getTrackInfo(String trackId, String args, DataCallback<TrackInfoResult> callback) {
		return execute(new SongInfoRequest(trackId, args), callback);
	}

	public static Job getTrackFile(long trackId, String linkType, String args, DataCallback<TrackFileResult> callback) {
		return execute(new TrackFileRequest(trackId, linkType, args), callback);
	}

	/**
	 * Unlike getTrackFile, this returns the model directly instead of through a callback; fileId
	 * is sent as song_id, so 1001 goes out as "1001".
	 */
	public static TrackFileResult fetchTrackFileLink(long fileId, String linkType, String args) {
		ApiRequest2<TrackFileResult> request = new ApiRequest2<TrackFileResult>("song", "getSongFileLink");
		request.addReplaceParam("song_id", String.valueOf(fileId));
		request.addReplaceParam("linktype", linkType);
		request.addReplaceParam("args", args);

		return request.fetchWithCache(new TrackFileResult(), -1);
	}

	// the given callback is not passed on
	public static <T extends BaseModel> Job submitRating(float rating, String labelId, String role, String source, DataCallback<T> callback) {		
		// Sends a status "6" action with empty targetId and objectType and the rating as note
		// text, so 4.5f becomes "4.5" through String.valueOf; the returned Job is the only handle
		// to the request.
		return submitUserAction("", "", "6", String.valueOf(rating), labelId, role, source, null);
	}

	/**
	 * RecommendListRequest, RecommendListCachedRequest and RecommendForYouRequest all receive
	 * (offset, sort, source, role), swapping role and sort relative to this method's parameters.
	 */
	public static Job getRecommendItems(int offset, String role, String source, String sort, DataCallback<RecommendItem> callback) {
		return execute(new RecommendListRequest(offset, sort, source, role), callback);
	}

	public static Job getRecommendItemsByType(int offset, String role, String source, String sort, DataCallback<RecommendItem> callback) {
		return execute(new RecommendListCachedRequest(offset, sort, source, role), callback);
	}

	public static Job getRecommendItemsByScene(int offset, String role, String source, String sort, DataCallback<RecommendItem> callback) {
		return execute(new RecommendForYouRequest(offset, sort, source, role), callback);
	}

	/**
	 * uid is an int here, unlike the String uid taken by getComments and submitToggleRequest.
	 */
	public static Job getPraiseUsers(int uid, String id, int activityType, int offset, int limit, DataCallback<PraiseUsersResult> callback) {
		return execute(new ActivityUsersRequest(uid, id, activityType, offset, limit), callback);
	}
}
