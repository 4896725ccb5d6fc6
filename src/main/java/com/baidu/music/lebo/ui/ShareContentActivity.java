/*
 * Runs a share to a social platform through ShareSDK for a program, track or topic. onCreate shows
 * a progress dialog, reads the share details from the extras and calls loadFileLink. Without a
 * track id, loadFileLink shares at once and posts ShareContentRunnable 200 ms later. With one, it
 * requests the track's mp3 file info and hands the result to ShareTrackCallback, which is built
 * with this activity. share records the user action, fills ShareParams according to shareType,
 * picks the platform from platformType and calls platform.share. dismissAndFinish closes the
 * dialog and the activity.
 */
package com.baidu.music.lebo.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.common.util.DialogUtils;
import com.baidu.music.lebo.common.share.ShareManager;

public class ShareContentActivity extends BaseActivity {

	private String shareContent;

	private String imageUrl;

	private String imagePath;

	private String trackId;

	private String djId;

	private String programId;

	private String djName;

	private String trackName;

	private String programName;

	/**
	 * Compared with 1001, 1002, 1004 and 1005 in share, but only 1001 and 1002 lead to a platform
	 * being fetched.
	 */
	private int platformType;

	/**
	 * 1 shares a track using trackId and musicUrl, 2 shares a program using programId, and 4 and 5
	 * share the topic text.
	 */
	private int shareType;

	private Dialog progressDialog;

	private PlatformActionListener platformListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_content);

		// Shown before the extras are read, so the user sees progress while the file lookup runs.
		progressDialog = DialogUtils.createLoadingDialog(this, "分享处理中,请稍后...", true, false);
		progressDialog.show();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			shareContent = bundle.getString("SHARE_CONTENT");
			imageUrl = bundle.getString("SHARE_IMAGEURL");
			imagePath = bundle.getString("SHARE_IMAGEPATH");
			programId = bundle.getString("SHARE_PROGRAMID");
			trackId = bundle.getString("SHARE_TRACKID");
			djId = bundle.getString("SHARE_DJID");
			programName = bundle.getString("SHARE_PROGRAM_NAME");
			shareType = bundle.getInt("SHARE_TYPE");
			platformType = bundle.getInt("SHARE_PLAT_TYPE");
			trackName = bundle.getString("SHARE_TRAKCNAME");
			djName = bundle.getString("SHARE_DJNAME");
			// Runs only when extras exist. Without them the dialog stays up and nothing is shared.
			loadFileLink();
		}
	}

	Handler handler = new Handler();

	// 获取声音的文件地址
	private void loadFileLink() {
		if (StringUtils.isEmpty(trackId)) {
			share();
			// Posts ShareContentRunnable 200 ms after the share has been handed off.
			handler.postDelayed(new ShareContentRunnable(this), 200);
			LeboLogger.debug("ShareContentActivity", "getFileLink return");
		} else {
			LeboLogger.debug("ShareContentActivity", "getFileLink continue");
			// The track id is parsed to a long, and the request asks for the mp3 format with base
			// info.
			ApiRequests.getTrackFile(StringUtils.parseLongSafely(trackId), "mp3", "baseinfo", new ShareTrackCallback(this));
		}
	}

	/**
	 * Read only by the track branch of share. If it is null or empty, a track share keeps the
	 * default title and sets no share type or music URL.
	 */
	String musicUrl;

	public void share() {

		// The action code "4" is sent for both kinds, and the second argument matches the share
		// type. Other types record nothing.
		if (shareType == 2) {
			ApiRequests.submitUserAction(programId, "2", "4", null, null, "", "", null);
		} else if (shareType == 1) {
			ApiRequests.submitUserAction(trackId, "1", "4", null, null, "", "", null);
		} else {
			LeboLogger.debug("ShareContentActivity", "");
		}
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle("乐播");
		if (imageUrl != null && !(0 == imageUrl.length())) {
			sp.setImageUrl(imageUrl);
		}
		if (imagePath != null && !(0 == imagePath.length())) {
			sp.setImagePath(imagePath);
		}
		// A fixed fallback picture is used only when neither an image URL nor an image path was
		// supplied.
		if (StringUtils.isEmpty(imageUrl) && StringUtils.isEmpty(imagePath)) {
			sp.setImageUrl("http://photos.example/album/pic/item/9345d688d43f879466d071a9d01b0ef41bd53a0d.jpg");
		}
		boolean isWeCh = platformType == 1001;
		boolean isWeMm = platformType == 1002;
		boolean isWeibo = platformType == 1004;
		boolean isQQshare = platformType == 1005;
		// For any other platform code, only a debug line is written, and neither typed content nor
		// the share URL is set.
		if (!isWeCh && !isWeMm && !isWeibo && !isQQshare) {
			LeboLogger.debug("ShareContentActivity", "");
		} else {
			// 分享程序：
			if (2 == shareType) {
				sp.setShareType(4);
				sp.setTitle(programName);
				sp.setText("主播:" + djName);
				// 分享单曲
			} else if (1 == shareType) {
				// A track share becomes music type 5 only when the file lookup produced a URL.
				if (musicUrl != null && !(0 == musicUrl.length())) {
					sp.setTitle(trackName);
					sp.setShareType(5);
					sp.setMusicUrl(musicUrl);
					sp.setText("来自节目《" + programName + "》");
				}
			} else if (4 == shareType) {
				sp.setShareType(4);
				String text = appContext.getResources().getString(R.string.lebo_share_topic);
				sp.setTitle(programName);
				sp.setText(text);
			} else if (shareType == 5) {
				sp.setShareType(4);
				String text = appContext.getResources().getString(R.string.lebo_share_topic);
				sp.setTitle(programName);
				sp.setText(text);
			}

			sp.setUrl(ShareManager.getInstance().getShareUrl());
		}

		Platform platform = null;
		// For 1004 and 1005 the platform stays null, so no share call is made here.
		if (platformType == 1001) {
			platform = ShareSDK.getPlatform(appContext, "Wechat");
		} else if (platformType == 1002) {
			platform = ShareSDK.getPlatform(appContext, "WechatMoments");
		}
		if (platform != null) {
			// When no listener was set beforehand, a new ShareListener built with this activity
			// receives the platform's results.
			if (platformListener == null) {
				platform.setPlatformActionListener(new ShareListener(this));
			} else {
				platform.setPlatformActionListener(platformListener);
			}
			platform.share(sp);
		}
	}

	/**
	 * The dialog is dismissed and dropped only if it is showing, and the activity finishes in
	 * every case.
	 */
	final void dismissAndFinish() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
		finish();
	}

}
