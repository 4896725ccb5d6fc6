/*
 * A lazily created singleton that holds the item being shared and sends it to WeChat, WeChat
 * Moments, Weibo, QQ or QZone, or copies its link. share() stores the item's fields and shows a
 * dialog whose buttons call the shareToX methods. Each of those picks a ShareSDK platform and an
 * integer code and calls shareToPlatform, which reads the stored fields. WeChat codes open
 * ShareContentActivity, while Weibo, QQ and QZone go through ShareSDK, whose results come back
 * through ShareActionListener onto this object's handler. share() must run before any dialog
 * action, and a later call overwrites the fields.
 */
package com.baidu.music.lebo.common.share;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.common.util.DialogUtils;
import com.baidu.music.lebo.logic.action.StartAction;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;
import com.baidu.music.lebo.ui.LeboMain;
import com.baidu.music.lebo.ui.ShareContentActivity;

public class ShareManager {

    /**
     * Set on the first getInstance call; release() clears it, so the next call builds a new
     * manager and initializes ShareSDK again.
     */
    private static ShareManager instance = null;

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that first calls
     * getInstance, and ShareActionListener posts results here.
     */
    Handler handler = new Handler();
    /**
     * Starts as the LeboMain instance and serves SDK calls, toasts, the clipboard, package checks
     * and activity starts.
     */
    Context context;

    // 1 track, 2 program, 4 H5 topic, 5 wise
    private int shareType;
    /**
     * The text sent to a platform; shareToPlatform may replace it with the caller's text or, for
     * types 4 and 5, with a formatted template.
     */
    private String shareContent;
    private String imageUrl;
    private String imagePath;
	private String externalUrl;
    private String trackName;
    private String djName;
    private String programName;
    private String programId;
    private String trackId;
    private String djId;
    /**
     * Assigned in getInstance after construction; shareToPlatform falls back to a fresh
     * ShareActionListener while it is null.
     */
    private PlatformActionListener platformListener;

    private ShareManager() {
        context = LeboMain.getInstance();
        initSdk(context);
    }

    /**
     * The listener is attached after the constructor returns, because it needs the finished
     * instance.
     */
    public static ShareManager getInstance() {
        if (null == instance) {
            instance = new ShareManager();
            instance.platformListener = new ShareActionListener(instance);
        }

        return instance;
    }

    /**
     * Only drops the singleton; stopping ShareSDK is the separate stopSdk call.
     */
    public static void release() {
        instance = null;
    }

    private void initSdk(Context context) {
        ShareSDK.initSDK(context);
    }

    public static void stopSdk(Context context) {
        ShareSDK.stopSDK(context);
    }

    /**
     * Forwards to shareInternal. The parameter order differs between the two: shareType comes
     * before the three names here but after them in shareInternal.
     */
    public  void share(String shareContent, String imageUrl, String imagePath, String externalUrl,
			String programId, String trackId, String djId, int shareType, String programName, String trackName, String djName) {
        shareInternal(shareContent, imageUrl, imagePath, externalUrl, programId, trackId, djId, programName,trackName,djName, shareType, null);
    }

    /**
     * Records every field of the item, shows the platform-choice dialog, then increments the
     * start-log share counter.
     */
    private void shareInternal(String shareContent, String imageUrl, String imagePath, String externalUrl,
			String programId, String trackId, String djId, String programName,String trackName,String djName, int shareType, PlatformActionListener listener) {
        this.shareContent = shareContent;
        this.imageUrl = imageUrl;
        this.imagePath = imagePath;
        this.externalUrl = externalUrl;
        this.programId = programId;
        this.trackId = trackId;
        this.djId = djId;
        this.shareType = shareType;
        this.programName = programName;
        this.trackName=trackName;
        this.djName=djName;

        Dialog dlg = prepareDialog(context);
        if (dlg != null) {
            dlg.show();
        }

        // This counts the dialog opening. shareToPlatform increments the same counter again, so a
        // share that reaches it adds two in total.
        StartAction startAction = (StartAction) StatisticsManager.getInstance(context).getStartLogAction();
        startAction.shareCount++;
    }

    /**
     * Replaces the stored context before building the dialog; shareInternal passes the current
     * one, so it stays the same.
     */
    private Dialog prepareDialog(Context context) {
        this.context = context;
        return createShareDialog();
    }

    /**
     * Null names become empty strings first, so the text never contains null. Type 2 fills the
     * album template with trackName and trackArtist, type 1 fills the track template with
     * trackName and albumName, and any other type returns an empty string. For example, type 1
     * with a null trackName and albumName A yields the track template with an empty name and A.
     */
    public String buildShareText(int type, String trackName, String trackArtist, String albumName,
			String programName, String djname) {
    	trackName = trackName == null ? "" : trackName;
    	trackArtist = trackArtist == null ? "" : trackArtist;
    	albumName = albumName == null ? "" : albumName;
		String ret = "";
		if (2 == type) {
			ret = String.format(context.getString(R.string.lebo_share_album),
					trackName, trackArtist);
		} else if (type == 1) {
			ret = String.format(context.getString(R.string.lebo_share_track),
					trackName, albumName);
		} else {
			LeboLogger.debug("ShareManager", "");
			ret = "";
		}

		return ret;
	}

