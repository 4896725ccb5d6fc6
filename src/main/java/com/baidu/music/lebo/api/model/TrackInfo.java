/*
 * Holds one track as Gson maps it, with its album, artist, statistics, ad tactics and two picture
 * lists, plus some fields that carry no SerializedName. The three picture getters share one rule:
 * a non-empty editPics wins and its first entry is used. Only when editPics is empty is pics
 * searched, and each getter chooses from pics in its own way.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrackInfo extends BaseModel {

	private static final long serialVersionUID = -4429850266803632353L;

	@SerializedName("song_id")
	public long id;

	@SerializedName("type")
	public int type;

	@SerializedName("song_duration")
	public long duration;

	@SerializedName("song_title")
	public String title;

	@SerializedName("song_jointime")
	public long joinTime;

	@SerializedName("song_info")
	public String info;

	@SerializedName("is_new")
	public boolean isNew;

	@SerializedName("album_no")
	public String albumNo;

	@SerializedName("album_name")
	public String albumName;

	@SerializedName("album_fmid")
	public long albumFmid;

	@SerializedName("album_id")
	public long albumId;

	@SerializedName("artist_name")
	public String artistName;

	@SerializedName("artist_id")
	public String artistId;

	@SerializedName("song_size")
	public long size;

	@SerializedName("song_pic")
	public List<Picture> pics;

	@SerializedName("edit_pics")
	public List<Picture> editPics;

	@SerializedName("tactics")
	public AdTactics adTactics;

	@SerializedName("business_order")
	public int order;
	@SerializedName("album")
	public Album album;
	@SerializedName("artist")
	public Artist artist;
	@SerializedName("statistics")
	public Statistics statistics;
	/**
	 * index, showbar, anchor, isRssed and sort_type have no SerializedName, so Gson matches them
	 * by field name, and they keep these defaults when the JSON lacks such keys.
	 */
	public int index = 0;

	public boolean showbar = false;
	public boolean anchor = false;
	@SerializedName("is_zan")
	public boolean isZan;
	public boolean isRssed = false;
	public int sort_type = 1;

	/**
	 * 根据指定尺寸从编辑图/封面图中取得图片URL:
	 * <br>
	 * 编辑图不为空取编辑图，否则从封面图中按指定尺寸选取<br>
	 *
	 * @param picSizeExpected 期望的图片尺寸
	 * @return 根据指定尺寸选好的图片url
	 */
	public String getPicUrlAt(int picSizeExpected) {
		String url = null;

		// 编辑图为优,先从编辑图中取 Picture 对象
		if (editPics != null && editPics.size() > 0) {
			url = editPics.get(0).picUrl;
		} else {
			// Reached only when editPics is null or empty. The choice among pics by size is left
			// to Picture.selectClosestSquare, and a null result gives a null url.
			Picture pic = Picture.selectClosestSquare(pics, picSizeExpected);
			url = pic != null ? pic.picUrl : null;
		}

		return url;
	}

	/**
	 * 编辑图不为空取编辑图，否则返回非1:1的图片的URL地址
	 *
	 * @return picUrl
	 */
	public String getNonSquarePicUrl() {
		if (editPics != null && editPics.size() > 0) {
			return editPics.get(0).picUrl;
		} else if (pics != null && pics.size() != 0) {
			for (int i = 0; i < pics.size(); i++) {
				Picture picture = pics.get(i);
				// Takes the first non-square picture in list order: given a 300x300 picture then a
				// 640x360 one, the second one's url is returned. A list of only square pictures
				// gives null.
				if (picture.picHeight != picture.picWidth) {
					return pics.get(i).picUrl;
				}
			}
		}

		return null;
	}


	/**
	 * 编辑图不为空取编辑图,否则取
	 * 配图中的第一张图
	 *
	 * @return picUrl
	 */
	public String getCoverUrl() {
		String picUrl = null;

		if (editPics != null && editPics.size() > 0) {
			picUrl = editPics.get(0).picUrl;
		} else if (pics != null && pics.size() != 0) {
			// Unlike getPicUrlAt, size is ignored here and the first entry of pics is taken as is.
			picUrl = pics.get(0).picUrl;
		}

		return picUrl;
	}

	public String getPlaceholderText() {
		return "";
	}

	/**
	 * The track's file link: not part of the track's info, so empty; a download fetches the link
	 * when it starts.
	 */
	public String getUrl() {
		return "";
	}
}
