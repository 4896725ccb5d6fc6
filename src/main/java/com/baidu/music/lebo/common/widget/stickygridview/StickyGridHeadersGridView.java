/*
 * Shows a sectioned adapter as a grid. setAdapter wraps the adapter in HeaderGridAdapter, which
 * flattens sections into cells: each header starts a row and is followed by header fillers, then
 * the section's items, then fillers that complete the last row. The column count is known only
 * after measuring, so onMeasure records it and posts a rebuild. Header taps are tracked in
 * onTouchEvent through mTouchMode and mMotionHeaderPosition. A down on a header posts TapDownTask,
 * and a drag or cancel clears state through cancelHeaderTouch. A lift runs HeaderClickTask either
 * at once or after a short pressed display. mDataChanged blocks clicks on headers from stale
 * cells.
 */
package com.baidu.music.lebo.common.widget.stickygridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid whose items are grouped in sections: each section starts on a new row with its header
 * across the full width. Taps and long presses on a header go to the header listeners.
 */
public class StickyGridHeadersGridView extends GridView {

    /** Touch states of a header tap: -2 long press handled, -1 none, 0 down, 1 pressed, 2 past long press. */
    int mTouchMode = -1;
    /**
     * Set when cells are rebuilt or the adapter is set, and cleared after the next layout; a
     * header lift while it is set cancels instead of clicking.
     */
    boolean mDataChanged;
    /** Section whose header is being touched, or -1. */
    int mMotionHeaderPosition = -1;
    boolean mHeaderChildBeingPressed;
    LongPressCheckTask mPendingCheckForLongPress;
    /**
     * Posted on a lift with the header and the click task, and run after the pressed-state
     * duration.
     */
    Runnable mTouchModeReset;
    HeaderGridAdapter mAdapter;
    private TapDownTask mPendingCheckForTap;
    private HeaderClickTask mPerformHeaderClick;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnHeaderLongClickListener mOnHeaderLongClickListener;
    private boolean mAreHeadersSticky = true;
    /**
     * Distance a finger may move before a header touch turns into a scroll.
     */
    private final int mTouchSlop;
    private float mMotionY;

