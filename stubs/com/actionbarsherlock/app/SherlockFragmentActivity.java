// Stand-in for the action bar library's activity base: a plain support FragmentActivity.
package com.actionbarsherlock.app;

import android.support.v4.app.FragmentActivity;

public class SherlockFragmentActivity extends FragmentActivity {
}
