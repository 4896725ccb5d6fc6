/*
 * Fills one page of the online program grid with albums, showing each album's title and a cover
 * image loaded with the pager's image options. The pager gives each page its slice of albums
 * through setAlbums before attaching the grid, and rows are recycled through a view holder tag.
 */
package com.baidu.music.lebo.ui.drive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于填充展示在线节目网格的adapter
 *
 */
public class ProgramGridAdapter extends BaseListAdapter {

    /**
     * The adapter's own copy of the page's albums; it starts empty, so getCount returns 0 before
     * setAlbums is called.
     */
    private List<Album> albums = new ArrayList<Album>();
	final ProgramPagerAdapter pager;
    
    public ProgramGridAdapter(ProgramPagerAdapter pager1) {
		this.pager = pager1;
	}

	public void setAlbums(List<Album> albumList) {
        // Clears and then copies, so the adapter keeps no link to the pager's sublist view.
        this.albums.clear();
        this.albums.addAll(albumList);
    }
    
    @Override
    public int getCount() {
    	if(albums != null) {
            // Logs the size on every call.
            LeboLogger.info(ProgramPagerAdapter.TAG, "mProgramList size is: " + albums.size());
        }
        return albums == null ? 0 : albums.size();
    }

    @Override
    public Object getItem(int i) {
        return albums != null && i >= 0 && i < albums.size() ? albums.get(i) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        AlbumViewHolder holder;
        View view;
        Album album;
        if (convertView == null) {
            view = LayoutInflater.from(pager.context).inflate(R.layout.drive_mode_online_program_item, null);
            holder = new AlbumViewHolder(this);
            holder.titleView = (TextView) view.findViewById(R.id.name);
            holder.containerView = view.findViewById(R.id.image_container);
            holder.coverView = (ImageView) holder.containerView.findViewById(R.id.image);
            view.setTag(holder);
        } else{
        	view = convertView;
            holder = (AlbumViewHolder) convertView.getTag();
        }
        // Reads the list directly, so position must be below the album count.
        album = albums.get(position);
        holder.titleView.setText(album.title);
        ImageManager2.displayImage(album.getFirstPicUrl(), holder.coverView, pager.imageOptions);
        // A new listener on each bind ties the cover to the album this row currently shows.
        holder.coverView.setOnClickListener(new AlbumClickListener(this,album));
        return view;
    }

}
