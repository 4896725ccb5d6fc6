/*
 * Builds a login panel by inflating a layout into this LinearLayout, styling three platform tiles
 * and a register label, and turning their clicks into action strings. Each tile holds children
 * with the same ids, so initView looks them up inside that tile and gives each its own background,
 * icon and name. All four clickable views share onClick, which maps the tapped view's id to one of
 * the public action constants and passes it to the single registered listener.
 */
package com.baidu.music.lebo.ui.view.sapi;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.music.lebo.R;

public class SapiPlatformView extends LinearLayout implements View.OnClickListener
{
	/**
	 * Action codes handed to the listener, one for each clickable view.
	 */
	public static String SAPI_ACTION_BAIDU = "baidu";
	public static String SAPI_ACTION_SINA_WEIBO = "sina_weibo";
	public static String SAPI_ACTION_QQ = "qq";
	public static String SAPI_ACTION_REGISTER = "register";

	private TextView mSapiRegister;
	private View mSapiBaidu;
	private View mSapiSina;
	private View mSapiQQ;
	private Context mContext = null;
	private LayoutInflater mInflater = null;

	private SapiActionListener mSapiPlatformListener;

	public SapiPlatformView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		initView();
	}

	public SapiPlatformView(Context context)
	{
		super(context);
		mContext = context;
		initView();
	}
        public SapiPlatformView(Context context,float scale)
	{
		super(context);
		mContext = context;
		initView();
	}
	private void initView()
	{
		mInflater = LayoutInflater.from(mContext);

		// Inflating with this as root attaches the layout's views directly under this panel.
		View mainView = mInflater.inflate(R.layout.view_sapi_login, this);
		mSapiRegister = (TextView) mainView.findViewById(R.id.sapiRegister);
		mSapiRegister.setOnClickListener(this);

		Resources _Resources = mContext.getResources();
		mSapiBaidu = mainView.findViewById(R.id.sapi_baidu);
		// Search within the Baidu tile, not mainView: every tile reuses the sapi_platform,
		// sapi_icon and sapi_name ids, so a search from the root would hit whichever tile comes
		// first.
		mSapiBaidu.findViewById(R.id.sapi_platform).setBackgroundResource(R.drawable.bg_sapi_baidu);
		((ImageView) mSapiBaidu.findViewById(R.id.sapi_icon)).setImageResource(R.drawable.ic_sapi_platform_baidu);
		((TextView) mSapiBaidu.findViewById(R.id.sapi_name)).setText(_Resources.getString(R.string.sapi_platform_baidu));
		mSapiBaidu.setOnClickListener(this);

		mSapiSina = mainView.findViewById(R.id.sapi_sina);
		mSapiSina.findViewById(R.id.sapi_platform).setBackgroundResource(R.drawable.bg_sapi_sina);
		((ImageView) mSapiSina.findViewById(R.id.sapi_icon)).setImageResource(R.drawable.ic_sapi_platform_sina);
		((TextView) mSapiSina.findViewById(R.id.sapi_name)).setText(_Resources.getString(R.string.sapi_platform_sina));
		mSapiSina.setOnClickListener(this);

		mSapiQQ = mainView.findViewById(R.id.sapi_qq);
		mSapiQQ.findViewById(R.id.sapi_platform).setBackgroundResource(R.drawable.bg_sapi_qq);
		((ImageView) mSapiQQ.findViewById(R.id.sapi_icon)).setImageResource(R.drawable.ic_sapi_platform_qq);
		((TextView) mSapiQQ.findViewById(R.id.sapi_name)).setText(_Resources.getString(R.string.sapi_platform_qq));
		mSapiQQ.setOnClickListener(this);
	}

	public void setSapiActionListener(SapiActionListener listener)
	{
		// A null argument is ignored, so it cannot clear a listener already set.
		if (listener != null)
		{
			mSapiPlatformListener = listener;
		}
	}

	@Override
	public void onClick(View v)
	{
		// With no listener set, clicks are dropped.
		if (mSapiPlatformListener != null)
		{
			switch (v.getId())
			{
			case R.id.sapi_baidu:
				mSapiPlatformListener.onAction(SAPI_ACTION_BAIDU);
				break;
			case R.id.sapi_sina:
				mSapiPlatformListener.onAction(SAPI_ACTION_SINA_WEIBO);
				break;
			case R.id.sapi_qq:
				mSapiPlatformListener.onAction(SAPI_ACTION_QQ);
				break;
			case R.id.sapiRegister:
				mSapiPlatformListener.onAction(SAPI_ACTION_REGISTER);
				break;
			default:
				break;
			}
		}
	}

}
