// Stand-in for the action-bar compatibility library's fragment activity: a plain support-v4 FragmentActivity.
package com.actionbarsherlock.app;

import android.support.v4.app.FragmentActivity;

public class SherlockFragmentActivity extends FragmentActivity {
}
