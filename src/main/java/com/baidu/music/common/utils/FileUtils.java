/*
 * Static helpers for file work: writing text, formatting sizes, creating, deleting and renaming
 * files and directories, Java-serializing objects to and from files, and stripping characters not
 * allowed in file names. Most I/O failures come back as return values (false, null or an empty
 * string) with stack traces printed, not as thrown exceptions. formatFileSize relies on
 * formatFloat for rounding, deleteFile and renameFile use StringUtils.isBlank to reject blank
 * paths, and removeIllegalChars draws on the ILLEGAL_CHARS list filled in the static block.
 */
package com.baidu.music.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 文件操作工具类
 */
public class FileUtils {
    /**
     * The extensions recognized to be audio files.
     */
    public static final String AUDIO_EXTENSIONS[] = { ".flac", ".FLAC", ".ape",
            ".APE", ".wv", ".WV", ".mpc", ".MPC", "m4a", "M4A", ".wav",
            ".WAV", ".mp3", ".MP3", ".wma", ".WMA", ".ogg", ".OGG", ".3gpp",
            ".3GPP", ".aac", ".AAC", };

    /**
     * The extension of lossless music.
     */
    public static final String LOSSLESS_EXTENSIONS[] = { ".flac", ".FLAC",
            ".ape", ".APE", ".wv", ".WV", ".mpc", ".MPC", "m4a", "M4A", ".wav",
            ".WAV", };
    /**
     * The extension of lossy music
     */
    public static final String LOSSY_EXTENSIONS[] = { ".mp3", ".MP3", ".wma",
            ".WMA", ".ogg", ".OGG", ".3gpp", ".3GPP", ".aac", ".AAC", };

    /**
     * The extension of play list file
     */
    public static final String PLAYLIST_EXTENSIONS[] = { ".playlist", ".m3u",
            ".M3U", ".pls", ".PLS", };

    /**
     * Characters not allowed in file names.
     */
    private static final ArrayList<String> ILLEGAL_CHARS = new ArrayList<String>();

