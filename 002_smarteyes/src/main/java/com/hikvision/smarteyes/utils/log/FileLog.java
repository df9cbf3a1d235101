/*
 * Background writer that appends queued log lines to one text file and rotates that file into
 * compressed backups. Producers call write, which fills a pooled FLogInfo and offers it to a
 * bounded queue. The thread started by the constructor takes entries in order, writes each as a
 * timestamped line and returns the object to the pool. The file size is checked once per thousand
 * entries; past 10 MiB the file is gzip-compressed into a chain of up to three backups and a fresh
 * file is opened. onDestroy queues a stop command, after which the thread flushes, syncs and
 * closes the file and empties both queues.
 */
package com.hikvision.smarteyes.utils.log;

import android.annotation.SuppressLint;
import android.util.Log;

import com.hikvision.smarteyes.utils.FileUtils;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.zip.GZIPOutputStream;

/**
 * 日志文件保存
 */
@SuppressLint({"SdCardPath", "SimpleDateFormat"})
public class FileLog extends Thread {
    // Used only through getTime from write(FLogInfo), which runs on the writer thread, so this
    // formatter is never shared across threads.
    public final SimpleDateFormat LOG_TIMER_FORMATE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public final SimpleDateFormat LOG_FILE_DATE_FORMATE = new SimpleDateFormat("yyyyMMddHHmmss");
    private static final String TAG = "FileLog";
    private static final String LOG_FILE_FOLDER = "/log/smartEyes";

    private static final String DEFAULT_LOG_NAME = "_smartEyes";

    private static final String DECODE_TYPE = "utf-8";

    // 10 * 1024 * 1024 = 10,485,760 bytes; a file this size or larger is rotated at the next size
    // check.
    private static final long MAX_LOG_FILE = 1024 * 1024 * 10L;

    private String tagSub;

    // Bounds both the pending-entry queue and the pool of reusable FLogInfo objects.
    private static final int MAX_CACHE_SIZE = 200;

    private String folderPath = LOG_FILE_FOLDER;
    private String lastFileName = DEFAULT_LOG_NAME;
    private File logFile;
    private FileOutputStream fos;
    private BufferedWriter mBufferedWriter;
    private boolean mExit = false;
    // Entries waiting to be written, which run takes in arrival order.
    private ArrayBlockingQueue<FLogInfo> mCacheLog = new ArrayBlockingQueue<>(MAX_CACHE_SIZE);
    // Pool of cleared FLogInfo objects that write reuses instead of allocating new ones.
    private ArrayBlockingQueue<FLogInfo> mCacheObject = new ArrayBlockingQueue<>(MAX_CACHE_SIZE);

    public FileLog(String folder, String name) {
        folderPath = folder;
        // Each ':' becomes '.', e.g. "a:b.txt" becomes "a.b.txt".
        lastFileName = name.replaceAll(":", ".");
        // Built once and placed between tag and message on every line, e.g. pid 1234 gives
        // "(1234): ".
        tagSub = "(" + android.os.Process.myPid() + "): ";
        // The file is opened before the thread starts, so the first entry taken finds a writer
        // ready.
        openLogWriter();
        start();
    }
    //生成及打开日志
    private void openLogWriter() {
        logFile = new File(folderPath, lastFileName);
        // Missing parent folders and the file itself are created first. A failure sets logFile and
        // lastFileName to null, and write then discards entries.
        if (!logFile.exists()) {
            try {
                File parent = logFile.getParentFile();
                if (!parent.exists()) {
                    boolean ismkdirs = parent.mkdirs();
                    Log.d(TAG, "mkdir=" + ismkdirs);
                }
                boolean iscreatnewfile = logFile.createNewFile();
                Log.d(TAG, "create file=" + iscreatnewfile);
            } catch (IOException e) {
                e.printStackTrace();
                lastFileName = null;
                logFile = null;
                return;
            }
        }
        try {
            // Opened in append mode, so an existing file is continued rather than overwritten.
            fos = new FileOutputStream(logFile, true);
            OutputStreamWriter osw = new OutputStreamWriter(fos, DECODE_TYPE);
            mBufferedWriter = new BufferedWriter(osw);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            lastFileName = null;
            logFile = null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            lastFileName = null;
            logFile = null;
        }
    }

