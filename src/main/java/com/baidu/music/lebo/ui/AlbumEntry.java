/*
 * Plain holder that pairs an album with the title, subtitle, image URL and list position used to
 * display it.
 */
package com.baidu.music.lebo.ui;

import com.baidu.music.lebo.api.model.Album;

public class AlbumEntry
{
    public Album album;
    public String imageUrl;
    public int position;
    public String subtitle;
    public String title;
}
