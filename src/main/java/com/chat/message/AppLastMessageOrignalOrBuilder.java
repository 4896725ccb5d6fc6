/*
 * Marker interface that declares no members beyond com.a.a.v.
 */
package com.chat.message;

public interface AppLastMessageOrignalOrBuilder
		extends
		com.a.a.v {

}
