package com.chat.message;

/**
 * Builds a new AppIdList from the input.
 */
final class AppIdListParser extends com.a.a.c<AppIdList> {
	@Override
	public Object parsePartialFrom(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return new AppIdList(input, extensionRegistry);
	}
}
