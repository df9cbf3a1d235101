/*
 * Replays recorded smart-data packets from a file as if the DSP sent them. init must run first to
 * create the reader thread; startFetch stores the callback and starts the thread, and stopFetch
 * interrupts it. A Java thread starts only once, so a restart needs another init. The thread
 * passes each complete length-prefixed packet to the callback 20 ms apart and reopens the file
 * after each pass, so the recording loops until stopped or until the file cannot be found.
 */
package com.hikvision.smarteyes.smartdev.smartboard.stream;

import com.hikvision.smarteyes.utils.BytesUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Describe: 从文件中读取保存好的智能数据包，模拟dsp发来的智能数据包
 */
public class FileFlowFetch implements IFlowFetch {
    private String filePath;
    private ReadFileThread mReadFileThread;
    private OnFlowData mOnFlowData;

    @Override
    public void init() {
        mReadFileThread = new ReadFileThread("ReadFileThread");
    }

    @Override
    public void prepareAsync(OnPrepearListener listener) {
        // A file needs no preparing, so the listener succeeds at once on the caller's thread.
        listener.onSuccess();
    }

    @Override
    public void startFetch(OnFlowData flowData) {
        this.mOnFlowData = flowData;
        mReadFileThread.start();
    }

    @Override
    public void stopFetch() {
        mReadFileThread.interrupt();
    }

    @Override
    public void release() {
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    class ReadFileThread extends Thread {
        /**
         * Stays true until a 40-byte packet has been reported, and it lives as long as the thread.
         * Example: for a file holding a 40-byte packet and then a 100-byte one, pass 1 reports
         * types 1 and 0, and pass 2 reports 0 and 0.
         */
        private boolean firstPkg = true;

        ReadFileThread(String readFileThread) {
            super(readFileThread);
        }

        @Override
        public void run() {
            super.run();
            while (true) {
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }
                FileInputStream fileInputStream = null;
                try {
                    File f = new File(filePath);
                    fileInputStream = new FileInputStream(f);
                    // 文件总大小 字节数
                    long fileLen = f.length();
                    int readLen = 0;
                    // Each packet is a 4-byte length header followed by that many payload bytes;
                    // the loop runs only while a whole header remains.
                    while (fileInputStream.available() >= 4  && readLen <= fileLen) {
                        byte[] header = new byte[4];
                        int readed = fileInputStream.read(header);
                        readLen += readed;
                        int packageLen = BytesUtils.byteArrayToInt(header);

                        byte[] buffer = new byte[packageLen];
                        readed = fileInputStream.read(buffer);
                        readLen += readed;
                        if (readed < packageLen) {
                            // 文件末尾不完整的包不上报
                        } else if (firstPkg && packageLen == 40) {
                            // 第一个长度为40的包按类型1上报
                            mOnFlowData.onData(1, buffer, packageLen);
                            firstPkg = false;
                        } else {
                            mOnFlowData.onData(0, buffer, packageLen);
                        }

                        // 每个包间隔20毫秒
                        Thread.sleep( 20);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // 文件不存在，结束读取
                    break;
                } catch (IOException e) {
                    // The outer loop then reopens the file and replays it from the start.
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // sleep clears the interrupt flag, so it is set again here; the check at the
                    // top of the outer loop then ends the thread.
                    Thread.currentThread().interrupt();
                } finally {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
