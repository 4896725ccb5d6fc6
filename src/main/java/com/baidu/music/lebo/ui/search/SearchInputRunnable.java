/*
 * Runnable that, when run, calls the search input fragment's exitToParent and keeps no other
 * state.
 */
package com.baidu.music.lebo.ui.search;

class SearchInputRunnable implements Runnable {

    SearchInputRunnable(SearchMainInputFragment searchMainInputFragment) {
        fragment = searchMainInputFragment;
    }

    final SearchMainInputFragment fragment;
    public void run() {
        fragment.exitToParent();
    }
}
