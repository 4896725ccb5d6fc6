/*
 * Hosts child fragments: it inflates an empty layout, and addChildFragment places any non-null
 * fragment into its fake_root container through the child fragment manager.
 */
package com.baidu.music.lebo.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.music.lebo.LeboLogger;
import com.baidu.music.lebo.R;

public class MainFakeFragment extends BaseFragment {

    private static final String TAG = MainFakeFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_fake, null);
        return rootView;
    }

    public void addChildFragment(Fragment f){
        if(f!=null){
            try {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.add(R.id.fake_root, f);
                // Allowing state loss avoids the exception thrown after state is saved, but the
                // add may then be lost on restore. Any failure is only logged.
                ft.commitAllowingStateLoss();
            }catch (Exception e){
                LeboLogger.debug(TAG, e.getMessage());
            }
        }
    }
}
