/*
 * Builds one category with one hot word and two sub tags, passes it through
 * MainCategoryFragment.showCategories without attaching the fragment, and renders the resulting
 * items in a CategoryGirdView inside a started Robolectric activity. The checks then read the
 * GridLayout's cells by position: the category first, then the hot word, then the sub tags in
 * order, then blank padding.
 */
package com.baidu.music.lebo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.CategoryLabel;
import com.baidu.music.lebo.api.model.CategoryLabelList;
import com.baidu.music.lebo.api.model.HotwordLabel;
import com.baidu.music.lebo.api.model.SubCategoryLabel;
import com.baidu.music.lebo.ui.view.CategoryGirdView;
import com.baidu.music.lebo.ui.view.IconView;
import com.baidu.music.lebo.ui.view.TagView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

/**
 * Job A4 (category browsing): a category with hot words and sub tags becomes one grid card, the
 * category as the big cell, its hot words and sub tags as small cells with their badges, padded
 * with blank cells to whole rows.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryGridTest {

    @Test
    public void categoryCardShowsChildrenWithBadgesPaddedToWholeRows() {
        CategoryLabel category = new CategoryLabel();
        category.tag_id = "7";
        category.tag_name = "相声";
        category.children_hotwords = new ArrayList<HotwordLabel>();
        // With this label and type the hot word's cell is expected to show the tag_hot badge.
        HotwordLabel hot = new HotwordLabel();
        hot.hotword_id = "70";
        hot.hotword_name = "热门段子";
        hot.hotword_label = "2";
        hot.hotword_type = "14";
        category.children_hotwords.add(hot);
        category.children_tags = new ArrayList<SubCategoryLabel>();
        for (String name : new String[] {"传统", "新派"}) {
            SubCategoryLabel sub = new SubCategoryLabel();
            // Sub tags reuse their name as id; only the name is shown.
            sub.tag_id = name;
            sub.tag_name = name;
            category.children_tags.add(sub);
        }
        CategoryLabelList list = new CategoryLabelList();
        list.data = new ArrayList<CategoryLabel>();
        list.data.add(category);

        MainCategoryFragment fragment = new MainCategoryFragment();
        fragment.showCategories(list);
        // One category with children yields one entry in itemsWithChildren, whose items feed the
        // card.
        assertEquals(1, fragment.itemsWithChildren.size());

        // A set-up activity gives the card a themed context to inflate its layout in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CategoryGirdView card = new CategoryGirdView(activity);
        card.setData(fragment.itemsWithChildren.get(0).items);

        GridLayout grid = (GridLayout) card.findViewById(R.id.grid_cate);
        // The big cell and three children fill a row of four; blank cells pad the next: 1 + 6 views.
        assertEquals(7, grid.getChildCount());
        assertTrue(grid.getChildAt(0) instanceof IconView);
        assertEquals("相声", ((TextView) grid.getChildAt(0).findViewById(R.id.icon_name)).getText().toString());

        TagView hotCell = (TagView) grid.getChildAt(1);
        assertEquals("热门段子", ((TextView) hotCell.findViewById(R.id.tag_name)).getText().toString());
        ImageView badge = (ImageView) hotCell.findViewById(R.id.tag_icon);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge's drawable is matched by the resource id it was created from.
        assertEquals(R.drawable.tag_hot, Shadows.shadowOf(badge.getDrawable()).getCreatedFromResId());

        TagView subCell = (TagView) grid.getChildAt(2);
        assertEquals("传统", ((TextView) subCell.findViewById(R.id.tag_name)).getText().toString());
        // A sub tag shows no badge: its icon is GONE, not just empty.
        assertEquals(View.GONE, subCell.findViewById(R.id.tag_icon).getVisibility());

        // Cells 4 to 6 follow the three children at 1 to 3 and must have empty names.
        for (int i = 4; i < 7; i++) {
            assertEquals("", ((TextView) grid.getChildAt(i).findViewById(R.id.tag_name)).getText().toString());
        }
    }
}
