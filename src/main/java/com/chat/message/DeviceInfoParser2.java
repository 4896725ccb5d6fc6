package com.chat.message;

/**
 * Builds a new DeviceInfo2 from the input.
 */
final class DeviceInfoParser2 extends com.a.a.c<DeviceInfo2> {
	@Override
	public Object parsePartialFrom(
			com.a.a.h input,
			com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
		return new DeviceInfo2(input, extensionRegistry);
	}
}
