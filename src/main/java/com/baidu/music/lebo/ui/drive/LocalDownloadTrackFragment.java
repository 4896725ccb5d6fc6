/*
 * Lists the downloaded tracks of one program, or of every finished download when the program id is
 * "all" or missing, as ViewPager pages of up to eight tracks. onCreateView reads program_id and
 * program_name from the arguments, titles the screen with the name and converts each DownloadTask
 * into a local Track in loadTracks. buildPages then slices the track list into
 * LocalDownloadTrackAdapter pages. onPageSelected records the visible page in currentPage.
 */
package com.baidu.music.lebo.ui.drive;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.music.lebo.LogUtil;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.download.DownloadDBHelper;
import com.baidu.music.lebo.logic.download.DownloadManager;
import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.logic.player.Track;
import com.baidu.music.lebo.logic.stats.tracking.StatisticsUtil;
import com.baidu.music.lebo.ui.BaseFragment;
import com.baidu.music.lebo.ui.PageContext;
import com.baidu.music.lebo.ui.view.download.DownloadedProgram;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载（本地）单个节目明细
 *
 */

public class LocalDownloadTrackFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    public static final String TAG = LocalDownloadTrackFragment.class.getSimpleName();
    public static String programsKey = "PROGRAMS";

    private TextView titleView;

    private DriverGridAdapter<LocalDownloadTrackAdapter> adapter;

    private ViewPager viewPager;

    private ImageOptions imageOptions;

    ArrayList<Track> tracks = new ArrayList<Track>();

    private String programId;
    private String programName;

    private int pageCount = 0;
    int currentPage = 0;

    List<DownloadedProgram> downloadGroups = new ArrayList<DownloadedProgram>();

    private List<LocalDownloadTrackAdapter> pageItems = new ArrayList<LocalDownloadTrackAdapter>();

    public LocalDownloadTrackFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        checkReady();

        contentView = inflater.inflate(R.layout.drive_mode_local_download_layout, container, false);

        titleView = (TextView) contentView.findViewById(R.id.back);
        // Arguments must be set before the fragment is shown; a missing program_name makes setText
        // show empty text.
        Bundle bundle = this.getArguments();
        programId = bundle.getString("program_id");
        programName = bundle.getString("program_name");

        titleView.setText(programName);

        ImageOptionsBuilder builder = new ImageOptionsBuilder();
        builder.withEmptyResId(R.drawable.program_default_squre).withCacheInMemory(true).withCacheOnDisc(true);
        imageOptions = builder.build();


        // Old pages are views into tracks, so they are cleared first. loadTracks must finish
        // before buildPages, because the pages are cut from the final list.
        pageItems.clear();
        tracks.clear();
        loadTracks();

        viewPager = (ViewPager) contentView.findViewById(R.id.main_pager);
        viewPager.setOnPageChangeListener(this);
        adapter = new DriverGridAdapter<LocalDownloadTrackAdapter>(appContext, pageItems);
        viewPager.setAdapter(adapter);
        buildPages();

        return contentView;
    }

    private void checkReady() {

        if (!viewCreated) {
            return;
        }
    }

    private void buildPages() {
        // eight tracks per page
        boolean oddNumber = tracks.size() % 8 == 0;
        pageCount = oddNumber ? (tracks.size() / 8) : (tracks.size() / 8 + 1);
        for (int index = 0; index < pageCount; index++) {
            boolean b = (index + 1) * 8 > tracks.size();
            // Clamps the last page. With 9 tracks, page index 1 would end at 16, so it ends at 9
            // and holds one track.
            int endIndex = b ? tracks.size()
                    : (index + 1) * 8;
            // A view into tracks, so tracks must not be structurally changed while this page is
            // shown.
            List<Track> subList = tracks.subList(index * 8, endIndex);
            LocalDownloadTrackAdapter item = new LocalDownloadTrackAdapter(
                    this, subList);
            adapter.addItem(item);
        }

        adapter.notifyDataSetChanged();
    }

    private void loadTracks() {

        List<DownloadTask> list = null;
        // A null id or "all" reads every finished task from the database; any other id asks
        // DownloadManager for that program's tasks only.
        if (programId != null && !programId.equals("all")) {
            list = DownloadManager.getInstance(appContext)
                    .getDownloadedTasksByProgram(programId);
        } else {
            list = new DownloadDBHelper().queryFinishedOrderByTime();
        }

        // Without a task list, tracks stays empty and buildPages creates no page.
        if (list == null) {
            return;
        }

        for (DownloadTask task : list) {
            Track track = new Track();
            // Type 2 is the value that DriverPlayerFragment.isOnlineTrack tests, so tracks built
            // here are played there without a network check.
            track.type = 2;
            track.fileLink = task.getUrl();
            // For example, save path /sdcard/dl and file name a.mp3 give /sdcard/dl/a.mp3 on a
            // system whose separator is "/".
            track.path = task.getSavePath() + File.separator
                    + task.getFileName();
            track.trackName = task.getTrackName();
            track.programName = task.getProgramName();
            track.programImageLink = task.getProgramImage();
            track.programId = task.getProgramId();
            // Long.parseLong throws NumberFormatException for a null or non-numeric id, which
            // stops the loop and leaves onCreateView with the exception.
            track.trackId = Long.parseLong(task.getTrackId());
            track.djId = task.getDjId();
            track.djName = task.getDjName();
            // Context and source are copied from PageContext at load time, so they reflect
            // whatever page, such as DriverPlayerFragment.updatePlaylist, set them last.
            track.context = PageContext.getContext();
            track.source = PageContext.getSource();
            track.programType = task.getProgramType();

            // Tags each track with the current page name joined by a dash to "programList".
            track.from = StatisticsUtil.joinWithDash(PageContext.getCurrentPage(), "programList");
            track.duration = task.getDuration();
            tracks.add(track);

        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Logs at error level on every scroll callback, which fires repeatedly during a single
        // swipe.
        LogUtil.logError(TAG, "onPageScrolled");

    }

    @Override
    public void onPageSelected(int position) {

        // Only records the index; nothing shown here reads it back to change the pages.
        currentPage = position;

    }
}
