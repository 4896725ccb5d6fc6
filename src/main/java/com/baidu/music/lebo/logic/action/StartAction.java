/*
 * Accumulates per-session usage counters and turns them into the parameters of a single "start"
 * report. Callers either increment the public int fields directly or call countTop2, countCls and
 * countPushType, which keep keyed tallies in hash maps. buildParams writes the action name, the fl
 * flag and one listpv value built by initMachineCode. initMachineCode first takes the fixed
 * counters from initAppVersion, which also samples the alarm state, then appends every map entry,
 * closing each entry with "$", and finally drops the last "$". Instances made through initUserId
 * have reporting switched on.
 */
package com.baidu.music.lebo.logic.action;

import android.text.TextUtils;

import com.baidu.music.common.log.UrlParams;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.logic.alarm.AlarmHelper;

import java.util.HashMap;

public class StartAction extends BaseAction {
	
	/**
	 * Alarm state as 1 or 0. It is set only while initAppVersion runs, so toString shows 0 until
	 * parameters have been built once.
	 */
	private int clockOn;
	
	public int loadcardCount;
	
	public int noInterestCount;
	public int tjInterestCount;
	public int tjPlayCount;
	public int newhomeCardCount;
	
	/**
	 * 进入车载模式
	 */
	public int carCount;
	
	public int favNumCount;
	
	/**
	 * 搜索按钮点击
	 */
	public int searchButtonCount;
	public int searchSugCount;
	public int searchResultCount;
	
	public int albumDetailCount;
	
	public int jdtCount;
	public int commentSuccCount;
	public int flashPlayCount;	
	
	/**
	 * Sent as the fl boolean on every report, whether true or false, unlike the int counters,
	 * which are skipped at zero.
	 */
	public boolean flCount;

	public int orderCount;
	
	public int shareCount;
	
	public int praiseCount;

	public int pushCount;

	public int pushReCount;
	
	public int tab1PhCount;

	public int tab1MoCount;

	public int tab1MdCount;
	
	/**
	 * 下拉刷新
	 */
	public int pullRefreshCount;
	
	public int slideMoreCount;
	
	/**
	 * 返回顶部按钮
	 */
	public int backTopCount;
	
	public int tjDlCount;
	
	public int proDetailCount;
	
	public int dlProCount;
	
	public int dlSingleCount;
	
	public int zjbfTabCount;
	
	public int zjbfItemCount;	
	
	/**
	 * 我的订阅进入tab页
	 */
	public int wddyTabCount;	
	
	/**
	 * 我的订阅点击某一个item播放
	 */
	public int wddyItemCount;

	/**
	 * 广告点击播放
	 */
	public int adPlayClickCount;
	
	public int adEndClickCount;
	
	/**
	 * Serves both as the getAction result and as the value of the action parameter, so the two
	 * always agree.
	 */
	protected final String startKey = "start";
	
	protected final String actionKey = "action";
	
	private final String flKey = "fl";
	
	private final String orderKey = "order";
	
	private final String shareKey = "share";
	
	private final String praiseKey = "praise";
	
	private final String pushKey = "push";
	
	private final String pushReKey = "push_re";
	
	private final String tab1PhKey = "tab1_ph";
	
	private final String tab1MoKey = "tab1_mo";
	
	private final String tab1MdKey = "tab1_md";
	
	private final String commentSuccKey = "comment_succ";
	
	private final String flashPlayKey = "flash_play";
	
	private final String jdtKey = "jdt";
	
	private final String clockKey = "clock";
	
	private final String albumDetailKey = "album_detail";
	
	private final String listpvKey = "listpv";
	
	private final String loadcardKey = "loadcard";
	
	private final String noInterestKey = "no_interest";
	private final String tjInterestKey = "tj_interest";
	private final String tjPlayKey = "tj_play";
	private final String newhomeCardKey = "newhome_card";
	private final String carKey = "car";
	
	private final String favNumKey = "fav_num";
	private final String searchButtonKey = "search_button";
	private final String searchSugKey = "search_sug";
	private final String searchResultKey = "search_result";
	
	private final String pullRefreshKey = "pull_refresh";
	private final String slideMoreKey = "slide_more";
	private final String backTopKey = "back_top";
	private final String tjDlKey = "tj_dl";
	
