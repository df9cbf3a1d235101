/*
 * Stand-in for the face service's analysis (part of the host program "SMARTFACE_SERVICE"): the
 * plain engine FaceService runs on the frames it receives, apart from any device type's result
 * format. Its rules are listed at the top of FaceService. Frames are NV21 (width x height luma
 * bytes, then the interleaved V/U bytes); encoded pictures (JPEG, PNG, BMP) are decoded with ImageIO
 * into NV21 frames; QR codes are decoded with zxing.
 */
package standin;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

public final class FaceEngine {
    /** Luminance steps a pixel must differ by to count as different. */
    public static final int TOLERANCE = 24;

    private FaceEngine() {
    }

    /** One NV21 frame. */
    public static final class Frame {
        public final int width;
        public final int height;
        public final byte[] nv21;

        Frame(int width, int height, byte[] nv21) {
            this.width = width;
            this.height = height;
            this.nv21 = nv21;
        }

        int luma(int x, int y) {
            return nv21[y * width + x] & 0xff;
        }
    }

    /** A decoded QR code: its text and the box of its result points. */
    public static final class Code {
        public final String text;
        public final Rectangle box;

        Code(String text, Rectangle box) {
            this.text = text;
            this.box = box;
        }
    }

    /** The data as an NV21 frame of the given size; null when it is too short for that size. */
    public static Frame frame(byte[] data, int width, int height) {
        if (width < 1 || height < 1 || data.length < width * height * 3 / 2) {
            return null;
        }
        return new Frame(width, height, data);
    }

    /**
     * An encoded picture as an NV21 frame: its luminance as luma (BT.601 video range, as
     * YuvUtil.bitmapToNV21 gives it), neutral chroma; null when the data is no picture ImageIO reads.
     */
    public static Frame picture(byte[] data) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            if (image == null) {
                return null;
            }
            int width = image.getWidth();
            int height = image.getHeight();
            byte[] nv21 = new byte[width * (height + (height + 1) / 2)];
            Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    nv21[y * width + x] = (byte) luma(image.getRGB(x, y));
                }
            }
            return new Frame(width, height, nv21);
        } catch (IOException e) {
            return null;
        }
    }

    /** The bounding box of the pixels that differ from the mean of the border; null if none does. */
    public static Rectangle face(Frame frame) {
        long sum = 0;
        for (int x = 0; x < frame.width; x++) {
            sum += frame.luma(x, 0) + frame.luma(x, frame.height - 1);
        }
        for (int y = 0; y < frame.height; y++) {
            sum += frame.luma(0, y) + frame.luma(frame.width - 1, y);
        }
        int border = (int) (sum / (2 * frame.width + 2 * frame.height));
        return differing(frame, null, border);
    }

    /** The bounding box of the pixels that differ from the same pixel of before; null if none does. */
    public static Rectangle motion(Frame before, Frame frame) {
        if (before.width != frame.width || before.height != frame.height) {
            return null;
        }
        return differing(frame, before, 0);
    }

    private static Rectangle differing(Frame frame, Frame before, int level) {
        Rectangle box = null;
        for (int y = 0; y < frame.height; y++) {
            for (int x = 0; x < frame.width; x++) {
                int reference = before == null ? level : before.luma(x, y);
                if (Math.abs(frame.luma(x, y) - reference) > TOLERANCE) {
                    if (box == null) {
                        box = new Rectangle(x, y, 1, 1);
                    } else {
                        box.add(new Rectangle(x, y, 1, 1));
                    }
                }
            }
        }
        return box;
    }

    /** Mean luminance inside the box. */
    public static int mean(Frame frame, Rectangle box) {
        long sum = 0;
        for (int y = box.y; y < box.y + box.height; y++) {
            for (int x = box.x; x < box.x + box.width; x++) {
                sum += frame.luma(x, y);
            }
        }
        return (int) (sum / ((long) box.width * box.height));
    }

    /**
     * Mean luminance (BT.601 video range, as YuvUtil.bitmapToNV21 gives it) of an encoded picture;
     * -1 when it does not decode.
     */
    public static int luma(byte[] picture) {
        Frame frame = picture == null ? null : picture(picture);
        return frame == null ? -1 : mean(frame, new Rectangle(frame.width, frame.height));
    }

    /** Luminance of an RGB pixel, BT.601 video range. */
    private static int luma(int rgb) {
        int r = (rgb >> 16) & 0xff;
        int g = (rgb >> 8) & 0xff;
        int b = rgb & 0xff;
        return ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
    }

    /** Similarity of two mean luminances: 1 when equal, falling by 1/255 a step. */
    public static float similarity(int luma, int other) {
        return 1f - Math.abs(luma - other) / 255f;
    }

    /** 1 when the box is taller than wide, 2 otherwise. */
    public static int gesture(Rectangle box) {
        return box.height > box.width ? 1 : 2;
    }

    /** The box as fractions of the frame: left, top, width, height. */
    public static float[] fractions(Frame frame, Rectangle box) {
        return new float[]{(float) box.x / frame.width, (float) box.y / frame.height,
                (float) box.width / frame.width, (float) box.height / frame.height};
    }

    /** The box cut from the frame as an NV21 frame, widened to even edges. */
    public static Frame crop(Frame frame, Rectangle box) {
        int left = box.x & ~1;
        int top = box.y & ~1;
        int width = (Math.min(frame.width, box.x + box.width + 1) & ~1) - left;
        int height = (Math.min(frame.height, box.y + box.height + 1) & ~1) - top;
        byte[] out = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            System.arraycopy(frame.nv21, (top + y) * frame.width + left, out, y * width, width);
        }
        for (int y = 0; y < height / 2; y++) {
            System.arraycopy(frame.nv21, frame.width * frame.height + (top / 2 + y) * frame.width + left,
                    out, width * height + y * width, width);
        }
        return new Frame(width, height, out);
    }

    /** The frame's luminance as a grey JPEG. */
    public static byte[] jpeg(Frame frame) {
        BufferedImage image = new BufferedImage(frame.width, frame.height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < frame.height; y++) {
            for (int x = 0; x < frame.width; x++) {
                image.setRGB(x, y, frame.luma(x, y) * 0x010101);
            }
        }
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", jpg);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return jpg.toByteArray();
    }

    /** The QR code in the frame; null when none decodes. */
    public static Code qr(Frame frame) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                Arrays.copyOf(frame.nv21, frame.width * frame.height), frame.width, frame.height,
                0, 0, frame.width, frame.height, false);
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            Rectangle box = null;
            for (ResultPoint point : result.getResultPoints()) {
                Rectangle dot = new Rectangle((int) point.getX(), (int) point.getY(), 1, 1);
                if (box == null) {
                    box = dot;
                } else {
                    box.add(dot);
                }
            }
            return new Code(result.getText(), box);
        } catch (ReaderException e) {
            return null;
        }
    }
}
