/*
 * Runnable that calls updateSubscribeButton(true) on the fragment and then submits a user action
 * for the current album through ApiRequests. It passes the ids of the album's first two tags as
 * the start and end year values.
 */
package com.baidu.music.lebo.ui.program;

import com.baidu.music.lebo.api.ApiRequests;

class FetchAlbumTask implements Runnable {

    final ProgramDetailFragment fragment;

    FetchAlbumTask(ProgramDetailFragment f) {
        fragment = f;
    }


    @Override
    public void run() {
        fragment.updateSubscribeButton(true);
        String startYear = "";
        String endYear = "";
        if (fragment.album != null) {
            try {
                // With only one tag, startYear is set and get(1) throws, so endYear stays empty;
                // with no tags, both stay empty.
                startYear = String.valueOf(fragment.album.tags.get(0).id);
                endYear = String.valueOf(fragment.album.tags.get(1).id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ApiRequests.submitUserAction("" + fragment.album.id, "2",
                "5", null, String.valueOf(fragment.album.id), startYear,
                endYear, null);
    }

}
