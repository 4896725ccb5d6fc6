package com.baidu.music.common.utils;

import java.io.ByteArrayOutputStream;

/**
 * Byte-level rewriting of Java-serialized data.
 */
public class ByteUtils {

    /**
     * Replaces every occurrence of target by replacement. Where an occurrence starts a class name
     * or string record of the serialization stream (0x72 or 0x74, then two length bytes), that
     * length is rewritten too, so the stream stays readable. Both strings are ASCII class names.
     */
    public static byte[] replace(byte[] data, String target, String replacement) {
        byte[] from = target.getBytes();
        byte[] to = replacement.getBytes();
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        int i = 0;
        while (i < data.length) {
            if (matches(data, i, from)) {
                int outLen = out.size();
                int length = i >= 3 ? ((data[i - 2] & 0xff) << 8 | (data[i - 1] & 0xff)) : -1;
                if (outLen >= 3 && length >= from.length && (data[i - 3] == 0x72 || data[i - 3] == 0x74)) {
                    length += to.length - from.length;
                    byte[] head = out.toByteArray();
                    out.reset();
                    out.write(head, 0, outLen - 2);
                    out.write((length >> 8) & 0xff);
                    out.write(length & 0xff);
                }
                out.write(to, 0, to.length);
                i += from.length;
            } else {
                out.write(data[i++]);
            }
        }
        return out.toByteArray();
    }

    private static boolean matches(byte[] data, int at, byte[] pattern) {
        if (pattern.length == 0 || at + pattern.length > data.length) {
            return false;
        }
        for (int k = 0; k < pattern.length; k++) {
            if (data[at + k] != pattern[k]) {
                return false;
            }
        }
        return true;
    }
}
