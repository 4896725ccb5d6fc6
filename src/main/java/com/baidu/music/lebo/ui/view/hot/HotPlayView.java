/*
 * Shows the editor-recommended programs grid on the recommendation page. loadData requests the
 * focus list, and onDateGet replaces mHotPlayList and notifies the HotPlayAdapter built in
 * initView. Every constructor runs initView, which also registers the view with
 * PlayServiceController. A play-state change therefore posts a HotPlayRefreshTask to the main
 * activity's UI thread. The apply_dj control is wired to a HotPlayIntroClickListener.
 */
package com.baidu.music.lebo.ui.view.hot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.ApiRequests;
import com.baidu.music.lebo.api.DataCallback;
import com.baidu.music.lebo.api.model.Category;
import com.baidu.music.lebo.api.model.FocusItem;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.logic.image.display.RoundedBitmapDisplayer2;
import com.baidu.music.lebo.logic.service.PlayServiceController;
import com.baidu.music.lebo.logic.service.PlayServiceListener;
import com.baidu.music.lebo.ui.LeboMain;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐主页--热门分组播单
 */
public class HotPlayView extends BaseViewRelativeLayout implements
		DataCallback<FocusItem>, PlayServiceListener {
	static final String TAG = HotPlayView.class.getSimpleName();
	Context mContext = null;
	private LayoutInflater mInflater = null;
	public List<Object> mData = null;

	private GridView mGridView;

	private final int HOT_PROGRAM_COUNT = 6;

	private String args = "album.*,song.album.*,song.pic,tag,song.album.tag";

	int PRORAM_IMAGE_SIZE = 200;
	/**
	 * Gives corners rounded by 10 and a default square image for empty pictures.
	 */
	ImageOptions options = new ImageOptionsBuilder()
			.withDisplayer(new RoundedBitmapDisplayer2(10))
			.withEmptyResId(R.drawable.program_default_squre).build();
	HotPlayAdapter mHotPlayAdapter;
	/**
	 * Each response replaces this list object rather than adding to it.
	 */
	List<Object> mHotPlayList = new ArrayList<Object>();

	private TextView mTitle;

	public HotPlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	public HotPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public HotPlayView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	private void initView() {
		mInflater = LayoutInflater.from(mContext);
		View contentView = mInflater
				.inflate(R.layout.view_hot_play, this, true);
		mGridView = (GridView) contentView.findViewById(R.id.grid_view);
		mHotPlayAdapter = new HotPlayAdapter(this);
		mGridView.setAdapter(mHotPlayAdapter);

		mTitle = (TextView) contentView.findViewById(R.id.title);
		mTitle.setText(getResources().getString(R.string.editor_recommand));
		contentView.findViewById(R.id.apply_dj).setOnClickListener(
				new HotPlayIntroClickListener(this));
		// Registered once per instance, since every constructor calls initView exactly once.
		PlayServiceController.getInstance().addListener(this);
	}

	/**
	 * 得到该推荐所属分组的名称
	 */
	final String getCategoryName(List<Category> list) {
		// A null or empty list gives null; otherwise the first category's name is returned, so
		// [Talk, News] gives "Talk".
		if (list == null || list.size() == 0) {
			return null;
		}
		return list.get(0).name;
	}

	/**
	 * 加载热门编辑推荐播单数据
	 */
	public void loadData() {
		ApiRequests.getFocusList(args, this);
	}

	/**
	 * Reads strings through the context given to the constructor.
	 */
	public String getResString(int id) {
		return mContext.getResources().getString(id);
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
	}

	@Override
	public void onDateGet(FocusItem result) {
		if (result != null) {
			// A null result or null objects keeps the current list and skips the refresh.
			if (null != result && null != result.objects) {
				mHotPlayList = result.objects;
				mHotPlayAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onPlayStateChanged() {
		LeboMain leboMain = LeboMain.getInstance();
		// The refresh goes through runOnUiThread, so the view work runs on the UI thread whichever
		// thread reported the change.
		leboMain.runOnUiThread(new HotPlayRefreshTask(this));
	}

	@Override
	public void onPlayInfoChanged() {

	}
}
