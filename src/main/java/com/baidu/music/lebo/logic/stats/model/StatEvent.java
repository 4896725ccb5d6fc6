package com.baidu.music.lebo.logic.stats.model;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.logic.statistics.StatisticsManager;

/**
 * 统计事件的基础数据类。
 */
public class StatEvent {
	private String category = "";// 统计的页面
	private String action = ""; // 统计的类型
	protected String pageId = "";
	protected String label = ""; // 事件发生地点
	protected int count = 0; // 统计的数量
	protected int status = -1;// 状态：错误或者成功等
	protected String fromContext = ""; // 来源上下文：从哪里进入，发送时作为 Context
	protected String fromPath = ""; // 统计的 from 路径
	protected int fromSource = 0; // 来源编号，发送时作为 source
	protected int programType = -1; // 分类编号，发送时作为 program_type，-1 为未设置

	/**
	 * 构造函数
	 */
	public StatEvent() {
	}

	/**
	 * 获得统计的分类，为空时返回 "[NULL]"
	 */
	public String getCategory() {
		category = StringUtils.isEmpty(category) ? "[NULL]" : category;
		return category;
	}

	public void setCategory(final String category) {
		this.category = category;
	}

	/**
	 * 获得统计的操作，为空时返回 "[NULL]"
	 */
	public String getAction() {
		action = StringUtils.isEmpty(action) ? "[NULL]" : action;
		return action;
	}

	public void setAction(final String action) {
		this.action = action;
	}

	public String getFullKey() {
		boolean ignoredPage = StatisticsManager.isIgnoredPage(getCategory());
		String result = getAction() + "." + getCategory();

		return ignoredPage ? getCategory() : result;
	}

	public String getKeyWithSuffix(String suffix) {
		suffix = StringUtils.isEmpty(suffix) ? "[NULL]" : suffix;
		return getFullKey() + "_" + suffix;
	}

	public String getCategoryKey() {
		return getCategory();
	}

	public String getCategoryKeyWithSuffix(String suffix) {
		suffix = StringUtils.isEmpty(suffix) ? "[NULL]" : suffix;
		return getCategoryKey() + "_" + suffix;
	}

	/**
	 * 设置统计的页面标识
	 * 
	 * @param pageId
	 *            页面标识
	 */
	public void setPageId(final String pageId) {
		this.pageId = pageId;
	}

	/**
	 * 设置统计的页面标识（与 setPageId 相同）
	 * 
	 * @param pageId
	 *            页面标识
	 */
	public void setPageIdAlias(final String pageId) {
		this.pageId = pageId;

	}

	public String getPageId() {
		return pageId;
	}

	/**
	 * Where the page or view was reached from: set by navigation or by the parent that holds it,
	 * and sent as the Context of play, download and click records.
	 */
	public String getFromContext() {
		return fromContext;
	}

	public void setFromContext(final String fromContext) {
		this.fromContext = fromContext == null ? "" : fromContext;
	}

	/**
	 * Extends the context with one more part, e.g. ".label".
	 */
	public void append(final String part) {
		if (part != null) {
			fromContext += part;
		}
	}

	/**
	 * The place of this page or view: its context followed by its page id, joined with ".". It is
	 * what the page hands on as the context of the pages it opens and of the lists it starts.
	 */
	public String getPagePath() {
		if (StringUtils.isEmpty(fromContext)) {
			return pageId == null ? "" : pageId;
		}
		return StringUtils.isEmpty(pageId) ? fromContext : fromContext + "." + pageId;
	}

	/**
	 * The from value of the statistics (joined with "-play", "-programList" ... when sent); the
	 * page id while none was set.
	 */
	public String getFromPath() {
		return StringUtils.isEmpty(fromPath) ? (pageId == null ? "" : pageId) : fromPath;
	}

	public void setFromPath(final String fromPath) {
		this.fromPath = fromPath == null ? "" : fromPath;
	}

	/**
	 * Number of the entry the content was reached from, sent as source.
	 */
	public int getFromSource() {
		return fromSource;
	}

	public void setFromSource(final int fromSource) {
		this.fromSource = fromSource;
	}

	/**
	 * Category id of the content, sent as program_type; -1 when unknown.
	 */
	public int getProgramType() {
		return programType;
	}

	public void setProgramType(final int programType) {
		this.programType = programType;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * 设置统计的数量
	 * 
	 * @param count
	 *            统计的数量
	 */
	public void setCount(final int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	/**
	 * 设置统计的状态
	 * 
	 * @param status
	 *            统计的状态
	 */
	public void setStatus(final int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

}
