/*
 * A named ArrayList of Comment that Gson can fill directly from a JSON array.
 */
package com.baidu.music.lebo.api.model;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class Comments extends ArrayList<Comment> implements Serializable {
	private static final long serialVersionUID = 7087293764082878506L;
}
