package com.baidu.music.lebo.logic.playlist.order;

/**
 * Positions are zero-based indexes in the range [0, listSize).
 */
public interface PlayOrder {

	/**
	 * Returns the position to play after fromPosition in a list of listSize
	 * items, or a negative value if there is none.
	 */
	public int next(int listSize, int fromPosition, boolean repeat);

	/**
	 * Returns the position to play before fromPosition. Each implementation decides what its
	 * out-of-range values mean.
	 */
	public int previous(int listSize, int fromPosition);
	
}
