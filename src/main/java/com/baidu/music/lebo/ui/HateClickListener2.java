package com.baidu.music.lebo.ui;

import android.view.View;

class HateClickListener2 implements View.OnClickListener
{
    final MainHotFragment.LeboExpandableListItemAdapter.OperationView operationView;

    HateClickListener2(MainHotFragment.LeboExpandableListItemAdapter.OperationView paramOperationView)
    {
        this.operationView = paramOperationView;
    }

    @Override
    public void onClick(View paramView)
    {
        // The clicked view is ignored; the operation acts on its own item.
        this.operationView.onHate();
    }
}
