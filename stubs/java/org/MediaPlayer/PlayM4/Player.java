/*
 * Stand-in for the player SDK (org.MediaPlayer.PlayM4.Player), a stream decoder and renderer.
 * Plain: it hands out the 16 ports and keeps each port's open/play state and last error, takes
 * stream data while a stream is open and keeps the bytes fed (the source buffer, as nothing is
 * decoded) and the last packet. A grabbed picture (JPEG or BMP, written by the JDK's ImageIO) shows
 * the last packet fed while playing, one grey pixel per byte in rows as wide as the square root
 * of its size, rounded up.
 */
package org.MediaPlayer.PlayM4;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

public class Player {

    public static class MPInteger {
        public int value;
    }

    private static final int MAX_PORT = 16;
    private static final int ERROR_NONE = 0;
    private static final int ERROR_PARAMETER = 1;
    private static final int ERROR_ORDER = 2;
    private static final int ERROR_BUFFER = 3;

    private static Player instance;

    private final boolean[] used = new boolean[MAX_PORT];
    private final boolean[] opened = new boolean[MAX_PORT];
    private final boolean[] playing = new boolean[MAX_PORT];
    private final int[] lastError = new int[MAX_PORT];
    private final int[] poolSize = new int[MAX_PORT];
    private final int[] bytesFed = new int[MAX_PORT];
    private final byte[][] lastData = new byte[MAX_PORT][];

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
                lastError[i] = ERROR_NONE;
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
        bytesFed[port] = 0;
        lastData[port] = null;
        return true;
    }

    public synchronized int getLastError(int port) {
        return port >= 0 && port < MAX_PORT ? lastError[port] : ERROR_PARAMETER;
    }

    public synchronized boolean setStreamOpenMode(int port, int mode) {
        return valid(port);
    }

    public synchronized boolean openStream(int port, byte[] head, int headSize, int bufPoolSize) {
        if (!valid(port)) {
            return false;
        }
        if (head == null || headSize <= 0 || bufPoolSize <= 0) {
            return fail(port, ERROR_PARAMETER);
        }
        opened[port] = true;
        poolSize[port] = bufPoolSize;
        bytesFed[port] = 0;
        lastData[port] = null;
        return true;
    }

    public synchronized boolean openFile(int port, String fileName) {
        if (!valid(port)) {
            return false;
        }
        if (fileName == null || !new File(fileName).isFile()) {
            return fail(port, ERROR_PARAMETER);
        }
        opened[port] = true;
        return true;
    }

    public synchronized boolean closeStream(int port) {
        if (!valid(port) || !opened[port]) {
            return fail(port, ERROR_ORDER);
        }
        opened[port] = false;
        bytesFed[port] = 0;
        lastData[port] = null;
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
        return playing[port] || fail(port, ERROR_ORDER);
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
     * Takes the data while a stream is open and the source buffer (the pool size given to
     * openStream) has room for it; it stays there, as nothing is decoded.
     */
    public synchronized boolean inputData(int port, byte[] data, int size) {
        if (!valid(port) || !opened[port]) {
            return fail(port, ERROR_ORDER);
        }
        if (data == null || size < 0 || size > data.length) {
            return fail(port, ERROR_PARAMETER);
        }
        if (size > poolSize[port] - bytesFed[port]) {
            return fail(port, ERROR_BUFFER);
        }
        bytesFed[port] += size;
        lastData[port] = Arrays.copyOf(data, size);
        return true;
    }

    /**
     * Bytes fed since the stream was opened or the buffer reset.
     */
    public synchronized int getSourceBufferRemain(int port) {
        return port >= 0 && port < MAX_PORT ? bytesFed[port] : 0;
    }

    public synchronized boolean resetSourceBuffer(int port) {
        if (!valid(port)) {
            return false;
        }
        bytesFed[port] = 0;
        return true;
    }

    public synchronized int getPlayedTime(int port) {
        return 0;
    }

    /**
     * The picture of the last packet fed, while playing, as a JPEG file; false with size 0
     * otherwise or when buf is too small.
     */
    public synchronized boolean getJPEG(int port, byte[] buf, int bufSize, MPInteger size) {
        return grab(port, "jpg", buf, bufSize, size);
    }

    /**
     * The same picture as a BMP file.
     */
    public synchronized boolean getBMP(int port, byte[] buf, int bufSize, MPInteger size) {
        return grab(port, "bmp", buf, bufSize, size);
    }

    private boolean grab(int port, String format, byte[] buf, int bufSize, MPInteger size) {
        size.value = 0;
        if (!valid(port)) {
            return false;
        }
        byte[] data = lastData[port];
        if (!playing[port] || data == null || data.length == 0) {
            return fail(port, ERROR_ORDER);
        }
        int width = (int) Math.ceil(Math.sqrt(data.length));
        int height = (data.length + width - 1) / width;
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
        picture.getRaster().setDataElements(0, 0, width, height, Arrays.copyOf(data, width * height));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, format, out);
        } catch (IOException e) {
            return fail(port, ERROR_ORDER);
        }
        if (buf == null || bufSize < out.size() || buf.length < out.size()) {
            return fail(port, ERROR_BUFFER);
        }
        System.arraycopy(out.toByteArray(), 0, buf, 0, out.size());
        size.value = out.size();
        return true;
    }

    private boolean startPlay(int port, boolean hasWindow) {
        if (!valid(port)) {
            return false;
        }
        if (!opened[port] || !hasWindow) {
            return fail(port, ERROR_ORDER);
        }
        playing[port] = true;
        return true;
    }

    private boolean valid(int port) {
        if (port < 0 || port >= MAX_PORT || !used[port]) {
            if (port >= 0 && port < MAX_PORT) {
                lastError[port] = ERROR_PARAMETER;
            }
            return false;
        }
        lastError[port] = ERROR_NONE;
        return true;
    }

    private boolean fail(int port, int error) {
        if (port >= 0 && port < MAX_PORT) {
            lastError[port] = error;
        }
        return false;
    }
}
