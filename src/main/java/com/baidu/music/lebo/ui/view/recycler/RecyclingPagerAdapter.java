package com.baidu.music.lebo.ui.view.recycler;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A PagerAdapter that recycles its page views. {@link #getView} should reuse and initialize
 * convertView instead of always creating a new View.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final ViewRecycler recycleBin;

    /**
     * Desc: Constructor.
     */
    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    /**
     * Desc: Constructor.
     * @param recycleBin
     */
    RecyclingPagerAdapter(final ViewRecycler recycleBin) {
        this.recycleBin = recycleBin;
        // This calls the overridable getViewTypeCount during construction. An override must not
        // depend on subclass fields, because they are not yet assigned.
        this.recycleBin.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        // Active views are scrapped before the pager asks for its items again.
        recycleBin.scrapActiveViews();
        super.notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        final int viewType = getItemViewType(position);
        View view = null;
        // a view type of -1 is never recycled
        if (viewType != -1) {
            // This may give null or a view scrapped from another position, so getView must bind
            // every field.
            view = recycleBin.getScrapView(position, viewType);
        }
        view = getView(position, view, container);
        // The view itself is the page key that isViewFromObject matches.
        container.addView(view);

        return view;
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        final View view = (View) object;
        container.removeView(view);
        // The type is read again for the position. It must not change between instantiate and
        // destroy, or the view lands in another type's heap.
        final int viewType = getItemViewType(position);
        if (viewType != -1) {
            recycleBin.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }

    /**
     * @return 1
     * Notice: can be overridden
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * @return 0
     * Notice: can be overridden; -1 keeps the view out of recycling
     */
    public int getItemViewType(final int position) {
        return 0;
    }

    /**
     * Desc: Get a View that displays the data at the specified position in the data set
     * @param position The position of the item within the adapter's data set of the item whose view we want.
     * @param convertView
     * @param pager
     * @return Object to display at the position
     */
    public abstract View getView(int position, final View convertView, final ViewGroup pager);

}