    /**
     * Maps shareType to a link. Type 1 builds a song page from trackId and type 2 an album page
     * from programId, while types 4 and 5 return externalUrl unchanged and any other type returns
     * an empty string. For example, shareType 1 with trackId 42 gives a song URL ending in 42
     * followed by the fr=lebo_android query. The label in sb only feeds the debug log.
     */
    public String getShareUrl() {
        StringBuilder sb = new StringBuilder();
        String shareUrl = "";

        if (shareType == 1) {
            sb.append("分享单曲");
            shareUrl = "http://share.example/song/" + trackId + "?fr=lebo_android";
        } else if (shareType == 2) {
            sb.append("分享节目");
            shareUrl = "http://share.example/album/" + programId + "?fr=lebo_android";
        } else if (shareType == 4) {
            sb.append("分享H5专题");
            shareUrl = externalUrl;
        } else if (shareType == 5) {
            sb.append("分享智能Wise");
            shareUrl = externalUrl;
        }
        
        LeboLogger.debug("ShareManager", ", url ==> " + sb.append(shareUrl).toString());
        return shareUrl;
    }

    // sdkPlatType: 1000 Weibo, 1001 Wechat, 1002 Wechat moments, 1004 QQ, 1005 QZone
    public void  shareToPlatform(Platform platform, String shareText, int sdkPlatType) {
        // Does nothing unless both the stored context and LeboMain exist. Otherwise it counts the
        // share, reports track and program shares through ApiRequests, and rebuilds the text for
        // H5 topic and Wise items. It then either hands every stored field to ShareContentActivity
        // or builds ShareSDK parameters and shares directly.
        if (context != null && LeboMain.getInstance() != null) {
            StartAction startAction = (StartAction) StatisticsManager.getInstance(context).getStartLogAction();
            startAction.shareCount++;
            // A null shareText keeps the text stored by share(); the dialog paths pass null, while
            // the Weibo editor passes its edited text.
            if (shareText != null) {
                this.shareContent = shareText;
            }
            // Only track and program shares report a user action; types 4 and 5 instead overwrite
            // the text, discarding any shareText given above.
            if (shareType == 2) {
                ApiRequests.submitUserAction(programId,"2", "4", null, null,"","",null);
            } else if (shareType == 1) {
                ApiRequests.submitUserAction(trackId,"1", "4", null, null,"","",null);
            } else if (shareType == 4) { // H5专题
                this.shareContent = String.format(context.getResources().getString(R.string.lebo_share_topic_weibo), programName);
            } else if (shareType == 5) {
                this.shareContent = String.format(context.getResources().getString(R.string.lebo_share_wise),programName);
            }

            // Any other code, including the WeChat codes 1001 and 1002 used here, goes to
            // ShareContentActivity instead of ShareSDK.
            boolean isUseSdk = (sdkPlatType == 1000 || sdkPlatType == 1004 || sdkPlatType == 1005);

            if (!isUseSdk) {
                // ShareContentActivity receives the stored fields under these keys, so renaming a
                // key changes what that activity can look up.
                Bundle bundle = new Bundle();
                bundle.putString("SHARE_CONTENT", this.shareContent);
                bundle.putString("SHARE_IMAGEURL", imageUrl);
                bundle.putString("SHARE_IMAGEPATH", imagePath);
                bundle.putString("SHARE_PROGRAMID", programId);
                bundle.putString("SHARE_TRACKID", trackId);
                bundle.putString("SHARE_DJID", djId);
                bundle.putString("SHARE_PROGRAM_NAME", programName);
                bundle.putInt("SHARE_TYPE", shareType);
                bundle.putInt("SHARE_PLAT_TYPE", sdkPlatType);
                bundle.putString("SHARE_TRAKCNAME", trackName);
                bundle.putString("SHARE_DJNAME", djName);

                Intent intent = new Intent(context, ShareContentActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle("乐播");

                // If both imageUrl and imagePath are set, both go into the params. If neither is
                // set, a fixed default image URL is used, so the post always carries an image.
                if (!StringUtils.isEmpty(imageUrl)) {
                    sp.setImageUrl(imageUrl);
                }
                if (!StringUtils.isEmpty(imagePath)) {
                    sp.setImagePath(imagePath);
                }
                if (StringUtils.isEmpty(imageUrl) && StringUtils.isEmpty(imagePath)) {
                    sp.setImageUrl("http://images.example/album/pic/item/9345d688d43f879466d071a9d01b0ef41bd53a0d.jpg");
                }
                // Weibo gets share type 2 with the link appended to the text after one space. QQ
                // and QZone get share type 4, with the text alone and the link as titleUrl.
                if (sdkPlatType == 1000) {
                    sp.setShareType(2);
                    sp.setText(shareContent + " " + getShareUrl());
                } else if (sdkPlatType == 1005) { // QZONE
                    sp.setShareType(4);
                    sp.setText(this.shareContent);
                    sp.setTitleUrl(getShareUrl());
                } else if (sdkPlatType == 1004) { // QQ
                	sp.setShareType(4);
                	sp.setTitleUrl(getShareUrl());
                    sp.setText(this.shareContent);
                } else {
                    LeboLogger.debug("ShareManager", "");
                }

                // The singleton's listener is reused when present; either way, results are posted
                // to this manager's handler.
                if (platformListener == null) {
                    platform.setPlatformActionListener(new ShareActionListener(this));
                } else {
                    platform.setPlatformActionListener(platformListener);
                }
                StringBuilder sb = new StringBuilder();
                sb.append("title: " + sp.getTitle()).append("\n");
                sb.append("text: " + sp.getText()).append("\n");
                sb.append("url: " + sp.getUrl()).append("\n");
                LeboLogger.debug("ShareManager", sb.toString());
                platform.share(sp);
            }

        }
    }

    /**
     * Builds the dialog through DialogUtils and wires its seven views to listeners that hold this
     * manager and the dialog. Every listener dismisses the dialog, and six of them first call a
     * share or copy method here.
     */
    private Dialog createShareDialog() {
        final Dialog dialog = DialogUtils.createShareDialog(context);

        dialog.findViewById(R.id.share_to_weixin).setOnClickListener(
				new WeixinClickListener(this, dialog));

        dialog.findViewById(R.id.share_to_friend).setOnClickListener(
				new FriendClickListener(this, dialog));

        dialog.findViewById(R.id.share_to_weibo).setOnClickListener(
				new WeiboClickListener(this, dialog));

        dialog.findViewById(R.id.share_copy_link).setOnClickListener(
				new CopyLinkClickListener(this, dialog));

        dialog.findViewById(R.id.share_to_qq).setOnClickListener(
				new QqClickListener(this, dialog));

        dialog.findViewById(R.id.share_to_qzone).setOnClickListener(
				new QzoneClickListener(this, dialog));

        dialog.findViewById(R.id.cancel).setOnClickListener(
				new CancelClickListener(this, dialog));

        return dialog;
    }

    /**
     * QQ and QZone skip any client check and go straight to the SDK path with codes 1004 and 1005.
     */
    final void shareToQq() {
        Platform platform = ShareSDK.getPlatform(context, QQ.NAME);
        shareToPlatform(platform, null, 1004);
    }

    final void shareToQzone() {
        Platform platform = ShareSDK.getPlatform(context, QZone.NAME);
        shareToPlatform(platform, null, 1005);
    }

    /**
     * Checks for the Weibo client, and getPackageInfo throws when it is absent. In that case, or
     * when the lookup returns null, the stored text opens in ShareActivity for editing before
     * sending. Otherwise the SDK shares directly with code 1000.
     */
    final void shareToWeibo() {
        PackageInfo packageInfo = null;
        
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
        } catch (Throwable t) {
            Intent intent = new Intent(LeboMain.getInstance(), ShareActivity.class);
            intent.putExtra("content", shareContent);
            context.startActivity(intent);
            return;
        }

        if (packageInfo != null) {
            Platform platform = ShareSDK.getPlatform(context, SinaWeibo.NAME);
            shareToPlatform(platform, null, 1000);
        } else {
            Intent intent = new Intent(LeboMain.getInstance(), ShareActivity.class);
            intent.putExtra("content", shareContent);
            context.startActivity(intent);
        }
    }

