package com.chat.message;

/**
 * Builds a new AppMsgIdListRequest from the input.
 */
final class AppMsgIdListRequestParser extends com.a.a.c<AppMsgIdListRequest> {
	@Override
	public Object a(
			com.a.a.h input,
			com.a.a.j extensionRegistry) {
		return new AppMsgIdListRequest(input, extensionRegistry);
	}
}
