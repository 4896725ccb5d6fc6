/*
 * A SimpleDialogFragment whose body is a SapiPlatformView. The view's actions go to
 * LoginActionListener, which starts the chosen account flow with this fragment's authListener and
 * then dismisses it. Call setAuthorizationListener before the user taps, because the listener
 * reads the field at that moment.
 */
package com.baidu.music.lebo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.baidu.music.lebo.ui.view.sapi.SapiActionListener;
import com.baidu.music.lebo.ui.view.sapi.SapiPlatformView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

public class LoginDialogFragment extends SimpleDialogFragment {
	private SapiPlatformView platformView;
	public Context context;
	
	/**
	 * Created during field initialisation with this fragment, so one listener serves every dialog
	 * this fragment builds.
	 */
	private SapiActionListener actionListener = new LoginActionListener(this);

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog d = super.onCreateDialog(savedInstanceState);
		// Decodes a bitmap from the platform transparent colour resource and uses it as the window
		// background, in place of the default frame.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
		           android.R.color.transparent);   
		d.getWindow().setBackgroundDrawable(new BitmapDrawable(bitmap)); 
		return d;
	}	

	public void showFromActivity(FragmentActivity activity) {
		this.context = activity;

		// Shown under an empty fragment tag.
		show(activity.getSupportFragmentManager(), "");
	}

	/**
	 * Stays null until set; LoginActionListener passes it to AccountManager unchanged.
	 */
	AuthorizationListener authListener;
	public void setAuthorizationListener(AuthorizationListener authListener) {
		this.authListener = authListener;
	}

	@Override
	public Builder build(Builder builder) {
		// context is null here unless showFromActivity ran first; fall back to the host activity.
		platformView = new SapiPlatformView(context != null ? context : getActivity());
		// The platform view is rebuilt on each build call, and the same action listener is
		// attached to it each time.
		platformView.setSapiActionListener(actionListener);
		builder.setView(platformView);
		
		return builder;
	}
	
}