	private final String proDetailKey = "pro_detail";
	private final String dlProKey = "dl_pro";
	private final String dlSingleKey = "dl_single";
	
	private final String zjbfTabKey = "zjbf_tab";
	private final String zjbfItemKey = "zjbf_item";
	
	//wddy_tab：我的订阅进入tab页
	//wddy_item:我的订阅点击某一个item播放
	private final String wddyTabKey = "wddy_tab";
	private final String wddyItemKey = "wddy_item";
	
	private final String adPlayClickKey = "ad_play_click";
	private final String adEndClickKey = "ad_end_click";
	@Override
	public String getAction() {
		return startKey;
	}
	
	/**
	 * Keyed tallies that are appended to listpv after the fixed counters. HashMap iteration order
	 * is unspecified, so the entries of one map can come out in any order.
	 */
	private HashMap<String, Integer> topCounts = new HashMap<String, Integer>();
	private HashMap<String, Integer> clsCounts = new HashMap<String, Integer>();
	private HashMap<String, Integer> homeClsCounts = new HashMap<String, Integer>();
	private HashMap<String, Integer> pushTypeCounts = new HashMap<String, Integer>();
	
	/**
	 * Builds the map key for a position, for example position 3 gives "tab2_top_3", so each
	 * position is counted separately.
	 */
	public String tab2TopKey(long position) {
		return "tab2_top_" + position;
	}
	
	/**
	 * A position starts at 1 the first time it is seen and gains 1 on each later call; for
	 * example, two calls with position 3 leave "tab2_top_3" at 2.
	 */
	public void countTop2(long position) {		
		String key = tab2TopKey(position);
		if (topCounts.containsKey(key)) {
			int count = topCounts.get(key) + 1;
			topCounts.put(key, count);
		} else {
			topCounts.put(key, 1);
		}
	}
	
	/**
	 * Key form used by countCls, for example position 7 gives "fenlei_7".
	 */
	public String clsKey(long position) {
		return "fenlei_" + position;
	}
	
	public void countCls(long position) {		
		String key = clsKey(position);
		if (clsCounts.containsKey(key)) {
			int count = clsCounts.get(key) + 1;
			clsCounts.put(key, count);
		} else {
			clsCounts.put(key, 1);
		}
	}
	
	/**
	 * The type name is used as the key exactly as given, with no prefix, and goes into listpv that
	 * way. Names that StringUtils.isEmpty reports as empty are dropped before counting.
	 */
	public void countPushType(String typeName) {
		if (StringUtils.isEmpty(typeName)) {
			return;
		}
		if (pushTypeCounts.containsKey(typeName)) {
			int count = pushTypeCounts.get(typeName) + 1;
			pushTypeCounts.put(typeName, count);
		} else {
			pushTypeCounts.put(typeName, 1);
		}
	}
	
	//拼接listpv参数，去掉末尾的"$"
	private String initMachineCode() {
		// codeParam is captured while the builder is still empty, so it stays empty if nothing is
		// appended below.
		StringBuilder builder = new StringBuilder("");
		String codeParam = builder.toString();
		builder.append(initAppVersion());
		if (topCounts.size() > 0) {
			for (String key : topCounts.keySet()) {
				// Each map key appears once with its running total and is closed by "$", the same
				// way as the fixed counters.
				builder.append(UrlParams.buildIntAtParam(key, topCounts.get(key))).append("$");
			}
		}
		if (clsCounts.size() > 0) {
			for (String key : clsCounts.keySet()) {
				builder.append(UrlParams.buildIntAtParam(key, clsCounts.get(key))).append("$");
			}
		}
		if (homeClsCounts.size() > 0) {
			for (String key : homeClsCounts.keySet()) {
				builder.append(UrlParams.buildIntAtParam(key, homeClsCounts.get(key))).append("$");
			}
		}

		if (pushTypeCounts.size() > 0) {
			for (String key : pushTypeCounts.keySet()) {
				builder.append(UrlParams.buildIntAtParam(key, pushTypeCounts.get(key))).append("$");
			}
		}
		// Every entry ends with "$", and the substring removes only that final character; for
		// example, "A$B$" becomes "A$B". Because initAppVersion always adds the clock entry, the
		// builder is not empty in practice, but the check still keeps substring from failing on a
		// length of zero.
		if (!TextUtils.isEmpty(builder.toString())) {
			codeParam = builder.toString().substring(0, builder.toString().length() - 1);
		}
		// The trimmed text becomes the value of the listpv parameter.
		return new StringBuilder(UrlParams.buildStringParam(listpvKey, codeParam)).toString();
	}
	
