/*
 * Runnable that holds a DjDetailFragment; run reads the fragment's viewCreated flag and does
 * nothing further.
 */
package com.baidu.music.lebo.ui;

class DjDetailIdleRunnable implements Runnable
{
  final DjDetailFragment fragment;

  DjDetailIdleRunnable(DjDetailFragment fragment) {
	
		this.fragment = fragment;
	
}

@Override
public void run()
{
    if (!fragment.viewCreated)
    {}
}
}
