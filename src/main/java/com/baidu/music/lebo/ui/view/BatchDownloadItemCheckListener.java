/*
 * Single-method callback that hands a batch download block selector item view to its listener.
 */
package com.baidu.music.lebo.ui.view;

public interface BatchDownloadItemCheckListener {

	void onCheck(BatchDownloadBlockSelectorItemView batchDownloadBlockSelectorItemView);

}
