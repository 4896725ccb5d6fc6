/*
 * Custom relative layout that shows a program's name, image, DJ name, track brief and a subscribe
 * button. Every constructor inflates view_program_detail into this view, with attachToRoot set to
 * true, and then runs initView. Because of that, each child reference is set however the view is
 * created. Setters fill the content and switch the subscribe button's look. Clicks on the child
 * views become one ProgramDetailClickListener2 call, with a ClickType telling which area was
 * tapped.
 */
package com.baidu.music.lebo.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.music.common.utils.StringUtils;
import com.baidu.music.lebo.R;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;

public class ProgramDetailView extends BaseViewRelativeLayout implements View.OnClickListener{
	private View mContentView;
	private TextView mProgramName;
	private ImageView mProgramImg;
	private TextView mDjName;
	private TextView mTrackBrief;
	private RelativeLayout mSubscribe;
	private ImageView mSubscribePic;
	private TextView mSubscribeText;
	private ImageView mMore;
	private RelativeLayout mProgramDetailContainer;

	/**
	 * The empty-state drawable is used by displayProgramImg when the image URL is empty.
	 */
	ImageOptions programImgOption = new ImageOptionsBuilder().withEmptyResId(R.drawable.bt_minibar_merentu).build();
	private ProgramDetailClickListener2 mOnSubscribeOrDetailListener;
	private Context ctx;

	public ProgramDetailView(Context context) {
		super(context);
		ctx = context;
		mContentView = LayoutInflater.from(context).inflate(R.layout.view_program_detail,this,true);
		initView();
	}

	public ProgramDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
		// With attachToRoot set to true, inflate returns this view, so mContentView is the layout
		// itself.
		mContentView = LayoutInflater.from(context).inflate(R.layout.view_program_detail,this,true);
		initView();
	}

	public ProgramDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ctx = context;
		mContentView = LayoutInflater.from(context).inflate(R.layout.view_program_detail,this,true);
		initView();
	}

	/**
	 * The picture, name, DJ name and more arrow all lead to DETAIL. The subscribe button leads to
	 * SUBSCRIBE, and the brief area to TRACK_DETAIL.
	 */
	public void initView(){
		mProgramName = (TextView)mContentView.findViewById(R.id.program_name);
		mProgramImg = (ImageView)mContentView.findViewById(R.id.program_pic);
		mDjName = (TextView)mContentView.findViewById(R.id.dj_name);
		mProgramImg.setOnClickListener(this);
		mProgramName.setOnClickListener(this);
		mDjName.setOnClickListener(this);
		mTrackBrief = (TextView)mContentView.findViewById(R.id.track_brief);
		mContentView.findViewById(R.id.track_brief_area).setOnClickListener(this);
		mSubscribe = (RelativeLayout)mContentView.findViewById(R.id.subscribe);
		mSubscribe.setOnClickListener(this);
		mSubscribePic = (ImageView)mSubscribe.findViewById(R.id.img);
		mSubscribeText = (TextView)mSubscribe.findViewById(R.id.text);
		mMore = (ImageView)mContentView.findViewById(R.id.more);
		mMore.setOnClickListener(this);
	}

	public void setProgramName(String name){
		mProgramName.setText(name);
		// Setting a name also shows the more arrow.
		mMore.setVisibility(VISIBLE);
	}

	public void setDjName(String name){
		mDjName.setText(name);
	}

	public void setTrackBrief(String brief){
		String format = getResources().getString(R.string.player_track_brief);
		// A blank brief is replaced with the placeholder "暂无" before formatting.
		if(StringUtils.isBlank(brief)){
			brief = "暂无";
		}

		// The pattern "\\n" is a literal backslash followed by n, not a newline. Example: text
		// a\nb becomes "a b" before it is placed into the player_track_brief format.
		mTrackBrief.setText(String.format(format, brief.replace("\\n", " ")));
	}

	public void displayProgramImg(String url){
		ImageManager2.displayImage(url, mProgramImg, programImgOption);
	}

	public void setOnSubscribeOrDetailListener(ProgramDetailClickListener2 listener){
		mOnSubscribeOrDetailListener = listener;
	}

	/**
	 * Only the icon and label change. The background and text color stay as initSubscribeBtn set
	 * them.
	 */
	public void setSubscribedBtn(){
		mSubscribePic.setImageResource(R.drawable.collection_press);
		mSubscribeText.setText(R.string.lebo_subscribed);
	}

	/**
	 * Resets all four parts of the button to the unsubscribed look: background, text color, icon
	 * and label.
	 */
	public void initSubscribeBtn(){
		mSubscribe.setBackgroundResource(R.drawable.bt_background_new);
		mSubscribeText.setTextColor(ctx.getResources().getColor(R.color.color_pure_black));
		mSubscribePic.setImageResource(R.drawable.collection_nor);
		mSubscribeText.setText(R.string.lebo_subscribe);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.program_pic :
			case R.id.program_name:
			case R.id.dj_name :
			case R.id.more:
				// If no listener is set, the click is ignored.
				if(null != mOnSubscribeOrDetailListener){
					mOnSubscribeOrDetailListener.onProgramDetailClick(ClickType.DETAIL);
				}
				break;
			case R.id.subscribe:
				if(null != mOnSubscribeOrDetailListener){
					mOnSubscribeOrDetailListener.onProgramDetailClick(ClickType.SUBSCRIBE);
				}
				break;
			case R.id.track_brief_area:
				if(null != mOnSubscribeOrDetailListener){
					mOnSubscribeOrDetailListener.onProgramDetailClick(ClickType.TRACK_DETAIL);
				}
				break;
		}
	}

	/**
	 * Which area of the detail view was tapped.
	 */
	public enum ClickType {
		SUBSCRIBE,
		DETAIL,
		TRACK_DETAIL
	}
}