    public StickyGridHeadersGridView(Context context) {
        this(context, null);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAreHeadersSticky(boolean sticky) {
        mAreHeadersSticky = sticky;
        requestLayout();
    }

    public boolean areHeadersSticky() {
        return mAreHeadersSticky;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnHeaderLongClickListener(OnHeaderLongClickListener listener) {
        mOnHeaderLongClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // The old delegate stops notifying the old wrapper, so its changes no longer rebuild
            // cells for this grid.
            mAdapter.delegate.unregisterDataSetObserver(mAdapter.observer);
        }
        // Plain list adapters are wrapped so the cell builder always works with a
        // StickyHeaderAdapter.
        StickyHeaderAdapter sectioned = adapter instanceof StickyHeaderAdapter
                ? (StickyHeaderAdapter) adapter : new ListAdapterWrapper(adapter);
        mAdapter = adapter == null ? null : new HeaderGridAdapter(this, sectioned);
        // Header taps made before the new cells are laid out do not click.
        mDataChanged = true;
        super.setAdapter(mAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mAdapter != null && getNumColumns() > 0 && mAdapter.columns != getNumColumns()) {
            // Header rows depend on the column count, known only now.
            mAdapter.columns = getNumColumns();
            // Posting places the new cell list and its change notice after this measure pass; with
            // 3 columns, each section then gets a header and two header fillers.
            post(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter != null) {
                        mAdapter.rebuild();
                    }
                }
            });
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Children now match the current cells, so header taps may click again.
        mDataChanged = false;
    }

    /** Read by the posted header tasks of this package. */
    @Override
    protected int getWindowAttachCount() {
        // Because this override is declared in this package, other classes of the package can call
        // the protected method; the body only delegates.
        return super.getWindowAttachCount();
    }

    /** The visible header view of a section, or null. */
    View getHeaderAt(int section) {
        // Only attached children are searched, so a header scrolled off screen gives null.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof HeaderWrapper && ((HeaderWrapper) child).section == section) {
                return child;
            }
        }
        return null;
    }

    long headerViewPositionToId(int section) {
        // A header's id is its section index.
        return section;
    }

    boolean performHeaderClick(View view, long id) {
        if (mOnHeaderClickListener != null) {
            // With no click listener there is no sound or event, and false is returned.
            playSoundEffect(SoundEffectConstants.CLICK);
            view.sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_CLICKED);
            mOnHeaderClickListener.onHeaderClick(this, view, id);
            return true;
        }
        return false;
    }

    boolean performHeaderLongPress(View view, long id) {
        boolean handled = false;
        if (mOnHeaderLongClickListener != null) {
            handled = mOnHeaderLongClickListener.onHeaderLongClick(this, view, id);
        }
        // Accessibility and haptic feedback follow only when the listener reports the long press
        // as handled.
        if (handled) {
            view.sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_LONG_CLICKED);
            performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
        }
        return handled;
    }

    private int findMotionHeader(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only y is tested, because a header fills its whole row.
            if (child instanceof HeaderWrapper && y >= child.getTop() && y <= child.getBottom()) {
                return ((HeaderWrapper) child).section;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            mMotionHeaderPosition = findMotionHeader(ev.getX(), ev.getY());
            // A down on a header is handled here and not passed to GridView; while the mode is -2,
            // a down goes to the grid instead.
            if (mMotionHeaderPosition != -1 && mTouchMode != -2) {
                mMotionY = ev.getY();
                mTouchMode = 0;
                if (mPendingCheckForTap == null) {
                    mPendingCheckForTap = new TapDownTask(this);
                }
                // TapDownTask runs after the tap timeout unless a lift, drag or cancel removes it
                // first.
                postDelayed(mPendingCheckForTap, ViewConfiguration.getTapTimeout());
                return true;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // Moving more than the touch slop from the down point ends the header touch, and
            // GridView then scrolls.
            if (mMotionHeaderPosition != -1 && Math.abs(ev.getY() - mMotionY) > mTouchSlop) {
                // A drag is a scroll, not a header tap.
                cancelHeaderTouch();
            }
            break;
        case MotionEvent.ACTION_UP:
            // A lift after a handled long press is consumed so it does not also click.
            if (mTouchMode == -2) {
                mTouchMode = -1;
                return true;
            }
            if (mTouchMode != -1 && mMotionHeaderPosition != -1) {
                View header = getHeaderAt(mMotionHeaderPosition);
                // If the header has left the screen, or the cells changed since the down, the
                // touch ends without a click.
                if (header != null && !mDataChanged) {
                    if (mPerformHeaderClick == null) {
                        mPerformHeaderClick = new HeaderClickTask(this);
                    }
                    final HeaderClickTask click = mPerformHeaderClick;
                    // One HeaderClickTask is reused; before it runs it receives the section and
                    // the current attach count.
                    click.headerPosition = mMotionHeaderPosition;
                    click.recordAttachCount();
                    // The lift settles the gesture, so the pending tap and long-press checks are
                    // dropped.
                    removeCallbacks(mPendingCheckForTap);
                    if (mPendingCheckForLongPress != null) {
                        removeCallbacks(mPendingCheckForLongPress);
                    }
                    if (mTouchMode == 0 || mTouchMode == 1) {
                        // Show the press briefly, then click.
                        mTouchMode = 1;
                        header.setPressed(true);
                        setPressed(true);
                        mTouchModeReset = new TouchResetTask(this, header, click);
                        postDelayed(mTouchModeReset, ViewConfiguration.getPressedStateDuration());
                    } else {
                        // Mode 2, reached past the long-press timeout without a handled long
                        // press, clicks at once.
                        mTouchMode = -1;
                        click.run();
                    }
                    return true;
                }
                cancelHeaderTouch();
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            cancelHeaderTouch();
            break;
        default:
            break;
        }
        // Touches not taken above reach GridView, which scrolls and handles item taps.
        return super.onTouchEvent(ev);
    }

    /**
     * Clears pending checks, pressed states, the mode and the section, so the next down starts
     * fresh.
     */
    private void cancelHeaderTouch() {
        if (mPendingCheckForTap != null) {
            removeCallbacks(mPendingCheckForTap);
        }
        if (mPendingCheckForLongPress != null) {
            removeCallbacks(mPendingCheckForLongPress);
        }
        View header = getHeaderAt(mMotionHeaderPosition);
        if (header != null) {
            header.setPressed(false);
        }
        setPressed(false);
        mTouchMode = -1;
        mMotionHeaderPosition = -1;
    }

    /** A section header laid across the whole grid row. */
    static class HeaderWrapper extends FrameLayout {
        final StickyGridHeadersGridView grid;
        int section;

        HeaderWrapper(StickyGridHeadersGridView grid) {
            super(grid.getContext());
            this.grid = grid;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measuring to the grid's inner width lets the header reach across the filler cells
            // after it; before the grid has a width, the given spec is kept.
            int width = grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Lays the sectioned items out in grid cells: a header cell and empty cells fill each
     * section's first row, empty cells complete its last row.
     */
    static class HeaderGridAdapter extends BaseAdapter {
        /**
         * Kinds of cell: a section header, the empty cells after it in its row, a delegate item,
         * and the empty cells that complete a section's last row.
         */
        static final int HEADER = 0, HEADER_FILLER = 1, ITEM = 2, FILLER = 3;

        final StickyGridHeadersGridView grid;
        final StickyHeaderAdapter delegate;
        final DataSetObserver observer;
        /**
         * Column count used to lay out cells; it starts at 1 and onMeasure updates it.
         */
        int columns = 1;
        /** Per cell: kind, section, item position. */
        private final List<int[]> cells = new ArrayList<int[]>();

        HeaderGridAdapter(StickyGridHeadersGridView grid, StickyHeaderAdapter delegate) {
            this.grid = grid;
            this.delegate = delegate;
            // Both callbacks rebuild the cells and mark the grid's data changed; onChanged passes
            // on a change notice and onInvalidated an invalidation notice.
            observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    rebuild();
                }

                @Override
                public void onInvalidated() {
                    buildCells();
                    HeaderGridAdapter.this.grid.mDataChanged = true;
                    notifyDataSetInvalidated();
                }
            };
            delegate.registerDataSetObserver(observer);
            // Cells are built at once so getCount is valid before any notice.
            buildCells();
        }

        void rebuild() {
            buildCells();
            grid.mDataChanged = true;
            notifyDataSetChanged();
        }

        private void buildCells() {
            cells.clear();
            int sections = delegate.getSectionCount();
            if (sections == 0) {
                // With no sections, cells are plain items without headers or fillers.
                for (int i = 0; i < delegate.getCount(); i++) {
                    cells.add(new int[] { ITEM, -1, i });
                }
                return;
            }
            // position runs across sections as the delegate's flat item index and never passes the
            // delegate's count.
            int position = 0;
            for (int s = 0; s < sections; s++) {
                cells.add(new int[] { HEADER, s, -1 });
                for (int c = 1; c < columns; c++) {
                    cells.add(new int[] { HEADER_FILLER, s, -1 });
                }
                int count = delegate.getSectionItemCount(s);
                for (int i = 0; i < count && position < delegate.getCount(); i++) {
                    cells.add(new int[] { ITEM, s, position++ });
                }
                // With 3 columns and 4 items, rest is 1, so cells 1 and 2 of the last row are
                // fillers; a count that is a multiple of the column count, or zero, adds none.
                int rest = count % columns;
                for (int c = rest == 0 ? columns : rest; c < columns; c++) {
                    cells.add(new int[] { FILLER, s, -1 });
                }
            }
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            int[] cell = cells.get(position);
            return cell[0] == ITEM ? delegate.getItem(cell[2]) : null;
        }

        @Override
        public long getItemId(int position) {
            int[] cell = cells.get(position);
            return cell[0] == ITEM ? delegate.getItemId(cell[2]) : -1;
        }

        @Override
        public boolean hasStableIds() {
            // Header and filler cells all report id -1, so ids are not unique.
            return false;
        }

        @Override
        public int getViewTypeCount() {
            // Delegate types keep their numbers, headers take the next number, and both filler
            // kinds share the one after it, so a recycled view only returns to a cell of the same
            // kind.
            return delegate.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int[] cell = cells.get(position);
            switch (cell[0]) {
            case HEADER:
                return delegate.getViewTypeCount();
            case ITEM:
                return delegate.getItemViewType(cell[2]);
            default:
                return delegate.getViewTypeCount() + 1;
            }
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes the grid ask isEnabled for each cell.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int[] cell = cells.get(position);
            // Headers and fillers are never enabled, so the grid's own item clicks skip them and
            // header taps go through onTouchEvent.
            return cell[0] == ITEM && delegate.isEnabled(cell[2]);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int[] cell = cells.get(position);
            switch (cell[0]) {
            case ITEM:
                return delegate.getView(cell[2], convertView, parent);
            case HEADER: {
                HeaderWrapper wrapper = convertView instanceof HeaderWrapper
                        ? (HeaderWrapper) convertView : new HeaderWrapper(grid);
                // The wrapper's current child is offered to the delegate for reuse and is replaced
                // only when a different view comes back.
                View old = wrapper.getChildCount() > 0 ? wrapper.getChildAt(0) : null;
                View header = delegate.getHeaderViewForSection(cell[1], old, wrapper);
                if (header != old) {
                    wrapper.removeAllViews();
                    if (header != null) {
                        wrapper.addView(header);
                    }
                }
                // The stored section lets getHeaderAt and findMotionHeader map this view back to
                // its section.
                wrapper.section = cell[1];
                return wrapper;
            }
            default:
                // A recycled HeaderWrapper is never reused as a filler; a plain View is made
                // instead.
                View filler = convertView != null && !(convertView instanceof HeaderWrapper)
                        ? convertView : new View(grid.getContext());
                // A minimum height of 0 lets the other cells in the row set its height.
                filler.setMinimumHeight(0);
                return filler;
            }
        }
    }
}
