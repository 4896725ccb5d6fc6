/*
 * Shows a grid of page ranges for totalCount items split into pages of pageSize, laid out
 * columnCount wide. ProgramGridAdapter labels the cells, and ProgramItemClickListener reports the
 * chosen page to selectListener. Set pageSize first and then call setTotalCount before showing,
 * because pageCount derives from both.
 */
package com.baidu.music.lebo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.baidu.music.lebo.R;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

public class SelectProgramDialogFragment extends SimpleDialogFragment {
	public GridView programGrid;
	public int totalCount = 0;
	public int pageCount = 0;
	public int columnCount = 3;
	public int pageSize = 50;
	public Context context;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog d = super.onCreateDialog(savedInstanceState);
		// Tapping outside closes the dialog without calling selectListener.
		d.setCanceledOnTouchOutside(true);
		return d;
	}

	public void showFromActivity(FragmentActivity activity) {
		// The adapter inflates its cells through this context.
		this.context = activity;
		show(activity.getSupportFragmentManager(), "");
	}

	public void setTotalCount(int count) {
		this.totalCount = count;
		// Ceiling division: 120 items with pageSize 50 give 2+1 = 3 pages, 100 give 2, and 0 give
		// 0. A pageSize of 0 would divide by zero.
		if (totalCount % pageSize == 0) {
			pageCount = totalCount / pageSize;
		} else {
			pageCount = totalCount / pageSize + 1;
		}
	}

	/**
	 * Read at click time; when it is null, taps select nothing.
	 */
	ProgramSelectListener selectListener;

	public void setSelectListener(ProgramSelectListener listener) {
		this.selectListener = listener;
	}

	public ProgramGridAdapter adapter;

	@Override
	public Builder build(Builder builder) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View layout = inflater
				.inflate(R.layout.fragment_select_program, null);
		programGrid = (GridView) layout.findViewById(R.id.program_selector);
		adapter = new ProgramGridAdapter(this);
		programGrid.setAdapter(adapter);

		programGrid.setOnItemClickListener(new ProgramItemClickListener(this));

		builder.setView(layout);

		return builder;
	}

}
