/*
 * Renders the praise and comment area of the player: praise and comment buttons, up to four
 * avatars of users who praised the track, a more arrow and a no-comment placeholder. Clicks on the
 * praise button, comment button or avatar container become a ClickType passed to the
 * PraiseClickCallback from setOnPraiseListener. The owner feeds state in through
 * displayPraiseUserImg and the setters for the praise icon, text and clickability. Each
 * constructor inflates the layout and then runs initView, which fills the avatar array the display
 * method relies on.
 */
package com.baidu.music.lebo.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.api.model.PraiseUser;
import com.baidu.music.lebo.logic.image.ImageManager2;
import com.baidu.music.lebo.logic.image.ImageOptions;
import com.baidu.music.lebo.logic.image.ImageOptionsBuilder;
import com.baidu.music.lebo.ui.view.BaseViewRelativeLayout;

import java.util.List;

/**
 * 播放器通用界面中的赞和评论view
 * 
 */
public class PraiseView extends BaseViewRelativeLayout implements
		OnClickListener {

	private TextView mPraiseBtnText;
	private View mContentView;
	private LinearLayout mPraiseBtn;
	private LinearLayout mCommentBtn;

	private PraiseClickCallback mOnPraiseListener;
	private TextView mNoPraiseText;
	private View mNoCommentView;
	private ImageView mMorePraiseBtn;
	private Context ctx;

	private ImageView mPraiseBtnImage;
	private RelativeLayout mMorePraise;

	/**
	 * 最多只显示4个赞的用户
	 */
	private ImageView mPraiseUserPics[] = new ImageView[4];

	public PraiseView(Context context) {
		super(context);
		this.ctx = context;
		mContentView = LayoutInflater.from(context).inflate(
				R.layout.view_player_praise, this, true);
		initView();
	}

	public PraiseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.ctx = context;
		mContentView = LayoutInflater.from(context).inflate(
				R.layout.view_player_praise, this, true);
		initView();

	}

	public PraiseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.ctx = context;
		mContentView = LayoutInflater.from(context).inflate(
				R.layout.view_player_praise, this, true);
		initView();

	}

	/**
	 * 根据传入的赞的用户信息设置显示图片
	 * 
	 * @param praiseUsers
	 */
	public void displayPraiseUserImg(List<PraiseUser> praiseUsers) {
		// Everything is hidden first so avatars and the arrow from an earlier, longer list do not
		// stay on screen; the list itself must not be null.
		mMorePraiseBtn.setVisibility(View.INVISIBLE);
		// 隐藏4个用户头像
		for (int i = 0; i < 4; i++) {
			mPraiseUserPics[i].setVisibility(View.INVISIBLE);
		}
		if (praiseUsers.isEmpty()) {
			// 如果赞的用户为空显示提示文字
			mNoPraiseText.setVisibility(View.VISIBLE);
		} else {
			mNoPraiseText.setVisibility(View.INVISIBLE);
			// Example: 6 users gives size 4, shows img0 to img3 and, below, the more arrow; 2
			// users shows img0 and img1 only.
			int size = praiseUsers.size();
			// 设置要显示的用户头像的个数
			if (size > 4) {
				size = 4;
			}
			// 加载用户头像
			for (int i = 0; i < size; i++) {
				mPraiseUserPics[i].setVisibility(View.VISIBLE);
				ImageManager2.displayImage(praiseUsers.get(i).avatarSmall , mPraiseUserPics[i],praiseUserImgOption);
			}
			// 如果赞的用户超过4个则显示右边的箭头按键
			if (praiseUsers.size() > 4) {
				mMorePraiseBtn.setVisibility(View.VISIBLE);
			}
		}

	}
	/**
	 * Avatars show user_default while empty and are cached neither in memory nor on disk. As a
	 * field initializer this runs before the constructor body, so it is ready when
	 * displayPraiseUserImg is first called.
	 */
	ImageOptions praiseUserImgOption = new ImageOptionsBuilder()
	.withEmptyResId(R.drawable.user_default)
	.withCacheInMemory(false)
	.withCacheOnDisc(false)
	.build();

	public enum ClickType {
		PRAISE, COMMENT, MORE
	}

	public void initView() {
		mPraiseBtn = (LinearLayout) findViewById(R.id.praise);
		mCommentBtn = (LinearLayout) findViewById(R.id.comment);

		mPraiseBtn.setOnClickListener(this);
		mCommentBtn.setOnClickListener(this);

		mPraiseBtnImage = (ImageView) findViewById(R.id.praise_img);
		mPraiseBtnText = (TextView) findViewById(R.id.praise_text);
		// 初始化赞的用户头像
		mPraiseUserPics[0] = (ImageView) mContentView.findViewById(R.id.img0);
		mPraiseUserPics[1] = (ImageView) mContentView.findViewById(R.id.img1);
		mPraiseUserPics[2] = (ImageView) mContentView.findViewById(R.id.img2);
		mPraiseUserPics[3] = (ImageView) mContentView.findViewById(R.id.img3);
		// 还没有赞的文字
		mNoPraiseText = (TextView) mContentView
				.findViewById(R.id.no_praise_text);
		mMorePraiseBtn = (ImageView) findViewById(R.id.praise_person_pic_more);

		// The whole avatar container, not just the arrow, is the target that reports
		// ClickType.MORE.
		mMorePraise = (RelativeLayout) findViewById(R.id.praise_container);
		mMorePraise.setOnClickListener(this);


		mNoCommentView = mContentView.findViewById(R.id.no_comment);
	}

	public void showNoCommentView() {
		mNoCommentView.setVisibility(View.VISIBLE);
	}

	public void hideNoCommentView() {
		mNoCommentView.setVisibility(View.GONE);
	}

	/**
	 * True only while the placeholder is VISIBLE; GONE from hideNoCommentView counts as not shown.
	 */
	public boolean isShowedComentView() {
		return mNoCommentView.getVisibility() == View.VISIBLE;
	}

	/**
	 * Sets the clickable flag on the praise layout and on its label together.
	 */
	public void setClickablePraiseBtn(boolean clickable) {
		mPraiseBtn.setClickable(clickable);
		mPraiseBtnText.setClickable(clickable);
	}

	/**
	 * 设置已赞的按钮图标
	 */
	public void setPraisedBtnImg() {
		mPraiseBtnImage
				.setImageResource(R.drawable.bt_playing_subsidiary_like_new);
	}

	public void setPraisedBtnText(int resid) {
		mPraiseBtnText.setText(resid);
	}

	/**
	 * 初始化赞的按钮
	 */
	public void initPraiseBtnImg() {
		mPraiseBtnImage.setImageResource(R.drawable.bt_playing_praise);
	}

	public void setOnPraiseListener(PraiseClickCallback listener) {
		mOnPraiseListener = listener;
	}

	/**
	 * Returns a View visibility constant, VISIBLE, INVISIBLE or GONE, not a boolean.
	 */
	public int isMoreButtonVisiable() {
		return mMorePraiseBtn.getVisibility();
	}

	@Override
	public void onClick(View v) {
		// The callback is called without a null check, so setOnPraiseListener must come before the
		// first click.
		switch (v.getId()) {
		case R.id.comment:
			mOnPraiseListener.onPraiseClick(ClickType.COMMENT);
			break;
		case R.id.praise:
			mOnPraiseListener.onPraiseClick(ClickType.PRAISE);
			break;
		case R.id.praise_container:
			mOnPraiseListener.onPraiseClick(ClickType.MORE);
			break;

		default:
			break;
		}
	}
}
