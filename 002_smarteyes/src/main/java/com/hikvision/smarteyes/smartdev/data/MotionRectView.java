/*
 * Outlines motion regions as yellow rounded rectangles. setResult stores a MotionDetectData, posts
 * a redraw and schedules a clear 500 ms later, cancelling any earlier clear, so boxes vanish when
 * results stop arriving. onDraw scales each RectF by the current view size, treating its edges as
 * fractions.
 */
package com.hikvision.smarteyes.smartdev.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

/**
 * Description: 运动检测框View
 * <p>
 * <ul>
 */
public class MotionRectView extends View {

    private Paint mPaint;

    /**
     * Uses postInvalidate and postDelayed, so it can be called from a thread other than the UI
     * thread.
     */
    public void setResult(MotionDetectData result) {
        removeCallbacks(actionClearRect);
        mResult = result;
        postInvalidate();
        postDelayed(actionClearRect, 500);
    }

    /**
     * volatile so onDraw on the UI thread sees the latest result written by setResult.
     */
    private volatile MotionDetectData mResult;

    public MotionRectView(Context context) {
        super(context);
        init(context);
    }

    public MotionRectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MotionRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public void init(Context c) {
        mPaint = new Paint();
        mPaint.setColor(Color.YELLOW);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4f);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A non-null result must carry a non-null list; an empty list draws nothing.
        if (mResult != null && mResult.getMotionRectFS().size() > 0) {
            for (int i = 0; i < mResult.getMotionRectFS().size(); i++) {
                RectF r = mResult.getMotionRectFS().get(i);
                // Fraction to pixels: left 0.5 in an 800-wide view gives x 400.
                float leftCovX = r.left * getWidth();
                float topCovY = r.top * getHeight();
                float rightCovX = r.right * getWidth();
                float bottomCovY = r.bottom * getHeight();
                canvas.drawRoundRect(leftCovX, topCovY, rightCovX, bottomCovY, 4, 4, mPaint);
            }
        }


    }


    //清除画图操作
    Runnable actionClearRect = new Runnable() {
        @Override
        public void run() {
            mResult = null;
            invalidate();
        }
    };
}
