/*
 * Draws corner-bracket outlines and text labels over a camera preview for each face passed to
 * setFaceRectFs, coloring each face by its fake status. Layout callbacks turn the view's size into
 * scale factors against a 960×560 frame, and onDraw multiplies face coordinates by those factors.
 * Every new face array redraws the view and restarts a 500 ms handler timer; if no new array
 * arrives before it fires, the faces are emptied and the overlay clears. setDrawConfig swaps the
 * paint and flags used by later draws, and detaching cancels the timer and the layout listener.
 */
package com.talvatec.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.talvatec.face.FaceUtils;
import com.talvatec.smartdata.FaceAttributes;
import com.talvatec.smartdata.FaceConfig;
import com.talvatec.smartdata.FaceRectF;

/**
 * 人脸识别矩形框绘制
 */
public class FaceRectView extends View {
    private static final String TAG = "FaceRectView";
    private Paint paint;
    //预览界面宽高（目的是为了计算人脸框绘制的位置缩放比例）
    private int measureWidth = 960, measureHeight = 560;
    /**
     * Reference frame size that face coordinates are scaled from; until the first layout, the
     * measure and frame sizes match, so both scales stay 1.
     */
    private int frameWidth = 960, frameHeight = 560;
    /**
     * Size of the rule rectangle, filled in by updateRuleRect from the configured detect rect.
     */
    private int width = 0;
    private int height = 0;
    private float widthScale = 1f;
    private float heightScale = 1f;
    //人脸识别规则矩形框
    private Rect detectRect;

    private boolean isMirror = false;
    private boolean isShowKey = true;
    private boolean isShowAttr = true;
    //人脸框颜色和线宽，setDrawConfig 可改
    private int drawColor = Color.GREEN;
    private float drawWidth = 5.0f;
    StringBuilder sb = new StringBuilder();
    private FaceRectF[] faceRectFs;

    //延迟处理：500毫秒内没有新的人脸数据时清除人脸框
    private Handler mhandle = new Handler(new MessageCallback());

    private boolean initlizedScale = false;

    public FaceRectView(Context context) {
        this(context, null);
        Log.i(TAG, "FaceDetectView: " + 1);
    }

