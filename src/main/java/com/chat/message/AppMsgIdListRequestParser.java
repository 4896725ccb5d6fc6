package com.chat.message;

/**
 * Builds a new AppMsgIdListRequest from the input.
 */
final class AppMsgIdListRequestParser extends com.a.a.c<AppMsgIdListRequest> {
	@Override
	public Object parsePartialFrom(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return new AppMsgIdListRequest(input, extensionRegistry);
	}
}
