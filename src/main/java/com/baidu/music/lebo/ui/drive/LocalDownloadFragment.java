/*
 * Shows downloaded programs in drive mode as ViewPager pages of up to eight entries each.
 * onCreateView reads finished tasks from DownloadManager, and groupDownloads merges them into one
 * DownloadedProgram per program id, sorted newest first. loadDownloads then slices that list into
 * LocalDownloadAdapter pages added to a DriverGridAdapter. When there are no downloads, the empty
 * message is shown and no page is added.
 */
package com.baidu.music.lebo.ui.drive;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.download.DownloadManager;
import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.ui.BaseFragment;
import com.baidu.music.lebo.ui.view.download.DownloadedProgram;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载（本地）
 *
 */

public class LocalDownloadFragment extends BaseFragment {

    public static String programsTag = "PROGRAMS";

    private TextView emptyText = null;

    private DriverGridAdapter<LocalDownloadAdapter> adapter;

    private ViewPager viewPager;

    private ImageOptions imageOptions;

    /**
     * Stays 0 when there is nothing to show; otherwise it is recomputed on every load.
     */
    private int pageCount = 0;

    private int currentPage = 0;

    /**
     * Backing list for every page; each page holds a subList view into it rather than a copy.
     */
    List<DownloadedProgram> downloadGroups = new ArrayList<DownloadedProgram>();

    private List<LocalDownloadAdapter> pageItems = new ArrayList<LocalDownloadAdapter>();

    public LocalDownloadFragment() {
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
        // Inflated against the container without attaching, so the ViewPager's parent applies the
        // layout params.
        contentView = inflater.inflate(R.layout.drive_mode_local_download_layout, container, false);

        emptyText = (TextView) contentView.findViewById(R.id.empty_text);

        viewPager = (ViewPager) contentView.findViewById(R.id.main_pager);
        imageOptions = new ImageOptionsBuilder().withEmptyResId(R.drawable.program_default_squre)
                .withCacheInMemory(true).withCacheOnDisc(true).build();
        downloadGroups.clear();
        pageItems.clear();
        // The pager gets its adapter before any page exists; loadDownloads adds the pages and
        // calls notifyDataSetChanged afterwards.
        adapter = new DriverGridAdapter<LocalDownloadAdapter>(appContext, pageItems);
        viewPager.setAdapter(adapter);

        // downloadGroups and pageItems are emptied above, so each call rebuilds them.
        loadDownloads();

        return contentView;
    }

    private void checkReady() {

        if (!viewCreated) {
            return;
        }
    }

    private void showEmpty() {
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(getResString(R.string.empty_download));
    }

    private void loadDownloads() {

        List<DownloadTask> list = DownloadManager.getInstance(appContext)
                .getDownloadedTasks();
        // A null or empty task list leaves pageCount at 0 and the pager without pages.
        if (list == null || list.size() == 0) {
            showEmpty();
            return;
        }
        downloadGroups.addAll(groupDownloads(list));

        // eight programs per page
        pageCount = downloadGroups.size() % 8 == 0 ? (downloadGroups.size() / 8)
                : (downloadGroups.size() / 8 + 1);
        for (int index = 0; index < pageCount; index++) {
            // Clamps the last page. With 17 programs, page index 2 would end at 24, so it ends at
            // 17 and holds only entry 16.
            int endIndex = (index + 1) * 8 > downloadGroups.size() ? downloadGroups.size()
                    : (index + 1) * 8;
            // subList returns a view, so downloadGroups must not be structurally changed while
            // these pages are in use.
            LocalDownloadAdapter item = new LocalDownloadAdapter(
                    this, downloadGroups.subList(index * 8, endIndex));
            adapter.addItem(item);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Merges tasks into one entry per program id, skipping null tasks and tasks without an id.
     * Name and image come from the first task seen for a program, and time becomes the
     * latest task time. Returns null for empty input.
     */
    private List<DownloadedProgram> groupDownloads(List<DownloadTask> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        // Keyed by program id so that later tasks for the same program land on the first entry
        // created for it.
        Map<String, DownloadedProgram> onlyMap = new HashMap<String, DownloadedProgram>();
        List<DownloadedProgram> tempList = null;

        for (DownloadTask task : list) {
            if (task == null || StringUtils.isEmpty(task.getProgramId())) {
                continue;
            }
            String key = task.getProgramId();
            if (onlyMap.containsKey(key)) {
                DownloadedProgram entity = onlyMap.get(key);
                if (entity.time < task.getDownloadTime()) {
                    entity.time = task.getDownloadTime();
                }
                // Within a program, tracks keep the order in which DownloadManager returned them.
                entity.tracks.add(task);
            } else {
                DownloadedProgram download = new DownloadedProgram();
                download.key = task.getProgramId();
                download.title = task.getProgramName();
                download.coverUrl = task.getProgramImage();
                download.tracks = new ArrayList<DownloadTask>();
                download.tracks.add(task);
                download.time = task.getDownloadTime();
                onlyMap.put(key, download);
            }
        }
        tempList = new ArrayList<DownloadedProgram>();
        tempList.addAll(onlyMap.values());
        // HashMap values come out in no defined order, so the sort alone decides page order:
        // program times 100 and 200 come out as 200 first.
        Collections.sort(tempList, new DownloadTimeComparator());

        return tempList;
    }

    /**
     * Orders programs by time, descending, so the latest download comes first; a null on either
     * side compares as equal.
     */
    private class DownloadTimeComparator implements Comparator<DownloadedProgram> {
        @Override
        public int compare(DownloadedProgram p1, DownloadedProgram p2) {

            if (p1 == null || p2 == null) {
                return 0;
            }
            if (p1.time < p2.time) {
                return 1;
            } else if (p1.time > p2.time) {
                return -1;
            } else {
                return 0;
            }

        }
    }
}
