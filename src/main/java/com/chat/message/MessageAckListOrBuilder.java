/*
 * Marker interface for MessageAckList with no members beyond com.a.a.v.
 */
package com.chat.message;

public interface MessageAckListOrBuilder
		extends
		com.a.a.v {

}
