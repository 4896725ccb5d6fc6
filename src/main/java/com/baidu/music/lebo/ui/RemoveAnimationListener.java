/*
 * When a row's removal animation ends, moves the category at that position from the activity's
 * unselected list to its selected list and refreshes both views.
 */
package com.baidu.music.lebo.ui;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.music.lebo.api.model.Category;

class RemoveAnimationListener implements Animation.AnimationListener {
	final CustomCategoryEditActivity activity;
	final View view;
	final int position;
	
	RemoveAnimationListener(CustomCategoryEditActivity activity,
			View view, int position) {
		this.activity = activity;
		this.view = view;
		this.position = position;
	}
	
    @Override
    public void onAnimationEnd(Animation animation) {
        ((CategoryViewHolder)view.getTag()).selected = true;
        // The holder has just been marked selected so the adapter will not recycle this row, and
        // the finished animation is cleared from the view.
        view.clearAnimation();
        // Read before removal. The position captured at click time must still index this category,
        // so the unselected list must not change before the animation ends.
        Category addedCategory = activity.unselectedCategories.get(position);
        activity.unselectedCategories.remove(position);
        activity.listAdapter.notifyDataSetChanged();
        activity.updateEmptyView();
        // Appended at the end of the selected list, after hot play and any earlier choices.
        activity.selectedCategories.add(addedCategory);
        activity.setupGridAdapter();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
