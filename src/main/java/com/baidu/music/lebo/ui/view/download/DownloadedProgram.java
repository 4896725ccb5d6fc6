package com.baidu.music.lebo.ui.view.download;

import com.baidu.music.lebo.logic.download.DownloadTask;

import java.util.List;

/**
 * 栏目信息
 * 
 */
public class DownloadedProgram {
	/* 列表Key */
	public String key = null;
	/* 栏目页面标题 */
	public String title = null;
	/* 栏目页面COVER */
	public String coverUrl = null;
	/* 下载时间 */
	public long time = 0;
	/* 下载完毕的栏目中的节目列表 */
	public List<DownloadTask> tracks = null;
}