	@Override
	protected String buildParams() {
		StringBuilder builder = new StringBuilder("");
		// Parameters are joined with "&", and listpv comes last with no trailing "&".
		builder.append(UrlParams.buildStringParam(actionKey, startKey)).append("&");
		
		builder.append(UrlParams.buildBooleanParam(flKey, flCount)).append("&");
		builder.append(initMachineCode());
		return builder.toString();
	}
	
	/**
	 * Emits each fixed counter only when it is above zero, in the fixed order below, which the
	 * listpv string follows. For example, orderCount 0 and shareCount 2 produce only the share
	 * entry.
	 */
	private String initAppVersion() {
		StringBuilder builder = new StringBuilder("");
		
		if (isPositive(orderCount)) {
			builder.append(UrlParams.buildIntAtParam(orderKey, orderCount)).append("$");
		}
		
		if (isPositive(shareCount)) {
			builder.append(UrlParams.buildIntAtParam(shareKey, shareCount)).append("$");
		}
		
		if (isPositive(praiseCount)) {
			builder.append(UrlParams.buildIntAtParam(praiseKey, praiseCount)).append("$");
		}
		
		if (isPositive(pushCount)) {
			builder.append(UrlParams.buildIntAtParam(pushKey, pushCount)).append("$");
		}
		
		if (isPositive(pushReCount)) {
			builder.append(UrlParams.buildIntAtParam(pushReKey, pushReCount)).append("$");
		}
		
		if (isPositive(flashPlayCount)) {
			builder.append(UrlParams.buildIntAtParam(flashPlayKey, flashPlayCount)).append("$");
		}
		
		if (isPositive(commentSuccCount)) {
			builder.append(UrlParams.buildIntAtParam(commentSuccKey, commentSuccCount)).append("$");
		}
		
		if (isPositive(tab1PhCount)) {
			builder.append(UrlParams.buildIntAtParam(tab1PhKey, tab1PhCount)).append("$");
		}
		
		if (isPositive(tab1MoCount)) {
			builder.append(UrlParams.buildIntAtParam(tab1MoKey, tab1MoCount)).append("$");
		}
		
		if (isPositive(tab1MdCount)) {
			builder.append(UrlParams.buildIntAtParam(tab1MdKey, tab1MdCount)).append("$");
		}
		
		if (isPositive(jdtCount)) {
			builder.append(UrlParams.buildIntAtParam(jdtKey, jdtCount)).append("$");
		}
		
		if (isPositive(albumDetailCount)) {
			builder.append(UrlParams.buildIntAtParam(albumDetailKey, albumDetailCount)).append("$");
		}
		
		if (isPositive(loadcardCount)) {
			builder.append(UrlParams.buildIntAtParam(loadcardKey, loadcardCount)).append("$");
		}
		
		if (isPositive(noInterestCount)) {
			builder.append(UrlParams.buildIntAtParam(noInterestKey, noInterestCount)).append("$");
		}
		
		if (isPositive(tjInterestCount)) {
			builder.append(UrlParams.buildIntAtParam(tjInterestKey, tjInterestCount)).append("$");
		}
		
		if (isPositive(tjPlayCount)) {
			builder.append(UrlParams.buildIntAtParam(tjPlayKey, tjPlayCount)).append("$");
		}
		
		if (isPositive(newhomeCardCount)) {
			builder.append(UrlParams.buildIntAtParam(newhomeCardKey, newhomeCardCount)).append("$");
		}
		
		if (isPositive(searchButtonCount)) {
			builder.append(UrlParams.buildIntAtParam(searchButtonKey, searchButtonCount)).append("$");
		}
		
		if (isPositive(searchSugCount)) {
			builder.append(UrlParams.buildIntAtParam(searchSugKey, searchSugCount)).append("$");
		}
		
		if (isPositive(searchResultCount)) {
			builder.append(UrlParams.buildIntAtParam(searchResultKey, searchResultCount)).append("$");
		}
		
		if (isPositive(pullRefreshCount)) {
			builder.append(UrlParams.buildIntAtParam(pullRefreshKey, pullRefreshCount)).append("$");
		}
		
		if (isPositive(slideMoreCount)) {
			builder.append(UrlParams.buildIntAtParam(slideMoreKey, slideMoreCount)).append("$");
		}
		
		if (isPositive(backTopCount)) {
			builder.append(UrlParams.buildIntAtParam(backTopKey, backTopCount)).append("$");
		}
		
		if (isPositive(tjDlCount)) {
			builder.append(UrlParams.buildIntAtParam(tjDlKey, tjDlCount)).append("$");
		}
		
		if (isPositive(proDetailCount)) {
			builder.append(UrlParams.buildIntAtParam(proDetailKey, proDetailCount)).append("$");
		}
		
		if (isPositive(dlProCount)) {
			builder.append(UrlParams.buildIntAtParam(dlProKey, dlProCount)).append("$");
		}
		
		if (isPositive(dlSingleCount)) {
			builder.append(UrlParams.buildIntAtParam(dlSingleKey, dlSingleCount)).append("$");
		}
		
		if (isPositive(zjbfTabCount)) {
			builder.append(UrlParams.buildIntAtParam(zjbfTabKey, zjbfTabCount)).append("$");
		}
		
		if (isPositive(zjbfItemCount)) {
			builder.append(UrlParams.buildIntAtParam(zjbfItemKey, zjbfItemCount)).append("$");
		}
		
		if (isPositive(wddyTabCount)) {
			builder.append(UrlParams.buildIntAtParam(wddyTabKey, wddyTabCount)).append("$");
		}
		
		if (isPositive(wddyItemCount)) {
			builder.append(UrlParams.buildIntAtParam(wddyItemKey, wddyItemCount)).append("$");
		}
		
		if (isPositive(carCount)) {
			builder.append(UrlParams.buildIntAtParam(carKey, carCount)).append("$");
		}
		
		if (isPositive(favNumCount)) {
			builder.append(UrlParams.buildIntAtParam(favNumKey, favNumCount)).append("$");
		}
		
		if (isPositive(adPlayClickCount)) {
			builder.append(UrlParams.buildIntAtParam(adPlayClickKey, adPlayClickCount)).append("$");
		}
		
		if (isPositive(adEndClickCount)) {
			builder.append(UrlParams.buildIntAtParam(adEndClickKey, adEndClickCount)).append("$");
		}

		// Read from AlarmHelper each time parameters are built, so the report shows the alarm
		// state at build time. This entry is written even when no counter is positive.
		clockOn = AlarmHelper.getInstance().isAlarmEnabled() ? 1 : 0;
		builder.append(UrlParams.buildIntAtParam(clockKey, clockOn)).append("$");
		return builder.toString();
	}
	
