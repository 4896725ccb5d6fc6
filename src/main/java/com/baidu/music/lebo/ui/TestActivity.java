/*
 * Screen that reuses the discovery layout: a pull-to-refresh list whose header is a CategoryView
 * that loads its own data, with a CommentListAdapter as the list adapter. Category labels are also
 * requested asynchronously from ApiRequests, and the result goes to CategoryLabelCallback2.
 */
package com.baidu.music.lebo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.CategoryLabel;
import com.baidu.music.lebo.ui.view.hot.CategoryView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends Activity {

    private static final String TAG = MainDiscoveryFragment.class.getSimpleName();

    private ListView listView;
    private PullToRefreshListView pullListView;
    private CommentListAdapter adapter;
    private CategoryView categoryView;
    private List<CategoryLabel> categoryLabels = new ArrayList<CategoryLabel>();
    ArrayList<String> testItems = new ArrayList<String>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_discovery);
        pullListView = (PullToRefreshListView) findViewById(R.id.hotlist);

        categoryView = new CategoryView(this);
        // The category view starts its own load before it is added as the list header.
        categoryView.loadData();

        listView = pullListView.getRefreshableView();
        // The header must be added to the inner ListView taken from the pull-to-refresh wrapper.
        listView.addHeaderView(categoryView);

        testItems.add("hahah");

        adapter = new CommentListAdapter(this);
        pullListView.setAdapter(adapter);

        // 异步加载数据
        loadCategories();
    }

    // 异步加载频道数据
    private void loadCategories() {
        // The response goes to CategoryLabelCallback2, which gets this activity.
        ApiRequests.getCategoryLabels(new CategoryLabelCallback2(this));
    }

}