    public void onDestroy() {
        // The stop command reuses a pooled object when one is free.
        FLogInfo info = mCacheObject.poll();
        if (info == null) {
            info = new FLogInfo();
        }
        info.setCommand(FLogInfo.EXT_COMMAND);
        try {
            // Unlike offer, put waits for room, so the stop command still gets queued when 200
            // entries are pending. An interrupt while waiting drops the command.
            mCacheLog.put(info);
        } catch (InterruptedException e) {}
    }
    //关闭文件输入输出流
    private void closeLogWriter() {
        if (mBufferedWriter != null) {
            try {
                // Buffered text is flushed and then synced through the file descriptor, so it
                // reaches the device before the stream closes.
                mBufferedWriter.flush();
                if (fos != null) {
                    FileDescriptor fd = fos.getFD();
                    fd.sync();
                    fos.close();
                }
                mBufferedWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
                // If any step fails, the raw stream is still closed quietly.
                close(fos);
            }
            // Nulling both fields marks the writer as closed; write returns early while
            // mBufferedWriter is null.
            mBufferedWriter = null;
            fos = null;
        }
        // On exit both queues are also emptied, so entries queued after the exit command are
        // discarded. On a roll-over or reopen the pending entries are kept.
        if (mExit) {
            mCacheLog.clear();
            mCacheObject.clear();
        }
    }
    //作为写入线程
    @Override
    public void run() {
        while (true) {
            if (mExit) {
                closeLogWriter();
                break;
            }
            try {
                // Blocks until an entry arrives. An interrupt is only printed, and the loop then
                // waits again.
                FLogInfo info = mCacheLog.take();//取出日志信息

                if (!info.isExit()) {
                    write(info);//写入日志文件
                    info.clear();
                    // Returns the cleared object to the pool. When the pool already holds 200, the
                    // object is left for garbage collection.
                    if (!mCacheObject.offer(info)) {
                        Log.i(TAG, "mCacheObject.offer false");
                    }
                } else {

                    // Setting mExit before closing makes closeLogWriter also empty both queues,
                    // and it makes later write calls return at once.
                    mExit = true;
                    closeLogWriter();
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "file log exit");
    }
    //写入日志信息
    private void write(FLogInfo info) {
        // If the file was deleted from outside while open, the stream is closed and the file is
        // recreated before this entry is written.
        if (null != logFile && !logFile.exists()) {
            closeLogWriter();
            openLogWriter();
        }
        // With no writer, opening failed, so this entry is discarded.
        if (null == mBufferedWriter) {
            return;
        }
        if (shouldBackup()) {
            //关闭旧的日志文件，创建新的日志文件，并压缩打包旧的文件
            closeLogWriter();
            //清理旧的 .bak 文件
            clearOldLog();
            // Backups shift one step each rotation: name.zip becomes name_1.txt.zip, that becomes
            // name_2.txt.zip, and the old _2 is deleted. With face_sdk_log.txt the newest backup
            // is face_sdk_log.txt.zip.
            File backupFile = new File(folderPath, lastFileName + ".zip");
            File backupFile1 = new File(folderPath, lastFileName + "_1.txt" + ".zip");
            File backupFile2 = new File(folderPath, lastFileName + "_2.txt" + ".zip");

            if (backupFile2.exists()) {
                backupFile2.delete();
            }
            if (backupFile1.exists()) {
                backupFile1.renameTo(backupFile2);
            }
            if (backupFile.exists()) {
                backupFile.renameTo(backupFile1);
            }
            boolean b = zipFile(logFile, backupFile);
            Log.d(TAG, "zipFile backfile=" + b);
            // The live file is removed only if compression succeeded. Otherwise openLogWriter
            // reopens it in append mode and it keeps growing.
            if (b) {
                logFile.delete();
            }
            openLogWriter();
            if (null == mBufferedWriter) {
                return;
            }
        }

        try {
            //使用BufferedWriter写入数据
            mBufferedWriter.write(getTime(LOG_TIMER_FORMATE) + " " +
                    info.getLevel() +"/"+ info.getTag() + tagSub + info.getExternal());
            mBufferedWriter.newLine();
            mBufferedWriter.flush();
        } catch (IOException e) {
            // Reported with canWriteToLog false, so the failure message is not queued back into
            // this same file.
            DFLog.e(TAG, "cause:" + e.getCause(), false);
            // Any IOException here leads to removing the .bak files, whatever its cause.
            deleteLogFile();
            e.printStackTrace();
        }
    }
    //删除日志目录中以 .bak 结尾的文件
    private void deleteLogFile() {
        DFLog.e(TAG, "write failed: ENOSPC (No space left on device) delete bak file", false);
        List<File> files = FileUtils.listFilesInDirWithFilenameFilter(folderPath,
                new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        return filename.endsWith(".bak");
                    }
                }, true);
        // A null result from FileUtils ends the method with nothing deleted.
        if (null == files) {
            return;
        }
        boolean b = false;
        for (File f : files) {
            b = FileUtils.deleteFile(f);
            if (!b) {
                DFLog.e(TAG, "DELETE FILE :" + f.getName() + " error!", false);
            }
        }
    }
    //写入日志
    public void write(String level, String tag, Object external) {
        // Once the stop command has been processed, new entries are ignored.
        if (mExit) {
            return;
        }
        //复用缓存中的对象
        FLogInfo info = mCacheObject.poll();
        if (info == null) {
            info = new FLogInfo();
        }
        info.setLevel(level).setTag(tag).setExternal(external);
        try {
            // offer never waits: with 200 entries pending it returns false and this entry is lost,
            // so callers are never blocked by slow disk writes.
            mCacheLog.offer(info);
        } catch (Exception e) {
            Log.e(TAG,"write log "+mCacheLog.size()+" e:"+e.toString());
        }
    }
    //删除日志目录中以 .bak 结尾的文件
    private void clearOldLog() {
        // Scans the current log file's folder. A null listing, as for a missing folder, deletes
        // nothing.
        File[] children = logFile.getParentFile().listFiles();
        if (children == null) {
            return;
        }
        for (int i = 0; i < children.length; i++) {
            if (children[i] != null) {
                String name = children[i].getName();
                if (name.endsWith(".bak")) {
                    children[i].delete();
                }
            }
        }
    }

