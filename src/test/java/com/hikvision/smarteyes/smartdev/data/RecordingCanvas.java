package com.hikvision.smarteyes.smartdev.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A Bitmap-backed canvas that records what a view draws with its paint colour, e.g.
 * "line ffff0000 240,135 270,135" or "text ff00ff00 seq:7 240,161". Robolectric's native graphics
 * has no Linux Arm library, so the view tests read these calls instead of pixels.
 */
public class RecordingCanvas extends Canvas {
    public final List<String> calls = new ArrayList<>();

    public RecordingCanvas(int width, int height) {
        super(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    /** Measures and lays out the view at the given size, then runs its global layout listeners. */
    public static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        view.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    /** Draws the view into a new canvas of its size and returns the recorded calls. */
    public static List<String> drawn(View view) {
        RecordingCanvas canvas = new RecordingCanvas(view.getWidth(), view.getHeight());
        view.draw(canvas);
        return canvas.calls;
    }

    @Override
    public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
        record("line", paint, startX, startY, stopX, stopY);
    }

    @Override
    public void drawRect(float left, float top, float right, float bottom, Paint paint) {
        record("rect", paint, left, top, right, bottom);
    }

    @Override
    public void drawRoundRect(float left, float top, float right, float bottom, float rx, float ry, Paint paint) {
        record("roundRect", paint, left, top, right, bottom);
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        calls.add(String.format(Locale.ROOT, "text %08x %s %.0f,%.0f", paint.getColor(), text, x, y));
    }

    private void record(String name, Paint paint, float x1, float y1, float x2, float y2) {
        calls.add(String.format(Locale.ROOT, "%s %08x %.0f,%.0f %.0f,%.0f", name, paint.getColor(), x1, y1, x2, y2));
    }
}
