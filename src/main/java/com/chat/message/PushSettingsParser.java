package com.chat.message;

/**
 * Builds a new PushSettings from the input.
 */
final class PushSettingsParser extends com.a.a.c<PushSettings> {
	@Override
	public Object parsePartialFrom(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return new PushSettings(input, extensionRegistry);
	}
}
