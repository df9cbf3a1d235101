package com.hikvision.smarteyes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.hikvision.smarteyes.facelib.FaceBuildBean;
import com.hikvision.smarteyes.smartdev.ClientConnection;
import com.hikvision.smarteyes.smartdev.FaceSdk;
import com.hikvision.smarteyes.smartdev.android.SoloFrMgr;
import com.hikvision.smarteyes.smartdev.rk3566.FaceRecogMgr;
import com.hikvision.smarteyes.smartdev.smartboard.manager.HiBoardMgr;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import standin.FaceService;

/**
 * Starts FaceSdk against the face service stand-in for device type 1, 2 or 3 and waits until the
 * type's manager listens (start); reset() (call in @After) destroys FaceSdk and clears the
 * singletons destroy leaves behind.
 */
public final class FaceTestSupport {

    private FaceTestSupport() {
    }

    /**
     * Resets, registers the stand-in for the type, inits FaceSdk and waits until the type's manager
     * and the service's listener are in place.
     */
    public static FaceService start(int type) {
        return start(type, () -> assertEquals(0, FaceSdk.get().init(RuntimeEnvironment.getApplication())));
    }

    /** As start(type), with the given call in place of FaceSdk.init. */
    public static FaceService start(int type, Runnable init) {
        reset();
        FaceService service = FaceService.register(type);
        init.run();
        await(() -> managerReady(type) && !service.listeners.isEmpty());
        return service;
    }

    public static void reset() {
        if (FaceSdk.get().getContext() != null) {
            FaceSdk.get().destroy();
        }
        clear(ClientConnection.class, "clientConnection");
        clear(SoloFrMgr.class, "mInstance");
        clear(FaceRecogMgr.class, "mInstance");
        clear(HiBoardMgr.class, "instances");
    }

    /** Polls for up to 5 s, running the main looper in between; fails past that. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A list the smart events FaceSdk announces (setSmartDataMsgCb) are added to. */
    public static List<Integer> events() {
        List<Integer> events = new CopyOnWriteArrayList<>();
        FaceSdk.get().setSmartDataMsgCb(events::add);
        return events;
    }

    /** Waits for the smart event, clears the events and drains the results with the getter. */
    public static <T> T[] after(List<Integer> events, int event, Supplier<T[]> drain) {
        await(() -> events.contains(event));
        events.clear();
        return drain.get();
    }

    /** Writes a PNG of the given size and grey level (pictures are decoded by the service) and returns its path. */
    public static String picture(File dir, String name, int width, int height, int grey) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, grey * 0x010101);
            }
        }
        File file = new File(dir, name);
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    /** A frame of the given size, black but for a block of the given grey level. */
    public static Bitmap frame(int width, int height, Rect block, int grey) {
        int[] pixels = new int[width * height];
        for (int y = block.top; y < block.bottom; y++) {
            for (int x = block.left; x < block.right; x++) {
                pixels[y * width + x] = grey * 0x010101;
            }
        }
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] |= 0xff000000;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * The read end of a pipe (a FIFO in dir; Robolectric's createPipe is a plain file) that a
     * thread fills with data in two writes, 200 ms apart.
     */
    public static ParcelFileDescriptor pipe(File dir, byte[] data) throws Exception {
        File fifo = new File(dir, "pipe");
        assertEquals(0, new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor());
        new Thread(() -> {
            try (OutputStream out = new FileOutputStream(fifo)) {
                out.write(data, 0, data.length / 2);
                Thread.sleep(200);
                out.write(data, data.length / 2, data.length - data.length / 2);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }).start();
        return ParcelFileDescriptor.open(fifo, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /** A 64x48 frame, black but for a 16x24 face at (16, 12) of the given grey level. */
    public static Bitmap face(int grey) {
        return frame(64, 48, new Rect(16, 12, 32, 36), grey);
    }

    /** A face library entry: the uuid and the path of its picture. */
    public static FaceBuildBean bean(String uuid, String path) {
        FaceBuildBean bean = new FaceBuildBean();
        bean.setFaceUuid(uuid);
        bean.setPicPath(path);
        return bean;
    }

    private static boolean managerReady(int type) {
        ClientConnection connection = ClientConnection.getInstance();
        if (type == 2) {
            return field(connection, "hiDataListener") != null;
        }
        Object manager = type == 1 ? SoloFrMgr.getInstance() : FaceRecogMgr.getInstance();
        return field(connection, "soloDataListener") != null && field(manager, "rs") != null;
    }

    public static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
