/*
 * Callbacks that the adapter's owner receives about item counts, checked counts and data changes.
 */
package com.baidu.music.lebo.ui.downloadmgt.downloadedProgram;

interface CountListener {
	void onCountChanged(int i);

	void onCheckedCountChanged(int i);

	void onDataChanged();
}
