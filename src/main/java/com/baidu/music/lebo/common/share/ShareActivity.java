/*
 * Edit screen for a Weibo post, opened by ShareManager when the Weibo client is missing. It loads
 * the text from the content extra and lets the user edit it. It keeps a remaining-character
 * counter against a limit of 140, measured with StringUtils.getDisplayWidth, and the activity
 * watches its own EditText to truncate longer text. The back view closes the screen and the share
 * view hands the text to ShareManager through ShareClickListener, which reads the public fields.
 */
package com.baidu.music.lebo.common.share;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.ui.BaseActivity;

public class ShareActivity extends BaseActivity implements TextWatcher {

	static final String TAG = ShareActivity.class.getSimpleName();

	public TextView shareButton;

	public TextView countView;

	public TextView backButton;

	public String content;

	public EditText contentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_share_edit);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			content = bundle.getString("content");
		}

		backButton = (TextView) findViewById(R.id.back);
		BackClickListener backButtonListener = new BackClickListener(this);
		backButton.setOnClickListener(backButtonListener);

		shareButton = (TextView) findViewById(R.id.share);
		ShareClickListener shareButtonListener = new ShareClickListener(this);
		shareButton.setOnClickListener(shareButtonListener);

		contentEdit = (EditText) findViewById(R.id.content);
		contentEdit.setText(content);
		// Places the cursor after the initial text; content must be non-null here, so the intent
		// has to carry a content extra.
		contentEdit.setSelection(content.length());
		// The watcher is registered after setText, so loading the initial text does not trigger
		// onTextChanged.
		contentEdit.addTextChangedListener(this);

		countView = (TextView) findViewById(R.id.totalcnt);
		// The width is cast to int; for example, a text of width 100 shows 40 remaining.
		int totalCnt = (int) StringUtils.getDisplayWidth(content.toString());
		final int totalCntLimit = 140;
		int leftCnt = totalCntLimit - totalCnt;
		String countStr = "还剩下" + String.valueOf(leftCnt) + "字";
		countView.setText(countStr);
	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int totalCnt = (int) StringUtils.getDisplayWidth(s.toString());
		final int totalCntLimit = 140;

		if (totalCnt > totalCntLimit) {
			String truncated = StringUtils.truncateByWidth(s.toString(), totalCntLimit);
			// Because the watcher is still registered, setText re-enters this method with the
			// truncated text. The outer call then resumes, so its filter and counter writes come
			// last.
			this.contentEdit.setText(truncated);
			this.contentEdit.setSelection(truncated.length());

			InputFilter[] FilterArray = new InputFilter[1];
			// With a one-character length filter, insertions into the non-empty field are dropped
			// while deletions still pass, until the else branch lifts the filter.
			FilterArray[0] = new InputFilter.LengthFilter(1);
			this.contentEdit.setFilters(FilterArray);

			// The limit minus itself is zero, so the counter reads zero remaining.
			String exceed = "还剩下"
					+ String.valueOf(totalCntLimit - totalCntLimit) + "字";
			this.countView.setText(exceed);

		} else {
			// Within the limit the cap becomes Integer.MAX_VALUE, and the counter shows 140 minus
			// the width; for example, width 139 leaves 1.
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(Integer.MAX_VALUE);
			this.contentEdit.setFilters(FilterArray);

			int leftCnt = totalCntLimit - totalCnt;
			String exceed = "还剩下" + String.valueOf(leftCnt) + "字";
			this.countView.setText(exceed);
		}

	}
}
