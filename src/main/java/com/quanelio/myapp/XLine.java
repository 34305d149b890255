/*
 * Draws two parallel diagonal strokes on a 90-by-90 grid scaled to the view's content area, and
 * animates them while a connection is active. Callers drive it through the lineStatus methods.
 * connectedDot checks whether both dots are pressed and then calls either dotConnected or
 * dotConnectCanceled. dotConnected starts a looping animator that fades the two paints against
 * each other and moves second strokes along the fixed ones; dotConnectCanceled stops it and
 * restores the default look. Each animation frame stores positions in the mProgress fields and
 * invalidates the view, and onDraw reads them.
 */
package com.quanelio.myapp;

import android.animation.Animator;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class XLine extends View implements lineStatus {


    /**
     * isConnected decides which set of strokes onDraw draws; it changes only in dotConnected and
     * dotConnectCanceled.
     */
    public boolean isConnected = false;
    protected Paint mPaint1;
    protected Paint mPaint2;
    /**
     * mProgress and mProgress2 give the moving end of the first animated stroke, and mProgress3
     * and mProgress4 that of the second, all in grid units from 0 to 90.
     */
    float mProgress;
    float mProgress2;
    float mProgress3;
    float mProgress4;
    /**
     * The value rises from 0 to 1 and falls back to 0 within one run, so each animated stroke
     * grows and shrinks once per run; every dotConnected call reuses this one instance.
     */
    ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f, 0.0f);
    int dotConnectedLevel = 1;
    int colorChanger;
    /**
     * endValue and startValue are the alpha bounds the update listener interpolates between; they
     * keep these initial values only until dotConnected picks a range for level 1 or 2.
     */
    int endValue=215;
    int startValue=20;

public XLine(Context context) {
        super(context);
        init();
    }

    public XLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        mPaint1 = new Paint();
        mPaint1.setColor(0xFF191970);
        mPaint1.setStrokeWidth(8f);
        mPaint1.setStyle(Paint.Style.STROKE);

        mPaint2 = new Paint();
        mPaint2.setColor(0xFF191970);
        mPaint2.setStrokeWidth(8f);
        mPaint2.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only wrap_content dimensions are replaced with 90 pixels, and other cases keep the size
        // from super.onMeasure. For example, a wrap_content width with a height spec of 200
        // measures 90 by 200.
        if (this.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && this.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(90, 90);
        } else if (this.getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(90, heightSize);
        } else if (this.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSize, 90);
        }


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        // Padding is subtracted and the canvas shifted, so all drawing below uses coordinates
        // inside the content area.
        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;
        canvas.translate(paddingLeft, paddingTop);

        if (isConnected) {
            // The coordinates are based on a 90-unit grid. At a height of 180 the scale is 2, so
            // the y value is 140.
            canvas.drawLine(0, 70 * (contentHeight / 90f), 70 * (contentWidth / 90f), 0, mPaint1);
            // The mProgress values run on the same 90-unit grid, so the animated strokes follow
            // the static ones whatever the content size.
            canvas.drawLine(0, 70 * (contentHeight / 90f), mProgress * (contentWidth / 90f), mProgress2 * (contentHeight / 90f), mPaint2);
            canvas.drawLine(20 * (contentWidth / 90f), contentHeight, contentWidth, 20 * (contentHeight / 90f), mPaint1);
            canvas.drawLine(contentWidth, 20 * (contentHeight / 90f), mProgress3 * (contentWidth / 90f), mProgress4 * (contentHeight / 90f), mPaint2);
        } else {
            // When idle, both static strokes are drawn, the second with mPaint2, which
            // dotConnectCanceled resets to the same color as mPaint1.
            canvas.drawLine(0, 70 * (contentHeight / 90f), 70 * (contentWidth / 90f), 0, mPaint1);
            canvas.drawLine(20 * (contentWidth / 90f), contentHeight, contentWidth, 20 * (contentHeight / 90f), mPaint2);
        }

    }

    @Override
    public void dotConnected() {
        isConnected = true;
        if (animator != null && animator.isRunning())
            animator.cancel();

        // With infinite repeats in reverse mode, every other 5000 ms run plays backwards; because
        // the value path is already symmetric, the strokes keep pulsing the same way until cancel
        // is called.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(5000).setRepeatMode(ValueAnimator.REVERSE);
        // Level 1 pulses alpha between 190 and 235 and level 2 between 150 and 170; any other
        // level keeps the range left by the previous call.
        if (dotConnectedLevel == 1) {
              endValue=235;
            startValue=190;

        } else if (dotConnectedLevel == 2) {
            endValue=170;
             startValue=150;
    }

        // Each call replaces the listeners of the same shared animator, so they do not build up
        // across repeated connections.
        animator.removeAllListeners();
        animator.removeAllUpdateListeners();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // setColor also makes the paint opaque again, so the update listener has to set
                // alpha on every frame after this.
                mPaint1.setColor(0xFF191970);
                mPaint2.setColor(0xFF00FF00);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator intEvaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // IntEvaluator truncates to an int. At a value of 0.5 on level 1, mPaint1 alpha is
                // 190 + 22.5, giving 212, and mPaint2 alpha is 235 - 22.5, also 212, so the two
                // paints cross at the midpoint. The stroke ends move from (0,70) toward (70,0) and
                // from (90,20) toward (20,90), reaching the static strokes' far ends at a value of
                // 1.
                Float fraction = (Float) animator.getAnimatedValue();
                mPaint1.setAlpha(intEvaluator.evaluate(fraction, startValue, endValue));
                mPaint2.setAlpha(intEvaluator.evaluate(fraction, endValue, startValue));
               mProgress = intEvaluator.evaluate(fraction, 0, 70);
               mProgress2 = intEvaluator.evaluate(fraction, 70, 0);
               mProgress3 = intEvaluator.evaluate(fraction, 90, 20);
               mProgress4 = intEvaluator.evaluate(fraction, 20, 90);
               invalidate();
            }

        });
        animator.start();
    }

    @Override
    public void dotConnectCanceled() {
        isConnected = false;
        animator.cancel();
        // Setting opaque colors undoes both the alpha left by the last frame and the second color
        // set when the animation started.
        mPaint1.setColor(0xFF191970);
        mPaint2.setColor(0xFF191970);
        colorChanger = 1;
        invalidate();
    }

    @Override
    public void connectedDot(Dot dotA, Dot dotB) {
        // Any pair with an unpressed dot cancels, even if the line was not connected before; this
        // path always sets dotConnectedLevel to 1.
        if (dotA.isPressed == true && dotB.isPressed == true) {
            dotConnectedLevel = 1;
            dotConnected();
        } else {
            dotConnectCanceled();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops frame updates from invalidating a view that is no longer attached.
        animator.cancel();
    }
}
