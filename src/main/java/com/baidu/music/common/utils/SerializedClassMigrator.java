package com.baidu.music.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Moves a file of serialized objects to a new file, with an old class name rewritten to its new
 * name, so that the objects can be read under the new class.
 */
public class SerializedClassMigrator {

    /**
     * Does nothing when the old file is missing. With deleteOld the old file is removed once the
     * new one is written.
     */
    public static boolean migrate(File oldFile, File newFile, String oldClassName, String newClassName,
            boolean deleteOld) {
        if (oldFile == null || !oldFile.exists()) {
            return false;
        }
        try {
            byte[] data = new byte[(int) oldFile.length()];
            FileInputStream in = new FileInputStream(oldFile);
            try {
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) break;
                    read += n;
                }
            } finally {
                in.close();
            }
            FileOutputStream out = new FileOutputStream(newFile);
            try {
                out.write(ByteUtils.replace(data, oldClassName, newClassName));
            } finally {
                out.close();
            }
            if (deleteOld) {
                oldFile.delete();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
