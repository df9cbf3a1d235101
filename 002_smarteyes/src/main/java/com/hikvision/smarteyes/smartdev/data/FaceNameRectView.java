/*
 * Draws corner-style face boxes, a name and an optional temperature cross, scaled from a 1920 by
 * 1080 frame to the view's size. Callers pass normalized FaceRectF boxes to setFaceRectFs, which
 * stores them, redraws and restarts a 500 ms timer. If no new array arrives in time, the handler
 * swaps in an empty array so old boxes vanish. A global layout listener keeps the view-to-frame
 * scale current, and onDraw multiplies the normalized coordinates by the resulting size.
 * setDrawConfig replaces the paint and sets the colour and width used for unflagged faces.
 */
package com.hikvision.smarteyes.smartdev.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.hikvision.smarteyes.smartdev.FaceSdk;

/**
 * 例程说明: 人脸框绘制View
 */
public class FaceNameRectView extends View {
    private static final String TAG = "FaceRectView";

    private Paint paint;
    private Rect detectRect;
    /**
     * Used until the first layout pass; onGlobalLayout replaces them with the real view size.
     */
    private int measureWidth = 1920;
    private int measureHeight = 1080;
    private int frameWidth = 1920;
    private int frameHeight = 1080;
    private int width = 0;
    private int height = 0;
    private float widthScale = 1;
    private float heightScale = 1;
    private FaceRectF[] faceRectFs;
    private boolean isMirror = false;
    private boolean isShowKey = true;
    private boolean isShowAttr = true;
    // 人脸框颜色和线宽，setDrawConfig 可改
    private int drawColor = Color.GREEN;
    private int drawWidth = 5;
    StringBuilder sb = new StringBuilder();

