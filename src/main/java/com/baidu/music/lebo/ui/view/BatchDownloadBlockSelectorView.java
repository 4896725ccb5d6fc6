/*
 * Horizontal scrolling strip that splits a song list into fixed-size blocks, keeps one block
 * checked, and reports each change to a confirm callback. Items call onCheck when clicked, and the
 * view records the active block's position, so getStartIndex, getEndIndex and getLen give the
 * chosen song range. The scroll view's callbacks show or hide the left and right arrow icons at
 * the edges.
 */
package com.baidu.music.lebo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.music.lebo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BatchDownloadBlockSelectorView extends RelativeLayout implements BatchDownloadItemCheckListener, ScrollListener
{
    private Context mContext;
    private ScrollListenedHorizontalScrollView mScrollView;
    private LinearLayout mContainer;
    private List<BatchDownloadBlockSelectorItemView> mItemList = new ArrayList<BatchDownloadBlockSelectorItemView>();
    private ConfirmCallback mListener;
    private View mLeftIcon;
    private View mRightIcon;
    /**
     * Position of the active block in mItemList. The list is in display order, so for order type 0
     * this counts from the last block.
     */
    private int mActivedBlockIndex = 0;
   
    
    public BatchDownloadBlockSelectorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    public BatchDownloadBlockSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }
    
    public BatchDownloadBlockSelectorView(Context context, float v) {
        super(context);
        mContext = context;
        initView();
    }
    
    public BatchDownloadBlockSelectorView(Context context) {
        super(context);
        mContext = context;
        initView();
    }
    
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.view_download_block_selector, this, true);
        mContainer = (LinearLayout)view.findViewById(R.id.block_selector_container);
        mScrollView = (ScrollListenedHorizontalScrollView)view.findViewById(R.id.container);
        mLeftIcon = view.findViewById(R.id.icon_left);
        mRightIcon = view.findViewById(R.id.icon_right);
        mScrollView.setOnScrollListener(this);
    }
    
    public void init(int totalCount, int blockLength, int orderType) {
        init(totalCount, blockLength, orderType, 0);
    }
    
    /**
     * Replaces the blocks of any earlier call.
     */
    public void init(int totalCount, int blockLength, int orderType, int activeIndex) {
        mItemList.clear();
        // The block count rounds up; for example, 45 songs in blocks of 20 give 3 blocks.
        // blockLength must be positive.
        int count = (int)Math.ceil(totalCount / (float)blockLength);
        for (int i = 0; i < count; ++i) {
            BatchDownloadBlockSelectorItemView itemView = new BatchDownloadBlockSelectorItemView(mContext);
            itemView.setData(i, blockLength, totalCount, orderType);
            itemView.setOnCheckListener(this);
            mItemList.add(itemView);
        }
        
        // order type 0 lists the blocks in reverse
        if (orderType == 0) {
            Collections.reverse(mItemList);
        }
        // activeIndex is a display position taken after any reversal. It must be below the block
        // count, or get throws IndexOutOfBoundsException, which includes a totalCount of 0.
        mItemList.get(activeIndex).setIsChecked(true);
        
        // Old item views are removed before the new ones are added in list order.
        mContainer.removeAllViews();
        for (BatchDownloadBlockSelectorItemView itemView : mItemList) {
            
            mContainer.addView(itemView);
        }
        
        mActivedBlockIndex = activeIndex;
        
        // The callback also fires at the end of init, so the listener learns the initial block
        // without a click.
        if (mListener != null) {
            mListener.onConfirm();
        }
    }
    
    public int getStartIndex() {
        // Before any init the list is empty, so both bounds fall back to 0.
        if (mItemList.size() > mActivedBlockIndex)
            return mItemList.get(mActivedBlockIndex).getStartIndex();
        return 0;
    }
    
    public int getEndIndex() {
        if (mItemList.size() > mActivedBlockIndex) {
            return mItemList.get(mActivedBlockIndex).getEndIndex();
        }
        return 0;
    }
    
    public int getLen() {
        // Inclusive range length; for example, start 40 and end 44 give 5.
        return getEndIndex() - getStartIndex() + 1;
    }

    @Override
    public void onCheck(BatchDownloadBlockSelectorItemView view) {
        // Every item other than the clicked one is unchecked, so a single block stays checked.
        for (BatchDownloadBlockSelectorItemView itemView : mItemList) {
            itemView.setIsChecked(itemView.equals(view));
        }
        // indexOf gives the display position, matching how init stores activeIndex.
        mActivedBlockIndex = mItemList.indexOf(view);
        
        if (mListener != null) {
            mListener.onConfirm();
        }
    }
    
    public void setOnBlockSelectedListener(ConfirmCallback listener) {
        mListener = listener;
    }

    @Override
    public void onScroll(int currentX, int t) {
        // Any scroll shows both arrows; the boundary callbacks below hide the arrow at the edge
        // reached.
        if (mLeftIcon != null)
            mLeftIcon.setVisibility(View.VISIBLE);
        if (mRightIcon != null)
            mRightIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrollLeftBoundary() {
        if (mLeftIcon != null)
            mLeftIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onScrollRightBoundary() {
        if (mRightIcon != null)
            mRightIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onNonScrollable() {
        // When the content fits there is nothing to scroll, so both arrows are hidden.
        if (mLeftIcon != null)
            mLeftIcon.setVisibility(View.INVISIBLE);
        
        if (mRightIcon != null)
            mRightIcon.setVisibility(View.INVISIBLE);
    }
}
