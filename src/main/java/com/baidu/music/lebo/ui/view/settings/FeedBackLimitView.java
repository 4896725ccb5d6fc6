/*
 * Wraps a text box with a length cap and a label showing how many characters remain. initView
 * inflates the layout, installs a LengthFilter at the current limit, and attaches a watcher that
 * records the text length and redraws the label on each edit. mTotalWords and mCurrInputWords are
 * the shared state: the filter reads the first, the label shows their difference, and
 * setTotalWordsLimit rebuilds both filter and label when the limit changes.
 */
package com.baidu.music.lebo.ui.view.settings;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.ui.view.ScrollviewInner;

public class FeedBackLimitView extends RelativeLayout {
    Context mContext = null;
    private LayoutInflater mInflater = null;

    private ScrollviewInner mScrollviewInner;

    private TextView mLimitLabel;
    EditText mContent;

    /**
     * Counted in characters (UTF-16 units), matching both LengthFilter and the watcher's
     * s.length().
     */
    private int mTotalWords = 140; // 字数限制
    int mCurrInputWords = 0; // 用户当前输入的字数

    public FeedBackLimitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
        initView();
    }

    public FeedBackLimitView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        initView();
    }

    public FeedBackLimitView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initView() {
        mInflater = LayoutInflater.from(mContext);
        View mainView = mInflater.inflate(R.layout.view_settings_limit, this);

        mScrollviewInner = (ScrollviewInner) findViewById(R.id.sv_content);
        mContent = (EditText) findViewById(R.id.content);

        this.requestDisallowInterceptTouchEvent(true);

        // LengthFilter drops the part of each insertion that would push the text past mTotalWords
        // characters.
        setLimitFilters();
        mContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 修改字数
                mCurrInputWords = s.length();
                refreshLimitLabel();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });

        // The label must be found before the first refreshLimitLabel call just below, which writes
        // to it.
        mLimitLabel = (TextView) mainView.findViewById(R.id.limitLabel);
        refreshLimitLabel();
    }

    public void setParentScrollView(ScrollView parentScroll) {
        mScrollviewInner.setInnerParentScrollview(parentScroll);
    }

    private void setLimitFilters() {
        InputFilter[] _Filters = new InputFilter[1];
        _Filters[0] = new InputFilter.LengthFilter(mTotalWords);
        mContent.setFilters(_Filters);
    }

    public void setTotalWordsLimit(int limit) {
        mTotalWords = limit;
        // Rebuild the filter so new typing obeys the new limit, then redraw the remaining count.
        setLimitFilters();
        refreshLimitLabel();
    }

    public int getTotalWordsLimit() {
        return mTotalWords;
    }

    public String getInputText() {
        return mContent.getText().toString();
    }

    public EditText getInputEditText() {
        return mContent;
    }

    /**
     * Overrides the stored count without touching the text; the next edit resets it to the real
     * length.
     */
    public void setCurrentInputWords(int len) {
        mCurrInputWords = len;
        refreshLimitLabel();
    }

    public int getCurrentInputWords() {
        return mCurrInputWords;
    }

    /**
     * True once len reaches the limit: with a limit of 140, 140 gives true and 139 false.
     */
    public boolean isFullFlow(int len) {
        return (len >= mTotalWords);
    }

    final void refreshLimitLabel() {
        String format = getResources().getString(
                R.string.lebo_settings_limit);
        // Shows limit minus current count, e.g. limit 140 with 30 typed fills the string
        // resource's placeholder with 110.
        String display = String.format(format, mTotalWords - mCurrInputWords);
        mLimitLabel.setText(display);
    }

    public void setLabelColor(int color) {
        mLimitLabel.setTextColor(color);
    }
}
