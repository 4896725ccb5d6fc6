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
