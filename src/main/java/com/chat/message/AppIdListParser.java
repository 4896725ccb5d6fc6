package com.chat.message;

/**
 * Builds a new AppIdList from the input.
 */
final class AppIdListParser extends com.a.a.c<AppIdList> {
	@Override
	public Object a(
			com.a.a.h input,
			com.a.a.j extensionRegistry) {
		return new AppIdList(input, extensionRegistry);
	}
}
