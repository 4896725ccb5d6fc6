package com.baidu.music.lebo.ui;

import android.os.Bundle;

class LeboMainCallback extends com.c.a.a.k
{
	final LeboMain main;
	
	
	LeboMainCallback(LeboMain leboMain) {
		main=leboMain;
	}

  @Override
  public void a(int event)
  {
  }

  @Override
  public void a(boolean connected)
  {
    // Only a connection opens driver mode; a disconnection does nothing.
    if (connected)
    {
      main.openDriverMode();
    }
  }

  @Override
  public void a(Bundle bundle)
  {
  }
}
