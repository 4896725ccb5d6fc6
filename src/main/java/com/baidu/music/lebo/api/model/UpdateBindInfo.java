/*
 * One attachment entry of an update response, read from appname, appurl, ischeck and package. It
 * inherits the error fields of UpdateBaseModel, but toString prints only title, download url and
 * status.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * 版本更新 附加信息 作为一个子元素存放在UpdateInfo中
 */
public class UpdateBindInfo extends UpdateBaseModel {
	/** 名称 */
	@SerializedName("appname")
	public String title;
	/** 下载地址 */
	@SerializedName("appurl")
	public String downurl;
	/** 更新标记 */
	@SerializedName("ischeck")
	public String status;
	/** 包名 */
	@SerializedName("package")
	public String pkgname;

	@Override
	public String toString() {
		return "UpdateBindInfo [title=" + title + ", downurl=" + downurl + ", status=" + status + "]";
	}

}
