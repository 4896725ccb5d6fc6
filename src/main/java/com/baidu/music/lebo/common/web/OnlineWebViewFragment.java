/*
 * Fragment that shows an H5 page with back, forward, refresh and share buttons and a load status
 * overlay. onCreate reads the arguments; loadData either asks the API for the page URL from the
 * hotword id and type, or posts code 2 with the URL to the handler. FragmentHandler then drives
 * the load through loadState and reloadToken, calling loadPage, stopLoading, updateNavButtons and
 * updateLoadStatus back on this fragment. dealWithCallApp decodes a JSON command carried in a URL
 * to play tracks, queue downloads or open program and batch download screens.
 */
package com.baidu.music.lebo.common.web;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.common.share.ShareManager;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackFragment;
import com.baidu.music.lebo.common.widget.LoadStatusContainer;
import com.baidu.music.lebo.logic.download.DownloadManager;
import com.baidu.music.lebo.logic.download.DownloadRequest;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;
import com.baidu.music.lebo.ui.MainFragment;
import com.baidu.music.lebo.ui.PlayLauncher;
import com.baidu.music.lebo.ui.view.toast.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于展示h5网页的fragment
 * 
 * 支持以下参数: 
 * 1. param_h5_type (int) h5页面的类型，4为专题，5为声音墙
 * 2. web_online_url (String) 要加载的url
 * 3. param_show_minibar (boolean) 是否显示miniplaybar,默认为false
 * 4. web_online_title (String) topbar的title内容
 * 5. param_share_img_url (String) 分享用的图片地址
 * 6. param_hotword_id, param_hotword_type (String) 没有url时用于请求页面地址
 */
