/*
 * Plain serializable holder that pairs one category's id and name with its list of hot albums.
 */
package com.baidu.music.lebo.logic.api.model;

import com.baidu.music.lebo.api.model.Album;

import java.io.Serializable;
import java.util.List;

/**
 * 根据标签返回的热门专辑
 */
public class TagHotAlbum implements Serializable {

	private static final long serialVersionUID = 434033140759462307L;
	public String CategoryName;
	public List<Album> albums;
	public String CategoryId;

	@Override
	public String toString() {
		// Prints the albums through the list's own toString, so each Album's toString appears
		// inside the brackets.
		return "TagHotAlbum [CategoryName=" + CategoryName + ", albums="
				+ albums + ", CategoryId=" + CategoryId + "]";
	}

}
