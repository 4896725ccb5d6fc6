/*
 * A ViewGroup that lays adapter item views out in a grid, row by row, and lets the user long-press
 * an item and drag it to another cell. onMeasure works out the column and row counts and the cell
 * size, and onLayout centres each child in its cell. The touch methods move the dragged child and
 * animate the others into the gap. On release they rebuild the child order and hand the reordered
 * items back to the adapter. The shared state is the dragged index, the last target index and the
 * per-child newPositions list, and the item at index 0 is never dragged and never a drop target.
 */
package com.baidu.music.lebo.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.StyleableIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DragGridView extends ViewGroup implements View.OnLongClickListener, View.OnTouchListener {
    private static final String TAG = "DragGridView";

    /**
     * Child views in grid order. These indexes are the positions used by dragged, lastTarget and
     * newPositions, and layout() reads this list by adapter index, so it must hold one view per
     * adapter item.
     */
    private List<View> views = new ArrayList<View>();
    /**
     * Index of the view being dragged, or -1 when no drag is in progress; aViewIsDragged and so
     * onInterceptTouchEvent depend on this value.
     */
    private int dragged = -1;
    /**
     * Index the dragged view moves to on release, or -1 if no valid target has been reached yet,
     * in which case touchUp puts the view back in its own cell.
     */
    protected int lastTarget = -1;
    /**
     * For each child, the slot animateGap last animated it into, or -1 meaning it still sits at
     * its own index; entries are reset to -1 after a reorder.
     */
    protected ArrayList<Integer> newPositions = new ArrayList<Integer>();
    /**
     * Column and row counts come from the XML attributes and are AUTOMATIC (-1) when unset; the
     * computed* fields hold the counts actually used.
     */
    private int columnCount;
    private int columnWidthSize;
    private int rowCount;
    private int rowHeightSize;
    private int biggestChildWidth;
    private int biggestChildHeight;
    /**
     * Set by a long press on a draggable item and cleared on touch up; touchMove moves the view
     * only while this is true.
     */
    private boolean movingView;

    private static int ANIMATION_DURATION = 250;

    private final static int AUTOMATIC = -1;
    /**
     * After a touch down these hold raw screen coordinates, which positionForView compares with
     * on-screen child locations; while dragging they hold view-local coordinates.
     */
    private int lastTouchX;
    private int lastTouchY;

    private int computedColumnCount;
    private int computedRowCount;
    private ItemAdapter adapter;

    public DragGridView(final Context context) {
        super(context);
        init();
    }

    public DragGridView(final Context context, final AttributeSet attr) {
        super(context, attr);
        initAttributes(context, attr);
        init();
    }

    public DragGridView(final Context context, final AttributeSet attr, final int defaultStyle) {
        super(context, attr, defaultStyle);
        initAttributes(context, attr);
        init();
    }

    private void initAttributes(final Context context, final AttributeSet attr) {
        // Attribute index 0 is the column count and index 1 the row count, each defaulting to
        // AUTOMATIC; the array is recycled once both are read.
        final TypedArray attributesArray = context.obtainStyledAttributes(attr, StyleableIds.attrArray5);
        columnCount = attributesArray.getInt(0, AUTOMATIC);
        rowCount = attributesArray.getInt(1, AUTOMATIC);
        attributesArray.recycle();
    }

    private void init() {
        // The grid listens to its own touches and long clicks, so a long press anywhere on it runs
        // the item lookup in onLongClick.
        setOnTouchListener(this);
        setOnLongClickListener(this);
    }

    public void setAdapter(final ItemAdapter adapter) {
        this.adapter = adapter;
        addChildViews();
    }

    /**
     * Replaces all children with one view per adapter item. Each view is tagged with its item so
     * relayoutChildren can rebuild the item list in the new order, and one -1 entry per child is
     * appended to newPositions.
     */
    private void addChildViews() {
        this.removeAllViews();
        views.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View childView = adapter.getView(i);
            childView.setTag(adapter.getItem(i));
            this.addView(childView);
            views.add(childView);
            newPositions.add(-1);
        }
        invalidate();
    }

    @Override
    public void removeViewAt(final int index) {
        // newPositions is indexed like the children, so its entry goes with the view and later
        // indexes stay aligned.
        super.removeViewAt(index);
        newPositions.remove(index);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // Runs the same drag logic on intercepted events and takes over the gesture only while an
        // item is being dragged, so otherwise the children still get their touches.
        return onTouch(null, event);
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Masking drops the pointer-index bits, so the multi-pointer variants of these actions
        // match the plain cases.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            LeboLogger.debug(TAG, "touch down");
            touchDown(event);
            break;
        case MotionEvent.ACTION_UP:
            LeboLogger.debug(TAG, "touch up");
            touchUp(event);
            break;
        case MotionEvent.ACTION_MOVE:
            LeboLogger.debug(TAG, "touch move");
            touchMove(event);
            break;
        default:
            break;
        }

        // The event is consumed only while a drag is in progress.
        return aViewIsDragged();
    }

    private void touchUp(final MotionEvent event) {
        movingView = false;
        LeboLogger.debug(TAG, "dragged: " + dragged + ", lastTarget: " + lastTarget);
        // With a target chosen, the children are reordered. Without one, the dragged view is laid
        // back into its own cell. In both cases its animation is cleared and both indexes go back
        // to -1.
        if (dragged != -1) {
            final View v = getDraggedView();
            if (lastTarget != -1) {
                relayoutChildren();
            } else {
                // getCoorForIndex gives the centred cell origin for the dragged index, and the
                // view is then laid out one full cell wide and high from there.
                final Point dropCoord = getCoorForIndex(dragged, v);
                LeboLogger.debug(TAG, "x: " + dropCoord.x + ", y: " + dropCoord.y);
                v.layout(dropCoord.x, dropCoord.y, dropCoord.x + columnWidthSize, dropCoord.y + rowHeightSize);
            }
            v.clearAnimation();
            lastTarget = -1;
            dragged = -1;
        }
    }

    private void relayoutChildren() {
        // Removes all children and re-adds them in the new order, clears the displacement marks in
        // newPositions, and passes the items read from the view tags to the adapter so data and
        // views stay in step.
        final ArrayList<View> reorderChildren = getReorderChildren();
        // reorder view
        this.removeAllViews();
        views.clear();
        views.addAll(reorderChildren);
        final List<Object> newItems = new ArrayList<Object>();
        for (int i = 0; i < reorderChildren.size(); i++) {
            newPositions.set(i, -1);
            final View view = reorderChildren.get(i);
            addView(view);
            newItems.add(view.getTag());
        }
        if (adapter != null) {
            adapter.setItems(newItems);
        }
    }

    private ArrayList<View> getReorderChildren() {
        final ArrayList<View> itemViews = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            final View childView = getChildView(i);
            // Clears the fill-after offsets left by animateGap before the views are re-added at
            // their real positions.
            childView.clearAnimation();
            itemViews.add(childView);
        }
        // Moves the dragged view one step at a time toward lastTarget, shifting each view in
        // between by one. With dragged 1 and lastTarget 3, it swaps 1 with 2 and then 2 with 3, so
        // A B C D becomes A C D B. The loop leaves dragged equal to lastTarget.
        while (dragged != lastTarget) {
            // A target one past the last index moves the view to the end in a single step.
            if (lastTarget == itemViews.size()) {
                // dragged to the end
                itemViews.add(itemViews.remove(dragged));
                dragged = lastTarget;
            } else if (dragged < lastTarget) {
                Collections.swap(itemViews, dragged, dragged + 1);
                dragged++;
            } else if (dragged > lastTarget) {
                Collections.swap(itemViews, dragged, dragged - 1);
                dragged--;
            }
        }
        return itemViews;
    }

    private void touchDown(final MotionEvent event) {
        lastTouchX = (int) event.getRawX();
        lastTouchY = (int) event.getRawY();
        LeboLogger.debug(TAG, "touchDown, x: " + lastTouchX + ", y: " + lastTouchY);
    }

    private void touchMove(final MotionEvent event) {
        LeboLogger.debug(TAG, "touchMove, moving view: " + movingView + ", aViewIsDragged: "
                + aViewIsDragged());
        // Here the coordinates are relative to this view (getX/getY), which matches the cell
        // arithmetic in getTargetAtCoor.
        if (movingView && aViewIsDragged()) {
            lastTouchX = (int) event.getX();
            lastTouchY = (int) event.getY();
            ensureThereIsNoArtifact();
            moveDraggedView(lastTouchX, lastTouchY);
            final int target = getTargetAtCoor(lastTouchX, lastTouchY);
            if (lastTarget != target) {
                // The gap is re-animated only when the target changes to an existing index other
                // than 0.
                if (target != -1 && target != 0 && target < getChildCount()) {
                    lastTarget = target;
                    animateGap(target);
                }
            }
        }
    }

    /**
     * Draws the dragged child last so it appears above the rest, and shifts the later indexes down
     * by one. With 4 children and dragged 1, draw steps 0 to 3 map to children 0, 2, 3 and 1.
     */
    @Override
    protected int getChildDrawingOrder(final int childCount, final int i) {
        int drawIndex = i;
        if (dragged != -1) {
            if (i == childCount - 1) {
                drawIndex = dragged;
            } else if (i >= dragged) {
                drawIndex = i + 1;
            }
        }
        return drawIndex;
    }

    /**
     * Animates every child except the dragged one to the slot it would take if the dragged view
     * sat at target. Moving forward (dragged 1, target 3) shifts children 2 and 3 back one slot;
     * moving backward (dragged 3, target 1) shifts children 1 and 2 forward one.
     */
    protected void animateGap(final int target) {
        LeboLogger.debug(TAG, "animateGap dragged: " + dragged);
        for (int i = 0; i < getChildCount(); i++) {
            final View v = getChildView(i);
            if (i == dragged) {
                continue;
            }
            int newPos = i;
            if (dragged < target && i >= dragged + 1 && i <= target) {
                newPos--;
            } else if (target < dragged && i >= target && i < dragged) {
                newPos++;
            }

            // animation only if really needed
            final int oldPos = newPositions.get(i) != -1 ? newPositions.get(i) : i;
            if (oldPos == newPos) {
                continue;
            }
            LeboLogger.debug(TAG, "oldPos: " + oldPos + ", newPos: " + newPos);

            final Point oldOffset = getCoorForIndex(oldPos, v);
            final Point newOffset = getCoorForIndex(newPos, v);
            // TranslateAnimation offsets are relative to the view's laid-out position, so both
            // cell origins become deltas from getLeft and getTop.
            final Point oldAnimationOrigin = new Point(oldOffset.x - v.getLeft(), oldOffset.y
                    - v.getTop());
            final Point newAnimationOrigin = new Point(newOffset.x - v.getLeft(), newOffset.y
                    - v.getTop());

            LeboLogger.debug(TAG, "Old X: " + oldOffset.x + ", Old Y: " + oldOffset.y + ", New X: "
                    + newOffset.x + ", New Y: " + newOffset.y);

            final TranslateAnimation moveAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, oldAnimationOrigin.x,
                    TranslateAnimation.ABSOLUTE, newAnimationOrigin.x, TranslateAnimation.ABSOLUTE, oldAnimationOrigin.y,
                    TranslateAnimation.ABSOLUTE, newAnimationOrigin.y);
            moveAnimation.setDuration(ANIMATION_DURATION);
            moveAnimation.setFillEnabled(true);
            // Fill-after keeps the child drawn at its new slot after the animation ends, until
            // clearAnimation runs on reorder or release.
            moveAnimation.setFillAfter(true);
            v.clearAnimation();
            v.startAnimation(moveAnimation);

            newPositions.set(i, newPos);
        }
    }

    private void ensureThereIsNoArtifact() {
        invalidate();
    }

    private void moveDraggedView(final int rawX, final int rawY) {
        final View v = getDraggedView();
        final int w = v.getMeasuredWidth();
        final int h = v.getMeasuredHeight();
        // Centres the dragged view on the touch point using its measured size. For example, an
        // 80x60 view at (200, 150) spans 160 to 240 across and 120 to 180 down.
        final int l = rawX - (w / 2);
        final int t = rawY - (h / 2);
        LeboLogger.debug(TAG, "moveDraggedView, x: " + rawX + ", y: " + rawY);
        v.layout(l, t, l + w, t + h);
    }

    private Point getCoorForIndex(final int index, final View view) {
        // Cell origin in row-major order, centred in the cell. With 3 columns, 100-pixel columns
        // and an 80-pixel-wide child, index 4 is column 1, row 1, and x = 100 + 10 = 110.
        final int column = index % computedColumnCount;
        final int row = index / computedColumnCount;
        final int x = column * columnWidthSize + ((columnWidthSize - view.getMeasuredWidth()) / 2);
        final int y = row * rowHeightSize + ((rowHeightSize - view.getMeasuredHeight()) / 2);
        return new Point(x, y);
    }

    private int getTargetAtCoor(final int touchX, final int touchY) {
        final int column = getColumnOfCoordinate(touchX);
        final int row = getRowOfCoordinate(touchY);
        final int index = column + (row * computedColumnCount);
        // Points past the last item, including empty cells in the last row, map to the last child.
        return index >= getChildCount() ? getChildCount() - 1 : index;
    }

    private int getColumnOfCoordinate(final int x) {
        // Counts the column boundaries at or left of x, up to computedColumnCount. With 100-pixel
        // columns, x = 250 gives 2 and x = -5 gives 0.
        int column = 0;
        for (int i = 1; i <= computedColumnCount; i++) {
            if (x < (columnWidthSize * i)) {
                break;
            }
            column++;
        }
        return column;
    }

    private int getRowOfCoordinate(final int y) {
        // Same count as getColumnOfCoordinate, but for rows and capped at computedRowCount.
        int row = 0;
        for (int i = 1; i <= computedRowCount; i++) {
            if (y < (rowHeightSize * i)) {
                break;
            }
            row++;
        }
        return row;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        LeboLogger.debug(TAG, "onMeasure");

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        LeboLogger.debug(TAG, "widthMode: " + widthMode + ", widthSize: " + widthSize
                + ", heightMode: " + heightMode + ", heightSize: " + heightSize);

        // An UNSPECIFIED spec carries no usable size, so the display width or height is taken
        // instead.
        final Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        final int actualWidth = acknowledgeWidthSize(widthMode, widthSize, display);
        final int actualHeight = acknowledgeHeightSize(heightMode, heightSize, display);

        // Order matters here. Children are measured first, their largest size feeds the column
        // count, the column count feeds getRowCount, and only then are the cell sizes divided out.
        adaptChildrenMeasuresToViewSize(actualWidth, actualHeight);

        searchBiggestChildMeasures();

        int widthSizeComputed = actualWidth;
        int heightSizeComputed = actualHeight;

        // For wrap-content with a fixed column count, the width is sized to the widest child times
        // the column count instead of the offered size.
        if (widthMode == MeasureSpec.AT_MOST && columnCount != AUTOMATIC) {
            widthSizeComputed = columnCount * biggestChildWidth;
        }

        computeGridMatrixSize(widthSizeComputed, heightSizeComputed);

        // With wrap-content height the grid is exactly tall enough for its rows; 7 items in 3
        // columns of 120-pixel-tall children gives 3 rows, so 360.
        if (heightMode == MeasureSpec.AT_MOST) {
            heightSizeComputed = getRowCount() * biggestChildHeight;
        }

        computeColumnsAndRowsSizes(widthSizeComputed, heightSizeComputed);

        LeboLogger.debug(TAG, "computed widthSize: " + widthSizeComputed + ", heightSize: "
                + heightSizeComputed);
        setMeasuredDimension(widthSizeComputed, heightSizeComputed);
    }

    private void computeColumnsAndRowsSizes(final int widthSizeComputed,
            final int heightSizeComputed) {
        // Cells split the measured size evenly. For example, 720 wide with 3 columns gives
        // 240-pixel columns, and any remainder of the division is left unused.
        columnWidthSize = widthSizeComputed / computedColumnCount;
        rowHeightSize = heightSizeComputed / computedRowCount;
        LeboLogger.debug(TAG, "columnWidthSize: " + columnWidthSize + ", rowHeightSize: "
                + rowHeightSize);
    }

    private void computeGridMatrixSize(final int widthSizeComputed,
            final int heightSizeComputed) {
        // An explicit count wins; otherwise the count is how many of the widest children fit
        // across. Rows come from the item count when an adapter is set. A result of 0 becomes 1,
        // which keeps each count at least 1 for the divisions that follow.
        if (columnCount != AUTOMATIC) {
            computedColumnCount = columnCount;
        } else if (biggestChildWidth > 0) {
            computedColumnCount = widthSizeComputed / biggestChildWidth;
        }
        if (computedColumnCount == 0) {
            computedColumnCount = 1;
        }

        if (rowCount != AUTOMATIC) {
            computedRowCount = rowCount;
        } else if (adapter != null) {
            computedRowCount = getRowCount();
        } else if (biggestChildHeight > 0) {
            computedRowCount = heightSizeComputed / biggestChildHeight;
        }
        if (computedRowCount == 0) {
            computedRowCount = 1;
        }
        LeboLogger.debug(TAG, "computedColumnCount: " + computedColumnCount
                + ", computedRowCount: " + computedRowCount);
    }

    private void searchBiggestChildMeasures() {
        // Reset to 0 first so a child that shrank can lower the maximum on a new pass.
        biggestChildWidth = 0;
        biggestChildHeight = 0;

        for (int i = 0; i < getItemViewCount(); i++) {
            final View childView = getChildView(i);
            if (biggestChildHeight < childView.getMeasuredHeight()) {
                biggestChildHeight = childView.getMeasuredHeight();
            }
            if (biggestChildWidth < childView.getMeasuredWidth()) {
                biggestChildWidth = childView.getMeasuredWidth();
            }
        }
    }

    private int getItemViewCount() {
        return views.size();
    }

    /**
     * Ceiling division: 7 items in 3 columns gives 3 rows. Returns 0 when there is no adapter. The
     * column count is the one computeGridMatrixSize derived, so it runs after that.
     */
    private int getRowCount() {
        return adapter == null ? 0 : (adapter.getCount() % computedColumnCount == 0 ? adapter.getCount()
                / computedColumnCount : adapter.getCount() / computedColumnCount + 1);
    }

    private void adaptChildrenMeasuresToViewSize(final int actualWidth, final int actualHeight) {
        // An explicit count limits each child to an equal share, for example 600 wide in 3 columns
        // gives AT_MOST 200. Otherwise the spec is 0, which is UNSPECIFIED with size 0 and lets
        // the child take its natural size.
        final int childWidthMeasureSpec = columnCount != AUTOMATIC ? MeasureSpec.makeMeasureSpec(actualWidth
                / columnCount, MeasureSpec.AT_MOST)
                : 0;
        final int childHeightMeasureSpec = rowCount != AUTOMATIC ? MeasureSpec.makeMeasureSpec(actualHeight
                / rowCount, MeasureSpec.AT_MOST)
                : 0;
        measureChildren(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    private int acknowledgeHeightSize(final int heightMode, final int heightSize, final Display display) {
        return heightMode == MeasureSpec.UNSPECIFIED ? display.getHeight()
                : heightSize;
    }

    private int acknowledgeWidthSize(final int widthMode, final int widthSize, final Display display) {
        return widthMode == MeasureSpec.UNSPECIFIED ? display.getWidth()
                : widthSize;
    }

    /**
     * Places every child in its cell and, if a drag is in progress, raises the dragged view above
     * the others again.
     */
    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        LeboLogger.debug(TAG, "onLayout. changed: " + changed + ", left: " + l + ", right: " + r
                + ", top: " + t + ", bottom: " + b);
        layout();
        if (weWereMovingDragged()) {
            bringDraggedToFront();
        }
    }

    private boolean weWereMovingDragged() {
        return dragged != -1;
    }

    private void layout() {
        LeboLogger.debug(TAG, "layout");
        if (adapter != null) {
            int column = 0;
            int row = 0;
            // Walks the items row by row and wraps to column 0 after computedColumnCount children.
            // It relies on views holding at least adapter.getCount() entries.
            for (int i = 0; i < adapter.getCount(); i++) {
                layoutAChild(column, row, i);
                column++;
                if (column == computedColumnCount) {
                    column = 0;
                    row++;
                }
            }
        }
    }

    private void layoutAChild(final int column, final int row, final int i) {
        LeboLogger.debug(TAG, "layoutAChild, col: " + column + ", row: " + row + ", index: " + i
                + ", columnWidthSize: " + columnWidthSize);
        final View childView = views.get(i);
        // Centres the child in its cell with the same arithmetic as getCoorForIndex.
        final int left = column * columnWidthSize + ((columnWidthSize - childView.getMeasuredWidth()) / 2);
        final int top = row * rowHeightSize + ((rowHeightSize - childView.getMeasuredHeight()) / 2);
        childView.layout(left, top, left + childView.getMeasuredWidth(), top + childView.getMeasuredHeight());
        LeboLogger.debug(TAG, "layout child, left: " + left + ", top: " + top);
    }

    @Override
    public boolean onLongClick(final View v) {
        LeboLogger.debug(TAG, "onLongClick");
        // positionForView finds the item under the last touch-down point. Index 0 and a miss (-1)
        // are refused, and the long click is then not consumed.
        if (positionForView(v) != -1 && positionForView(v) != 0) {
            movingView = true;
            dragged = positionForView(v);
            bringDraggedToFront();
            return true;
        } else {
            return false;
        }
    }

    private void bringDraggedToFront() {
        final View draggedView = getDraggedView();
        if (draggedView != null) {
            draggedView.bringToFront();
        }
    }

    private View getDraggedView() {
        // Precondition: dragged must be a valid index, because views.get throws for -1.
        return views.get(dragged);
    }

    private boolean aViewIsDragged() {
        return weWereMovingDragged();
    }

    private int positionForView(final View dragView) {
        // Returns the first child whose on-screen bounds contain the stored touch point, or -1 if
        // none does.
        int result = -1;
        for (int i = 0; i < getItemViewCount(); i++) {
            final View childView = getChildView(i);
            if (isPointInsideView(lastTouchX, lastTouchY, childView)) {
                result = i;
                LeboLogger.debug(TAG, "drag index:" + i);
                break;
            }
        }
        return result;
    }

    private View getChildView(final int i) {
        return views.get(i);
    }

    private boolean isPointInsideView(final float touchX, final float touchY, final View childView) {
        final int[] location = new int[2];
        // Screen location is used because the touch-down point is stored in raw screen
        // coordinates.
        childView.getLocationOnScreen(location);
        return pointIsInsideViewBounds(touchX, touchY, childView, location[0], location[1]);
    }

    private boolean pointIsInsideViewBounds(final float touchX, final float touchY, final View childView,
            final int vLeft, final int vTop) {
        final int vRight = vLeft + childView.getWidth();
        final int vBottom = vTop + childView.getHeight();
        // The comparisons are strict, so a point exactly on an edge counts as outside.
        final boolean result = touchX > vLeft && touchX < vRight && touchY > vTop && touchY < vBottom;
        return result;
    }
}
