package com.baidu.music.lebo.ui;

/**
 * Runs to leave the ads screen for the main page.
 */
class AdsRefreshRunnable implements Runnable
{
  final AdsFragment fragment;

  AdsRefreshRunnable(AdsFragment adsfragment)
  {
    fragment = adsfragment;
  }

  @Override
  public void run()
  {
    fragment.goToMainPage();
  }
}
