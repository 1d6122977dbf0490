/*
 * Draws a border around this frame that is eaten away clockwise as a linear countdown runs, so the
 * line left over shows the time left. startCountDown drives a ValueAnimator from 0 to 100, and its
 * updates store a whole-number percent in mCurrentProgress and call invalidate. onDraw then turns
 * that percent into a start point on each of the four edges. onLayout must run before drawing,
 * because it sets the size and perimeter that onDraw reads. Width, time and color come from XML
 * attributes or from built-in defaults.
 */
package com.evdetec.vidio.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.evdetec.vidio.R;

/**
 * description: ${控制Item的边框来实现倒计时效果}
 */
public class CountDownFrameLayout extends FrameLayout {

    private Paint mPaint;
    private int mBorderColor;//线条颜色
    private int mCountdownTime;//倒计时时间，秒
    private float mBorderWidth;//线条宽度
    private ValueAnimator valueAnimator;
    /**
     * Percent of the countdown elapsed, 0 to 100, written by the animator listener and read by
     * onDraw.
     */
    private float mCurrentProgress;
    private int mHeight, mWidth;
    private RectF mRectF;
    /**
     * Sum of all four edge lengths in pixels, taken from the full view size and not from the inset
     * rectangle.
     */
    private int mPerimeter;

    public int getmBorderColor() {
        return mBorderColor;
    }

    public void setmBorderColor(int mBorderColor) {
        this.mBorderColor = mBorderColor;
    }

    public float getmBorderWidth() {
        return mBorderWidth;
    }

    public void setmBorderWidth(float mBorderWidth) {
        this.mBorderWidth = mBorderWidth;
    }

    public int getmCountdownTime() {
        return mCountdownTime;
    }

    /**
     * A new time takes effect only on the next startCountDown call, since a running animator keeps
     * its duration.
     */
    public void setmCountdownTime(int mCountdownTime) {
        this.mCountdownTime = mCountdownTime;
    }

    public CountDownFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public CountDownFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownFrameLayout);
            // Missing attributes fall back to width 0 and time 0.
            mBorderWidth = ta.getDimension(R.styleable.CountDownFrameLayout_border_width, 0);
            mCountdownTime = ta.getInteger(R.styleable.CountDownFrameLayout_countdown_time, 0);
            // Unlike width and time, a missing color falls back to white.
            mBorderColor = ta.getColor(R.styleable.CountDownFrameLayout_border_color, Color.WHITE);
            ta.recycle();
        } else {
            // Without XML attributes the line is 30 pixels wide and the countdown lasts 60
            // seconds.
            mBorderWidth = 30;
            mCountdownTime = 60;
            mBorderColor = 0xfffff000;
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);//抗锯齿
        // a FrameLayout skips onDraw unless told otherwise, and the border is drawn there
        setWillNotDraw(false);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        mRectF = new RectF(mBorderWidth / 2, mBorderWidth / 2, mWidth - mBorderWidth / 2, mHeight - mBorderWidth / 2);
        // Recomputed on every layout, so a resized view draws against its current edges; a 100 by
        // 50 view gives 300.
        mPerimeter = (mWidth + mHeight) * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(mBorderColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mBorderWidth);

        // Progress is mapped to a length along the perimeter and consumed clockwise: the top from
        // the left, the right from the top, the bottom from the right and the left from the
        // bottom. With a 100 by 50 view at progress 75, 225 pixels are used and 75 remain. The top
        // starts at 100 and the right at 50, so both are empty. The bottom starts at 75 - 50 = 25
        // and runs to 0. The left starts at 75, past the bottom, so it still covers the whole
        // edge.
        int topStartX, rightStartY, bottomStartX, leftStartY;
        //上方颜色条开始位置
        topStartX = mCurrentProgress / 100 * mPerimeter <= mWidth ? (int) (mCurrentProgress / 100 * mPerimeter) : mWidth;
        //右侧
        rightStartY = (mCurrentProgress / 100 * mPerimeter - mWidth) <= mHeight ? (int) (mCurrentProgress / 100 * mPerimeter - mWidth) : mHeight;
        //底部起始位置
        bottomStartX = ((1 - mCurrentProgress / 100) * mPerimeter - mHeight) >= 0 ? (int) ((1 - mCurrentProgress / 100) * mPerimeter - mHeight) : 0;
        //左侧
        leftStartY = ((1 - mCurrentProgress / 100) * mPerimeter) >= 0 ? (int) ((1 - mCurrentProgress / 100) * mPerimeter) : 0;

        // Each line runs from its start point to the corner where that edge ends, so a start point
        // at that corner draws nothing.
        canvas.drawLine(topStartX, 0, mWidth, 0, mPaint);
        canvas.drawLine(mWidth, rightStartY, mWidth, mHeight, mPaint);
        canvas.drawLine(bottomStartX, mHeight, 0, mHeight, mPaint);
        canvas.drawLine(0, leftStartY, 0, 0, mPaint);
    }

    private ValueAnimator createCountDownAnimator(long countdownTime) {
        // Runs once from 0 to 100 at a constant rate over the given milliseconds, with no repeat.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 100);
        animator.setDuration(countdownTime);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(0);
        return animator;
    }

    /**
     * 倒计时动画开始
     */
    public void startCountDown() {
        // Seconds are converted to milliseconds, so 60 becomes 60000. Each call starts a new
        // animator from 0, and the one before is cancelled.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        valueAnimator = createCountDownAnimator(mCountdownTime * 1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // The cast to int drops the fraction, so progress moves in whole-percent steps;
                // 42.7 becomes 42.
                mCurrentProgress = (int) ((value / 100) * 100);
                invalidate();//重绘
            }
        });
        valueAnimator.start();
    }

    /**
     * 停止动画
     */
    public void stopCountDown() {
        if (valueAnimator != null){
            // end() jumps the animator to its last value, so the final update sets progress to 100
            // and every edge is drawn empty.
            valueAnimator.end();
        }
    }
}
