/*
 * Update-check response: version, feature text, channel and attachment list come from JSON, while
 * the download link arrives encoded under downurl and is read back through decodeUrl.
 * isUpdateErrorCode checks the inherited errno against the two update codes.
 */
package com.baidu.music.lebo.api.model;

import android.util.Base64;

import com.baidu.android.common.logging.Log;
import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * 版本更新实体
 */
public class UpdateInfo extends UpdateBaseModel {
	public static final String TAG = "UpdateInfo";
	private static final long serialVersionUID = 1L;

	@SerializedName("version")
	public String version;

	@SerializedName("content")
	public String newFeature;

	/**
	 * 更新类型
	 * <p>
	 * 可选更新 1或3 <br>
	 * 强制更新 2 <br>
	 */
	public int updateType;

	/** 渠道 */
	@SerializedName("spreadid")
	public String spreadid;

	// =======<绑定信息数据>====================================
	@SerializedName("attach")
	public List<UpdateBindInfo> attach;

	// =====</绑定信息数据>====================================

	// 本地相关(不是接口返回的)
	/** Packager file full path. */
	public String apkPath;

	/** 经过 base64 和 urlencode 编码的下载链接 */
	@SerializedName("downurl")
	private String url;
	private String elementValueString = "";
	public static final String ERRNO_UPDATE_NONEW = "1";
	public static final String ERRNO_UPDATE_FORCE = "22461";
	public static final String ERRNO_UPDATE_OPTION = "22464";

	public String getErrnoString() {
		return errno + "";
	}

	public String getVersion() {
		return version;
	}

	public String getNewFeature() {
		return newFeature;
	}

	/**
	 * 解密方式 base64解密 urldecode
	 */
	public String decodeUrl(int locationType) {
		String decodeStr = url;
		try {
			Log.d(TAG, "解密前：" + decodeStr);
			// Base64-decodes using the platform default charset for both getBytes and new String,
			// then URL-decodes as UTF-8, so a value that base64-decodes to "a%20b" ends as "a b".
			decodeStr = new String(Base64.decode(decodeStr.getBytes(), Base64.DEFAULT));
			Log.d(TAG, "base64解密为：" + decodeStr);
			decodeStr = URLDecoder.decode(decodeStr, "UTF-8");
			Log.d(TAG, "URLDecoder解密为：" + decodeStr);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			decodeStr = url;
		}
		return decodeStr;
	}

	/**
	 * 是否是可选更新
	 *
	 * @return 是 true 否 flase
	 */
	public boolean isOptionalUpdate() {
		// Any updateType other than 1, 2 or 3, including the default 0, makes both this and
		// isForcedUpdate return false.
		return (1 == updateType) || (3 == updateType);
	}

	/**
	 * 是否是强制更新
	 */
	public boolean isForcedUpdate() {
		return 2 == updateType;
	}

	/**
	 * 是否是更新错误码
	 */
	public boolean isUpdateErrorCode() {
		// errno is turned into its decimal string so it can be compared with the string constants,
		// so errno 22461 returns true.
		String errorcode = "" + errno;
		return ERRNO_UPDATE_OPTION.equals(errorcode) || ERRNO_UPDATE_FORCE.equals(errorcode);
	}

}
