package com.baidu.music.lebo.ui;

import android.os.Bundle;

class LeboMainCallback extends com.c.a.a.k
{
	final LeboMain main;
	
	
	LeboMainCallback(LeboMain leboMain) {
		main=leboMain;
	}

  @Override
  public void a(int i)
  {
  }

  @Override
  public void a(boolean flag)
  {
    // Only a true flag opens driver mode; false does nothing.
    if (flag)
    {
      main.openDriverMode();
    }
  }

  @Override
  public void a(Bundle bundle)
  {
  }
}
