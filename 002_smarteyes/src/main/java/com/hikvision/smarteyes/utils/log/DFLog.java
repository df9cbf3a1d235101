/*
 * Static logging front end that sends each message to Android Logcat and, unless the caller passes
 * false, to one shared FileLog that writes it to disk on its own thread. init creates that FileLog
 * once and picks its folder. Until then, and again after closeFileLog, log quietly skips file
 * output. Info and debug reach Logcat only while DEBUG is set, while warnings and errors always
 * do. Throwables are turned into stack-trace text and then take the same path.
 */
package com.hikvision.smarteyes.utils.log;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class DFLog {
    private static final String TAG = "DFLog";
    private static final String EXCT="faceSdkexc";
    //输出的日志文件名称
    public static  final String logFileName = "face_sdk_log.txt";
    /**
     * 调试标志，打印调试信息
     */
    private static boolean DEBUG = true;
    private static boolean LOG_FILE = true;
    private static final String I = "I";
    private static final String D = "D";
    private static final String W = "W";
    private static final String E = "E";
    private static FileLog fileLog = null;

    //将键值对追加到日志字符串中
    public static void outLog(StringBuilder sb, String key, Object value) {
        // Appends "key:value, " and writes a null value as empty, e.g. key "id" with value 5
        // appends "id:5, ". The trailing separator is left for the caller.
        sb.append(key).append(":")
                .append(value == null ? "" : value.toString()).append(", ");
    }
    /**
     * 初始化日志文件。
     * 在 Android S 及以上，若默认目录不可写，则改用 /sdcard 下的目录
     */
    public static void init(Context ctx) {
        // Runs only while file logging is enabled and no FileLog exists, so a second call keeps
        // the first FileLog and its folder.
        if (LOG_FILE && fileLog == null) {
            String logFilePath = "/log/smartEyes";
            // Below S the default folder is used without any check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!isFolderAccess(ctx, logFilePath)) {
                    Log.i(TAG, "init: not sys app .");
                    logFilePath = "/sdcard/log/smartEyes";
                }else{
                    Log.i(TAG, "init: folder has access .");
                }

            }
            // Constructing the FileLog also starts its writer thread.
            fileLog = new FileLog(logFilePath, logFileName);
        }
    }

    /**
     * 检测文件夹是否有写访问权限
     */
    private static boolean isFolderAccess(Context ctx, String path) {

        // Write access is judged by creating and then deleting a probe file named "test". If that
        // file already exists, createNewFile returns false and the folder counts as not writable,
        // as it does on any IOException.
        File f = new File(path, "test");
        try {
            boolean newFile = f.createNewFile();
            if (!newFile) {
                return false;
            }
            f.delete();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 打印INFO日志，并输出到缓存
     */
    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String msg, boolean canWriteToLog) {
        i(TAG, msg, canWriteToLog);
    }

    public static void i(String tag, String msg) {
        i(tag, msg, true);
    }

    public static void i(String tag, String msg, boolean canWriteToLog) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
        if (canWriteToLog) {
            log(I, tag, msg);
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        d(tag, msg, true);
    }

    public static void d(String msg, boolean canWriteToLog) {
        d(TAG, msg, canWriteToLog);
    }

    public static void d(String tag, String msg, boolean canWriteToLog) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
        if (canWriteToLog) {
            log(D, tag, msg);
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        w(tag, msg, true);
    }

    public static void w(String tag, String msg, boolean canWriteToLog) {
        // Unlike i and d, warnings reach Logcat whatever DEBUG is.
        Log.w(tag, msg);
        if (canWriteToLog) {
            log(W, tag, msg);
        }
    }

    public static void e(String msg) {
        // Untagged errors are logged under EXCT, not TAG, unlike the other one-argument overloads.
        e(EXCT,msg);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, true);
    }

    public static void e(String tag, String msg, boolean canWriteToLog) {
        Log.e(tag, msg);
        if (canWriteToLog) {
            log(E, tag, msg);
        }
    }

    private static String getString(Throwable throwable) {
        // Returns "" for null. Otherwise it prints the throwable's stack trace, then that of each
        // cause in the chain, into one string, and falls back to toString if printing throws.
        if (throwable == null) {
            return "";
        }
        String str = "";
        try {
            Writer writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            throwable.printStackTrace(pw);
            Throwable cause = throwable.getCause();
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            pw.close();
            str = writer.toString();
        } catch (Exception e) {
            return throwable.toString();
        }

        return str;
    }
    public static void e(Throwable throwable) {
        e(TAG, throwable);
    }

    public static void e(String tag, Throwable throwable) {
        e(tag, throwable, true);
    }

    public static void e(String tag, Throwable throwable, boolean canWriteToLog) {
        String msg = getString(throwable);
        Log.e(tag, msg);
        if (canWriteToLog) {
            log(E, tag, msg);
        }
    }
    //回收日志缓冲
    public static synchronized void closeFileLog() {
        // Asks the writer thread to stop and drops the reference, so later messages go only to
        // Logcat until init runs again.
        if (null == fileLog) {
            return;
        }
        fileLog.onDestroy();
        fileLog = null;
    }

    /**
     * Synchronized with closeFileLog so a message is not handed to the FileLog while that instance
     * is being released.
     */
    private static synchronized void log(String level, String tag, String msg) {
        if (null == fileLog) {
            return;
        }
        if (LOG_FILE) {
            fileLog.write(level, tag, msg);
        }

    }
}
