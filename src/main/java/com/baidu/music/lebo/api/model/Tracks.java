/*
 * Gives an ArrayList of TrackInfo its own serializable type with a fixed serialVersionUID and no
 * added members.
 */
package com.baidu.music.lebo.api.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Tracks extends ArrayList<TrackInfo> implements Serializable {

    private static final long serialVersionUID = -6718116753084088037L;

}
