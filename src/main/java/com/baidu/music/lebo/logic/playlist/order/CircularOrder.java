/*
 * Steps through the list as a ring, ignoring the repeat flag: next after the last position wraps
 * to 0, and previous before 0 wraps to the last.
 */
package com.baidu.music.lebo.logic.playlist.order;

public class CircularOrder implements PlayOrder {

	@Override
	public int next(int listSize, int fromPosition, boolean repeat) {
		// An empty list or a position outside 0..listSize-1 gives -1.
		if (listSize <= 0 || fromPosition < 0 || fromPosition >= listSize) {
			return -1;
		}
		
		return fromPosition == listSize - 1 ? 0 : (fromPosition + 1);
	}

	@Override
	public int previous(int listSize, int fromPosition) {
		if (listSize <= 0 || fromPosition < 0 || fromPosition >= listSize) {
			return -1;
		}
		
		return fromPosition == 0 ? (listSize - 1) : (fromPosition - 1);
	}

}
