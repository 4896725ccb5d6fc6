/*
 * Keeps playing the same position unless repeat is true; when it is, next moves on circularly.
 * previous always steps back with wraparound.
 */
package com.baidu.music.lebo.logic.playlist.order;

public class RepeatOneOrder implements PlayOrder {

	@Override
	public int next(int listSize, int fromPosition, boolean repeat) {
		return repeat ? circularNext(listSize, fromPosition) : stayAt(listSize, fromPosition);
	}

	@Override
	public int previous(int listSize, int fromPosition) {
		// An empty list or an out-of-range position gives -1 here, just as in stayAt and
		// circularNext.
		if (listSize <= 0 || fromPosition < 0 || fromPosition >= listSize) {
			return -1;
		}
		
		return fromPosition == 0 ? (listSize - 1) : (fromPosition - 1);
	}
	
	private int stayAt(int listSize, int fromPosition) {
		if (listSize <= 0 || fromPosition < 0 || fromPosition >= listSize) {
			return -1;
		}
		
		return fromPosition;
	}
	
	public int circularNext(int listSize, int fromPosition) {
		if (listSize <= 0 || fromPosition < 0 || fromPosition >= listSize) {
			return -1;
		}
		
		return fromPosition == listSize - 1 ? 0 : (fromPosition + 1);
	}

}
