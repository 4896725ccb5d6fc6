/*
 * Plain data holder for one settings row: a type code, title, summary and count.
 */
package com.baidu.music.lebo.ui.view.settings;

public class SettingsItemData {
	public int type;
	public String title;
	public String summary;
	public int count;

	public SettingsItemData(int type, String title, String summary, int count) {
		this.type = type;
		this.title = title;
		this.summary = summary;
		this.count = count;
	}
}
