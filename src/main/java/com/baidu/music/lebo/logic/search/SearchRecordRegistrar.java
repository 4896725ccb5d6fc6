/*
 * Before SearchHistoryStore.loadRecords reads the history, runs UpgradeFileUtils.patchUpgradeFile
 * on the old and new history files with an old and a new record class name.
 */
package com.baidu.music.lebo.logic.search;

import com.baidu.music.common.utils.UpgradeFileUtils;
import com.baidu.music.lebo.LeboApplication;

public class SearchRecordRegistrar {
    public static void registerRecordClass() {
        String oldClassName = "com.baidu.music.lebo.logic.k.b";
        String newClassName = "com.baidu.music.lebo.logic.search.SearchRecord";
        // Uses the application context from LeboApplication rather than a caller's context.
        UpgradeFileUtils.patchUpgradeFile(SearchHistoryStore.getOldHistoryFile(LeboApplication.getAppContext()), SearchHistoryStore.getHistoryFile(LeboApplication.getAppContext()), oldClassName, newClassName, true);
    }
}
