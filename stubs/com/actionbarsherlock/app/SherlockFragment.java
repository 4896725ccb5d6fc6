// Stand-in for the action bar library's fragment base: a plain support Fragment.
package com.actionbarsherlock.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class SherlockFragment extends Fragment {

    /** support-v4 r7 has no nested fragments: child fragments go to the host's manager. */
    public FragmentManager getChildFragmentManager() {
        return getFragmentManager();
    }
}
