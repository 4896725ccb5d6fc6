/*
 * Response wrapper for an artist page; data holds the artist, a list of albums read from
 * albumlist, and album_total_count.
 */
package com.baidu.music.lebo.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class ArtistResult extends BaseModel {
    private static final long serialVersionUID = -1524487627956898917L;

    @SerializedName("data")
    public Data data;

    public static class Data implements Serializable {
        private static final long serialVersionUID = -4657049127393508275L;
        @SerializedName("artist")
        public Artist artist;

        /**
         * Read from the response rather than computed from the size of albums.
         */
        @SerializedName("album_total_count")
        public int albumsTotalNum;

        @SerializedName("albumlist")
        public List<Album> albums;
    }
}
