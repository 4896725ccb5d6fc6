/*
 * Base for fragments that load online data. Its layout combines a container for feature views with
 * a LoadStatusContainer that shows loading, error or success. The retry button on the status
 * container is wired to a FragmentRefreshListener for this fragment. Subclasses add their content
 * through addFeatureView and drive the status with the show methods.
 */
package com.baidu.music.lebo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.music.lebo.R;
import com.baidu.music.lebo.common.widget.LoadStatusContainer;

/**
 * 在线数据类型Fragment，基本线上数据请求及展示需要继承于此类
 * 
 */
public class BaseOnlineFragment extends BaseFragment {

    protected View rootView;
    private LoadStatusContainer loadStatusContainer;
    protected ViewGroup featureContainer;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false, so the container supplies only layout parameters and
        // the system attaches the view.
        rootView = inflater.inflate(R.layout.fragment_base_online, container, false);
        featureContainer = (ViewGroup) rootView.findViewById(R.id.feature_view_container);
        loadStatusContainer = (LoadStatusContainer) rootView.findViewById(R.id.loadstatus);
        // Retries from the status container go to a FragmentRefreshListener for this fragment.
        loadStatusContainer.setOnRetryListener(new FragmentRefreshListener(this));
        
        return rootView;
    }

    /**
     * Resets the container to success first, then switches it to loading.
     */
    protected void refreshLoadStatus() {
        showLoadSuccess();
        showLoading();
    }

    public void addFeatureView(View feature) {
        // Feature views are appended in the order they are added; featureContainer is null until
        // onCreateView has run.
        featureContainer.addView(feature);
    }

    public void showLoadError(String message) {
        loadStatusContainer.onError(message);
    }

    public void showLoadSuccess() {
        loadStatusContainer.onSuccess();
    }

    public void showLoading() {
        loadStatusContainer.onLoadding();
    }
    
    /**
     * Has the same effect as showLoadSuccess.
     */
    public void markLoadSuccess() {
        loadStatusContainer.onSuccess();
    }
}
