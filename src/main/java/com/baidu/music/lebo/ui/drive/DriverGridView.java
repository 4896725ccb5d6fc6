/*
 * Relative layout that inflates driver_grid_view into itself and forwards the adapter, the
 * item-click listener and refresh calls to the FixHeightGridView inside it. All three constructors
 * inflate and look up the grid the same way, so the grid is ready as soon as construction ends.
 */
package com.baidu.music.lebo.ui.drive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.widget.FixHeightGridView;
import com.baidu.music.lebo.ui.adapter.BaseListAdapter;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;

public class DriverGridView extends BaseViewRelativeLayout{

    private Context ctx;
    private View mContentView;
    private FixHeightGridView mGridView = null;
    private BaseListAdapter mAdapter = null;

    public DriverGridView(Context context) {
        super(context);
        this.ctx = context;
        // With attachToRoot true, inflate adds the layout as a child and returns this view itself,
        // so mContentView is this layout.
        mContentView = LayoutInflater.from(context).inflate(R.layout.driver_grid_view, this, true);
        initView();
    }

    public DriverGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;
        mContentView = LayoutInflater.from(context).inflate(R.layout.driver_grid_view, this, true);
        initView();
    }

    public DriverGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.ctx = context;
        mContentView = LayoutInflater.from(context).inflate(R.layout.driver_grid_view, this, true);
        initView();
    }

    public void initView(){
        // The layout must contain downloaded_gridview; otherwise mGridView stays null and every
        // forwarding method throws.
        mGridView = (FixHeightGridView) mContentView.findViewById(R.id.downloaded_gridview);
    }

    /**
     * 设置adapter
     */
    public void setAdapter(BaseListAdapter adapter) {
        // Kept so that notifyDataChange can reach the same adapter.
        mAdapter = adapter;
        mGridView.setAdapter(adapter);
    }

    /**
     * 设置Item的Click监听
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mGridView.setOnItemClickListener(listener);
    }

    /**
     * 通知数据变化
     */
    public void notifyDataChange(){
        // Calling this before setAdapter throws NullPointerException, because mAdapter is still
        // null.
        mAdapter.notifyDataSetChanged();
    }
}
