/*
 * Shows the details of one track as three HTML-styled lines: program name, host name and
 * description. The song id and track name come from the fragment arguments, and the track name is
 * shown as the back button text. The base class calls loadData, which starts a "baseinfo" request
 * with this fragment as the DataCallback. A successful result fills the views and marks the status
 * container as successful; an error shows its message there, and the retry listener can start the
 * load again. Each of these steps does nothing once the view no longer exists.
 */
package com.baidu.music.lebo.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.music.common.log.Logger;
import com.baidu.music.common.task.Job;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.BaseModel;
import com.baidu.music.lebo.api.model.TrackInfo;
import com.baidu.music.lebo.api.model.TrackInfoResult;
import com.baidu.music.lebo.common.widget.AbstractSlidingBackFragment;
import com.baidu.music.lebo.common.widget.LoadStatusContainer;

public class TrackDetailFragment extends AbstractSlidingBackFragment implements DataCallback {
    private LoadStatusContainer loadStatusContainer;

    private TextView backButton;
    private TextView albumInfoView;
    private TextView djInfoView;
    private TextView trackInfoView;
    private String songId = "";
    private String trackName = "";
    private Job requestTask;

    @Override
    public View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        // Both argument keys must match the ones the caller used; a missing key gives null.
        songId = getArguments().getString("song_Id");
        trackName = getArguments().getString("track_name");
        contentView = inflater.inflate(R.layout.fragment_track_detail, container, false);
        albumInfoView = (TextView) contentView.findViewById(R.id.track_album_info);
        djInfoView = (TextView) contentView.findViewById(R.id.track_dj_info);
        trackInfoView = (TextView) contentView.findViewById(R.id.track_info);
        loadStatusContainer = (LoadStatusContainer) contentView.findViewById(R.id.loadstatus);
        backButton = (TextView) contentView.findViewById(R.id.back);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Enables swipe-back and shows the track name before any data arrives.
        setSlideBackEnabled(true);
        showTrackName();
        loadStatusContainer.setOnRetryListener(new TrackDetailRetryListener(this));
    }

    @Override
    protected void loadData() {
        loadSongInfo();
    }

    private void showTrackName() {
        backButton.setText(trackName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending job and drops view references so callbacks after teardown find
        // nothing to update.
        if(requestTask != null) {
            requestTask.cancel();
            requestTask = null;
        }

        if(loadStatusContainer != null) {
            loadStatusContainer.onRelease();
            loadStatusContainer = null;
        }

        if(backButton != null) {
            backButton = null;
        }

        if(albumInfoView != null) {
            albumInfoView = null;
        }

        if(djInfoView != null) {
            djInfoView = null;
        }

        if(trackInfoView != null) {
            trackInfoView = null;
        }
    }

    /**
     * 加载单曲详情
     */
    final void loadSongInfo() {
        Logger.debug("TrackDetailFragment", "loadSongInfos");
        if (viewCreated) {
            // Cancels a previous request before it shows the loading state again.
            if (requestTask != null) {
                requestTask.cancel();
            }

            if (loadStatusContainer != null) {
                loadStatusContainer.onLoadding();
            }

            StringBuilder fields = new StringBuilder("");
            // Asks only for the base info fields.
            fields.append("baseinfo");

            // A NumberFormatException from the request call is caught and only printed, so the
            // status container stays in its loading state.
            try {
                ApiRequests.getTrackInfo(songId, fields.toString(), this);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // Errors are ignored once the view is gone, because the container may already have been
        // released.
        if (viewCreated) {
            loadStatusContainer.onError(message);
        }
    }

    @Override
    public void onDateGet(BaseModel model) {
        onTrackInfoLoaded((TrackInfoResult)model);
    }

    public void onTrackInfoLoaded(TrackInfoResult data) {
        // The whole chain data, data.data and data.data.song must be non-null; otherwise the
        // status container is left in its current state.
        if (viewCreated && data != null && data.data != null && data.data.song != null) {
            loadStatusContainer.onSuccess();
            showTrackInfo(data.data.song);
        }
    }

    public String getSongId() {
        // Returns "" for a null or empty id, so callers never get null.
        return StringUtils.isEmpty(songId) ? ""
                : songId;
    }

    private void showTrackInfo(TrackInfo song) {
        StringBuilder contentHtml = new StringBuilder();
        // Labels use the dark color and values the grey one, each wrapped in a font tag for
        // Html.fromHtml.
        String headColor = "#252525";
        String contentColor = "#999999";

        // album info
        String program = String.format("<font color=\"%1$s\">"
                + "节目：" + "</font>", headColor);
        // Program and host names are passed as format arguments, so they need no escaping.
        String programName = String.format("<font color=\"%1$s\">"
                + "%2$s" + "</font>", contentColor, song.albumName);
        contentHtml.append(program);
        contentHtml.append(programName);

        String albuminfo = contentHtml.toString();
        albumInfoView.setText(Html.fromHtml(albuminfo));

        // dj
        contentHtml = new StringBuilder();
        String refer = String.format("<font color=\"%1$s\">"
                        + "主播：" + "</font>", headColor);
        String referName = String.format("<font color=\"%1$s\">"
                + "%2$s" + "</font>", contentColor, song.artistName);
        contentHtml.append(refer);
        contentHtml.append(referName);

        String diinfo = contentHtml.toString();
        djInfoView.setText(Html.fromHtml(diinfo));

        // track info
        contentHtml = new StringBuilder();
        refer = String.format("<font color=\"%1$s\">"
                + "简介：" + "</font>", headColor);
        // An empty description is replaced by the placeholder text, so formatDescription never
        // gets an empty value from here.
        String ruleNamseTemp = StringUtils.isEmpty(song.info) ? "暂无" : song.info;
        // The description is joined into the format pattern itself rather than passed as an
        // argument, which is why formatDescription doubles '%'.
        referName = String.format("<font color=\"%1$s\">"
                + formatDescription(ruleNamseTemp) + "</font>", contentColor);
        contentHtml.append(refer);
        contentHtml.append(referName);
        String trackInfo = contentHtml.toString();
        trackInfo = trackInfo.replace("www.", " www.");
        trackInfoView.setText(Html.fromHtml(trackInfo));
        // Shows the track name again after the details have been filled in.
        showTrackName();
    }

    /**
     * 格式化需要显示的简介
     */
    private String formatDescription(final String descript) {
        // Empty or null input gives an empty string.
        if (StringUtils.isEmpty(descript)) {
            return "";
        }

        // Turns each literal backslash-n into a line break, and doubles '%' so String.format
        // prints it as is: "50%" becomes "50%%" and is shown as "50%".
        return descript.replace("\\n", "<br>").replace("%", "%%");
    }
}
