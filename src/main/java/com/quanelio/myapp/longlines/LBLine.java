/*
 * Draws two parallel diagonal lines on a 270-unit grid stretched over the padded area. After
 * dotConnected is called, it animates a second paint that grows and shrinks along each line.
 * dotConnected sets the inherited isConnected flag and drives one shared ValueAnimator. That
 * animator's update listener writes the progress fields and paint alphas, then calls invalidate,
 * and onDraw reads those fields. The animation loops until the view is detached.
 */
package com.quanelio.myapp.longlines;

import android.animation.Animator;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.quanelio.myapp.BLine;

public class LBLine extends BLine {

    public LBLine(Context context) {
        super(context);
        init();
    }

    public LBLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LBLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Values run 0, 1, 0 in every run, so each overlay grows to full length and shrinks back; each
     * dotConnected call reuses this same instance.
     */
    ValueAnimator animator = ValueAnimator.ofFloat(0, 1, 0);
    /**
     * Alpha bounds read by the update listener; dotConnected overwrites them when
     * dotConnectedLevel is 1 or 2.
     */
    int endValue = 215, startValue = 20;

    int dotConnectedLevel=1;

    /**
     * Overlay end points in grid units; all four receive whole numbers from IntEvaluator.
     */
    public float mProgress,mProgress3,mProgress4;
    public int mProgress2;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Use the default size for dimensions set to wrap_content
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // When neither side is wrap_content, the size set by super.onMeasure stands; a wrapped
            // width with a 600-pixel height spec gives 270 by 600.
            setMeasuredDimension(270, 270);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(270, heightSize);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSize, 270);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int usableWidth = getWidth() - (paddingLeft + paddingRight);
        int usableHeight = getHeight() - (paddingTop + paddingBottom);
        // After this shift, (0, 0) is the inner corner of the padding.
        canvas.translate(paddingLeft, paddingTop);

        if(isConnected){
            // Each side is cut into 270 units; for example, a usable width of 540 gives x = 2.
            float x=usableWidth/270f;
            float y=usableHeight/270f;


            // The overlay drawn next starts where this line starts and at value 1 reaches its end
            // at (270, 250).
            canvas.drawLine(x * 20, 0, usableWidth,y * 250, mPaint1);
            // The moving end point is in grid units and is scaled like the start point.
            canvas.drawLine(x * 20, 0, x * mProgress,y * mProgress2, mPaint2);
            canvas.drawLine(0, y * 20, x * 250,usableHeight, mPaint1);
            // This overlay has zero length at (250, 270) when the value is 0 and reaches the
            // line's other end, (0, 20), at value 1.
            canvas.drawLine(x * 250,usableHeight, x * mProgress3,y * mProgress4, mPaint2);
        }else{
            float x=usableWidth/270f;
            float y=usableHeight/270f;
            canvas.drawLine(x * 20, 0, usableWidth,y * 250, mPaint1);
            canvas.drawLine(0, y * 20, x * 250,usableHeight, mPaint2);
        }
    }

    /**
     * Listeners are replaced on every call, so one pair runs on each frame.
     */
    @Override
    public void dotConnected() {
        isConnected=true;
        if(animator!=null && animator.isRunning()){
            animator.cancel();
        }
        // REVERSE replays each 5000 ms run backwards, which for the symmetric 0, 1, 0 values looks
        // the same.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(5000).setRepeatMode(ValueAnimator.REVERSE);

        // Level 1 keeps alphas between 190 and 235, level 2 between 150 and 170.
        if (dotConnectedLevel == 1) {
            endValue = 235;
            startValue = 190;
        }else if (dotConnectedLevel == 2) {
            endValue = 170;
            startValue = 150;
        }

        animator.removeAllListeners();
        animator.removeAllUpdateListeners();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // setColor also sets alpha to opaque, so what shows is the alpha the update
                // listener applies on each frame after this.
                mPaint1.setColor(0xFF191970); mPaint2.setColor(0xFF00ff00);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator intEvaluator = new IntEvaluator();
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // IntEvaluator gives start + value * (end - start) truncated to an int; at 0.5,
                // mProgress is 145, mProgress2 125, mProgress3 125 and mProgress4 145.
                Float animatedValue = (Float) animator.getAnimatedValue();
                // The paints fade in opposite directions: at level 1 and value 1, mPaint1 has
                // alpha 235 and mPaint2 190.
                mPaint1.setAlpha(intEvaluator.evaluate(animatedValue, startValue, endValue));
                mPaint2.setAlpha(intEvaluator.evaluate(animatedValue, endValue, startValue));

                mProgress = intEvaluator.evaluate(animatedValue, 20, 270);
                mProgress2 = intEvaluator.evaluate(animatedValue, 0, 250);
                mProgress3 = intEvaluator.evaluate(animatedValue, 250,0);
                mProgress4 = intEvaluator.evaluate(animatedValue, 270,20);

                //Now call Invalidate to notify everything should be re-rendered
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the infinite animation so it no longer invalidates a view that has left the
        // window.
        animator.cancel();
    }
}
