package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.logic.sapi.AccountManager;

import java.util.List;

/**
 * Saves every selected category except the hot play entry at index 0, then closes the activity.
 */
class SaveCategoriesTask implements Runnable {
	
	final CustomCategoryEditActivity activity;
	
	SaveCategoriesTask(CustomCategoryEditActivity activity) {
		this.activity = activity;
	}	

    @Override
    public void run() {
        // If only hot play is selected, then save null.
        if (activity.selectedCategories.size() <= 1) {
            AccountManager.getInstance().saveUserCategories((List) null);
        } else {
            // Exclude hot play when saving categories
            AccountManager.getInstance().saveUserCategories(
                    activity.selectedCategories.subList(1, activity.selectedCategories.size()));
        }

        // Called after the save call, so the activity finishes even when null is saved.
        activity.finish();

    }
}
