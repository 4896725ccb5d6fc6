/*
 * Base for update responses: it reads error_code, error_msg and filter_word, and treats code 50000
 * as success. normalizeErrorCode rewrites the server code into a local one and keeps the raw value
 * in mNativeErrorCode. Run it once per response: a second call sees 50000, which no case lists,
 * and turns it into -908.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateBaseModel extends BaseModel implements Serializable, Cloneable {

	/**
	 * -800 marks a code never set from JSON, and normalizeErrorCode maps it to 50000, so a
	 * response without error_code counts as success once normalized.
	 */
	@SerializedName("error_code")
	protected int mErrorCode = -800;

	protected int mNativeErrorCode;

	@SerializedName("error_msg")
	protected String mErrorDescription;
	@SerializedName("filter_word")
	protected String mFilterWord;

	public void setNativeErrorCode(int mNativeErrorCode) {
		this.mNativeErrorCode = mNativeErrorCode;
	}

	@Override
	public Object clone() {
		return copy();
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public void setErrorCode(int errorCode) {
		mErrorCode = errorCode;
	}

	@Override
	public boolean isSuccess() {
		return mErrorCode == 50000;
	}

	public String getErrorDescription() {
		return mErrorDescription;
	}

	@Override
	public String toString() {
		return "UpdateBaseModel " + super.toString() + " [mErrorCode=" + mErrorCode + ", mErrorDescription="
				+ mErrorDescription + "]";
	}

	/**
	 * Makes a shallow field copy through Object.clone, which is allowed because the class
	 * implements Cloneable; the null return is reached only if cloning is refused.
	 */
	public UpdateBaseModel copy() {
		try {
			return (UpdateBaseModel) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 将服务端返回的错误码归一化为本地错误码，原始错误码保存在 mNativeErrorCode 中
	 */
	public static void normalizeErrorCode(final UpdateBaseModel entity) {
		if (entity == null) {
			return;
		}
		int errcode = entity.getErrorCode();
		entity.setNativeErrorCode(errcode);
		// Example: 22000 becomes 50000, 22903 becomes -903, 22011 stays 22011, and any code not
		// listed, such as 12345, becomes -908.
		switch (errcode) {
		case -800:// 默认值
		case 22000:
		case 22322:
			errcode = 50000;
			break;
		case 22011:
			errcode = 22011;
			break;
		case 22231:
			errcode = 22231;
			break;
		case 22452:
			errcode = 22452;
			break;
		case 22469:
			errcode = 22469;
			break;
		case 22467:
			errcode = 22467;
			break;
		case 22653:
			errcode = 22653;
			break;
		case 22707:
			errcode = 22707;
			break;
		case 22714:
			errcode = 22714;
			break;
		case 22716:
			errcode = 22716;
			break;
		case 22651:
			errcode = 22651;
			break;
		case 22652:
			errcode = 22652;
			break;
		case 22679:
			errcode = 22679;
			break;
		case 22680:
			errcode = 22680;
			break;
		case 22677:
			errcode = 22677;
			break;
		case 22708:
			errcode = 22708;
			break;
		case 22711:
			errcode = 22711;
			break;
		case 22715:
			errcode = 22715;
			break;
		case 22905:
			errcode = -906;
			break;
		case 22900:
		case 22901:
		case 22902:
		case 22903:
		case 22904:
			errcode = -903;
			break;
		case 28014:
			errcode = 28014;
			break;
		// These four codes fall through with errcode unchanged, which gives the same result as the
		// cases that assign a code to itself.
		case 22465:
		case 22466:
		case 22463:
		case 22331:
			break;
		case 22005:
			errcode = -904;
			break;
		case 22001:
			errcode = 22001;
			break;
		case 23202:
			errcode = 23202;
			break;
		case 24003:
			errcode = 24003;
			break;
		default:
			errcode = -908;
			break;
		}
		entity.setErrorCode(errcode);
	}
}
