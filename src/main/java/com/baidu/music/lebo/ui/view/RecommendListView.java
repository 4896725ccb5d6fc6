/*
 * Section view that shows recommended albums in a fixed-height list inflated from
 * view_subscribe_recommend. setData hands the albums to a RecommendAdapter that was created with
 * this view, refreshes it, and shows the section. It hides the section when the list is null or
 * empty. A selection callback can be stored in a package-visible field, but this class itself
 * never calls it.
 */
package com.baidu.music.lebo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.Album;
import com.baidu.music.lebo.common.widget.FixHeightListview;

import java.util.ArrayList;
import java.util.List;

public class RecommendListView extends BaseViewRelativeLayout{

	private View mContentView;
	Context mContext;

	private FixHeightListview mFixHeightListview;
	/**
	 * Built in the field initializer, before the constructor sets mContext and before initView
	 * attaches it to the list.
	 */
	private RecommendAdapter mRecommendAdapter = new RecommendAdapter(this);
	private List<Album> mData = new ArrayList<Album>();
	
	AlbumSelectListener mCallback;

	
	public RecommendListView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    public RecommendListView(final Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public RecommendListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }
    
    public void setData(List<Album> data){
    	
    	// Stores the caller's list reference; nothing is copied here.
    	mData = data;
		
    	// Null or empty input hides the whole view and leaves the adapter holding its previous
    	// albums.
    	if(mData == null || mData.size() == 0){
    		setVisibility(View.GONE);
    		return;
    	}else{
		
			if (mRecommendAdapter != null) {
				mRecommendAdapter.setAlbums(mData);
				mRecommendAdapter.notifyDataSetChanged();
				setVisibility(View.VISIBLE);
			}
		}
    }
	
    private void initView() {
        mContentView = LayoutInflater.from(mContext).inflate(
                R.layout.view_subscribe_recommend, this, true);
        mFixHeightListview = (FixHeightListview) mContentView.findViewById(R.id.recommend_detail_list);
    	mFixHeightListview.setAdapter(mRecommendAdapter);
    }
    
    public void setOnRecommendSubscribeCallback(AlbumSelectListener callback) {
		mCallback = callback;
	}

}
