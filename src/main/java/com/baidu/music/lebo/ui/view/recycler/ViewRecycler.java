/*
 * Keeps heaps of discarded page views for each view type, keyed by adapter position, so that a
 * pager adapter can get an earlier view back for reuse. setViewTypeCount must run first because it
 * creates the heaps. addScrapView stores a view, and getScrapView takes one back, preferring the
 * view that last held the same position. scrapActiveViews moves the tracked active views into the
 * heaps and then trims every heap.
 */
package com.baidu.music.lebo.ui.view.recycler;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * A utility class that makes view recycling easier.
 */
public class ViewRecycler {
    /**
     * Parallel arrays of views and their types, indexed by slot. scrapActiveViews empties them,
     * and their length is the cap that pruneScrapViews applies to each heap.
     */
    private View[] activeViews = new View[0];
    private int[] activeViewTypes = new int[0];
    /**
     * The heap for type 0, used directly whenever there is only one view type.
     */
    private SparseArray<View> currentScrapViews;
    /**
     * One heap per view type, each mapping an adapter position to a view.
     */
    private SparseArray<View>[] scrapViews;
    private int viewTypeCount;

    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }
        this.viewTypeCount = viewTypeCount;
        // Aliases slot 0, so the single-type paths and the per-type paths share the same heap.
        this.currentScrapViews = scrapViews[0];
        this.scrapViews = scrapViews;
    }

    /**
     * Negative types, such as the -1 used by the pager adapter, are never put into a heap.
     */
    protected boolean shouldRecycleViewType(int viewType) {
        return (viewType >= 0);
    }

    View getScrapView(int position, int viewType) {
        // With one type, viewType is ignored. With several types, an out-of-range type returns
        // null, which lets the caller build a new view.
        if (this.viewTypeCount == 1) {
            return retrieveFromScrap(this.currentScrapViews, position);
        }
        if ((viewType >= 0) && (viewType < this.scrapViews.length)) {
            return retrieveFromScrap(this.scrapViews[viewType], position);
        }
        return null;
    }

    /**
     * With several types, viewType must be in range, or the array access throws
     * ArrayIndexOutOfBoundsException. Storing a view at a position that already holds one replaces
     * the older view.
     */
    void addScrapView(View view, int position, int viewType) {
        if (this.viewTypeCount == 1) {
            this.currentScrapViews.put(position, view);
        } else {
            this.scrapViews[viewType].put(position, view);
        }
        // Clears any accessibility delegate so a reused view does not keep the delegate from its
        // old page; the call exists only from API level 14.
        if (Build.VERSION.SDK_INT >= 14) {
            view.setAccessibilityDelegate(null);
        }
    }

    /**
     * Moves all active views into the scrap heaps.
     */
    void scrapActiveViews() {
        View[] activeViews = this.activeViews;
        int[] activeViewTypes = this.activeViewTypes;
        boolean multipleScraps = this.viewTypeCount > 1;
        SparseArray<View> scrapViews = this.currentScrapViews;
        // Walks the slots from last to first, clearing each one and marking its type as -1 so it
        // cannot be scrapped twice.
        for (int i = activeViews.length - 1; i >= 0; i--) {
            View victim = activeViews[i];
            if (victim != null) {
                int whichScrap = activeViewTypes[i];
                activeViews[i] = null;
                activeViewTypes[i] = -1;
                if (shouldRecycleViewType(whichScrap)) {
                    if (multipleScraps) {
                        // With several types the heap is chosen for each victim; with one type it
                        // stays currentScrapViews.
                        scrapViews = this.scrapViews[whichScrap];
                    }
                    // The slot index serves as the position key.
                    scrapViews.put(i, victim);
                    if (Build.VERSION.SDK_INT >= 14) {
                        victim.setAccessibilityDelegate(null);
                    }
                }
            }
        }
        pruneScrapViews();
    }

    /**
     * Trims each scrap heap to no more than the number of active views.
     */
    private void pruneScrapViews() {
        // The excess is the heap size minus the number of active slots. For example, 5 scrap views
        // against 3 slots removes 2 of them.
        int maxScrap = this.activeViews.length;
        int viewTypeCount = this.viewTypeCount;
        SparseArray<View>[] scrapViews = this.scrapViews;
        for (int i = 0; i < viewTypeCount; i++) {
            SparseArray<View> scrap = scrapViews[i];
            int scrapCount = scrap.size();
            int excess = scrapCount - maxScrap;
            int j = scrapCount - 1;
            for (int k = 0; k < excess; k++) {
                // SparseArray keys are sorted, so counting j down removes the highest positions
                // first without shifting the lower indexes still to be read.
                scrap.remove(scrap.keyAt(j));
                j--;
            }
        }
    }

    /**
     * Takes the view stored for the position, or else the last one in the heap.
     */
    static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
        // A linear scan looks for an exact position match. On a miss, the entry with the largest
        // key is taken instead. For example, with a heap of {2, 5, 7}, position 5 returns view 5
        // and position 4 returns view 7. In both cases the returned view is removed from the heap.
        int count = scrapViews.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                int fromPosition = scrapViews.keyAt(i);
                View view = scrapViews.get(fromPosition);
                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }
            int index = count - 1;
            View r = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return r;
        }
        // An empty heap returns null, so the adapter has to create a new view.
        return null;
    }

}
