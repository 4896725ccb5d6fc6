package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.RecommendItem;

import java.util.ArrayList;

/**
 * Loads recommendations into the hot list adapter. A null, item-less or empty response changes
 * nothing, not even the load status.
 */
class RecommendLoadCallback
    implements DataCallback
{
    final MainHotFragment hotFragment;

    RecommendLoadCallback(MainHotFragment paramMainHotFragment)
    {
        this.hotFragment = paramMainHotFragment;
    }

    @Override
    public void onDateGet(BaseModel paramBaseModel)
    {
        addRecommendItems((RecommendItem)paramBaseModel);
    }

    /**
     * Errors are ignored here, so the status container keeps whatever state it had.
     */
    @Override
    public void onError(int paramInt, String paramString)
    {
    }

    public void addRecommendItems(RecommendItem paramRecommendItem)
    {
        if ((paramRecommendItem == null) || (paramRecommendItem.objects == null) || (paramRecommendItem.objects.size() == 0))
            return;
        // Success is only reported once there is at least one item to show.
        this.hotFragment.loadStatusContainer.onSuccess();
        ArrayList localArrayList = new ArrayList();
        for (int i = 0; i < paramRecommendItem.objects.size(); i++)
        {
            // Each model object is wrapped unselected, keeping its position from the response.
            ListItem localListItem = new ListItem();
            localListItem.selected = false;
            localListItem.data = paramRecommendItem.objects.get(i);
            localArrayList.add(localListItem);
        }
        this.hotFragment.adapter.appendItems(localArrayList);
    }
}
