/*
 * Exposes a single LeveledLogger through static methods so any class can log without holding an
 * instance. It also adds dumpLogcat, which appends the device's current logcat buffer to a per-day
 * text file. Logging starts disabled and prints nothing until setEnabled(true) is called.
 */
package com.baidu.music.common.log;

import android.annotation.SuppressLint;

import com.baidu.music.lebo.logic.config.StoragePaths;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {

    private static LeveledLogger logger = new LeveledLogger();
    
    static {
        logger.setEnabled(false);
    }

    public static void setEnabled(boolean enabled) {
        logger.setEnabled(enabled);
    }

    public static void verbose(String tag, String msg) {
        logger.verbose(tag, msg);
    }

    public static void debug(String tag, String msg) {
        logger.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        logger.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        logger.warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        logger.error(tag, msg);
    }

    public static void logException(String tag, String msg, Throwable t) {
        logger.logException(tag, msg, t);
    }

    public static void logException(String tag, Throwable t) {
        // Passes an empty message, so only the throwable's stack trace carries detail.
        logger.logException(tag, "", t);
    }

    /***************************************************************************
     * FUNCTION:dumpLogcat
     * DESCRIPTION:获取LogCat信息,保存到文件中
     ***************************************************************************/
    @SuppressLint("SimpleDateFormat")
    synchronized public static void dumpLogcat() {
        
    	//获取当前时间

    	Date nowDate = new Date();
    	SimpleDateFormat  df = new SimpleDateFormat("yyyy-MM-dd");
    	// The day stamp gives one file per day, so repeated dumps on the same day go into the same
    	// file.
    	String dateString = df.format(nowDate);
    	    	
        // StoragePaths.logDir must already exist, because createNewFile throws otherwise and the
        // method returns without dumping.
        String filepath = StoragePaths.logDir + File.separator + "logcat-"
                + dateString + ".txt";

        File file = new File(filepath);
        if (!file.exists()) {
            try {
				file.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
				return;
			}
        }

        Process process = null;
        BufferedReader bufferedReader = null;
        BufferedWriter out2 = null;
        try {
            // -d dumps the buffer and exits, so the read loop ends instead of following new
            // output; -v time prefixes each line with a timestamp.
            process = Runtime.getRuntime().exec("logcat -d -v time");
            bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            // Opened in append mode, so earlier dumps in the file are kept.
            out2 = new BufferedWriter(new FileWriter(file, true));
            String line;

            while ((line = bufferedReader.readLine()) != null) {
                out2.append(line);
                out2.newLine();
            }
            out2.close();
        }  catch (IOException e) {
        	e.printStackTrace();
        } finally {
            // Runs even on failure. The writer may already be closed above, and closing a
            // BufferedWriter a second time has no effect.
            if (out2 != null) {
                try {
                    out2.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                // destroy ends the logcat process if it is still running after an error.
                process.destroy();
            }
        }  
    }   

}
