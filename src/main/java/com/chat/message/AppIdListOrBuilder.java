/*
 * Marker interface for AppIdList that adds no members to com.a.a.v.
 */
package com.chat.message;

public interface AppIdListOrBuilder
		extends
		com.a.a.v {

}
