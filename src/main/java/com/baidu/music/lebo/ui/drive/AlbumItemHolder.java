/*
 * Holds the cover, image and title views of one album item, tied to the CategoryAdapter that owns
 * it.
 */
package com.baidu.music.lebo.ui.drive;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumItemHolder {

	final CategoryAdapter owner;
	ResponsiveImageView coverImage = null;
	ImageView image = null;
	TextView title =  null;

	AlbumItemHolder(CategoryAdapter owner) {
		this.owner = owner;
	}
	
	
}
