/*
 * Draws the detection region from the face SDK configuration as a red outline over a view. The
 * constructors read the rectangle from FaceSdk's FaceConfig. Each global layout pass recomputes
 * the ratio between the view's size and the fixed 1920x1080 detection frame, and onDraw multiplies
 * the rectangle's frame coordinates by that ratio. Until the first layout the ratio stays 1.0, so
 * any draw before then uses raw frame pixels.
 */
package com.hikvision.smarteyes.smartdev.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.hikvision.smarteyes.smartdev.FaceSdk;

public class FaceRectAreaView extends View {

    private static final String TAG = "FaceRectAreaView";

    private Paint paint;
    private int measureHeight = 1080;
    private int measureWidth = 1920;

    /**
     * 实际算法检测分辨率
     */
    private int frameWidth = 1920;
    /**
     * Frame size that detectRect's coordinates refer to; both scale factors divide the view size
     * by these values.
     */
    private int frameHeight = 1080;

    /**
     * View pixels per frame pixel, set in onGlobalLayout; a 960x540 view gives 0.5 for both.
     */
    private float widthScale = 1.0F;
    private float heightScale = 1.0F;

    private Rect detectRect;

    public FaceRectAreaView(Context context) {
        this(context, null);
        Log.i(TAG, "FaceDetectView: 1");
    }

    public FaceRectAreaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        Log.i(TAG, "FaceDetectView: 2");
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                measureWidth = getWidth();
                measureHeight = getHeight();
                Log.i(TAG, "FaceDetectView onGlobalLayout: 2 width = " + measureWidth + ",height = " + measureHeight);
                // Recomputed on every layout pass, so a resized view gets new factors; the
                // listener does not invalidate, so they take effect on the next onDraw.
                widthScale = measureWidth * 1.0F / frameWidth;
                heightScale = measureHeight * 1.0F / frameHeight;
            }
        });
        initDefaultPaint();
        Log.i(TAG, "FaceDetectView: 2 width = " + measureWidth + ",height = " + measureHeight);
        updateRuleRect();
    }

    public FaceRectAreaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                measureWidth = getWidth();
                measureHeight = getHeight();
                Log.i(TAG, "FaceDetectView onGlobalLayout: 3 width = " + measureWidth + ",height = " + measureHeight);
                widthScale = measureWidth * 1.0F / frameWidth;
                heightScale = measureHeight * 1.0F / frameHeight;

            }
        });
        initDefaultPaint();
        Log.i(TAG, "FaceDetectView: 3 width = " + measureWidth + ",height = " + measureHeight);
        updateRuleRect();
    }

    /**
     * Re-reads the rectangle from the SDK config and requests a redraw; when the config is null
     * the previous rectangle stays in place.
     */
    public void updateRuleRect() {
        FaceConfig fc = FaceSdk.get().getFaceConfig();
        Log.i(TAG, "updateRuleRect: FaceConfig = " + fc);
        if (fc == null) {
            return;
        }

        detectRect = fc.getDetectRect();
        invalidate();

    }

    /**
     * 设置画笔的颜色和宽度
     *
     * @param color       颜色
     * @param strokeWidth 宽度
     */
    public void setPaintParam(int color, int strokeWidth) {
        // Changes the paint that onDraw uses, so the next redraw shows the new colour and width;
        // the style stays STROKE.
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    private void initDefaultPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setAlpha(255);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (detectRect != null) {
            paint.setStyle(Paint.Style.STROKE);

            // Frame coordinates are scaled into view pixels: with widthScale 0.5, a left edge of
            // 200 is drawn at x 100.
            canvas.drawRect(widthScale * detectRect.left, heightScale * detectRect.top,
                    widthScale * detectRect.right, heightScale * detectRect.bottom, paint);
        }
    }
}
