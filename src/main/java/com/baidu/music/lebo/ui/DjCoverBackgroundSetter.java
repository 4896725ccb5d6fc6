/*
 * Runnable that passes a prepared drawable to the DJ detail cover view's setDjCoverBackground, but
 * only while the fragment view exists.
 */
package com.baidu.music.lebo.ui;

import android.graphics.drawable.BitmapDrawable;

import com.baidu.music.lebo.ui.view.toast.ToastUtils;

class DjCoverBackgroundSetter implements Runnable
{
  final DjDetailFragment fragment;
  final BitmapDrawable bd;

  DjCoverBackgroundSetter(DjDetailFragment fragment, BitmapDrawable bd)
  {
	  this.fragment = fragment;
	  this.bd = bd;
  }

  @Override
  public void run()
  {
    if (fragment.viewCreated)
    {
      // A failure is caught, its stack trace printed and a short toast shown, so the exception
      // never reaches the thread that posted this runnable.
      try
      {
        fragment.coverView.setDjCoverBackground(bd);
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
        ToastUtils.showShortText("\u8BBE\u7F6E\u80CC\u666F\u51FA\u9519");
      }
    }
  }
}