    // 超时未更新时清空人脸框
    private Handler mhandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The handler is tied to the looper of the thread that creates the view. It ignores
            // msg.what, so any message clears the boxes.
            faceRectFs = new FaceRectF[0];
            invalidate();
            return false;
        }
    });

    public FaceNameRectView(Context context) {
        this(context, null);
        Log.i(TAG, "FaceDetectView: 1");
    }

    public FaceNameRectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        Log.i(TAG, "FaceDetectView: 2");
        // Registered once and never removed, so the scale is recomputed after every layout pass.
        // Until the first pass both scales stay 1 and boxes are sized for 1920 by 1080.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                measureWidth = getWidth();
                measureHeight = getHeight();
                Log.i(TAG, "FaceDetectView onGlobalLayout: 2 width = " + measureWidth + ",height = " + measureHeight);
                widthScale = 1.0f * measureWidth / frameWidth;
                heightScale = 1.0f * measureHeight / frameHeight;
            }
        });
        initDefaultPaint();
        Log.i(TAG, "FaceDetectView: 2 width = " + measureWidth + ",height = " + measureHeight);
        // Reads the detect rectangle once at construction; a later config change is seen only if
        // updateRuleRect is called again.
        updateRuleRect(context);
    }

    public FaceNameRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                measureWidth = getWidth();
                measureHeight = getHeight();
                Log.i(TAG, "FaceDetectView onGlobalLayout: 3 width = " + measureWidth + ",height = " + measureHeight);
                widthScale = 1.0f * measureWidth / frameWidth;
                heightScale = 1.0f * measureHeight / frameHeight;
            }
        });
        initDefaultPaint();
        Log.i(TAG, "FaceDetectView: 3 width = " + measureWidth + ",height = " + measureHeight);
        updateRuleRect(context);
    }


    public void updateRuleRect(Context context) {
        if (context == null) {
            return;
        }
        // Takes the config's detect rectangle and stores its width and height. A null context
        // returns before FaceSdk is asked, and a null config or rectangle leaves the previous
        // values.
        FaceConfig fc = FaceSdk.get().getFaceConfig();
        Log.i(TAG, "updateRuleRect: FaceConfig = " + fc);
        if (fc != null) {
            detectRect = fc.getDetectRect();
            if (detectRect != null) {
                width = detectRect.right - detectRect.left;
                height = detectRect.bottom - detectRect.top;
            }
        }
    }

    public void setDrawConfig(int paintColor, int paintWidth, boolean keyShow, boolean attrShow) {
        // A new Paint replaces the old one. Colour and width are also saved in drawColor and
        // drawWidth because onDraw resets the paint from them for each face. No redraw is
        // requested, so the change shows on the next draw.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(paintColor);
        paint.setAlpha(255);
        paint.setStrokeWidth(paintWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(24);
        drawColor = paintColor;
        drawWidth = paintWidth;
        isShowKey = keyShow;
        isShowAttr = attrShow;
    }

    private void initDefaultPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GREEN);
        paint.setAlpha(255);
        paint.setStrokeWidth(2);
        paint.setTextSize(24);
        paint.setStyle(Paint.Style.STROKE);
    }


    public void setFaceRectFs(FaceRectF[] faceRectFs) {
        // A null array is ignored: the old boxes stay and any pending clear still fires.
        if (faceRectFs == null) {
            return;
        }
        this.faceRectFs = faceRectFs;
        invalidate();
        // Removing before sending leaves one pending clear, so each update pushes the clear to 500
        // ms after the latest array.
        mhandle.removeMessages(1);
        mhandle.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (faceRectFs == null) {
            return;
        }
        for (int i = 0; i < faceRectFs.length; i++) {
            FaceRectF faceRectF = faceRectFs[i];
            // Stroke width and color are reset for each face because the name text of the previous
            // face left them at 1 and green. fakeStatus 0 draws red, -1 draws yellow, and any
            // other value draws the drawing config's colour (green by default).
            paint.setStrokeWidth(drawWidth);
            paint.setColor(drawColor);
            /**fakeStatus为0时绘制红色框**/
            if (faceRectF.getFakeStatus() == 0) {
                paint.setColor(Color.RED);
            }
            /**fakeStatus为-1时绘制黄色框**/
            else if (faceRectF.getFakeStatus() == -1) {
                paint.setColor(Color.YELLOW);
            }
            //绘制人脸框,rectf中的值是归一化的值，需要在此转换成真实的画框的值
            /*
             *   0,0--------------> X Right
             *   |
             *   |
             *   | Y Bottom
             * */

            float drawW = 30;//绘制人脸框各个点的长度
            // widthScale times frameWidth equals measureWidth after layout. Example: a view of 960
            // by 540 gives scale 0.5 and frameW 960, so a face with x 0.25 and width 0.1 spans
            // left 240 to right 336.
            float frameW = 1.0f * widthScale * frameWidth;
            float frameH = 1.0f * heightScale * frameHeight;
            //绘制人脸框的各个坐标
            float left = frameW * faceRectF.getX();
            float top = frameH * faceRectF.getY();
            float right = frameW * (faceRectF.getX() + faceRectF.getWidth());
            float bottom = frameH * (faceRectF.getY() + faceRectF.getHeight());

            // Eight 30-pixel strokes draw only the four corners, not a closed box.
            canvas.drawLine(left, top, left + drawW, top, paint);//左上 --》 右上
            canvas.drawLine(left, top, left, top + drawW, paint);//左上 --》左下

            canvas.drawLine(right - drawW, top, right, top, paint);//右上 --> 左上
            canvas.drawLine(right, top, right, top + drawW, paint);//右上 --》右下

            canvas.drawLine(left, bottom - drawW, left, bottom, paint);//左下 --》左上
            canvas.drawLine(left, bottom, left + drawW, bottom, paint);//左下 --》右下

            canvas.drawLine(right - drawW, bottom, right, bottom, paint);//右下 --》左下
            canvas.drawLine(right, bottom - drawW, right, bottom, paint);//右下 --》右上

            /**  绘制人名**/
            paint.setStrokeWidth(1);
            // A face with no name shows "--"; the text is filled green, 5 px right of and 26 px
            // below the box's top-left corner.
            String faceTempTip = "--";
            if (faceRectF.getPersonName() != null) {
                faceTempTip = faceRectF.getPersonName();
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GREEN);

            canvas.drawText(faceTempTip,
                    left + 5, top + 26, paint);

            // 测温点绘制十字线，坐标同样是归一化的值
            if (faceRectF.getFaceTempTip() != null) {
                // The point is normalized like the box, so it is scaled by the same frameW and
                // frameH. The cross arms reach 8 px each way and use the green paint set for the
                // name.
                float x = frameW * faceRectF.getFaceTempTip().x;
                float y = frameH * faceRectF.getFaceTempTip().y;
                float halfDrawW = 8;
                canvas.drawLine(x - halfDrawW, y, x + halfDrawW, y, paint);

                canvas.drawLine(x, y - halfDrawW, x, y + halfDrawW, paint);
            }
        }

    }

}
