/*
 * Listener for changes in a view's visibility and for the view being hidden.
 */
package com.baidu.music.lebo.ui.view;

public interface ViewStateListener {    
    public abstract void onVisibilityChanged(boolean isShow);
    
    public abstract void onHide();
}
