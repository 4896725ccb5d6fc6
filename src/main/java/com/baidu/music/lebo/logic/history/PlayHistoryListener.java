/*
 * Receives the change code (1 update, 2 delete, 3 insert) together with the affected record.
 */
package com.baidu.music.lebo.logic.history;

public interface PlayHistoryListener {
	public void onContentChange(int type, PlayHistory mWork);
}