    // Starting at 1000 makes the very first write check the file size.
    private int backCheckCount = 1000;
    //判断是否需要备份
    private boolean shouldBackup() {
        // Trace: the first call raises 1000 to 1001, checks the size and resets to 0. Calls 2 to
        // 1000 count 1 to 999 without checking, and call 1001 reaches 1000 and checks again, so
        // the size is read once per 1000 entries.
        backCheckCount++;
        if (backCheckCount >= 1000) {
            backCheckCount = 0;
            if (null == logFile) {
                return false;
            }
            if (logFile.length() >= MAX_LOG_FILE) {
                return true;
            }
            return false;
        }
        return false;
    }

    private static String getTime(SimpleDateFormat f) {
        Date date = new Date();
        return f.format(date);
    }

    public boolean zipFile(File srcFile, File desFile) {
        // Gzip-compresses srcFile into desFile in 1 KiB chunks. It returns false for a null
        // argument or on any exception, and both streams are closed in finally before true is
        // returned.
        if (srcFile == null || desFile == null) {
            Log.i(TAG, "zipFile: null path.");
            return false;
        }
        GZIPOutputStream zos = null;
        FileInputStream fis = null;
        try {
            zos = new GZIPOutputStream(new FileOutputStream(desFile));
            fis = new FileInputStream(srcFile);
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = fis.read(buffer)) != -1) {
                zos.write(buffer, 0, len);
            }
        } catch (Exception e) {
            Log.i(TAG, "zipFile: ");
            return false;
        } finally {
            close(zos);
            close(fis);
        }
        return true;
    }

    public void close(Closeable resource) {
        // Closes quietly: a null resource is ignored and any exception from close is swallowed.
        if (resource != null) {
            try {
                resource.close();
            } catch (Exception e) {
                // Do nothing
            }
        }
    }
}
