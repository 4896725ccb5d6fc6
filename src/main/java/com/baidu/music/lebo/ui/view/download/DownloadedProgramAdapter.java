/*
 * List adapter for downloaded programs, one row per program showing title, track count, cover and
 * a delete button. The item list comes from outside through setItems and is read by getCount,
 * getItem and getView. The owner view supplies the inflater, context, image options and edit-mode
 * flag. In edit mode each row's delete button is shown and wired to a DeleteProgramClickListener
 * for that program; otherwise it is hidden.
 */
package com.baidu.music.lebo.ui.view.download;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.ui.adapter.BaseListAdapter;

import java.util.List;

class DownloadedProgramAdapter extends BaseListAdapter {
    DownloadedProgramAdapter(final UCDownloadedProgramView view) {
        super();
        
        owner = view;
    }
    
    @SuppressWarnings("unchecked")
    public void setItems(List<?> items) {
        // The cast is unchecked, so a list holding anything but DownloadedProgram only fails
        // later, when getView reads an element.
        this.items = (List<DownloadedProgram>) items;
    }
    
    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }
    
    @Override
    public Object getItem(int position) {
        Object item = null;
        if (items != null && position >= 0 && position < items.size()) {
            item = items.get(position);
        }
        return item;
    }
    
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Rows are inflated only when no recycled view is passed; the holder stored as the tag
        // lets a reused row skip the findViewById lookups.
        if (view == null) {
            view = owner.mInflater.inflate(R.layout.view_uc_downloaded_program_item, null);
            
            DownloadedProgramViewHolder viewHolder = new DownloadedProgramViewHolder(this);
            /* Title */
            viewHolder.titleView =
                    (TextView)view.findViewById(R.id.uc_downloaded_program_title);
            /* Tracks number */
            viewHolder.countView =
                    (TextView)view.findViewById(R.id.uc_downloaded_program_num);
            /* Cover. */
            viewHolder.coverView =
                    (ImageView)view.findViewById(R.id.uc_downloaded_program_cover);

            /* Delete action button. */
            viewHolder.deleteView =
                    view.findViewById(R.id.uc_downloaded_program_delete);
            view.setTag(viewHolder);
        }
        
        final DownloadedProgramViewHolder viewHolder = (DownloadedProgramViewHolder)view.getTag();
        // Unlike getItem, this read has no bounds or null check, and the track count below also
        // needs program.tracks to be non-null.
        final DownloadedProgram program = items.get(position);

        /* Title */
        viewHolder.titleView.setText(program.title);

        /* Tracks count. */
        viewHolder.countView.setText(viewHolder.adapter.owner.mContext.getString(R.string.lebo_me_download_mgt_downloaded_program_tracks, program.tracks.size()));

        /* Cover. */
        ImageManager2.displayImage(program.coverUrl,
                                   viewHolder.coverView,
                                   owner.mImageDisplayOption);

        /* Edit mode. */
        if (owner.mIsEditMode) {
            /* Show delete action buton. */
            viewHolder.deleteView.setVisibility(View.VISIBLE);
            // A new listener is attached on every bind, so a recycled row deletes the program it
            // currently shows.
            viewHolder.deleteView.setOnClickListener(new DeleteProgramClickListener(this, program));
        } else {
            /* Hide delete action buton. */
            viewHolder.deleteView.setVisibility(View.GONE);
        }

        return view;
    }

    /* Downloaded programs */
    private List<DownloadedProgram> items = null;
    
    /* Our entourage. */
    final UCDownloadedProgramView owner;
}
