/*
 * A named ArrayList of Album that Gson can fill directly from a JSON array, since the superclass
 * fixes the element type.
 */
package com.baidu.music.lebo.api.model;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class Albums extends ArrayList<Album> implements Serializable {
	private static final long serialVersionUID = -8243921760443993184L;
}
