/*
 * Marker interface that declares nothing itself and only extends com.a.a.v.
 */
package com.chat.message;

public interface AppMessageOrBuilder
		extends
		com.a.a.v {
}
