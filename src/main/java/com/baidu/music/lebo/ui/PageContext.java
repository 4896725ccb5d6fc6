package com.baidu.music.lebo.ui;

/**
 * 当前所在页面的记录：用户进入的页面、之前的页面以及当前播放列表的来源，供统计和播放请求使用。
 */
public final class PageContext {

	private static String currentPage = "";
	private static String previousPage = "";
	/** Context of the list the current tracks were started from. */
	private static String context = "";
	private static int source;

	private PageContext() {
	}

	/** A page came to the front; a page that is already current is not recorded twice. */
	public static synchronized void enterPage(String page) {
		if (page != null && !page.equals(currentPage)) {
			previousPage = currentPage;
			currentPage = page;
		}
	}

	public static synchronized String getCurrentPage() {
		return currentPage;
	}

	public static synchronized String getPreviousPage() {
		return previousPage;
	}

	public static synchronized String getContext() {
		return context;
	}

	public static synchronized void setContext(String value) {
		context = value == null ? "" : value;
	}

	public static synchronized int getSource() {
		return source;
	}

	/** Source number of the list the current tracks were started from. */
	public static synchronized void setSource(int value) {
		source = value;
	}
}