	/**
	 * Zero and negative counts both fail this test, so such counters are left out of the report.
	 */
	private boolean isPositive(int count) {				
		return count > 0;
	}
	
	/**
	 * 创建一个允许上报的统计实例
	 */
	public static StartAction initUserId() {
		// Each call returns a new instance whose counters and maps start empty or at zero.
		// reportEnabled is a field inherited from BaseAction.
		StartAction sInstance = new StartAction();		
		sInstance.reportEnabled = true;
		return sInstance;
	}

	@Override
	public String toString() {
		// Lists only the flag, a subset of the counters, the clock value and the four maps; the
		// remaining counters are not printed.
		String str = "StartAction [\n" + flKey + "=" + flCount + "\n, " + orderKey + "=" + orderCount + "\n, " + shareKey +
				"=" + shareCount + "\n, " + praiseKey + "=" + praiseCount + "\n, " + pushKey + "=" + pushCount + "\n, " +
				pushReKey + "=" + pushReCount + "\n, " + tab1PhKey + "=" + tab1PhCount + "\n, " + tab1MoKey + "=" + tab1MoCount + "\n, "
				 + tab1MdKey + "=" + tab1MdCount + "\n, " + commentSuccKey + "=" + commentSuccCount + "\n, " +
				flashPlayKey + "=" + flashPlayCount + "\n, " + jdtKey + "=" + jdtCount + "\n, " + 
				clockKey + "=" + clockOn + "\n, tops=" + topCounts + "\n, cls=" + clsCounts +
				"\n, homeCls=" + homeClsCounts + "\n, pushType=" + pushTypeCounts +
				"\n]";
		return str;
	}

}
