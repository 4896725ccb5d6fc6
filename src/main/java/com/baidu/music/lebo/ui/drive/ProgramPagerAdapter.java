/*
 * Pages the online program albums for a view pager, eight to a page. Six grid views and six grid
 * adapters are created once and reused in a ring by page index modulo 6. Attaching a page hands
 * its slice of albums to the adapter in that slot.
 */
package com.baidu.music.lebo.ui.drive;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;

import java.util.ArrayList;
import java.util.List;

public class ProgramPagerAdapter extends PagerAdapter{

	private List<Album> albums = new ArrayList<Album>();
	private List<View> gridViews = new ArrayList<View>();
    private List<ProgramGridAdapter> gridAdapters = new ArrayList<ProgramGridAdapter>();
    private List<ProgramView> programViews = new ArrayList<ProgramView>();
    Context context;
    AlbumClickListener2 clickListener;
    ImageOptions imageOptions;
	static final String TAG = ProgramPagerAdapter.class.getSimpleName();
	
	public void setAlbumClickListener(AlbumClickListener2 listener) {
        clickListener = listener;
    }
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		 // Removes the slot's grid view, using the same modulo 6 as when attaching.
		 container.removeView(gridViews.get(position % 6));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// For example, page 7 reuses slot 7 % 6 = 1, the same view and adapter as page 1.
		DriverGridView gridView = (DriverGridView) gridViews.get(position % 6);
		ProgramGridAdapter adapter2 = gridAdapters.get(position % 6);
		int i = 0;
		// Clamps the last page: with 20 albums, page 2 covers indices 16 to 20 (end exclusive),
		// which is four albums.
		if((position+1)*8 > albums.size()) {
			i = albums.size();
		}else {
			i = (position + 1) * 8;
		}
        adapter2.setAlbums(albums.subList(position * 8, i));
        gridView.setAdapter(adapter2);
        container.addView(gridView, 0);
        return gridView;
	}

	@Override
	public int getCount() {
		// Rounds up: 16 albums give 2 pages, 20 give 3, and none gives 0.
		int iSize = albums.size() % 8 == 0? albums.size() / 8
	    		:(albums.size() / 8 + 1);
		return iSize;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public ProgramPagerAdapter(Context ctx, List<Album> albumList) {
		context = ctx;
		
        for(int i = 0; i < 6; i++) {
            gridViews.add(new DriverGridView(ctx));
            gridAdapters.add(new ProgramGridAdapter(this));
        }

        for (int i = 0; i < 8; i++) {
            programViews.add(new ProgramView(this.context));
        }

        // Keeps the caller's list, not a copy, so changes to that list change the page count.
        albums = albumList;

        imageOptions = new ImageOptionsBuilder()
                .withEmptyResId(R.drawable.program_default_squre)
                .withCacheInMemory(true)
                .withCacheOnDisc(true)
                .build();
    }


}