    /**
     * Lowercase hex digit for each value 0 to 15, so HEX_DIGITS[10] is 'a'.
     */
    public static char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
        'c', 'd', 'e', 'f'
    };

    static {
        // Nine single-character entries, each removed wherever it occurs by removeIllegalChars;
        // StringUtils.stripIllegalFileChars keeps the same nine as chars.
        ILLEGAL_CHARS.add("\\");
        ILLEGAL_CHARS.add("/");
        ILLEGAL_CHARS.add(":");
        ILLEGAL_CHARS.add("*");
        ILLEGAL_CHARS.add("?");
        ILLEGAL_CHARS.add("\"");
        ILLEGAL_CHARS.add("<");
        ILLEGAL_CHARS.add(">");
        ILLEGAL_CHARS.add("|");
    }

    /**
     * 写字符串到文件
     */
    public static boolean writeStringToFile(File file, String content, boolean append) {
        // A null file or null content returns false without touching the disk.
        if (file == null || content == null) {
            return false;
        }
        
        FileWriter writer = null;
        // result turns true only after write and flush finish, and a failing close sets it back to
        // false.
        boolean result = false;
        try {
            writer = new FileWriter(file, append);
            writer.write(content, 0, content.length());
            writer.flush();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * 格式化文件尺寸显示。
     * 
     * @param fileS the file size.
     * @return the formatted file size.
     */
    public static String formatFileSize(long fileS, int bits) {
        // Picks the largest unit that fits at least once: 1536 bytes with bits 1 gives 1536/1024 =
        // 1 whole KB, so 1536/1024f = 1.5 prints "1.5 KB", while 1023 stays "1023 bytes". Zero and
        // negative sizes fail every test and print as bytes.
        long fbyte = 1024L * 1024L * 1024L;
        long fkb = 1024L;
        long fmb = 1024L * 1024L;
        if (fileS / fbyte > 0) {
            return formatFloat(fileS / (float) fbyte, bits) + " GB";
        } else if (fileS / fmb > 0) {
            return formatFloat(fileS / (float) fmb, bits) + " MB";
        } else if (fileS / fkb > 0) {
            return formatFloat(fileS / (float) fkb, bits) + " KB";
        } else {
            return String.valueOf(fileS) + " bytes";
        }
    }

    /**
     * 格式化浮点数(保留bits小数点)
     */
    public static String formatFloat(float number, int bits) {
        // The BigDecimal holds the float's exact binary value, is rounded half-up to bits
        // decimals, then turned back into a float, so the text follows Float.toString: 2 with bits
        // 2 prints "2.0", not "2.00".
        BigDecimal decimal = (new BigDecimal(number)).setScale(bits,
                BigDecimal.ROUND_HALF_UP);
        return "" + decimal.floatValue();
    }

    /**
     * 创建目录。
     * 
     * @param dirPath the dir path.
     * @return true if mkdirs successful or in another case false.
     */
    public static boolean makeDirs(File dirPath) {
        // Returns false when the directory already exists, so false does not always mean failure;
        // a plain file at the path also makes mkdirs return false.
        if (dirPath.exists() && dirPath.isDirectory()) {
            return false;
        }
        return dirPath.mkdirs();
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String fileName) {
        // A blank name or a missing file counts as nothing to delete and returns true; an existing
        // directory returns false and is left alone.
        if (StringUtils.isBlank(fileName)) {
            return true;
        }
        File file = new File(fileName);
        if (!file.exists()) {
            return true;
        }
        if (!file.isFile()) {
            return false;
        }
        boolean ret = file.delete();
        return ret;
    }

    /**
     * 删除文件夹
     */
    public static boolean deleteDirectory(String dirName) {
        // Empties the directory recursively but never deletes dirName itself; true means it exists
        // and lists no entries afterwards. Subdirectories are emptied but left in place, so any
        // subdirectory makes the result false. A missing path, a non-directory or an unreadable
        // listing returns false.
        boolean ret = false;
        File dir = new File(dirName);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null) {
                return false;
            }
            for (File file : files) {
                if (file.exists()) {
                    if (file.isFile()) {
                        file.delete();
                    }
                    if (file.isDirectory()) {
                        deleteDirectory(file.getAbsolutePath());
                    }
                }
            }
            // Listing again after deleting makes the result reflect what actually remains,
            // including files whose delete call failed.
            files = dir.listFiles();
            ret = files == null || files.length == 0;
        }
        return ret;
    }

    /**
     * 重命名文件
     */
    public static boolean renameFile(String srcName, String desName) {
        // Blank source or destination names return false before any File is built; otherwise the
        // result is that of File.renameTo.
        if (StringUtils.isBlank(srcName) || StringUtils.isBlank(desName)) {
            return false;
        }
        File srcFile = new File(srcName);
        File desFile = new File(desName);
        return srcFile.renameTo(desFile);
    }

    /**
     * 写对象到文件
     */
    public static boolean writeObject(String filePath, Object object,
            boolean append) {
        boolean rs = false;
        File file = new File(filePath);
        // The file is created up front, so it exists afterwards even when object is null and false is
        // returned.
        if (!file.exists()) {
            try {
                // createNewFile reporting false ends the method with false; an IOException here is
                // only printed, and writing is still attempted.
                if (!file.createNewFile()) {
                    return rs;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (object != null) {
            FileOutputStream fos = null;
            ObjectOutputStream out = null;
            try {
                // With append true, a second ObjectOutputStream writes its own stream header after
                // the existing data, and readObject below reads back only the first object.
                fos = new FileOutputStream(file, append);
                out = new ObjectOutputStream(fos);
                out.writeObject(object);
                out.flush();
                rs = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return rs;
    }

    /**
     * 从文件读对象
     */
    public static Object readObject(String filePath) {
        // Returns null when the file is missing, when reading fails or when the class is unknown;
        // a stored null also comes back as null, so callers cannot tell these cases apart.
        Object object = null;
        File file = new File(filePath);
        if (file.exists()) {
            ObjectInputStream in = null;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                in = new ObjectInputStream(fis);
                object = in.readObject();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return object;
    }

    /**
     * 删除文件中的一些非法字符
     */
    public static String removeIllegalChars(String name) {
        // A null name throws inside the try and yields the empty string; otherwise "a/b:c?"
        // becomes "abc". The loop calls next before hasNext, which relies on ILLEGAL_CHARS never
        // being empty.
        try {
            String temp = name;
            Iterator<String> i = ILLEGAL_CHARS.iterator();
            while (true) {
                String c = i.next();
                if (temp.contains(c)) {
                    temp = temp.replace(c, "");
                }
                if (!i.hasNext()) {
                    break;
                }
            }
            name = temp;
        } catch (Exception e) {
            name = "";
        }
        return name;
    }
}
