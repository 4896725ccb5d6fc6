/*
 * Returns the MD5 digest of the bytes as 32 hex characters, upper or lower case as asked.
 */
package com.baidu.music.push.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest encoding of identifiers: the MD5 of the bytes as hex.
 */
public class EncodeUtil {
	public static String encode(byte[] data, boolean upperCase) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// b & 0xff keeps negative bytes from sign-extending, so each byte prints as
				// exactly two digits.
				sb.append(String.format(upperCase ? "%02X" : "%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			Logger.printStackTrace(e);
			// Returns null when MD5 is unavailable.
			return null;
		}
	}
}
