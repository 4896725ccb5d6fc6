/*
 * Frames and parses the push wire protocol for MessageEngine. Each packet is a 12-byte
 * little-endian header holding type, sn and body length, followed by the body. processIncoming
 * reassembles packets split across reads in tempBuffer, picks a PushPacket subclass by type,
 * parses the body and hands chat content to PushMessageRouter or NotificationMgr. buildAck then
 * answers the packet just parsed, and buildRequest builds outgoing packets with a random sn. Flags
 * such as intervalUpdated and serverResult wait for the engine to collect them through the consume
 * and take methods.
 */
package com.baidu.music.push.message;

import com.baidu.music.push.datamodel.DefaultConfig;
import com.baidu.music.push.service.NotificationMgr;
import com.baidu.music.push.util.Logger;
import com.chat.message.ChatEvent;
import com.chat.message.ChatInfoReply;
import com.chat.message.ChatMessage;
import com.chat.message.ChatMessageRecord;
import com.chat.message.ChatUpdate;
import com.chat.message.ResultCode;
import com.chat.message.SessionInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MessageProcessor {

	private static Logger logger = new Logger("Push Service MessageProcessor");

	/**
	 * Set by parseHeader, filled by processIncoming and answered by buildAck, so buildAck must
	 * follow processIncoming for the same packet.
	 */
	private PushPacket currentMessage;

	private PushPayload pendingRequest;

	/**
	 * Set by a type-2 packet; cleared by consumeIntervalUpdate or takeKeepAliveInterval.
	 */
	private boolean intervalUpdated = false;

	/**
	 * Interval handed to the engine until a type-2 packet supplies another.
	 */
	private int keepAliveInterval = 600;

	/**
	 * -1 until a type-2 reply's sn matches a register request; reset to 0 by takeServerResult.
	 */
	private int serverResult = -1;

	/**
	 * Bytes of a packet whose body has not fully arrived; null when nothing is pending.
	 */
	private byte[] tempBuffer = null;

	/**
	 * Body length from the last header read from a fresh chunk; still applies while tempBuffer is
	 * pending.
	 */
	private int bodyLength = 0;

	/**
	 * Maps the random sn of each type-1 request to its appId, so the type-2 reply can be matched.
	 */
	private Map<Integer, Integer> snMap = new HashMap<Integer, Integer>();
	NotificationMgr notificationMgr = null;
	private Random random = new Random();

	public boolean consumeIntervalUpdate() {
		boolean returnVal = intervalUpdated;
		intervalUpdated = false;
		return returnVal;
	}

	public int takeKeepAliveInterval() {
		intervalUpdated = false;
		return keepAliveInterval;
	}

	public int takeServerResult() {
		int result = serverResult;
		serverResult = 0;
		return result;
	}

	public void setNotificationMgr(NotificationMgr notificationMgr) {
		this.notificationMgr = notificationMgr;

	}

	/**
	 * Returns -1 on error or while a packet is still incomplete, 0 when the data held exactly one
	 * packet, or else the offset of the next packet. E.g. with bodyLength 30 a first 20-byte chunk
	 * is buffered and gives -1; a following 30-byte chunk completes 42 of the 50 joined bytes, so
	 * pos is 42 - 20 = 22 within that chunk.
	 */
	public int processIncoming(byte[] data, int size) {
		int pos = 0;
		logger.debug("Process Message start");
		if (tempBuffer != null) {
			byte[] temp = new byte[tempBuffer.length + size];
			System.arraycopy(tempBuffer, 0, temp, 0, tempBuffer.length);
			System.arraycopy(data, 0, temp, tempBuffer.length, size);
			// Exactly complete: parse from the joined bytes and consume everything.
			if (bodyLength + 12 == tempBuffer.length + size) {
				logger.debug("mBodylength + 12 == size + mTempBuffer.length");
				currentMessage = null;
				if (!parseHeader(temp)) {
					logger.debug("Receive Message error");
					return -1;
				}
				data = temp;
			} else if (bodyLength + 12 > tempBuffer.length + size) {
				// Still short: keep accumulating and report -1.
				tempBuffer = temp;
				logger.debug("mBodylength + 12 > size + mTempBuffer.length");
				currentMessage = null;
				return -1;
			} else if (bodyLength + 12 < tempBuffer.length + size) {
				logger.debug("mBodylength + 12 < size");
				logger.debug(String.format("mBodylength: %d", bodyLength));
				currentMessage = null;
				if (!parseHeader(temp)) {
					logger.debug("Receive Message error");
					return -1;
				}
				// The offset is counted in the new chunk, not the joined buffer, because the
				// caller trims its own data.
				pos = bodyLength + 12 - tempBuffer.length;
				data = temp;
			}
		} else {
			currentMessage = null;
			// parseHeader rejects chunks under 12 bytes and unknown types.
			if (!parseHeader(data)) {
				logger.debug("Receive Message error");
				return -1;
			}
			byte[] tempSize = new byte[4];
			System.arraycopy(data, 8, tempSize, 0, 4);
			bodyLength = bytesToInt(tempSize);
			// Rejects negatives and any value where bodyLength + 12 would overflow an int.
			if (bodyLength < 0 || bodyLength > Integer.MAX_VALUE - 12) {
				logger.debug(String.format("invalid bodyLength: %d", bodyLength));
				bodyLength = 0;
				currentMessage = null;
				return -1;
			}
			// Too short: keep the whole chunk and wait for more.
			if (bodyLength + 12 > size) {
				tempBuffer = new byte[size];
				System.arraycopy(data, 0, tempBuffer, 0, size);
				logger.debug("bodyLength + 12 > size");
				logger.debug(String.format("bodyLength: %d", bodyLength));
				currentMessage = null;
				return -1;
			} else if (bodyLength + 12 < size) {
				logger.debug("bodyLength + 12 < size");
				logger.debug(String.format("bodyLength: %d", bodyLength));
				pos = bodyLength + 12;
			}
		}
		// Reached only with a complete packet, so the pending buffer is dropped.
		tempBuffer = null;

		if (currentMessage != null) {
			int type = readType(data);
			logger.debug(String.format("Receive message type %d", type));
			byte[] body = new byte[bodyLength];
			System.arraycopy(data, 12, body, 0, bodyLength);
			// The parse result is ignored; getLength returning 0 is the success check.
			currentMessage.parseBody(body);
			if (currentMessage.getLength() != 0) {
				logger.debug("Received message processed error!");
				pos = -1;
			} else {
				logger.debug(String.format("parse message successful, type %d",
						type));
				// Types 6 and 12 go through PushMessageRouter and store its ResultCode; type 2
				// updates the keep-alive interval; types 770, 772, 774, 775 and 776 are forwarded
				// to the client through sendLiveMessage. Type 5 has no branch, so its only effect
				// is the ack.
				if (type == 6) {
					ChatItem msgItem = ((ChatItem) currentMessage);
					ResultCode result = PushMessageRouter.route(notificationMgr,msgItem.getStatus(), msgItem.getTime(),
							msgItem.getText());
					currentMessage.setResultCode(result);
				} else if (type == 12) {
					ChatListAckMessage msg = (ChatListAckMessage) currentMessage;
					List<ChatItem> items = msg.getChatItems();
					for (ChatItem item : items) {
						ResultCode result = PushMessageRouter.route(notificationMgr,item.getStatus(),
								item.getTime(), item.getText());
						item.setResultCode(result);
						msg.setFilter(item.toProto());
					}
				} else if (type == 2) {
					HeartbeatIntervalMessage intervalMessage = ((HeartbeatIntervalMessage) currentMessage);
					keepAliveInterval = intervalMessage.getIntervalSeconds();
					intervalUpdated = true;
				} else if (type == 770) {
					EnterRoomAckMessage ack = ((EnterRoomAckMessage) currentMessage);
					ChatUpdate chatUpdate = ack.getAckMessage();
					SessionInfo sessionInfo = chatUpdate.getChatInfo();
					DefaultConfig.resetTime = sessionInfo.getSessionId();
					notificationMgr.sendLiveMessage(type, chatUpdate.getChatContent(),
							sessionInfo);
					currentMessage.setResultCode(ResultCode.SUCCESS);
					logger.debug("FRONT_CHAT_MESSAGE" + type);
				} else if (type == 772) {
					ChatSendAckMessage ack = ((ChatSendAckMessage) currentMessage);
					ChatEvent chatEvent = ack.getAckMessage();
					SessionInfo sessionInfo = chatEvent.getChatInfo();
					notificationMgr.sendLiveMessage(type, chatEvent.getChatContent(),
							sessionInfo);
					currentMessage.setResultCode(ResultCode.SUCCESS);
					logger.debug("FRONT_CHAT_MESSAGE" + type);
				} else if (type == 774) {
					LeaveRoomAckMessage ack = ((LeaveRoomAckMessage) currentMessage);
					ChatInfoReply infoReply = ack.getAckMessage();
					notificationMgr.sendLiveMessage(type, null,
							infoReply.getChatInfo());
					currentMessage.setResultCode(ResultCode.SUCCESS);
					logger.debug("FRONT_CHAT_MESSAGE" + type);
				} else if (type == 775) {
					ReceiveChatMessage ack = ((ReceiveChatMessage) currentMessage);
					ChatMessageRecord message = ack.getMessage();
					notificationMgr.sendLiveMessage(type, message.getChatContent(),
							message.getChatInfo());
					currentMessage.setResultCode(ResultCode.SUCCESS);
					logger.debug("FRONT_CHAT_MESSAGE" + type);
				} else if (type == 776) {
					ChatManagerMessage ack = ((ChatManagerMessage) currentMessage);
					ChatMessage message = ack.getChatMessage();
					notificationMgr.sendLiveMessage(type, message.getChatContent(),
							message.getChatInfo());
					currentMessage.setResultCode(ResultCode.SUCCESS);
					logger.debug("FRONT_CHAT_MESSAGE" + type);
				}
			}
		}
		return pos;
	}

	/**
	 * Needs at least 12 bytes; creates the packet object for known types and sets currentMessage
	 * to null otherwise. Type 2 also looks up its sn in snMap to fill serverResult.
	 */
	private boolean parseHeader(byte[] header) {
		if (header.length < 12) {
			return false;
		}
		int type = readType(header);
		int sn = readSn(header);
		logger.debug("service receive : type:" + type + ", sn:" + sn);
		switch (type) {
		case 2:
			currentMessage = new HeartbeatIntervalMessage(sn, type);
			if (snMap.containsKey(sn)) {
				Integer resultCode = snMap.get(sn);
				if (resultCode != null) {
					serverResult = (resultCode.intValue());
				}
			}
			break;
		case 5:
			currentMessage = new ScheduledPushMessage(sn, type);
			break;
		case 6:
			currentMessage = new ChatItem(sn, type);
			break;
		case 12:
			currentMessage = new ChatListAckMessage(sn, type);
			break;
		case 776:
			currentMessage = new ChatManagerMessage(sn, type);
			break;
		case 770:
			currentMessage = new EnterRoomAckMessage(sn, type);
			break;
		case 774:
			currentMessage = new LeaveRoomAckMessage(sn, type);
			break;
		case 772:
			currentMessage = new ChatSendAckMessage(sn, type);
			break;
		case 775:
			currentMessage = new ReceiveChatMessage(sn, type);
			break;
		default:
			currentMessage = null;
			logger.debug("Receive Message Not Defined type:" + type);
			return false;
		}
		return true;
	}

	/**
	 * Reads 2 bytes, so the type is 0 to 65535; bytes 0x02 0x03 give 770.
	 */
	private int readType(byte[] data) {
		byte[] buffer = new byte[2];
		System.arraycopy(data, 0, buffer, 0, 2);
		return bytesToInt(buffer);
	}

	/**
	 * The sn sits at bytes 4 to 7.
	 */
	private int readSn(byte[] data) {
		byte[] buffer = new byte[4];

		System.arraycopy(data, 4, buffer, 0, 4);
		return bytesToInt(buffer);
	}

	/**
	 * Returns null when the current packet produces no body, as ChatManagerMessage does.
	 */
	public byte[] buildAck() {
		byte[] output = null;
		if (currentMessage != null) {
			byte[] body = currentMessage.toBytes();
			if (body != null) {
				short ackType = getAckType();
				int sn = currentMessage.getFirstValue();
				byte[] header = buildHeader(ackType, body.length, sn);
				output = new byte[body.length + 12];
				System.arraycopy(header, 0, output, 0, 12);
				System.arraycopy(body, 0, output, 12, body.length);
			}
		}
		return output;
	}

	/**
	 * Ack types: 12 gives 13, 5 gives 15, 6 gives 7; any other type gets 0.
	 */
	private short getAckType() {
		int msgType = currentMessage.getSecondValue();
		logger.debug("getAckType msgType:" + msgType);
		int ackType = 0;
		switch (msgType) {
		case 12:
			ackType = 13;
			break;
		case 5:
			ackType = 15;
			break;
		case 6:
			ackType = 7;
			break;
		}
		return (short) ackType;
	}

	/**
	 * Every request gets a fresh random sn, and only type 1 records it in snMap. The errorMessage
	 * argument is the payload for types 17, 769 and 771. Unknown types or a null body return null.
	 */
	public byte[] buildRequest(short type, int appId, String errorMessage) {
		byte[] output = null;
		int sn = random.nextInt();
		switch (type) {
		case 1:
			pendingRequest = new RegisterMessage(
					notificationMgr.getContext(), appId);
			snMap.put(sn, appId);
			break;
		case 3:
			pendingRequest = new ConfigSyncMessage(
					notificationMgr.getContext(), appId);
			break;
		case 4:
			pendingRequest = new HeartbeatMessage();
			break;
		case 9:
			pendingRequest = new SetChannelMessage(appId);
			break;
		case 17:
			pendingRequest = new ClientInfoMessage(
					notificationMgr.getContext(), appId,

					errorMessage);
			break;
		case 8:
			pendingRequest = new PingMessage();
			break;
		case 769:
			pendingRequest = new EnterRoomMessage(errorMessage);
			break;
		case 771:
			pendingRequest = new ChatSendMessage(errorMessage);
			break;
		case 773:
			pendingRequest = new LeaveRoomMessage();
			break;
		default:
			pendingRequest = null;
			break;
		}
		if (pendingRequest != null) {
			byte[] body = pendingRequest.getBody();
			if (body != null) {
				output = wrapPacket(type, sn, body);
			}
		}
		return output;
	}

	private byte[] wrapPacket(short type, int sn, byte[] body) {
		byte[] header = buildHeader(type, body.length, sn);
		byte[] output = new byte[body.length + 12];
		System.arraycopy(header, 0, output, 0, 12);
		System.arraycopy(body, 0, output, 12, body.length);
		return output;
	}

	// 12-byte header: type (2 bytes), 4 at byte 3, sn (4 bytes), body length (4 bytes)
	private byte[] buildHeader(short type, int bodyLength, int sn) {
		// Byte 2 is left 0.
		byte[] header = new byte[12];
		byte[] temp = shortToBytes(type);
		System.arraycopy(temp, 0, header, 0, 2);
		header[3] = 4;
		temp = intToBytes(sn);
		System.arraycopy(temp, 0, header, 4, 4);
		temp = intToBytes(bodyLength);
		System.arraycopy(temp, 0, header, 8, 4);
		return header;
	}

	/**
	 * Little-endian: 0x01020304 becomes 04 03 02 01.
	 */
	public static byte[] intToBytes(int i) {
		byte[] bytes = new byte[4];
		bytes[3] = (byte) (i >>> 24);
		bytes[2] = (byte) (i >>> 16);
		bytes[1] = (byte) (i >>> 8);
		bytes[0] = (byte) i;
		return bytes;
	}

	public static byte[] shortToBytes(short i) {
		byte[] bytes = new byte[2];
		bytes[1] = (byte) (i >>> 8);
		bytes[0] = (byte) i;
		return bytes;
	}

	/**
	 * Little-endian read that zero-fills missing high bytes, so a 2-byte input is never negative;
	 * for 4 bytes it reverses intToBytes.
	 */
	public static int bytesToInt(byte[] b) {
		byte[] fullBytes = new byte[4];
		for (int i = 0, j = 0; i < fullBytes.length; ++i, ++j) {
			if (j < b.length) {
				fullBytes[i] = b[j];
			} else {
				fullBytes[i] = 0;
			}
		}

		return ((fullBytes[3] & 0xff) << 24) | ((fullBytes[2] & 0xff) << 16)
				| ((fullBytes[1] & 0xff) << 8) | (fullBytes[0] & 0xff);
	}
}
