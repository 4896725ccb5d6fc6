/*
 * Appends an extra batch of recommendation items to the end of the hot list. Unlike the refresh
 * callback, it changes neither page nor footer, and it ignores errors.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.RecommendItem;

import java.util.ArrayList;

class RecommendLoadCallback
    implements DataCallback
{
    final MainHotFragment hotFragment;

    RecommendLoadCallback(MainHotFragment hotFragment)
    {
        this.hotFragment = hotFragment;
    }

    @Override
    public void onDateGet(BaseModel entity)
    {
        addRecommendItems((RecommendItem)entity);
    }

    /**
     * Errors are deliberately silent, so the list keeps whatever it already shows.
     */
    @Override
    public void onError(int errorCode, String errorMessage)
    {
    }

    public void addRecommendItems(RecommendItem recommendItem)
    {
        // An empty or missing response returns before the status container is touched.
        if ((recommendItem == null) || (recommendItem.objects == null) || (recommendItem.objects.size() == 0))
            return;
        // Any non-empty batch marks the load status as successful, even if the main feed has not
        // loaded.
        this.hotFragment.loadStatusContainer.onSuccess();
        ArrayList items = new ArrayList();
        for (int i = 0; i < recommendItem.objects.size(); i++)
        {
            ListItem listItem = new ListItem();
            listItem.selected = false;
            listItem.data = recommendItem.objects.get(i);
            items.add(listItem);
        }
        // Items are always appended after the existing ones; nothing is cleared or inserted at the
        // top.
        this.hotFragment.adapter.appendItems(items);
    }
}
