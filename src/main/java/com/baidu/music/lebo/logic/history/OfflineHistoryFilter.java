/*
 * Returns the recent play history minus the programs that the server lists through
 * checkAlbumStatus, reading the local rows through its own PlayHistoryDbHelper.
 */
package com.baidu.music.lebo.logic.history;

import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.OfflineProgramList;

import java.util.ArrayList;
import java.util.List;

public class OfflineHistoryFilter {

	private static OfflineHistoryFilter instance = new OfflineHistoryFilter();

	private PlayHistoryDbHelper historyDb = null;

	public static OfflineHistoryFilter getInstance() {
		return instance;
	}

	private OfflineHistoryFilter() {
		historyDb = new PlayHistoryDbHelper();
	}

	public List<PlayHistory> getNonOfflineHistory() {
		List<PlayHistory> temp = historyDb.getRecentHistory();
		List<PlayHistory> result = new ArrayList<PlayHistory>();
		if(temp == null || temp.isEmpty()) {
			// An empty or failed database read yields an empty list, not null.
			return result;
		}
		String[] ids = new String[temp.size()];
		for(int i = 0; i < ids.length; i++) {
			ids[i] = temp.get(i).getProgramId();
		}
		OfflineProgramList offlineList = ApiRequests.checkAlbumStatus(ids);
		// A failed or empty server answer leaves every recent record unfiltered.
		if(offlineList == null || !offlineList.isSuccess() || offlineList.programs == null || offlineList.programs.size() == 0) {
			result.addAll(temp);
			return result;
		}
		// Local order is kept; for example, recent records A, B and C with B in the response
		// return A and C.
		for(PlayHistory h : temp) {
			boolean contains = false;
			for(OfflineProgramList.OfflineProgram p : offlineList.programs) {
				if(p.programId.equals(h.getProgramId())) {
					contains = true;
					break;
				}
			}
			if(!contains) {
				result.add(h);
			}
		}
		return result;
	}
}
