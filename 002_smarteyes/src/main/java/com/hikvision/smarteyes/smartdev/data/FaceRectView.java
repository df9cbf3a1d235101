/*
 * Draws the current set of detected faces as corner brackets over a view, with a sequence label,
 * optional attribute text and a cross at the temperature measurement point. setFaceRectFs stores
 * the array, triggers a redraw and restarts a 500 ms timer whose handler swaps in an empty array,
 * so boxes disappear when results stop arriving. A global layout listener keeps the view-to-frame
 * scale factors current. onDraw multiplies each factor by the frame size, which gives back the
 * view size, so face coordinates are read as fractions of the frame.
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
import com.hikvision.smarteyes.smartdev.smartboard.smartinfobean.FaceAttributes;

/**
 * Description: 人脸检测框View
 * <p>
 * <ul>1.支持人脸矩形框的绘制
 * <p>2.支持人脸属性的绘制（人脸温度，距离，二维码，口罩等）
 * </ul>
 */
public class FaceRectView extends View {
    private static final String TAG = "FaceRectView";
    private Paint paint;
    private int measureHeight = 1080;
    private int measureWidth = 1920;

    /**
     * 实际算法检测分辨率
     */
    private int frameWidth = 1920;
    private int frameHeight = 1080;


    /**
     * Size of the configured detection rectangle, filled in by updateRuleRect.
     */
    private int width = 0;
    private int height = 0;

    private float widthScale = 1.0F;
    private float heightScale = 1.0F;

    private Rect detectRect;
    /**
     * Faces drawn by onDraw; null until the first setFaceRectFs and empty after the timeout.
     */
    private FaceRectF[] faceRectFs;
    /**
     * 镜像模式，默认false
     */
    private boolean isMirror = false;

    private boolean isShowKey=true;

    /**
     * When false, the age, gender and mask line is not drawn.
     */
    private boolean isShowAttr=true;
    // 角线颜色和线宽，setDrawConfig 可改
    private int drawColor = Color.GREEN;
    private int drawWidth = 5;
    /**
     * Builds the third text line of each face and is cleared after every face, so text never
     * carries over to the next one.
     */
    StringBuilder sb=new StringBuilder();

