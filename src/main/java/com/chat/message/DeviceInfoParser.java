package com.chat.message;

/**
 * Builds a new DeviceInfo from the input.
 */
final class DeviceInfoParser extends com.a.a.c<DeviceInfo> {
	@Override
	public Object parsePartialFrom(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return new DeviceInfo(input, extensionRegistry);
	}
}
