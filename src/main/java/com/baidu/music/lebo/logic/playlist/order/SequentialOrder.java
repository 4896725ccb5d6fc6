package com.baidu.music.lebo.logic.playlist.order;

public class SequentialOrder implements PlayOrder {

	/**
	 * Returns -1 for an invalid position, -2 at the end of the list when not
	 * repeating.
	 */
	@Override
	public int next(int listSize, int fromPosition, boolean repeat) {
		// The validity check runs before the end test, so an empty list gives -1 and never -2.
		if (listSize <= 0 || fromPosition < 0 || fromPosition >= listSize) {
			return -1;
		}

		int position = fromPosition;
		// Example: with size 5 and fromPosition 4, the result is 0 when repeating and -2
		// otherwise.
		if (position == listSize - 1) {
			position = repeat ? 0 : -2;
		} else {
			++position;
		}
		
		return position;
	}

	/**
	 * Returns -1 for an invalid position, -3 at the start of the list.
	 */
	@Override
	public int previous(int listSize, int fromPosition) {
		if (listSize <= 0 || fromPosition < 0 || fromPosition >= listSize) {
			return -1;
		}
		
		int position = fromPosition;
		// There is no backward wrap, even when next() would repeat.
		if (position == 0) {
			position = -3;
		} else {
			--position;
		}
		
		return position;
	}

}