    /**
     * When the WeChat client lookup throws or returns null, a toast is shown instead of sharing.
     * Otherwise code 1001 sends the item to ShareContentActivity, because shareToPlatform does not
     * use the SDK for this code.
     */
    final void shareToWeixin() {
        PackageInfo packageInfo = null;
        String checkMessage = "";
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (Throwable t) {
            checkMessage = "微信客户端未安装或版本太旧";
        }

        if (packageInfo == null){
            checkMessage = "微信客户端未安装或版本太旧";
        }
        if (!StringUtils.isEmpty(checkMessage)) {
            Toast.makeText(context, checkMessage , Toast.LENGTH_SHORT).show();
        } else {
            Platform platform = ShareSDK.getPlatform(context, "Wechat");
            shareToPlatform(platform, null, 1001);
        }
    }

    /**
     * Same client check as shareToWeixin, but with the WechatMoments platform and code 1002, which
     * also goes to ShareContentActivity.
     */
    final void shareToWeixinMoments() {
        PackageInfo packageInfo = null;
        String checkMessage = "";
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (Throwable t) {
            checkMessage = "微信客户端未安装或版本太旧";
        }

        if (packageInfo == null){
            checkMessage = "微信客户端未安装或版本太旧";
        }
        if (!StringUtils.isEmpty(checkMessage)) {
            Toast.makeText(context, checkMessage , Toast.LENGTH_SHORT).show();
        } else {
            Platform platform = ShareSDK.getPlatform(context, "WechatMoments");
            shareToPlatform(platform, null, 1002);
        }
    }

    /**
     * Puts getShareUrl() on the clipboard through the text ClipboardManager, so an unknown
     * shareType copies an empty string, then confirms with a toast.
     */
    final void copyLink() {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(getShareUrl());
        Toast.makeText(context, "已经复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

}
