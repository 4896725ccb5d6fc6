package com.chat.message;

/**
 * Builds a new ConnectResponse from the input.
 */
final class ConnectResponseParser extends com.a.a.c<ConnectResponse> {
	@Override
	public Object parsePartialFrom(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return new ConnectResponse(input, extensionRegistry);
	}
}
