package com.chat.message;

/**
 * Builds a new ConnectResponse from the input.
 */
final class ConnectResponseParser extends com.a.a.c<ConnectResponse> {
	@Override
	public Object a(
			com.a.a.h input,
			com.a.a.j extensionRegistry) {
		return new ConnectResponse(input, extensionRegistry);
	}
}
