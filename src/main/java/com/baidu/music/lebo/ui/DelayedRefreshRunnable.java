/*
 * Runs the owning fragment's downloadSelectedRange when a delayed post from the authorization
 * listener fires.
 */
package com.baidu.music.lebo.ui;

class DelayedRefreshRunnable implements Runnable {

    final AuthorizationSuccessListener2 parent;

    DelayedRefreshRunnable(AuthorizationSuccessListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.downloadSelectedRange();
    }

}
