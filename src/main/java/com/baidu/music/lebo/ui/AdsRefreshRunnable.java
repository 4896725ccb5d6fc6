/*
 * Runnable that, when run, sends the held AdsFragment on to its main page through goToMainPage.
 */
package com.baidu.music.lebo.ui;

class AdsRefreshRunnable implements Runnable
{
  final AdsFragment fragment;

  AdsRefreshRunnable(AdsFragment adsFragment)
  {
    fragment = adsFragment;
  }

  @Override
  public void run()
  {
    fragment.goToMainPage();
  }
}
