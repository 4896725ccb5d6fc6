/*
 * Titled group of FindItem entries tied to the find fragment; items starts as an empty list.
 */
package com.baidu.music.lebo.ui;

import java.util.ArrayList;
import java.util.List;

public class FindSection {
	final MainFindFragment fragment;
	public String title;
	public List<FindItem> items;
	
	public FindSection(MainFindFragment parent) {
		fragment = parent;
		items = new ArrayList<FindItem>();
	}
}
