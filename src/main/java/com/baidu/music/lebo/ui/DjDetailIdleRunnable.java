package com.baidu.music.lebo.ui;

/**
 * Holds one DjDetailFragment; run only reads its viewCreated flag.
 */
class DjDetailIdleRunnable implements Runnable
{
  final DjDetailFragment fragment;

  DjDetailIdleRunnable(DjDetailFragment djdetailfragment) {
	
		this.fragment = djdetailfragment;
	
}

@Override
public void run()
{
    if (!fragment.viewCreated)
    {}
}
}
