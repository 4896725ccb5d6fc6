/*
 * Rewrites files at byte level, replacing a UTF-8 string that follows a two-byte big-endian length
 * and correcting that length, and reads a Java-serialized object back from a file.
 * patchUpgradeFile drives the rewrite: readAndReplaceBytes loads the whole source file into memory
 * and hands it to replaceBytes, the result is written to the target file, and the source may then
 * be deleted. readObjectFromFile stands apart and lets its exceptions reach the caller.
 */
package com.baidu.music.common.utils;

import com.baidu.music.common.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public class UpgradeFileUtils {

    /**
     * 从文件读取对象。
     * @param srcFileName the src file name.
     * @return the object.
     * @throws IOException the io exception.
     * @throws ClassNotFoundException the class not found exception.
     */
    public static Object readObjectFromFile(String srcFileName)
            throws IOException, ClassNotFoundException {
        FileInputStream fileIn = null;
        ObjectInputStream objIn = null;
        // Exceptions from opening or deserializing propagate; only failures while closing are
        // caught and printed. fileIn is closed even when the ObjectInputStream constructor throws
        // on a bad header.
        try {
            fileIn = new FileInputStream(srcFileName);
            objIn = new ObjectInputStream(fileIn);
            return objIn.readObject();
        } finally {
            if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (objIn != null) {
                try {
                    objIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void patchUpgradeFile(File sourceFile, File targetFile, String filterCondition, String replacement,
            boolean deleteSourceFile) {
        // A missing source, or a path that is a directory, makes the method do nothing.
        if (sourceFile.exists() && sourceFile.isFile()) {
            FileOutputStream fos = null;
            try {
                // The whole source is read before the target is opened, so the target may be the
                // same file as the source: opening it for writing truncates it only after the new
                // bytes are ready.
                byte[] sourceBs = readAndReplaceBytes(sourceFile, filterCondition, replacement);
                fos = new FileOutputStream(targetFile);
                fos.write(sourceBs);
                fos.close();
            } catch (Exception e) {
                Logger.logException("FixUpgradeBug", e);
                return;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        Logger.logException("FixUpgradeBug", e);
                    }
                }
            }
            // Deletion happens only when the rewrite above succeeded.
            if (deleteSourceFile) {
                sourceFile.delete();
            }
        }
    }
 
    public static byte[] readAndReplaceBytes(File file1, String filterString, String replaceString) throws IOException {
        // The whole file is held in memory, so memory use equals the file size.
        byte[] bs = new byte[(int) file1.length()];
        FileInputStream fis = new FileInputStream(file1);
        fis.read(bs);
        fis.close();
 
        return replaceBytes(bs, filterString, replaceString);
    }

    /**
     * 替换以两字节长度（高位在前）开头的字符串，并同步修正长度。
     */
    public static byte[] replaceBytes(byte[] bs, String filterString, String replaceString) throws IOException {
        // Both strings are encoded as UTF-8 first, so matching compares encoded bytes.
        byte[] filterBytes = filterString.getBytes("UTF-8");
        byte[] replaceBytes = replaceString.getBytes("UTF-8");
 
        ByteArrayOutputStream baos = new ByteArrayOutputStream();//用于存放替换后的byte[]
        for (int i = 0; i < bs.length; i++) {
            boolean arrayEqual = false;
            // A match means filterBytes start two bytes after i, with the bytes at i and i+1 taken
            // as the length prefix; r is the index just past the match, so positions 0 and 1 never
            // start a match. An empty filter matches at every i where i+2 stays within the array.
            int r = i + 2 + filterBytes.length;
            if (r <= bs.length) {
                arrayEqual = true;
                for (int l = i + 2; l < r; l++) {
                    if (filterBytes[l - i - 2] != bs[l]) {
                        arrayEqual = false;
                        break;
                    }
                }
            }
 
            if (arrayEqual) {
                //先把字符串的长度写到前面
                int templength = (((bs[i] & 0xff) << 8) + (bs[i + 1] & 0xff)) + (replaceBytes.length - filterBytes.length);
                baos.write((templength >> 8) & 0xff);
                baos.write(templength & 0xff);
 
                //再把字符串写入
                baos.write(replaceBytes);
                // Setting i to r - 1 lets the loop's i++ resume just past the replaced string, so
                // the old prefix and text are not copied, and replaced text is never scanned
                // again.
                i = r - 1;
            } else {
                // Bytes outside a match are copied unchanged.
                baos.write(bs[i]);
            }
        }
        baos.flush();
        baos.close();
        return baos.toByteArray();
    }
}
