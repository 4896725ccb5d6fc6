/*
 * Stores the search history as one Java-serialized List of SearchRecord in the app's private files
 * directory, and reads it back. saveRecords replaces the whole file named search_history_new on
 * each call. loadRecords first has SearchRecordRegistrar run its upgrade step on the old and new
 * history files, then deserializes the list. Both methods log and swallow I/O and class errors
 * instead of throwing.
 */
package com.baidu.music.lebo.logic.search;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

public class SearchHistoryStore {
    /**
     * Path of the file named search_history, which only SearchRecordRegistrar uses as the source
     * for its upgrade step.
     */
    static File getOldHistoryFile(final Context context) {
        return new File(context.getFilesDir().getAbsolutePath() + File.separator + "search_history");
    }

    /**
     * This name must stay the same as the literal that saveRecords and loadRecords pass to
     * openFileOutput and openFileInput, or the upgrade step and the store would use different
     * files.
     */
    static File getHistoryFile(final Context context) {
        return new File(context.getFilesDir().getAbsolutePath() + File.separator + "search_history_new");
    }

    public static void saveRecords(Context context, List<SearchRecord> list) {
        if ((context == null)) {
            return;
        }

        // Execution does not return here, so after the delete the file is written again below; for
        // a null list it then holds a serialized null reference.
        if (list == null || list.size() == 0) {
            context.deleteFile("search_history_new");
        }

        ObjectOutputStream output = null;
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE truncates any existing file, so each save replaces the earlier list
            // rather than appending to it.
            fos = context.openFileOutput("search_history_new", Context.MODE_PRIVATE);
            output = new ObjectOutputStream(fos);
            output.writeObject(list);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the ObjectOutputStream also closes fos; fos is closed on its own only when
            // the ObjectOutputStream constructor failed.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when the file is missing, corrupt or holds an unknown class, so callers must
     * handle null. The element types of the list are not checked here.
     */
    public static List<SearchRecord> loadRecords(Context context) {
        // Must run before the file is opened, because the upgrade step writes the file that is
        // read next.
        SearchRecordRegistrar.registerRecordClass();
        FileInputStream input = null;
        ObjectInputStream oi = null;

        List<SearchRecord> records = null;
        try {
            input = context.openFileInput("search_history_new");
            oi = new ObjectInputStream(input);
            records = (List<SearchRecord>) oi.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (oi != null) {
                try {
                    oi.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return records;
    }
}
