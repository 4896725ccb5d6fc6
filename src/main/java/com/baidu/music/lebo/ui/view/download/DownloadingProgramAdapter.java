/*
 * List adapter for the downloading queue, one row per task with title, status line, spinning icon
 * and delete control. Tasks come from outside through setTasks. getView binds each row and
 * attaches per-row listeners that send delete and pause/resume clicks to the owner view's action
 * listener. updateStatus turns a task's numeric status into a status text, a left-hand drawable
 * and a choice of whether the loading icon spins. The owner supplies context, inflater and the
 * storage-full check.
 */
package com.baidu.music.lebo.ui.view.download;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.common.utils.StorageUtils;
import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.download.DownloadTask;
import com.baidu.music.lebo.logic.settings.AppSettings;

import java.util.List;

class DownloadingProgramAdapter extends BaseAdapter {
    DownloadingProgramAdapter(final UCDownloadingProgramView owner) {
        super();
        this.owner = owner;
    }

    /**
     * The list is held by reference; the owner sets it, then calls notifyDataSetChanged, and later
     * in-place changes show on the next bind.
     */
    public void setTasks(List<DownloadTask> tasks) {
        this.tasks = tasks;
    }
    
    @Override
    public int getCount() {
        return (tasks == null) ? 0 : tasks.size();
    }

    @Override
    public Object getItem(int position) {
        Object item = null;
        if (tasks != null && position >= 0 && position < tasks.size()) {
            item = tasks.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = owner.mInflater.inflate(R.layout.view_uc_downloading_program_item, parent, false);
            
            DownloadingViewHolder viewHolder = new DownloadingViewHolder(this);
            /* Track title. */
            viewHolder.titleView =
                    (TextView) view.findViewById(R.id.uc_downloading_program_title);
            /* Status. */
            viewHolder.sizeView =
                    (TextView) view.findViewById(R.id.uc_downloading_status);
            /* Icon. */
            viewHolder.iconView =
                    (ImageView) view.findViewById(R.id.uc_downloading_icon);
            // The spin starts as soon as a row is inflated; updateStatus then keeps it only for
            // downloading rows and removes it for all others.
            viewHolder.iconView.startAnimation(AnimationUtils.loadAnimation(owner.mContext,
                                                                             R.anim.cycle_loading));

            /* Delete action button. */
            viewHolder.containerView =
                    view.findViewById(R.id.uc_downloading_detete);
            view.setTag(viewHolder);
        }
        
        /* Bind data. */
        final DownloadingViewHolder viewHolder = (DownloadingViewHolder)view.getTag();
        // getItem checks bounds, so an out-of-range position yields null and the row is returned
        // without rebinding.
        final DownloadTask task = (DownloadTask) getItem(position);
        if (task != null) {
            /* Title. */
            viewHolder.titleView.setText(task.getTrackName());
            /* Icon and status. */
            updateStatus(viewHolder.sizeView, viewHolder.iconView, task);
            /* Delete button. */
            viewHolder.containerView.setOnClickListener
                (new DeleteTaskClickListener(this, task));
            /* Item click. pause/resume */
            view.setOnClickListener
                (new TaskItemClickListener(this, task));
        }

        return view;
    }
    
    private void updateStatus(TextView sizeView, ImageView iconView, DownloadTask task) {
        // A missing text view or task leaves the row as it was.
        if (sizeView == null || task == null) {
            return;
        }
        String status = null;
        Drawable icon = null;
        boolean animationFlag = false;

        // A status other than 1, 2, 4, 16 or 32 leaves text and icon null, so the old text stays
        // while the drawable is cleared and the spinner hidden.
        switch (task.getStatus()) {
        case 4: // paused
            icon = owner.mContext.getResources().getDrawable(
                    R.drawable.ic_transferstatus_pause);
            status = owner.mContext.getString(
                    R.string.lebo_me_download_mgt_downloading_status_paused);
            animationFlag = false;
            break;
        case 1: // waiting
            icon = owner.mContext.getResources().getDrawable(
                    R.drawable.ic_transferstatus_wait);
            status = owner.mContext.getString(
                    R.string.lebo_me_download_mgt_downloading_status_await);
            animationFlag = false;
            break;
        case 32: // error
            icon = owner.mContext.getResources().getDrawable(
                    R.drawable.ic_transferstatus_problem);
            // For errors the text depends on storage: unmounted gives the not-available message,
            // mounted but full gives the full-storage message, and anything else gives the generic
            // error.
            String downloadDir = AppSettings.getInstance().getDownloadDirSdcardRoot();
            LeboLogger.debug("UCDownloadingProgramView", downloadDir);
            if (StorageUtils.isStorageMounted(downloadDir)) {
                if (owner.isStorageFull(downloadDir)) {
                    status = owner
                            .mContext
                            .getString(R.string.lebo_me_download_mgt_downloading_status_error_full_storage);
                } else {
                    status = owner
                            .mContext
                            .getString(R.string.lebo_me_download_mgt_downloading_status_error);
                }
            } else {
                status = owner
                        .mContext
                        .getString(R.string.lebo_me_download_mgt_error_sdcard_not_available);
            }
            animationFlag = false;
            break;
        case 2: // downloading
            // Progress text is filled with downloaded and total size in megabytes, e.g. 1,048,576
            // of 5,242,880 bytes gives 1.0 and 5.0. No drawable is set in this case; only the
            // spinner shows.
            status = owner.mContext.getString(
                    R.string.lebo_me_download_mgt_downloading_status_started,
                    bytesToMb(task.getDownloadedSize()),
                    bytesToMb(task.getTotalSize()));
            animationFlag = true;
            break;
        case 16: // finished
            icon = owner.mContext.getResources().getDrawable(
                    R.drawable.ic_transferstatus_finish);
            status = owner
                    .mContext
                    .getString(
                            R.string.lebo_me_download_mgt_downloading_status_finished,
                            bytesToMb(task.getTotalSize()));
            animationFlag = false;
            break;
        }

        if (!StringUtils.isEmpty(status)) {
            sizeView.setText(status);
        }

        if (icon != null) {
            // Compound drawables need bounds to be drawn, so the icon is sized to its intrinsic
            // width and height first.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        sizeView.setCompoundDrawables(icon, null, null, null);

        if (animationFlag) {
            // The spin restarts only when the icon was hidden, so repeated progress binds do not
            // reset it every time.
            if (iconView.getVisibility() != View.VISIBLE) {
                iconView.setVisibility(View.VISIBLE);
                // An earlier non-downloading bind may have cleared the animation, so it is
                // reloaded before reset and start.
                if (iconView.getAnimation() == null) {
                    iconView.setAnimation(AnimationUtils.loadAnimation(owner.mContext, R.anim.cycle_loading));
                }
                iconView.getAnimation().reset();
                iconView.getAnimation().start();
            }
        } else {
            // Cancelling and then clearing detaches the animation, which is why the visible branch
            // must reload it.
            iconView.setVisibility(View.GONE);
            if (iconView.getAnimation() != null) {
                iconView.getAnimation().cancel();
                iconView.setAnimation(null);
            }
        }     
    }

    private float bytesToMb(long bytes) {
        // Two float divisions by 1024: 3,145,728 bytes give 3.0.
        return (float) bytes / 1024 / 1024;
    }
    
    /* 下载任务列表 */
    private List<DownloadTask> tasks = null;
    /* Our entourage. */
    final UCDownloadingProgramView owner;
}
