/*
 * Collects success statistics for selected API calls and pages from the ApiManager singleton and
 * writes them as the listpv value of a "start" report. buildParams first runs buildCommonParams,
 * which copies totals, success counts and rates from matching API records, and page rates from
 * matching page records, into the public fields. initMachineCode and initAppVersion then read
 * those fields, so values are taken as they stand when parameters are built. Each entry is closed
 * by "$", and the final "$" is trimmed off. initUserId makes instances with reporting switched on.
 */
package com.baidu.music.lebo.logic.action;

import android.text.TextUtils;

import com.baidu.music.common.log.UrlParams;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.api.monitor.ApiManager;
import com.baidu.music.lebo.api.monitor.ApiMonitor;
import com.baidu.music.lebo.api.monitor.ApiRecord;
import com.baidu.music.lebo.api.monitor.LoadRecord;
import com.baidu.music.lebo.ui.DjDetailFragment;
import com.baidu.music.lebo.ui.MainHotFragment;
import com.baidu.music.lebo.ui.program.ProgramDetailFragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public class TecIndexAction extends BaseAction {
	/**
	 * t34
	 */
	public float xlRate;
	public int xlSuccess;
	public int xlAll;
	
	public float t35Rate;
	public int sytjSuccess;
	public int sytjAll;
	
	public float t36Rate;
	public int jmSuccess;
	public int jmAll;
	
	public float t37Rate;
	public int flSuccess;
	public int flAll;
	
	public float t42Rate;
	public int bdSuccess;
	public int bdAll;

	public float t43Rate;
	public int fljmSuccess;
	public int fljmAll;
	
	public float t44Rate;
	public int zbSuccess;
	public int zbAll;
	
	public float t38Rate;

	public float mainHotRate;

	public float djDetailRate;

	public float programDetailRate;

	
	/**
	 * Its success rate becomes t38, and its enabled flag decides whether t38 is reported at all.
	 */
	public ApiMonitor apiMonitor = new ApiMonitor();

    /**
     * Fetched once when the instance is created; buildCommonParams reads both the API records and
     * the page records from it.
     */
    private ApiManager apiRegistry = ApiManager.getInstance();
	
	/**
	 * Same action name as the start report, used both by getAction and as the action parameter.
	 */
	protected final String startKey = "start";
	
	protected final String actionKey = "action";
	
	protected final String listpvKey = "listpv";
	
	private final String t34Key = "t34";
	
	private final String xlSucKey = "xl_suc";
	
	private final String xlAllKey = "xl_all";
	
	private final String t35Key = "t35";
	
	private final String sytjSucKey = "sytj_suc";
	
	private final String sytjAllKey = "sytj_all";
	
	private final String t36Key = "t36";

	private final String jmSucKey = "jm_suc";
	
	private final String jmAllKey = "jm_all";
	
	private final String t37Key = "t37";
	
	private final String flSucKey = "fl_suc";
	
	private final String flAllKey = "fl_all";

	private final String t42Key = "t42";
	private final String bdSucKey = "bd_suc";
	private final String bdAllKey = "bd_all";
	
	private final String t43Key = "t43";
	private final String fljmSucKey = "fljm_suc";
	private final String fljmAllKey = "fljm_all";
	
	private final String t44Key = "t44";
	
	private final String zbSucKey = "zb_suc";
	
	private final String zbAllKey = "zb_all";
	
	private final String t38Key = "t38";
	
	private final String t39Key = "t39";
	
	private final String t40Key = "t40";
	
	private final String t41Key = "t41";

	@Override
	public String getAction() {
		return startKey;
	}	
	
	//拼接listpv参数，去掉末尾的"$"
	private String initMachineCode() {
		// Nothing is added before initAppVersion, so the builder holds only its output. If every
		// rate and count is zero, codeParam stays empty and listpv is sent with an empty value;
		// otherwise only the closing "$" is dropped.
		StringBuilder builder = new StringBuilder("");
		String codeParam = builder.toString();
		builder.append(initAppVersion());
		if (!TextUtils.isEmpty(builder.toString())) {
			codeParam = builder.toString().substring(0, builder.toString().length() - 1);
		}
		return new StringBuilder(UrlParams.buildStringParam(listpvKey, codeParam)).toString();
	}
	
	@Override
	protected String buildParams() {
		// Runs first so the fields hold the latest record values before they are written out;
		// without it, initAppVersion would report whatever the fields held before, which is zero
		// on a new instance.
		buildCommonParams();
		StringBuilder builder = new StringBuilder("");
		builder.append(UrlParams.buildStringParam(actionKey, startKey)).append("&");
		builder.append(initMachineCode());
		return builder.toString();
	}
	
	/**
	 * Locale.US fixes the decimal separator to ".", which Float.parseFloat in formatRate needs.
	 * Under a locale that uses a comma, the parse would throw NumberFormatException.
	 */
	private DecimalFormat floatFormat = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US));
	/**
	 * Rounds to three decimals by formatting and parsing back; for example, 0.98765f formats as
	 * "0.988" and returns 0.988f.
	 */
	private float formatRate(float rate) {
		return Float.parseFloat(floatFormat.format(rate));
	}
	
	private String initAppVersion() {
		StringBuilder builder = new StringBuilder("");
		
		// Refreshed from apiMonitor on every build, unlike the other rates, which come from
		// buildCommonParams.
		t38Rate = apiMonitor.getSuccessRate();
		//有开关时，开关打开才打印t38
		if (apiMonitor.enabled && isPositiveRate(t38Rate)) {
			builder.append(UrlParams.buildFloatAtParam(t38Key, t38Rate)).append("$");
		}
		
		//主页面和电台页的加载成功率总是打印
		if (isPositiveRate(mainHotRate)) {
			// The three page rates are written as they come from the records, without formatRate
			// rounding, and only when above zero.
			builder.append(UrlParams.buildFloatAtParam(t39Key, mainHotRate)).append("$");
		}
		if (isPositiveRate(djDetailRate)) {
			builder.append(UrlParams.buildFloatAtParam(t40Key, djDetailRate)).append("$");
		}
		if (isPositiveRate(programDetailRate)) {
			builder.append(UrlParams.buildFloatAtParam(t41Key, programDetailRate)).append("$");
		}
		
		// Each API group is written only when its success count is positive, and then as three
		// entries: success count, total count and rounded rate. For example, getRanking with 0
		// successes out of 5 calls writes no bd entries at all, so an API that only failed is
		// absent from the report.
		if (isPositive(xlSuccess)) {					
			builder.append(UrlParams.buildIntAtParam(xlSucKey, xlSuccess)).append("$");
			builder.append(UrlParams.buildIntAtParam(xlAllKey, xlAll)).append("$");
			builder.append(UrlParams.buildFloatAtParam(t34Key, formatRate(xlRate))).append("$");
		}
		
		if (isPositive(sytjSuccess)) {					
			builder.append(UrlParams.buildIntAtParam(sytjSucKey, sytjSuccess)).append("$");
			builder.append(UrlParams.buildIntAtParam(sytjAllKey, sytjAll)).append("$");
			builder.append(UrlParams.buildFloatAtParam(t35Key, formatRate(t35Rate))).append("$");
		}
		
		if (isPositive(jmSuccess)) {					
			builder.append(UrlParams.buildIntAtParam(jmSucKey, jmSuccess)).append("$");
			builder.append(UrlParams.buildIntAtParam(jmAllKey, jmAll)).append("$");
			builder.append(UrlParams.buildFloatAtParam(t36Key, formatRate(t36Rate))).append("$");
		}
		
		if (isPositive(flSuccess)) {					
			builder.append(UrlParams.buildIntAtParam(flSucKey, flSuccess)).append("$");
			builder.append(UrlParams.buildIntAtParam(flAllKey, flAll)).append("$");
			builder.append(UrlParams.buildFloatAtParam(t37Key, formatRate(t37Rate))).append("$");
		}
		
		if (isPositive(bdSuccess)) {					
			builder.append(UrlParams.buildIntAtParam(bdSucKey, bdSuccess)).append("$");
			builder.append(UrlParams.buildIntAtParam(bdAllKey, bdAll)).append("$");
			builder.append(UrlParams.buildFloatAtParam(t42Key, formatRate(t42Rate))).append("$");
		}
		
		if (isPositive(fljmSuccess)) {					
			builder.append(UrlParams.buildIntAtParam(fljmSucKey, fljmSuccess)).append("$");
			builder.append(UrlParams.buildIntAtParam(fljmAllKey, fljmAll)).append("$");
			builder.append(UrlParams.buildFloatAtParam(t43Key, formatRate(t43Rate))).append("$");
		}
		
		if (isPositive(zbSuccess)) {					
			builder.append(UrlParams.buildIntAtParam(zbSucKey, zbSuccess)).append("$");
			builder.append(UrlParams.buildIntAtParam(zbAllKey, zbAll)).append("$");
			builder.append(UrlParams.buildFloatAtParam(t44Key, formatRate(t44Rate))).append("$");
		}
		
		return builder.toString();
	}
	
	/**
	 * 从监视记录读取各接口和页面的成功率
	 */
	private void buildCommonParams() {
		//监视api
		HashMap<String, ApiRecord> apis = apiRegistry.getApiRecords();
		// Keys are matched against fixed API names without regard to case. Keys with no match are
		// only logged, and null records are skipped. A field is overwritten only when its API is
		// present; otherwise it keeps its previous value, which is zero on a new instance.
		if (apis != null && !apis.isEmpty()) {
			Set<String> apiKeys = apis.keySet();
			LeboLogger.debug("TecIndexStartAction", "监视api个数 " + apis.size());
			for (String key : apiKeys) {
                ApiRecord apiData = apis.get(key);
                if (apiData != null) {
                    LeboLogger.debug("TecIndexStartAction", "监视的api " + key + ", data = " + apiData.toString());
                    if ("getSongFileLink".equalsIgnoreCase(key)) {
                        xlAll = apiData.totalCount;
                        xlSuccess = apiData.successCount;
                        xlRate = apiData.getSuccessRate();
                    } else if ("getRecommendList".equalsIgnoreCase(key)) {
                        sytjAll = apiData.totalCount;
                        sytjSuccess = apiData.successCount;
                        t35Rate = apiData.getSuccessRate();
                    } else if ("getAlbumDetail".equalsIgnoreCase(key)) {
                        jmAll = apiData.totalCount;
                        jmSuccess = apiData.successCount;
                        t36Rate = apiData.getSuccessRate();
                    } else if ("getAllTags".equalsIgnoreCase(key)) {
                        flAll = apiData.totalCount;
                        flSuccess = apiData.successCount;
                        t37Rate = apiData.getSuccessRate();
                    } else if ("getRanking".equalsIgnoreCase(key)) {
                        bdAll = apiData.totalCount;
                        bdSuccess = apiData.successCount;
                        t42Rate = apiData.getSuccessRate();
                    } else if ("getAlbumListByTagid".equalsIgnoreCase(key)) {
                        fljmAll = apiData.totalCount;
                        fljmSuccess = apiData.successCount;
                        t43Rate = apiData.getSuccessRate();
                    } else if ("getArtistDetail".equalsIgnoreCase(key)) {
                        zbAll = apiData.totalCount;
                        zbSuccess = apiData.successCount;
                        t44Rate = apiData.getSuccessRate();
                    }
                }
            }
		}
		
		//监视页面
		HashMap<String, LoadRecord> pages = apiRegistry.getPageRecords();
		// Keys are compared, without regard to case, with each fragment class's simple name. Only
		// the success rate is taken from a matching page record.
		if (pages != null && !pages.isEmpty()) {
			Set<String> pageKeys = pages.keySet();
			LeboLogger.debug("TecIndexStartAction", "监视页面的个数 " + pages.size());
			for (String key : pageKeys) {
                LoadRecord pageData = pages.get(key);
                if (pageData != null) {
                    LeboLogger.debug("TecIndexStartAction", "监视的页面 " + key + ", data = " + pageData.toString());
                    if (MainHotFragment.class.getSimpleName().equalsIgnoreCase(key)) {
                        mainHotRate = pageData.getSuccessRate();
                    } else if (DjDetailFragment.class.getSimpleName().equalsIgnoreCase(key)) {
                        djDetailRate = pageData.getSuccessRate();
                    } else if (ProgramDetailFragment.class.getSimpleName().equalsIgnoreCase(key)) {
                        programDetailRate = pageData.getSuccessRate();
                    }
                }
            }
		}
	}
	
	private boolean isPositive(int count) {				
		return count > 0;
	}
	
	/**
	 * A NaN rate also fails this comparison, so it is never reported.
	 */
	private boolean isPositiveRate(float rate) {
		return rate > 0f;
	}
	
	/**
	 * 创建一个允许上报的统计实例
	 */
	public static TecIndexAction initUserId() {
		// Each call returns a new instance whose counters and rates start at zero. reportEnabled
		// comes from BaseAction.
		TecIndexAction sInstance = new TecIndexAction();		
		sInstance.reportEnabled = true;
		return sInstance;
	}

	@Override
	public String toString() {
		// Covers the t34 to t37 groups and the t38 to t41 rates; the t42 to t44 groups are not
		// printed.
		String str = "TecIndexAction [\n" + t34Key + "=" + xlRate + "\n, " + xlSucKey + "=" + xlSuccess + 
				"\n, " + xlAllKey + "=" + xlAll + "\n, " + t35Key + "=" + t35Rate +
				"\n, " + sytjSucKey + "=" + sytjSuccess + "\n, " + sytjAllKey + "=" + sytjAll + 
				", " + t36Key + "=" + t36Rate + "\n, " + jmSucKey + "=" + jmSuccess + "\n, " + jmAllKey + "=" + jmAll +
				"\n, " + t37Key + "=" + t37Rate + "\n, " + flSucKey + "=" + flSuccess +
				"\n, " + flAllKey + "=" + flAll + "\n, " + t38Key + "=" + t38Rate + "\n, " + t39Key
				 + "=" + mainHotRate + "\n, " + t40Key + "=" + djDetailRate + "\n, " + t41Key
				  + "=" + programDetailRate + "\n]";
		return str;
	}

}