    public FaceRectView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Log.i(TAG, "FaceDetectView: " + 2);
        getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        initDefaultPaint();
        Log.i(TAG, "FaceDetectView: " + 2 + " width = " + measureWidth + ",height = " + measureHeight);
        updateRuleRect(context);
    }

    public FaceRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        initDefaultPaint();
        updateRuleRect(context);
    }

    class MessageCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // An empty array rather than null makes onDraw's loop run zero times; returning false
            // lets the Handler fall through to its own handleMessage, which does nothing by
            // default.
            faceRectFs = new FaceRectF[0];
            invalidate();
            return false;
        }
    }

    ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new LayoutListener();

    class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            // Runs on every layout pass, so the scales follow resizes. Example: a 1920×1120 view
            // gives widthScale 1920/960 = 2.0 and heightScale 1120/560 = 2.0.
            measureWidth = getWidth();
            measureHeight = getHeight();

            widthScale = (1.0f * measureWidth) / frameWidth;
            heightScale = (1.0f * measureHeight) / frameHeight;
        }

    }

    /**
     * 更新设置人脸识别规则矩形框
     *
     * @param context 用于初始化人脸识别规则矩形框数据
     */
    public void updateRuleRect(Context context) {
        // A null context leaves the previous rule rect and size unchanged; the rect itself comes
        // from the shared FaceUtils config, not from the context.
        if (context != null) {
            FaceConfig fc = FaceUtils.getInstance().getFaceConfig();
            Log.i(TAG, "updateRuleRect: FaceConfig = " + fc);
            if (fc != null) {
                detectRect = fc.getDetectRect();
                if (detectRect != null) {
                    width = detectRect.right - detectRect.left;
                    height = detectRect.bottom - detectRect.top;
                }
            }
        }
    }

    /**
     * 设置绘制规则
     *
     * @param color     画笔绘制颜色值
     * @param lineWidth 画笔线宽
     * @param isShowKey 显示人脸基本信息
     * @param isShowAttr 显示人脸属性信息
     */
    public void setDrawConfig(int color, int lineWidth, boolean isShowKey, boolean isShowAttr) {
        // Replaces the default paint. onDraw overrides color and stroke width per face with
        // drawColor and drawWidth, so only the text size and style set here carry over between
        // faces.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setAlpha(255);
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(24);
        drawColor = color;
        drawWidth = lineWidth;

        this.isShowKey = isShowKey;
        this.isShowAttr = isShowAttr;
    }

    private void initDefaultPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GREEN);
        paint.setAlpha(255);
        paint.setStrokeWidth(2.0F);
        paint.setTextSize(24);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * A null array is ignored, leaving the previous faces drawn and the pending clear in place.
     * Otherwise the pending clear message is dropped and a new one posted, so faces stay up only
     * while updates arrive at least every 500 ms.
     */
    public void setFaceRectFs(FaceRectF[] faceRectFs) {
        if (faceRectFs != null) {
            this.faceRectFs = faceRectFs;
            invalidate();
            mhandle.removeMessages(1);
            mhandle.sendEmptyMessageDelayed(1, 500);
        }

    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void onDraw(Canvas canvas) {
        if (faceRectFs != null) {
            for (int i = 0; i < faceRectFs.length; i++) {
                FaceRectF faceRectF = faceRectFs[i];
                // One paint is shared by all faces, so width and color are reset for every face:
                // fake status 0 draws red, -1 yellow, anything else the drawing config's color
                // (green by default).
                paint.setStrokeWidth(drawWidth);
                paint.setColor(drawColor);
                if (faceRectF.getFakeStatus() == 0) {
                    paint.setColor(Color.RED);
                } else if (faceRectF.getFakeStatus() == -1) {
                    paint.setColor(Color.YELLOW);
                }
                // Each corner is two 30-pixel strokes from the box corner, so on boxes narrower
                // than 60 pixels the brackets overlap.
                float cornerLength = 30f;
                // showWidth equals the view width from the last layout, because frameWidth times
                // measureWidth/frameWidth cancels out, so face x, y, width and height are read as
                // fractions of the view. Example: on a 1920-wide view, x 0.25 and width 0.1 give
                // left 480 and right 672.
                float showWidth = frameWidth * widthScale;
                float showHeight = frameHeight * heightScale;
                //人脸区域左上角矩形框x坐标
                float left = showWidth * faceRectF.getX();
                //人脸区域左上角矩形框y坐标
                float top = showHeight * faceRectF.getY();
                //人脸区域右下角x矩形框坐标
                float right = showWidth * (faceRectF.getX() + faceRectF.getWidth());
                //人脸区域右下角y矩形框坐标
                float bottom = showHeight * (faceRectF.getY() + faceRectF.getHeight());
                //画左上角
                canvas.drawLine(left, top, left + cornerLength, top, paint);
                canvas.drawLine(left, top, left, top + cornerLength, paint);
                //画右上角
                canvas.drawLine(right - cornerLength, top, right, top, paint);
                canvas.drawLine(right, top, right, top + cornerLength, paint);
                //画左下角
                canvas.drawLine(left, bottom - cornerLength, left, bottom, paint);
                canvas.drawLine(left, bottom, left + cornerLength, bottom, paint);
                //画右下角
                canvas.drawLine(right - cornerLength, bottom, right, bottom, paint);
                canvas.drawLine(right, bottom - cornerLength, right, bottom, paint);

                // Text and the temperature cross use a thin 2-pixel stroke whatever box width is
                // configured.
                paint.setStrokeWidth(2.0f);
                //1、如果开启了显示人脸信息功能则显示基本的人脸信息
                if (isShowKey) {
                    //人脸序号:每个人脸框的标识
                    String id = "seq:" + faceRectF.getFaceSeq();
                    //1.1、绘制显示人脸序号的信息
                    canvas.drawText(id, left, top + 26, paint);

                    // Distance is added only when key info is shown and the value is above 0.001,
                    // so a zero reading is hidden; it shares the third text line with temperature
                    // and scan result.
                    if(faceRectF.getFaceDistance() > 0.001){
                        sb.append("距离:"+faceRectF.getFaceDistance());
                    }
                }
                //2、如果开启了人脸识别属性识别功能功能则显示人脸属性（年龄、性别、是否佩戴口罩）
                if (faceRectF.getFaceAttributes() != null && isShowAttr) {
                    FaceAttributes fa = faceRectF.getFaceAttributes();
                    //2.1、绘制显示FaceAttribute的信息
                    String attr = "年龄:" + fa.getAge() + "   性别:" + fa.getGenderDesc() + "   口罩:" + fa.getMaskDesc();
                    canvas.drawText(attr, left, top + 50, paint);
                }
                //3、如果开启了测温功能则显示温度信息
                if (faceRectF.getFaceTemperature() > 0f) {
                    // Temperature and scan result are added whatever isShowKey and isShowAttr say,
                    // and the line at top+76 is drawn even when the buffer is empty.
                    sb.append("温度:"+faceRectF.getFaceTemperature() + "   ");
                }
                //4、如果开启了扫码功能则显示扫码信息
                if(faceRectF.getScanResult() != null){
                    sb.append("二维码:"+faceRectF.getScanResult());
                }
                canvas.drawText(sb.toString(), left, top + 76, paint);
                // The buffer is shared across faces, so clearing it here stops one face's text
                // from carrying into the next.
                sb.setLength(0);
                //5、如果开启了测温结果输入则显示测温放置的检测位置
                if (faceRectF.getFaceTempTip() != null) {
                    // The tip point is scaled the same way as the box, and a 16-pixel cross is
                    // drawn centered on it.
                    float pointx = showWidth * faceRectF.getFaceTempTip().x;
                    float pointy = showHeight * faceRectF.getFaceTempTip().y;
                    canvas.drawLine(pointx - 8, pointy, pointx + 8, pointy, paint);
                    canvas.drawLine(pointx, pointy - 8, pointx, pointy + 8, paint);
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added again after a detach removed it; removing first keeps the first attach from adding
        // it twice.
        getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping every pending message keeps the 500 ms clear from firing after the view leaves
        // the window.
        mhandle.removeCallbacksAndMessages(null);
        getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }
}
