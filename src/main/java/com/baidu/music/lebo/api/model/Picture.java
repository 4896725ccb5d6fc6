package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One picture of an album, track, artist or topic with its size in pixels.
 */
@SuppressWarnings("serial")
public class Picture implements Serializable {
    private static final long serialVersionUID = 5380154287376471211L;

    @SerializedName("pic_url")
    public String picUrl;

    @SerializedName("pic_width")
    public int picWidth;

    @SerializedName("pic_height")
    public int picHeight;

    public Picture() {
    }

    /**
     * The first picture of the list, or null when the list is null or empty.
     */
    public static Picture selectPicture(List<Picture> pics) {
        if (pics == null || pics.isEmpty()) {
            return null;
        }
        return pics.get(0);
    }

    /**
     * The smallest picture at least minSize wide. When none is that wide, the widest one.
     */
    public static Picture selectPicture(List<Picture> pics, int minSize) {
        if (pics == null || pics.isEmpty()) {
            return null;
        }
        Picture best = null;
        Picture widest = null;
        for (Picture pic : pics) {
            if (pic == null) {
                continue;
            }
            if (widest == null || pic.picWidth > widest.picWidth) {
                widest = pic;
            }
            if (pic.picWidth >= minSize && (best == null || pic.picWidth < best.picWidth)) {
                best = pic;
            }
        }
        return best != null ? best : widest;
    }

    /**
     * The square picture whose width is closest to width. Null when there is no square picture.
     */
    public static Picture selectClosestSquare(List<Picture> pics, int width) {
        if (pics == null) {
            return null;
        }
        Picture best = null;
        for (Picture pic : pics) {
            if (pic == null || pic.picWidth != pic.picHeight) {
                continue;
            }
            if (best == null || Math.abs(pic.picWidth - width) < Math.abs(best.picWidth - width)) {
                best = pic;
            }
        }
        return best;
    }
}
