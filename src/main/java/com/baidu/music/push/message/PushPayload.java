/*
 * Base for payloads that supply their body as a byte array.
 */
package com.baidu.music.push.message;

public abstract class PushPayload {
    public abstract byte[] getBody();
}