public class OnlineWebViewFragment extends AbstractSlidingBackFragment
		implements View.OnClickListener {

	final private String logTag = "OnlineWebViewFragment";

	/**
	 * Package-visible so FragmentHandler can drive them; webView becomes null once onDestroyView
	 * runs.
	 */
	TextView titleView;
	HybridWebView webView;

	/**
	 * -1 before any load, 0 loading, 1 loaded, 3 failed; updateLoadStatus maps 0, 1 and 3 onto the
	 * status container.
	 */
	int loadState = -1;
	int retryInterval = 200;
	/**
	 * Incremented by each loadPage and sent as arg1 of its timeout, so the handler can tell the
	 * newest timeout from stale ones.
	 */
	int reloadToken = 0;
	/**
	 * Last URL loaded or marked successful; refresh reloads this one, while sharing uses webUrl
	 * from the arguments.
	 */
	String currentUrl;
	String webUrl;
	String title = "";
	String wiseText = "";
	private String hotwordId = "";
	private String hotwordType = "";

	/**
	 * 用于标识h5页面的类型
	 */
	int h5Type;

	private ViewGroup rootView;

	/**
	 * 用于分享的图片地址
	 */
	private String shareImageUrl = "";

	LoadStatusContainer loadStatusContainer;

	/**
	 * True from loadPage until code 4 or stopLoading clears it.
	 */
	boolean loading = false;

	/**
	 * 是否显示miniplaybar
	 */
	static boolean showMiniBar;

	private ImageButton goBackButton;
	private ImageButton goForwardButton;
	private ImageButton refreshButton;
	private ImageButton shareButton;
	private TextView backText;

	/**
	 * With no URL argument, the API is asked for the topic URL using the hotword id and type;
	 * otherwise code 2 starts the load through the handler, which also applies the title and the
	 * network check.
	 */
	@Override
	protected void loadData() {
		if (webUrl == null || webUrl.length() == 0) {
			ApiRequests.getH5Topic(hotwordId, hotwordType,
					new TopicUrlHandler(this));
		} else {
			handler.sendMessage(handler.obtainMessage(
					2, webUrl));
		}
	}

	/**
	 * The timeout is posted before loadUrl with a fresh token, and code 1 cancels it on success.
	 * Example: the first load posts token 1; a refresh within 15 seconds posts token 2, so token
	 * 1's timeout is ignored. An empty URL posts nothing and leaves loading unchanged.
	 */
	void loadPage(String url) {
		if (!StringUtils.isEmpty(url)) {
			// 15秒内未加载完成则视为加载失败
			handler.sendMessageDelayed(handler.obtainMessage(6,
					++reloadToken, 0), 15000);
			webView.loadUrl(url);
			loading = true;
		}
	}

	/**
	 * Clears loading without refreshing the views; code 7 calls it after setting the failed state.
	 */
	final void stopLoading() {
		webView.stopLoading();
		loading = false;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Arguments are read here, before onCreateView, so the title is ready for titleView; a missing
	 * h5 type reads as 0, which matches neither share case.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		h5Type = getArguments().getInt("param_h5_type");
		webUrl = getArguments().getString("web_online_url");
		// showMiniBar is static and so shared by all instances; code 8 shows or hides the main
		// mini bar from it when the handler runs, and is dropped while the fragment is not active.
		showMiniBar = getArguments().getBoolean("param_show_minibar", false);
		handler.sendEmptyMessage(8);
		title = getArguments().getString("web_online_title");
		shareImageUrl = getArguments().getString("param_share_img_url");
		hotwordId = getArguments().getString("param_hotword_id");
		hotwordType = getArguments().getString("param_hotword_type");

	}

	@Override
	public View onCreateView(ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_web_webview, null);
		rootView = (ViewGroup) v;
		webView = (HybridWebView) v.findViewById(R.id.webview);
		// Stores this fragment on the view under the webview id, where getTag(R.id.webview)
		// returns it.
		webView.setTag(R.id.webview, this);

		webView.getSettings().setSupportZoom(true);
		// 设置是否可以缩放
		webView.getSettings().setSupportZoom(true);
		// 设置显示缩放按钮
		webView.getSettings().setBuiltInZoomControls(true);
		// 支持多窗口
		webView.getSettings().setSupportMultipleWindows(true);
		// 默认页面适应到一屏
		webView.getSettings().setLoadWithOverviewMode(true);
		// 设置默认编码
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);

		webView.setWebViewClient(new FragmentWebViewClient(this, getActivity()));

		BaseWebChromeClient webChromeClient = new BaseWebChromeClient(
				getActivity());

		webChromeClient.setTitleListener(new FragmentTitleListener(this));
		webView.setWebChromeClient(webChromeClient);
		webView.setOnTouchListener(new FragmentTouchListener(this));

		backText = (TextView) v.findViewById(R.id.back);
		titleView = (TextView) v.findViewById(R.id.title);
		titleView.setText(title);
		goBackButton = (ImageButton) v.findViewById(R.id.go_back);
		goForwardButton = (ImageButton) v.findViewById(R.id.go_forword);
		refreshButton = (ImageButton) v.findViewById(R.id.refresh);
		shareButton = (ImageButton) v.findViewById(R.id.share);

		backText.setOnClickListener(this);
		titleView.setOnClickListener(this);
		goBackButton.setOnClickListener(this);
		goForwardButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		loadStatusContainer = (LoadStatusContainer) v
				.findViewById(R.id.loadstatus);

		loadStatusContainer.setOnRetryListener(new RetryListener(this));
		return v;
	}

	/**
	 * Neither a URL nor a hotword id means nothing can be loaded, so the fragment leaves at once.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (TextUtils.isEmpty(webUrl) && TextUtils.isEmpty(hotwordId)) {
			goBack();
		}
	}

	/**
	 * After onDestroyView webView is null, so any click just backs out of the activity.
	 */
	@Override
	public void onClick(View v) {
		if (webView == null) {
			getActivity().onBackPressed();
			return;
		}
		switch (v.getId()) {
		case R.id.back:
		case R.id.title:
			goBack();
			break;
		case R.id.go_back:
			goBackward();
			break;
		case R.id.go_forword:
			goForward();
			break;
		case R.id.refresh:
			refresh();
			break;
		case R.id.share:
			// Topic pages with neither a hotword id nor a type share webUrl cut at its fr
			// parameter; other topics share the full webUrl.
			switch (this.h5Type) {
			case 4:
				if (StringUtils.isEmpty(hotwordId)
						&& StringUtils.isEmpty(hotwordType))
					shareTrimmedTopic();
				else
					shareTopic();
				break;
			case 5:
				shareWise();
				break;
			}
			break;
		}
	}

	private void goBackward() {
		if (this.webView.canGoBack()) {
			LeboLogger.debug(logTag, "backward()");
			this.webView.goBack();
		}
	}

	private void goForward() {
		if (webView.canGoForward()) {
			LeboLogger.debug(logTag, "forward()");
			this.webView.goForward();
		}
	}

	/** The main page's play bar shows under the web page. */
	void showMiniBar() {
		// Does nothing when the main fragment or its mini bar is absent; hideMiniBar follows the
		// same rule.
		MainFragment main = MainFragment.getInstance();
		if (main != null && main.getMinibar() != null) {
			main.getMinibar().setVisibility(View.VISIBLE);
		}
	}

	void hideMiniBar() {
		MainFragment main = MainFragment.getInstance();
		if (main != null && main.getMinibar() != null) {
			main.getMinibar().setVisibility(View.GONE);
		}
	}

	/**
	 * Goes through code 5, so a refresh re-checks the network and restarts the timeout for
	 * currentUrl.
	 */
	final void refresh() {
		handler.sendEmptyMessage(5);
	}

	final void updateNavButtons() {
		goBackButton.setEnabled(this.webView.canGoBack());
		goForwardButton.setEnabled(this.webView.canGoForward());
	}

	/**
	 * State 1 shows the web view; state 3 hides it and shows the generic error text when the
	 * network is available, otherwise the network tip; -1 changes nothing.
	 */
	final void updateLoadStatus() {
		switch (loadState) {
		case 0:
			loadStatusContainer.onLoadding();
			break;
		case 1:
			this.loadStatusContainer.onSuccess();
			this.webView.setVisibility(View.VISIBLE);
			break;
		case 3:
			if (isNetworkAvailable()) {
				this.loadStatusContainer.onError(getString(R.string.lebo_status_error_reason_default));
			} else {
				this.loadStatusContainer.onError(getString(R.string.lebo_status_net_error_tip));
			}
			this.webView.setVisibility(View.GONE);

			break;
		default:
			break;
		}
	}

	/**
	 * Pending timeouts are removed first so none fires after the web view is gone. The view is
	 * then detached, cleared and destroyed, errors are printed and ignored, and webView is nulled,
	 * which onClick checks.
	 */
	@Override
	public void onDestroyView() {
		this.handler.removeMessages(6);
		if (webView != null) {
			try {
				this.rootView.removeView(webView);
				webView.clearView();
				webView.freeMemory();
				webView.destroy();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			webView = null;
		}
		super.onDestroyView();
	}

	/**
	 * 分享专题
	 */
	private void shareTopic() {
		// Shares the unmodified webUrl, with content built from the topic template and the page
		// title.
		final String url = webUrl;
		String content = String.format(
				context.getString(R.string.lebo_share_topic), title);
		ShareManager.getInstance().share(content, shareImageUrl, null, url,
				null, null, null, 4, title, "",
				"");
	}

	/**
	 * Same as shareTopic, except the shared URL stops before the fr parameter that indexOfFrParam
	 * finds.
	 */
	private void shareTrimmedTopic() {
		final String url = webUrl.substring(0, indexOfFrParam());
		String content = String.format(
				context.getString(R.string.lebo_share_topic), title);
		ShareManager.getInstance().share(content, shareImageUrl, null, url,
				null, null, null, 4, title, "",
				"");
	}

	/**
	 * 声音墙分享
	 */
	private void shareWise() {
		// An empty wiseText is replaced by the default empty-wall text and kept, so later shares
		// reuse it.
		wiseText = StringUtils.isEmpty(wiseText) ? getResString(R.string.lebo_share_wise_empty)
				: wiseText;
		final String url = webUrl.substring(0, indexOfFrParam());
		String content = String.format(
				context.getString(R.string.lebo_share_wise), wiseText);
		ShareManager.getInstance().share(content, shareImageUrl, null, url,
				null, null, null, 5, wiseText, "",
				"");
	}

	/**
	 * Created with the fragment, so the code 8 posted from onCreate already has a handler;
	 * FragmentHandler reads and writes this fragment's package fields.
	 */
	Handler handler = new FragmentHandler(this);

	/**
	 * Prefers ?fr and falls back to &fr. Example: a?x=1&fr=push gives the index of &fr, so the
	 * shared URL is a?x=1; a?fr=push&x=1 cuts at ?fr, giving a.
	 */
	private int indexOfFrParam() {
		String frParam;
		if (webUrl.contains("?fr")) {
			frParam = "?fr";
		} else {
			frParam = "&fr";
		}

		int index = webUrl.indexOf(frParam);
		// 没有fr参数时保留完整url
		return index < 0 ? webUrl.length() : index;
	}

	private final String actionRefresh = "refresh";
	private final String actionStop = "stop";
	private final String actionPlayProgram = "playprogram";
	private final String actionPlaylist = "playlist";
	private final String actionShare = "share";
	private final String actionDownload = "download";
	private final String actionBtDownload = "btdownload";
	private final String actionDj = "dj";
	private final String actionProgram = "program";

	/**
	 * The JSON is everything after the first '='; with no '=', indexOf gives -1 and the whole URL
	 * is parsed. It is URL-decoded as UTF-8 and its action is matched ignoring case. Without
	 * network only a toast is shown; bad JSON or a missing args object is logged and dropped.
	 */
	void dealWithCallApp(String url) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.showShortResText(R.string.network_error);
			return;
		}
		String json = url.substring(url.indexOf("=") + 1);
		try {
			json = URLDecoder.decode(json, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		LeboLogger.debug(logTag, "dealWithCallApp===" + json);

		try {
			JSONObject jsonObject = new JSONObject(json);
			String action = jsonObject.optString("action");
			if (actionPlayProgram.equalsIgnoreCase(action)) {
			} else if (actionPlaylist.equalsIgnoreCase(action)) {
				playPlaylist(jsonObject);
			} else if (actionDownload.equalsIgnoreCase(action)) {
				// Without a login, the parsed JSON is handed to the login dialog's callback
				// instead of being downloaded now.
				if (isUserLoggedIn()) {
					// logined
					downloadPlaylist(jsonObject);
				} else {
					// not login
					showLoginDialog(new DownloadAfterLoginCallback(this, jsonObject));
				}
			} else if (actionBtDownload.equalsIgnoreCase(action)) {
				btDownload(jsonObject);
			} else if (actionShare.equalsIgnoreCase(action)) {
			} else if (actionDj.equalsIgnoreCase(action)) {
			} else if (actionProgram.equalsIgnoreCase(action)) {
				playProgram(jsonObject);
			}
		} catch (JSONException e) {
			LeboLogger.debug(logTag, "dealWithCallApp Exception===" + e.toString());
			e.printStackTrace();
		}

	}

	/**
	 * Opens the detail page for args.programid, tagged with this page's path and source.
	 */
	private void playProgram(JSONObject jsonObject) throws JSONException {
		jsonObject.optString("fr");
		JSONObject args = jsonObject.getJSONObject("args");
		String programID = args.optString("programid");
		args.optString("djname");
		PlayLauncher.showProgramDetailFragment(programID, false,
				getClass().getSimpleName(), pageContext.getPagePath(),
				pageContext.getFromSource());
	}

	/**
	 * Builds one DownloadRequest per entry of args.list, tagged with the page path and a from path
	 * ending in dl, queues them all in one call, then cancels any active alarm. A missing list
	 * does nothing.
	 */
	void downloadPlaylist(JSONObject jsonObject) throws JSONException {
		jsonObject.optString("fr");
		jsonObject.optString("callback");
		JSONObject args = jsonObject.getJSONObject("args");
		JSONArray array = args.optJSONArray("list");
		if (array != null) {
			int length = array.length();
			ArrayList<DownloadRequest> downRequests = new ArrayList<DownloadRequest>();
			for (int i = 0; i < length; i++) {
				JSONObject data = (JSONObject) array.opt(i);

				String id = data.optString("id");
				String name = data.optString("name");
				String programId = data.optString("programId");
				String programName = data.optString("programName");
				String programImage = data.optString("programImage");
				String djId = data.optString("djId");
				String djName = data.optString("djName");

				DownloadRequest downLoadRequest = new DownloadRequest();
				downLoadRequest.trackId = id;
				downLoadRequest.trackName = name;
				downLoadRequest.programId = programId;
				downLoadRequest.programName = programName;
				downLoadRequest.programImage = programImage;
				downLoadRequest.djId = djId;
				downLoadRequest.djName = djName;
				downLoadRequest.from = StatisticsUtil
						.joinWithDash(pageContext.getFromPath(), "dl");
				downLoadRequest.source = pageContext.getFromSource();
				downLoadRequest.programType = pageContext.getProgramType();
				downLoadRequest.fromContext = pageContext.getPagePath();
				downRequests.add(downLoadRequest);
			}

			DownloadManager.getInstance(getActivity()).addDownloadTasks(
					downRequests);
			PlayLauncher.cancelAlarmIfActive();
		}
	}

	private void btDownload(JSONObject jsonObject) throws JSONException {
		jsonObject.optString("fr");
		jsonObject.optString("callback");
		JSONObject args = jsonObject.getJSONObject("args");
		String batchId = args.optString("programId");
		String batchDes = args.optString("programName");
		String batchType = args.optString("programType");
		String batchCount = args.optString("trackCnt");
		// programType must be an integer; an empty or non-numeric value is logged and the batch
		// screen is not opened. The parsed value is passed for both type arguments.
		int iBatchType;
		try {
			iBatchType = Integer.parseInt(batchType);
		} catch (NumberFormatException e) {
			LeboLogger.debug(logTag, "btDownload invalid programType===" + batchType);
			return;
		}
		PlayLauncher.showBatchDownloadFragment(batchId, iBatchType, batchDes,
				batchCount, iBatchType, null, pageContext.getPagePath());

	}

	/**
	 * Converts args.list into Tracks and starts playback at index cur.
	 */
	private void playPlaylist(JSONObject jsonObject) throws JSONException {
		jsonObject.optString("fr");
		jsonObject.optString("callback");
		JSONObject args = jsonObject.getJSONObject("args");
		JSONArray array = args.optJSONArray("list");
		int cur = args.optInt("cur", 0);
		if (array != null) {
			ArrayList<Track> playTracks = new ArrayList<Track>();
			int length = array.length();
			for (int i = 0; i < length; i++) {
				JSONObject data = (JSONObject) array.opt(i);
				String id = data.optString("id");
				String name = data.optString("name");
				// Durations arrive in seconds and become milliseconds below: 245 gives 245000.
				long duration = data.optLong("duration", 0);
				LeboLogger.debug(logTag,"h5 song id = " + id + ", name = " + name
						+ ", duration = " + duration + " s.");

				String djId = data.optString("djId");
				String djName = data.optString("djName");
				String programId = data.optString("programId");
				String programName = data.optString("programName");
				String programImage = data.optString("programImage");

				Track track = new Track();
				track.trackId = StringUtils.parseLongSafely(id);
				track.trackName = name;
				track.programName = programName;
				track.programImageLink = programImage;
				track.programId = programId;
				track.djId = djId;
				track.djName = djName;
				track.duration = 1000 * duration;
				track.context = pageContext.getPagePath();
				track.from = StatisticsUtil.joinWithDash(
						pageContext.getFromPath(), "play");
				playTracks.add(track);
			}
			// An out-of-range start index falls back to the first track; example: cur 5 with 3
			// tracks starts at 0.
			if (cur < 0 || cur >= playTracks.size())
				cur = 0;
			PlayServiceController.getInstance().playTracksChecked(playTracks, cur, 0,
					false,
					1, pageContext.getPagePath(),
					StatisticsUtil.joinWithDash(
							pageContext.getFromPath(), "play"),
					pageContext.getFromSource(), pageContext.getProgramType());
		}

	}

}
