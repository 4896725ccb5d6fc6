/*
 * Static helpers for building statistics values: lenient integer parsing, joining ids, mapping a
 * type code and choosing a category id.
 */
package com.baidu.music.lebo.logic.stats.tracking;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.api.model.Category;

import java.util.Iterator;
import java.util.List;

public class StatisticsUtil {

	/**
	 * 获取整型数值，不抛异常，解析失败返回0
	 */
	public static int parseIntSafe(String string) {
		try {
			// Integer.parseInt also throws NumberFormatException for null, so null input returns 0
			// as well.
			return Integer.parseInt(string);
		} catch (NumberFormatException e) {
		}
		return 0;
	}

	/**
	 * 使用竖线把列表项分隔开
	 */
	public static String joinWithPipes(List<String> mList) {
		String prefix = "||";
		// List.toString gives "[a, b]". Removing the brackets and spaces gives "a,b", and the
		// commas then become "||", e.g. ["12", "34"] → "12||34". An empty list gives "".
		String ids = mList.toString().replace("[", "").replace("]", "")
				.replace(" ", "");
		return ids.replace(",", prefix);
	}

	public static String joinWithDash(String a, String b) {
		return a + "-" + b;
	}

	/**
	 * 转换统计的类型
	 */
	public static int toStatType(int type) {
		// Maps 0 → 2 and 1 → 1; any other value → 0.
		int staticstype = 1;
		if (type == 0) {
			staticstype = 2;
		} else if (1 != type) {
			staticstype = 0;
		}
		return staticstype;
	}

	/**
	 * 从分类列表中选取第一个1级或2级分类的id
	 * 
	 * @param class1 仅用于日志
	 * @param str 仅用于日志
	 * @param owner 仅用于日志
	 * @param data 分类列表
	 * @return 第一个1级或2级分类的id，没有则返回-1
	 */
	public static int resolveCategoryId(Class class1, String str, String owner,
			List<Category> data) {
		int value = -1;
		if (data != null && !data.isEmpty()) {
			// The first entry in list order with level "1" or "2" wins, and a level 1 entry is not
			// preferred over an earlier level 2 one. E.g. levels [3 (id 7), 2 (id 5), 1 (id 9)]
			// give 5.
			for (Category category : data) {
				if ("1".equalsIgnoreCase(category.categoryLevel)) {
					value = category.id;
					LeboLogger.debug("StatisticsUtil",
							"set statistics ProgramType <===> 记录一级分类");
					break;
				}
				if ("2".equalsIgnoreCase(category.categoryLevel)) {
					value = category.id;
					LeboLogger.debug("StatisticsUtil",
							"set statistics ProgramType <===> 记录二级分类");
					break;
				}
			}
		}
		// class1 is dereferenced here for the log line even when data is empty, so it must not be
		// null.
		LeboLogger.debug("StatisticsUtil", "set statistics ProgramType, ["
				+ class1.getSimpleName() + "] --> [" + str + "] --> [" + owner
				+ "], categoryId value is <===> " + value);
		return value;
	}
}
