/*
 * Supplies the cells of SelectProgramDialogFragment's page grid. On every call it reads pageCount,
 * pageSize, totalCount, columnCount and context from the fragment, so setTotalCount must have run
 * before the grid draws.
 */
package com.baidu.music.lebo.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.music.lebo.R;

class ProgramGridAdapter extends BaseAdapter {
	final SelectProgramDialogFragment fragment;
	ProgramGridAdapter(SelectProgramDialogFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public int getCount() {
		int count = fragment.pageCount;

		// Rounds pageCount up to a whole number of rows and then to at least 9 cells. With 3
		// columns, 4 pages give (4/3+1)*3 = 6, raised to 9; 10 pages give (3+1)*3 = 12.
		int margin = fragment.pageCount;
		if (fragment.pageCount % fragment.columnCount != 0) {
			margin = (fragment.pageCount / fragment.columnCount + 1)
					* fragment.columnCount;
		}
		if (margin >= 9) {
			count = margin;
		} else {
			count = 9;
		}
		
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Every item and id is a constant; clicks are resolved by position alone.
		return "0";
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(fragment.context);
			convertView = inflater.inflate(R.layout.gridview_select_program,
					null);
		}
		TextView label = (TextView) convertView.findViewById(R.id.category_item);

        // Padding cells past the last page show blank text, so a reused view does not keep an old
        // range.
        if(position + 1 > fragment.pageCount){
			label.setText("");// 避免控件复用异常
		}else{
			// The label is a 1-based range clipped to totalCount. With pageSize 50 and 120 items,
			// position 2 gives start 101 and end 120, shown as "101-120". With 101 items it gives
			// end 101, shown as "101".
			int start = position * fragment.pageSize + 1;
			int end;
			if((position+1) * fragment.pageSize > fragment.totalCount){
				end = fragment.totalCount;
			}else{
				end =  (position+1) * fragment.pageSize ;
			}
			if(end == start){
				label.setText(String.valueOf(start));
			}else{
				label.setText(String.valueOf(start)+ "-" + String.valueOf(end));
			}
        }

		return convertView;
	}

}
