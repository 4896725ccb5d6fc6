/*
 * Holds a cursor position and a track list as one serializable object, with a toString that lists
 * track names for logging.
 */
package com.baidu.music.lebo.logic.playlist;

import com.baidu.music.lebo.logic.player.Track;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayListObject implements Serializable {
    /**
     * Files written with this class can be read back only while this value stays the same.
     */
    public static final long serialVersionUID = -8471590641228779037L;
    public int position;
    public ArrayList<Track> list;

    public PlayListObject() {
    }

    public PlayListObject(int aPosition, ArrayList<Track> aList) {
        position = aPosition;
        list = aList;
    }

    public String toString() {
        StringBuilder str = new StringBuilder();
        // No separator follows the position. Example: position 2 with tracks X and Y gives
        // "position: 2songname: X;songname: Y;".
        str.append("position: ").append(position);
        if (list != null && !list.isEmpty()) {
            for (Track curTrack : list) {
                str.append("songname: ").append(curTrack.trackName).append(";");

            }
        } else {
            // A null or empty list drops the position from the output.
            return "list is empty";
        }
        return str.toString();
    }
}
