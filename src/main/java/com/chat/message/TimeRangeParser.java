package com.chat.message;

/**
 * Builds a new TimeRange from the input.
 */
final class TimeRangeParser extends com.a.a.c<TimeRange> {
	@Override
	public Object parsePartialFrom(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return new TimeRange(input, extensionRegistry);
	}
}
