package com.chat.message;

/**
 * Builds a new ReserveRequest from the input.
 */
final class ReserveRequestParser extends com.a.a.c<ReserveRequest> {
	@Override
	public Object parsePartialFrom(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return new ReserveRequest(input, extensionRegistry);
	}
}
