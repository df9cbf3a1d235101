/*
 * Stand-in for the player SDK (org.MediaPlayer.PlayM4.Player), a stream decoder and renderer.
 * Plain: it hands out the 16 ports and keeps each port's open/play state and last error, takes
 * stream data while a stream is open, and decodes and shows nothing, so no picture can be grabbed.
 */
package org.MediaPlayer.PlayM4;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import java.io.File;

public class Player {

    public static class MPInteger {
        public int value;
    }

    private static final int MAX_PORT = 16;
    private static final int PLAYM4_NOERROR = 0;
    private static final int PLAYM4_PARA_OVER = 1;
    private static final int PLAYM4_ORDER_ERROR = 2;

    private static Player instance;

    private final boolean[] used = new boolean[MAX_PORT];
    private final boolean[] opened = new boolean[MAX_PORT];
    private final boolean[] playing = new boolean[MAX_PORT];
    private final int[] lastError = new int[MAX_PORT];

    public static synchronized Player getInstance() {
        if (instance == null) {
            instance = new Player();
        }
        return instance;
    }

    public int getSdkVersion() {
        return 0;
    }

    public synchronized int getPort() {
        for (int i = 0; i < MAX_PORT; i++) {
            if (!used[i]) {
                used[i] = true;
                lastError[i] = PLAYM4_NOERROR;
                return i;
            }
        }
        return -1;
    }

    public synchronized boolean freePort(int port) {
        if (!valid(port)) {
            return false;
        }
        used[port] = false;
        opened[port] = false;
        playing[port] = false;
        return true;
    }

    public synchronized int getLastError(int port) {
        return port >= 0 && port < MAX_PORT ? lastError[port] : PLAYM4_PARA_OVER;
    }

    public synchronized boolean setStreamOpenMode(int port, int mode) {
        return valid(port);
    }

    public synchronized boolean openStream(int port, byte[] head, int headSize, int bufPoolSize) {
        if (!valid(port)) {
            return false;
        }
        if (head == null || headSize <= 0) {
            return fail(port, PLAYM4_PARA_OVER);
        }
        opened[port] = true;
        return true;
    }

    public synchronized boolean openFile(int port, String fileName) {
        if (!valid(port)) {
            return false;
        }
        if (fileName == null || !new File(fileName).isFile()) {
            return fail(port, PLAYM4_PARA_OVER);
        }
        opened[port] = true;
        return true;
    }

    public synchronized boolean closeStream(int port) {
        if (!valid(port) || !opened[port]) {
            return fail(port, PLAYM4_ORDER_ERROR);
        }
        opened[port] = false;
        return true;
    }

    public synchronized boolean setSecretKey(int port, int keyType, byte[] key, int keyLen) {
        return valid(port);
    }

    public synchronized boolean setHardDecode(int port, int mode) {
        return valid(port);
    }

    public synchronized boolean setDisplayBuf(int port, int num) {
        return valid(port);
    }

    public synchronized boolean play(int port, SurfaceHolder holder) {
        return startPlay(port, holder != null);
    }

    public synchronized boolean playEx(int port, SurfaceTexture texture) {
        return startPlay(port, texture != null);
    }

    public synchronized boolean playSound(int port) {
        if (!valid(port)) {
            return false;
        }
        return playing[port] || fail(port, PLAYM4_ORDER_ERROR);
    }

    public synchronized boolean stop(int port) {
        if (!valid(port)) {
            return false;
        }
        playing[port] = false;
        return true;
    }

    public synchronized boolean setVideoWindow(int port, int regionNum, SurfaceHolder holder) {
        return valid(port);
    }

    public synchronized boolean setVideoWindowEx(int port, int regionNum, SurfaceTexture texture) {
        return valid(port);
    }

    /**
     * Takes the data while a stream is open; nothing is buffered, as nothing is decoded.
     */
    public synchronized boolean inputData(int port, byte[] data, int size) {
        if (!valid(port) || !opened[port]) {
            return fail(port, PLAYM4_ORDER_ERROR);
        }
        if (data == null || size < 0 || size > data.length) {
            return fail(port, PLAYM4_PARA_OVER);
        }
        return true;
    }

    public synchronized int getSourceBufferRemain(int port) {
        return 0;
    }

    public synchronized boolean resetSourceBuffer(int port) {
        return valid(port);
    }

    public synchronized int getPlayedTime(int port) {
        return 0;
    }

    /**
     * No frame is ever decoded, so there is no picture to grab: size 0 and false.
     */
    public synchronized boolean getJPEG(int port, byte[] buf, int bufSize, MPInteger size) {
        return noPicture(port, size);
    }

    public synchronized boolean getBMP(int port, byte[] buf, int bufSize, MPInteger size) {
        return noPicture(port, size);
    }

    private boolean noPicture(int port, MPInteger size) {
        size.value = 0;
        return valid(port) && fail(port, PLAYM4_ORDER_ERROR);
    }

    private boolean startPlay(int port, boolean hasWindow) {
        if (!valid(port)) {
            return false;
        }
        if (!opened[port] || !hasWindow) {
            return fail(port, PLAYM4_ORDER_ERROR);
        }
        playing[port] = true;
        return true;
    }

    private boolean valid(int port) {
        if (port < 0 || port >= MAX_PORT || !used[port]) {
            if (port >= 0 && port < MAX_PORT) {
                lastError[port] = PLAYM4_PARA_OVER;
            }
            return false;
        }
        lastError[port] = PLAYM4_NOERROR;
        return true;
    }

    private boolean fail(int port, int error) {
        if (port >= 0 && port < MAX_PORT) {
            lastError[port] = error;
        }
        return false;
    }
}
