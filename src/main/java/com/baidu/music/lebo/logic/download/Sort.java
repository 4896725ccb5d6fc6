package com.baidu.music.lebo.logic.download;

/**
 * Order of a program's downloaded tracks: ascending, descending, or as stored.
 */
public enum Sort {
	ASCE, DESC, NONE;
}
