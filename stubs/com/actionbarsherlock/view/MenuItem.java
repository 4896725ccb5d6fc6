// Stand-in for the action-bar compatibility library's MenuItem: wraps the platform item.
package com.actionbarsherlock.view;

public class MenuItem {
    private final android.view.MenuItem item;

    public MenuItem(android.view.MenuItem item) {
        this.item = item;
    }

    public int getItemId() {
        return item.getItemId();
    }
}
