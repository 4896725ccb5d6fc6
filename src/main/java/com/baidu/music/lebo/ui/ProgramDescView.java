/*
 * Description tab that shows a program's text inside a ListView with a ProgramDescAdapter.
 * setDescription stores the text and notifies the adapter. buildDescriptionView creates a new
 * styled TextView from the current text on each call. isAtTop reports whether the list is scrolled
 * all the way up.
 */
package com.baidu.music.lebo.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.music.lebo.R;

public class ProgramDescView extends BaseTabView {
	private TextView descriptionView;
	private ListView listView;
	private ProgramDescAdapter adapter;

	private String description = "加载中.....";
	private int loadState = 0;

	public ProgramDescView(Context context, View view) {
		this.context = context;
		bindView(view);
	}

	public void bindView(View view) {
		this.view = view;
		listView = (ListView) this.view.findViewById(R.id.pro_desc_list);
		adapter = new ProgramDescAdapter(this);
		listView.setAdapter(this.adapter);
		// A transparent selector (color 0) hides the highlight when a row is pressed.
		listView.setSelector(new ColorDrawable(0));
	}

	public void setDescription(String s, String s1) {
		description = s;
		adapter.notifyDataSetChanged();
	}

	final View buildDescriptionView() {
		descriptionView = new TextView(context);
		descriptionView.setTextColor(context.getResources().getColor(R.color.color_text_gray));

		// Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text is 14 dp, with a line-spacing
		// multiplier of 1.2.
		descriptionView.setTextSize(1, 14F);
		descriptionView.setLineSpacing(0f, 1.2F);
		// Null or empty text falls back to a fixed no-description message.
		if (description != null && !description.equals(""))
			descriptionView.setText(description);
		else
			descriptionView.setText("暂时没有简介");
		return descriptionView;
	}

	@Override
	public boolean isAtTop() {
		// True only when the first adapter position is showing and its top is at or below the top
		// of the list.
		return listView.getChildAt(0).getTop() >= 0
				&& listView.getFirstVisiblePosition() == 0;
	}
}
