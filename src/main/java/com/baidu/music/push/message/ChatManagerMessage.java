/*
 * Wraps a type-776 chat packet: parseBody decodes the body into a ChatMessage, getLength caches it
 * for getChatMessage, and toBytes gives no body, so buildAck sends no ack for it.
 */
package com.baidu.music.push.message;

import com.baidu.music.push.util.Logger;
import com.chat.message.ChatMessage;

public class ChatManagerMessage extends PushPacket {

	private static Logger logger = new Logger(
			"Push Service ProtoChatManagerMessage");
	private ChatMessage chatMessage;

	public ChatManagerMessage(int sn, int type) {
		super(sn, type);
	}

	@Override
	public int parseBody(byte[] data) {
		try {
			protoMessage = ChatMessage.parseFrom(data);
		} catch (com.a.a.i e) {
			Logger.printStackTrace(e);
			protoMessage = null;
			return -1;
		}
		return 0;
	}

	@Override
	public int getLength() {
		if (protoMessage != null) {
			chatMessage = (ChatMessage) protoMessage;
		}
		// Returns 0 in every case, which processIncoming reads as success.
		return 0;
	}

	@Override
	public byte[] toBytes() {
		return null;
	}

	public ChatMessage getChatMessage() {
		return chatMessage;
	}
}