    // 超时未收到新的人脸数据时清空绘制内容
    private Handler mhandle=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any message clears the faces; an empty array rather than null lets onDraw loop over
            // zero entries. The handler runs on the looper of the thread that constructed the
            // view.
            faceRectFs=new FaceRectF[0];
            invalidate();
            return false;
        }
    });

    private boolean initlizedScale = false;


    public FaceRectView(Context context) {
        this(context, null);
        Log.i(TAG, "FaceDetectView: 1");
    }


    /**
     * Held in a field so the same instance can be removed on detach and added again on attach.
     */
    ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener=new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            measureWidth = getWidth();
            measureHeight = getHeight();
            Log.i(TAG, "FaceDetectView onGlobalLayout: 2 width = " + measureWidth + ",height = " + measureHeight);
            // A 1280x720 view gives 1280/1920 = 0.667 for both factors.
            widthScale = measureWidth * 1.0F / frameWidth;
            heightScale = measureHeight * 1.0F / frameHeight;
        }
    };


    public FaceRectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        Log.i(TAG, "FaceDetectView: 2");
        getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        initDefaultPaint();
        Log.i(TAG, "FaceDetectView: 2 width = " + measureWidth + ",height = " + measureHeight);
        updateRuleRect(context);
    }

    public FaceRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        initDefaultPaint();
        Log.i(TAG, "FaceDetectView: 3 width = " + measureWidth + ",height = " + measureHeight);
        updateRuleRect(context);
    }

    /**
     * Returns early for a null context or config. It does not call invalidate, and onDraw does not
     * read the rectangle or its size.
     */
    public void updateRuleRect(Context context) {
        if (context == null) {
            return;
        }

        FaceConfig fc = FaceSdk.get().getFaceConfig();
        Log.i(TAG, "updateRuleRect: FaceConfig = " + fc);
        if (fc == null) {
            return;
        }
        detectRect = fc.getDetectRect();
        if (detectRect != null) {

            width = detectRect.right - detectRect.left;
            height = detectRect.bottom - detectRect.top;

        }
    }

    /**
     * 设置画笔描述信息
     *
     * @param paintColor  画笔颜色
     * @param paintWidth  画笔线宽
     * @param isShowKey   是否显示关键点
     * @param isShowAttr  绘制是否显示人脸属性 ture 表示需要绘制,false 表示不需要绘制
     *
     */
    public void setDrawConfig(int paintColor, int paintWidth,boolean isShowKey, boolean isShowAttr){
        // Replaces the paint with a new one using text size 24; onDraw reapplies drawColor and
        // drawWidth for each face, so the new values show on the next redraw.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(paintColor);
        paint.setAlpha(255);
        paint.setStrokeWidth(paintWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(24);
        drawColor = paintColor;
        drawWidth = paintWidth;
        this.isShowKey = isShowKey;
        this.isShowAttr = isShowAttr;
    }

    private void initDefaultPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GREEN);
        paint.setAlpha(255);
        paint.setStrokeWidth(2);
        paint.setTextSize(24);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Null is ignored and the current faces stay shown. Because it calls invalidate, call it on
     * the UI thread. Each call cancels the pending clear and schedules a new one 500 ms later.
     */
    public void setFaceRectFs(FaceRectF[] faceRectFs) {
        if (faceRectFs == null) {
            return;
        }
        this.faceRectFs = faceRectFs;
        invalidate();
        mhandle.removeMessages(1);
        mhandle.sendEmptyMessageDelayed(1,500);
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
            FaceRectF f = faceRectFs[i];
            // Width and colour are set per face here, the drawing config's (5 px, green by default)
            // for the corners, then 2 px for the text and the cross.
            paint.setStrokeWidth(drawWidth);
            paint.setColor(drawColor);
            // Liveness picks the colour: 0 red, -1 yellow, and any other value keeps drawColor.
            if (f.getFakeStatus() == 0) {
                paint.setColor(Color.RED);
            } else if (f.getFakeStatus() == -1) {
                paint.setColor(Color.YELLOW);
            }
            // Each bracket arm is 30 pixels long whatever the face size.
            float drawW=30;
            float dWidth = frameWidth;
            float dHeight = frameHeight;

            // widthScale * frameWidth equals the view width, so x 0.25 and width 0.1 in a
            // 1280-wide view give left 320 and right 448.
            float left = widthScale * dWidth * f.getX();
            float top = heightScale * dHeight * f.getY();
            float right = widthScale * dWidth * (f.getX() + f.getWidth());
            float bottom = heightScale * dHeight * (f.getY() + f.getHeight());


            /**状态框四角矩形框*/
            //左上角
            canvas.drawLine(left,  top , left + drawW,top   ,paint);//从左上角到右画线
            canvas.drawLine(left,  top , left , top + drawW   ,paint);//从左上角向下画线

            //右上角
            canvas.drawLine(right - drawW,top ,right,top  ,paint);//从右上角向左画线
            canvas.drawLine(right, top , right,top+drawW   ,paint);//从右上角向下画线

            //左下角
            canvas.drawLine(left,   bottom - drawW,left , bottom   ,paint);//从左下角向上画线
            canvas.drawLine(left, bottom ,left+drawW,  bottom   ,paint);//从左下角向右画线

            //右下角
            canvas.drawLine(right-drawW, bottom, right, bottom , paint);//从右下角向左画线
            canvas.drawLine(right, bottom - drawW, right, bottom ,  paint);//从右下角向上画线


            // Thinner line for the text and the cross; the next face resets the width.
            paint.setStrokeWidth(2);
            String faceId="seq:"+f.getFaceSeq() ;
            // Text rows sit 26, 50 and 76 pixels below the top edge, inside the box.
            canvas.drawText(faceId, left, top+26, paint);


            if(f.getFaceAttributes()!=null&&isShowAttr){
                FaceAttributes  fa=f.getFaceAttributes();
                String attribute="年龄:"+fa.getAge()+"   性别:"+fa.getGenderDesc()+"   口罩:"+fa.getMaskDesc();
                canvas.drawText(attribute, left, top+50, paint);
            }

            if(f.getFaceTemperature()>0){
                sb.append("温度:"+f.getFaceTemperature()+"   ");
            }

            // The 0.001 threshold skips both the -1 default and zero.
            if(f.getFaceDistance()>0.001){
                sb.append("距离:"+f.getFaceDistance());
            }

            if(f.getScanResult()!=null){
                sb.append("二维码:"+f.getScanResult());
            }
            // Drawn even when the builder is empty, which shows nothing.
            canvas.drawText(sb.toString(), left, top+76, paint);
            sb.setLength(0);

            if(f.getFaceTempTip()!=null){
                // The measurement point uses the same fraction mapping as the box, and the cross
                // reaches 8 pixels each way from it.
                float centerx=widthScale * dWidth *f.getFaceTempTip().x;
                float centery=heightScale * dHeight *f.getFaceTempTip().y;
                canvas.drawLine(centerx-8,  centery,centerx+8,centery  ,paint);//横
                canvas.drawLine(centerx,  centery-8,centerx,centery+8  ,paint);//竖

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
        // Drops any pending clear so the handler does not redraw a detached view; the last faces
        // remain stored.
        mhandle.removeCallbacksAndMessages(null);
        getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }
}
