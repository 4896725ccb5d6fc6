package com.baidu.music.lebo.ui.view.download;

import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;

/**
 * 已下载列表播放时带给播放器的来源信息：页面名与列表模式组成的上下文，以及来源类型。
 */
final class PlayContextHelper {
	static final String PAGE = "DOWNLOADED";

	private PlayContextHelper() {
	}

	/** Context of a play started from the downloaded list in the given view mode, e.g. DOWNLOADED-TRACKS. */
	static String buildContext(String viewMode) {
		return StatisticsUtil.joinWithDash(PAGE, viewMode);
	}

	/** Downloaded files carry no page type of their own. */
	static int getPageId() {
		return 0;
	}
}
