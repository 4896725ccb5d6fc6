/*
 * Click handler that passes a hot-list row's dislike action to its operation view's onHate.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

class HateClickListener2 implements View.OnClickListener
{
    final MainHotFragment.LeboExpandableListItemAdapter.OperationView operationView;

    HateClickListener2(MainHotFragment.LeboExpandableListItemAdapter.OperationView operationView)
    {
        this.operationView = operationView;
    }

    @Override
    public void onClick(View view)
    {
        this.operationView.onHate();
    }
}
