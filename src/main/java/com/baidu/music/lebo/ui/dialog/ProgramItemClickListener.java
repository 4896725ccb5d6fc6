/*
 * Reports a tapped cell as a 1-based page number to the fragment's selectListener and dismisses.
 * Taps on padding cells, or with no listener, do nothing, and the dialog stays open.
 */
package com.baidu.music.lebo.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

class ProgramItemClickListener implements AdapterView.OnItemClickListener {
	final SelectProgramDialogFragment fragment;
	ProgramItemClickListener(SelectProgramDialogFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (fragment.selectListener != null
				&& position < fragment.pageCount) {
			fragment.selectListener.onProgramSelected(position + 1);
			fragment.dismiss();
		}
	}
}
