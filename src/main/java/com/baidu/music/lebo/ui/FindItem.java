/*
 * Plain data holder with public fields for one entry in a find section.
 */
package com.baidu.music.lebo.ui;

public class FindItem {
	public int type;
	public String label;
	public String link;
	
	public String subtitle;
	public String iconUrl;
}
