/*
 * Wraps one feed object for the hot list together with a selection flag, which the loaders set to
 * false.
 */
package com.baidu.music.lebo.ui;

public class ListItem
{
    public Object data;
    public boolean selected;
}
