/*
 * Builds the data for the category screen. Creating the view sets an adapter over this fragment
 * and sends the request in loadCategories right away, and a status refresh sends it again.
 * loadExtra separately requests category labels. showCategories turns a label list into page
 * holders, split into categories that have child hot words or tags and categories that have
 * neither.
 */
package com.baidu.music.lebo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.CategoryLabel;
import com.baidu.music.lebo.api.model.CategoryLabelList;
import com.baidu.music.lebo.api.model.HotwordLabel;
import com.baidu.music.lebo.api.model.SubCategoryLabel;
import com.baidu.music.lebo.ui.view.CategoryFooterSpecView;
import com.baidu.music.lebo.ui.view.CategoryFooterView;
import com.baidu.music.lebo.ui.view.IconData;

import java.util.ArrayList;
import java.util.List;

public class MainCategoryFragment extends BaseOnlineFragment {

    private ListView listView;

    CategoryPagerAdapter adapter;

    /**
     * Holds categories that have child hot words or sub-tags; leafItems holds those with neither.
     */
    List<CategoryPageHolder> itemsWithChildren = new ArrayList<CategoryPageHolder>();
    List<CategoryPageHolder> leafItems = new ArrayList<CategoryPageHolder>();

    private List<Object> items = new ArrayList<Object>();

    CategoryFooterSpecView specFooter = null;
    CategoryFooterView footer = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Shows the loading state only if viewCreated is already set when this runs.
        checkVisible();
        addFeatureView(inflater.inflate(R.layout.fragment_cate, container, false));

        listView = (ListView) rootView.findViewById(R.id.listview);
        adapter = new CategoryPagerAdapter(this);
        listView.setAdapter(adapter);
        loadCategories();

        return rootView;
    }

    @Override
    protected void refreshLoadStatus() {
        super.refreshLoadStatus();
        // After the base class resets the load status, the same request is sent again.
        loadCategories();
    }

    final void loadExtra() {
        ApiRequests.getCategoryLabels(new CategoryLabelCallback(this));
    }

    private void loadCategories() {
        // Sends the rank request, which is answered through a RanksCallback bound to this
        // fragment.
        ApiRequests.getRanks(new RanksCallback(this));
    }

    /**
     * Does nothing for a null list or null data. Each label becomes one holder whose first entry
     * is the category itself (kind 1, label 0). Neither list is cleared here, so each call appends
     * to what earlier calls added.
     */
    public void showCategories(CategoryLabelList rankSongs) {
        if (rankSongs != null && rankSongs.data != null) {
            for (CategoryLabel categoryLabel : rankSongs.data) {
                CategoryPageHolder item = new CategoryPageHolder(this);
                IconData data = new IconData();
                data.iconUrl = categoryLabel.tag_pic;
                data.name = categoryLabel.tag_name;
                data.label = 0;
                data.kind = 1;
                data.id = categoryLabel.tag_id;
                item.addItem(data);
                // A category is a leaf only when both child lists are null or empty. For example,
                // a category with no hot words but two sub-tags goes to itemsWithChildren with
                // three entries.
                if (!(categoryLabel.children_hotwords != null && categoryLabel.children_hotwords
                        .size() != 0)
                        && !(categoryLabel.children_tags != null && categoryLabel.children_tags
                                .size() != 0)) {
                    leafItems.add(item);
                } else {
                    if (categoryLabel.children_hotwords != null) {
                        for (HotwordLabel hotWordLabel : categoryLabel.children_hotwords) {
                            IconData leafData = new IconData();
                            leafData.iconUrl = null;
                            leafData.name = hotWordLabel.hotword_name;
                            // Integer.parseInt throws NumberFormatException if hotword_label is
                            // not a decimal integer, and that stops the whole pass.
                            leafData.label = Integer.parseInt(hotWordLabel.hotword_label);
                            leafData.kind = 3;
                            leafData.id = hotWordLabel.hotword_id;
                            leafData.type = hotWordLabel.hotword_type;
                            item.addItem(leafData);
                        }
                    }
                    if (categoryLabel.children_tags != null) {
                        for (SubCategoryLabel subCategoryLabel : categoryLabel.children_tags) {
                            IconData leafData = new IconData();
                            leafData.iconUrl = null;
                            leafData.name = subCategoryLabel.tag_name;
                            leafData.label = 0;
                            leafData.kind = 2;
                            leafData.id = subCategoryLabel.tag_id;
                            // Sub-tag children are kind 2 and keep their parent's id and name,
                            // while hot-word children are kind 3 and keep their own type instead.
                            leafData.parentId = categoryLabel.tag_id;
                            leafData.parentName = categoryLabel.tag_name;
                            item.addItem(leafData);
                        }
                    }
                    itemsWithChildren.add(item);
                }
            }
        }
    }

    private void checkVisible() {
        if (viewCreated) {
            showLoading();
        }
    }
}
