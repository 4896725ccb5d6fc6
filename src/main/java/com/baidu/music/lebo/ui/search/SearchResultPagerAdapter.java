/*
 * Supplies fragments to a pager from the array given at construction: the page count is the array
 * length, and each position maps to the same array index.
 */
package com.baidu.music.lebo.ui.search;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class SearchResultPagerAdapter extends FragmentPagerAdapter {
    final SearchMainResultFragment fragment;
    private Fragment fragments[];

    public SearchResultPagerAdapter(SearchMainResultFragment searchMainResultFragment, FragmentManager fragmentManager, Fragment afragment[]) {
        super(fragmentManager);
        fragments = null;
        fragment = searchMainResultFragment;
        fragments = afragment;
    }

    public Fragment getItem(int position) {
        Fragment ret = null;
        // A null array or an out-of-range position is logged and yields null instead of throwing;
        // getCount reports zero for a null array.
        try {
            ret = fragments[position];
        } catch (NullPointerException slit) {

            slit.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException slit) {

            slit.printStackTrace();
        }
        return ret;

    }

    public int getCount() {
        int ret = 0;
        ret = fragments == null ? 0 : fragments.length;
        return ret;
    }
}
