/*
 * Lets the user sort content categories into a chosen set and a set still available to add, using
 * a drag grid and a list whose adapters both take this activity. The shared selectedCategories and
 * unselectedCategories lists are filled by splitCategories, which merges the user's saved
 * categories with the root tags fetched from the server. Loading starts in onCreate on a new
 * thread running CategoryListLoader, and saving runs SaveCategoriesTask on its own thread. The
 * static ...Of methods let same-package helper classes call splitCategories and animateRemoveItem.
 * Removing an item collapses its height over 200 ms and reports to a RemoveAnimationListener
 * carrying the view and position.
 */
package com.baidu.music.lebo.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.music.common.task.Job;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.api.model.Categorys;
import com.baidu.music.lebo.common.widget.DragGridView;
import com.baidu.music.lebo.logic.sapi.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class CustomCategoryEditActivity extends BaseActivity {
    static final String TAG = CustomCategoryEditActivity.class.getSimpleName();

    private Job loadTask;// 异步任务
    private DragGridView categoryGrid;
    private TextView backButton;
    private TextView finishButton;
    private TextView emptyView;
    /**
     * Package-visible so the same-package adapters and tasks can read and change them;
     * updateEmptyView decides visibility from the size of unselectedCategories.
     */
    List<Category> selectedCategories = new ArrayList<Category>();
    List<Category> unselectedCategories = new ArrayList<Category>();

    CustomCategoryAdapter listAdapter;
    private CategoryEditAdapter gridAdapter;
    private ListView categoryList;

    // 供同包的辅助类调用私有方法
    static void animateRemoveItemOf(CustomCategoryEditActivity activity, View view, int position) {
        activity.animateRemoveItem(view, position);
    }

    static void splitCategoriesOf(CustomCategoryEditActivity activity, List<Category> selected,
            List<Category> unselected) {
        activity.splitCategories(selected, unselected);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom_category);
        categoryGrid = (DragGridView) findViewById(R.id.grid);

        categoryList = (ListView) findViewById(R.id.category_list);
        listAdapter = new CustomCategoryAdapter(this, CustomCategoryEditActivity.this);
        categoryList.setAdapter(listAdapter);

        finishButton = (TextView) findViewById(R.id.finish);
        finishButton.setOnClickListener(new SaveClickListener(this));

        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(new CancelClickListener(this));

        emptyView = (TextView) findViewById(R.id.empty_category);
        loadCategories();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 初始化视图
        setupGridAdapter();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (loadTask != null) {
            loadTask.cancel();
        }
    }

    /**
     * Called from onResume, so each return to the foreground gives the grid a new
     * CategoryEditAdapter.
     */
    final void setupGridAdapter() {
        gridAdapter = new CategoryEditAdapter(this, CustomCategoryEditActivity.this);
        categoryGrid.setAdapter(gridAdapter);
    }

    // 加载数据
    private void loadCategories() {
        // The loader runs on a plain new thread, and this class keeps no handle to it.
        new Thread(new CategoryListLoader(CustomCategoryEditActivity.this)).start();
    }

    /**
     * Fills the two caller-supplied lists; it adds to them and never empties unselectedCategroies,
     * so callers should pass empty lists to avoid duplicates.
     */
    void splitCategories(List<Category> selectedCategroies, List<Category> unselectedCategroies) {
        List<Category> userSelected = AccountManager.getInstance().getUserCategories();
        Categorys categories = ApiRequests.fetchRootTags("0");
        // A null response, a null tag list or an empty one keeps only the user's own categories as
        // selected and leaves the unselected list untouched.
        if (categories == null || categories.categorys == null || categories.categorys.size() <= 0) {
            if (userSelected != null && !userSelected.isEmpty()) {
                selectedCategroies.addAll(userSelected);
            }

            return;
        }

        // Root tags are matched to user categories by id alone, and each root tag goes into
        // exactly one of the two lists.
        if (userSelected != null && !userSelected.isEmpty()) {
            for (Category category : categories.categorys) {
                boolean selected = false;
                for (Category userSelectedCategory : userSelected) {
                    if (userSelectedCategory.id == category.id) {
                        selected = true;
                        break;
                    }
                }

                if (selected) {
                    selectedCategroies.add(category);
                } else {
                    unselectedCategroies.add(category);
                }
            }

            // The selected list is then replaced by the user's own list, so it keeps the user's
            // stored entries and their order. Example: tags 1, 2, 3 with user categories 3, 2 give
            // unselected [1] and selected [3, 2].
            selectedCategroies.clear();
            selectedCategroies.addAll(userSelected);
        } else {
            // With no user choices, every root tag starts out unselected.
            unselectedCategroies.addAll(categories.categorys);
        }
    }

    final void updateEmptyView() {
        // The empty text appears once no category is left to add.
        if (unselectedCategories.size() < 1) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a local category with id -1, type 1 and the hot-play label; it does not come from the
     * server tags.
     */
    final Category createHotPlayCategory() {
        Category category = new Category();
        category.type = 1;
        category.name = getString(R.string.lebo_hot_play);
        category.id = -1;
        return category;
    }

    final void saveCategories() {
        new Thread(new SaveCategoriesTask(CustomCategoryEditActivity.this)).start();
    }

    void animateRemoveItem(View view, int position) {
        startHeightAnimation(view, new RemoveAnimationListener(this, view, position));
    }

    private void startHeightAnimation(View itemView, final Animation.AnimationListener listener) {

        // start the insant collapsing
        final int initialHeight = itemView.getMeasuredHeight();

        // Starts from the height measured before the animation, so the view must already be laid
        // out for the collapse to begin at its real size.
        Animation anim = new CollapseAnimation(this, itemView, initialHeight);

        // hook the ending listener for notification
        if (listener != null) {
            // The listener is optional; without it the view still collapses, but nothing is told
            // when the animation ends.
            anim.setAnimationListener(listener);
        }

        anim.setDuration(200);
        itemView.startAnimation(anim);
    }
}
