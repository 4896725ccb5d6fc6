/*
 * Bottom bar for batch edits that pairs a select-all checkbox with a confirm button and passes
 * clicks on either to one ViewStateListener. setCount and setConfirmBtnText store their values and
 * queue a text refresh, while show, dismiss and reset change visibility and the checkbox.
 * mIsVisible starts true and guards show and dismiss, so each calls setVisibility only when the
 * flag disagrees.
 */
package com.baidu.music.lebo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.music.lebo.R;

public class BatchOperationView extends RelativeLayout implements View.OnClickListener {

    Context mContext;

    private CheckBox mCheckBoxView;

    TextView mConfirmView;

    String mText;

    int mCount = 0;

    private ViewStateListener mListener;

    /**
     * Visibility as tracked by show and dismiss; a setVisibility call made elsewhere does not
     * update it.
     */
    private boolean mIsVisible = true;

    public BatchOperationView(Context ctx) {
        super(ctx);
        mContext = ctx;

        initView();
    }

    public BatchOperationView(Context ctx, float imageSize) {
        super(ctx);
        mContext = ctx;

        initView();
    }

    public BatchOperationView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        mContext = ctx;

        initView();
    }

    public BatchOperationView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        mContext = ctx;

        initView();
    }

    private void initView() {
        // Inflated with attachToRoot true, so both children must exist in view_batch_operation or
        // the listener calls below throw.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_batch_operation, this, true);

        mCheckBoxView = (CheckBox) view.findViewById(R.id.checkbox);
        mConfirmView = (TextView) view.findViewById(R.id.confirm);

        mCheckBoxView.setOnClickListener(this);
        mConfirmView.setOnClickListener(this);
    }

    public void setConfirmBtnText(String text) {
        mText = text;
        setText();
    }

    /**
     * The background changes only on a move to or from zero: from 0 to 3 the enabled drawable is
     * set, from 3 to 5 neither branch runs, and any call with 0 sets the disabled drawable. The
     * check reads mCount before it is overwritten, so this order matters.
     */
    public void setCount(int count) {
        setText();
        if (count == 0) {
            mConfirmView.setBackgroundResource(R.drawable.bt_batch_operation_confirm_disabled);
        } else if (mCount == 0) {
            mConfirmView.setBackgroundResource(R.drawable.bt_batch_operation_confirm);
        }
        mCount = count;
        setText();
    }

    public void show() {
        if (!mIsVisible) {
            setVisibility(View.VISIBLE);
            mIsVisible = true;
        }
    }

    public void show(boolean reset) {
        if (reset) {
            reset();
        }
        show();
    }

    public void reset() {
        mCount = 0;
        mCheckBoxView.setChecked(false);
    }

    /**
     * Sets the box and its label without calling the listener, unlike a user click handled in
     * onClick.
     */
    public void setChecked(boolean checked) {
        mCheckBoxView.setChecked(checked);
        mCheckBoxView.setText(checked ? mContext.getResources().getString(R.string.select_all_cancel) : mContext.getResources().getString(R.string.select_all));
    }

    public void dismiss() {
        if (mIsVisible) {
            setVisibility(View.GONE);
            mIsVisible = false;
        }
    }

    private void setText() {
        // post defers the update until the UI thread handles it, so it runs after the current call
        // returns.
        post(new BatchOperationTextUpdater(this));
    }

    public void setOnBatchOperationListener(ViewStateListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null)
            return;

        switch (v.getId()) {
        case R.id.checkbox:
            boolean checked = ((CheckBox) v).isChecked();
            mListener.onVisibilityChanged(checked);
            mCheckBoxView.setText(checked ? mContext.getResources().getString(R.string.select_all_cancel) : mContext.getResources().getString(R.string.select_all));
            break;
        case R.id.confirm:
            mListener.onHide();
            break;
        }
    }

}
