/*
 * Opens the program detail page for the current track from the minibar, after counting the action
 * and checking the network.
 */
package com.baidu.music.lebo.ui;

import android.view.View;
import android.widget.Toast;

import com.baidu.music.common.utils.NetworkUtils;
import com.baidu.music.lebo.logic.service.PlayServiceController;

class MinibarShareListener
    implements View.OnClickListener
{
    final Minibar minibar;

    MinibarShareListener(Minibar minibar)
    {
        this.minibar = minibar;
    }

    @Override
    public void onClick(View view)
    {
        MainFragment mainFragment = MainFragment.getInstance();
        if (mainFragment != null)
            mainFragment.getStartAction().proDetailCount = (1 + mainFragment.getStartAction().proDetailCount);
        // Without a network a toast appears and no page is opened.
        if (!NetworkUtils.isNetworkAvailable(this.minibar.getContext()))
        {
            Toast.makeText(this.minibar.getContext(), "网络不给力，请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        String str1 = PlayServiceController.getInstance().getCurrentTrack().programId;
        String str2 = String.valueOf(PlayServiceController.getInstance().getCurrentTrack().trackId);
        // The current track's programId and the minibar's statistics context (page id, source
        // context and source) are passed on, so the detail page knows where it was opened from.
        PlayLauncher.showProgramDetailFragment(str1, false, this.minibar.mStatisticsContext.getPageId(), this.minibar.mStatisticsContext.getFromContext(), this.minibar.mStatisticsContext.getFromSource());
    }
}
