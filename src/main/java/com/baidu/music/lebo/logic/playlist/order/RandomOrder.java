/*
 * Picks positions at random with no repeat until every position of the list has been drawn. It
 * also keeps a stack of the positions left behind, so previous can walk back through them.
 */
package com.baidu.music.lebo.logic.playlist.order;

import java.util.Random;
import java.util.Stack;

public class RandomOrder implements PlayOrder {

	private Random random = new Random();

	private Stack<Integer> history = null;

	private int[] shuffled;
	private int remaining;
	private int lastPosition = -1;

	public RandomOrder() {
	}

	public void reset(int sourceCount) {
		if (history != null) {
			history.clear();
		} else {
			history = new Stack<Integer>();
		}
		remaining = sourceCount;
		shuffled = new int[sourceCount];
		for (int i = 0; i < sourceCount; i++) {
			shuffled[i] = i;
		}
	}

	@Override
	public int next(int listSize, int fromPosition, boolean repeat) {
		if (history == null) {
			history = new Stack<Integer>();
		}
		if (!(history.size() > 0 && history.lastElement() == fromPosition)) {
			history.push(fromPosition);
		}
		return pickRandom(listSize);
	}

	@Override
	public int previous(int listSize, int fromPosition) {
		int previous = 0;
		// With no history this returns 0, the first position.
		if (history != null && history.size() != 0) {
			lastPosition = -1;
			previous = history.pop();
		}
		return previous;
	}

	// Draws without repetition until every position was played, then starts over.
	private int pickRandom(int count) {
		if (count <= 0) {
			return -1;
		}
		// A new list size or a finished cycle starts over. reset also clears history, which drops
		// the position that next has just pushed.
		if (shuffled == null || shuffled.length != count || remaining <= 0) {
			reset(count);
		}

		// This is a partial Fisher-Yates draw: the drawn value is swapped past the live range and
		// remaining shrinks. For example, with count 3 and [0,1,2], index 0 returns 0, leaves
		// [2,1,0], and the next draw picks from 2 and 1.
		int index = random.nextInt(remaining);

		int last = remaining - 1;
		int res = shuffled[index];
		shuffled[index] = shuffled[last];
		shuffled[last] = res;

		--remaining;
		return res;
	}
}
