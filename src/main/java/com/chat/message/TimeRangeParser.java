package com.chat.message;

/**
 * Builds a new TimeRange from the input.
 */
final class TimeRangeParser extends com.a.a.c<TimeRange> {
	@Override
	public Object a(
			com.a.a.h input,
			com.a.a.j extensionRegistry) {
		return new TimeRange(input, extensionRegistry);
	}
}
