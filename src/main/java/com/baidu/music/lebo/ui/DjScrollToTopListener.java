/*
 * Click handler that jumps the DJ detail program list back to its first row by selecting position
 * 0 of the inner list.
 */
package com.baidu.music.lebo.ui;

import android.view.View;

class DjScrollToTopListener implements View.OnClickListener
{
  final DjDetailFragment fragment;

  DjScrollToTopListener(DjDetailFragment fragment)
  {
	this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    fragment.programList.getRefreshableView().setSelection(0);
  }
}
