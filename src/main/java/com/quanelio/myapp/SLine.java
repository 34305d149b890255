/*
 * Draws a connector as two vertical strokes at 40% and 60% of the padded width, and animates them
 * while both end dots are pressed. connectedDot chooses the state: it calls dotConnected when both
 * dots report isPressed and dotConnectCanceled otherwise. While connected, one infinite
 * ValueAnimator drives the alpha of both paints and two progress values, which onDraw uses to
 * overlay partial strokes. Cancelling stops the animator, restores the base colour on both paints
 * and redraws.
 */
package com.quanelio.myapp;

import android.animation.Animator;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SLine extends View implements lineStatus {

    //画笔、背景
    Paint mPaint1;
    Paint mPaint2;
    float mProgress;
    int mProgress2;

    public boolean isConnected = false;

    //动画器
    ValueAnimator animator = ValueAnimator.ofFloat(0,1f,0);

    int colorChanger = 1;

    //初始化
    int dotConnectedLevel = 1;
    /**
     * Alpha bounds for the pulse; dotConnected overwrites both before starting, for example 190 to
     * 235 at level 1.
     */
    int endValue = 215;
    int startValue = 20;

    public SLine(Context context) {
        super(context);
        init();
    }

    public SLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init(){

        mPaint1 = new Paint();
        mPaint1.setColor(0xff191970);
        mPaint1.setStrokeWidth(8f);
        mPaint1.setStyle(Paint.Style.STROKE);

        mPaint2 = new Paint();
        mPaint2.setColor(0xff191970);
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

        //wrap_content
        if (getLayoutParams().width == FrameLayout.LayoutParams.WRAP_CONTENT && getLayoutParams().height == FrameLayout.LayoutParams.WRAP_CONTENT){

            setMeasuredDimension(100,60);

        }
        else if (getLayoutParams().width == FrameLayout.LayoutParams.WRAP_CONTENT){
            setMeasuredDimension(100,heightSize);
        }
        else if (getLayoutParams().height == FrameLayout.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSize, 60);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int width = getWidth() - paddingLeft -paddingRight;
        int height = getHeight() - paddingTop - paddingBottom;
        canvas.translate(paddingLeft, paddingTop);

        // While connected, each stroke is drawn at full length with mPaint1 and then partly
        // overdrawn with mPaint2: the left one from the top down to mProgress, the right one from
        // the bottom up to mProgress2.
        if (isConnected){
            // The width is cut into 100 units, so the strokes sit at 40% and 60% of it.
            canvas.drawLine(width/100f*40, 0, width/100f*40, height, mPaint1);
            canvas.drawLine(width/100f*40, 0, width/100f*40, mProgress, mPaint2);
            canvas.drawLine(width/100f*60, 0, width/100f*60, height, mPaint1);
            canvas.drawLine(width/100f*60, height, width/100f*60, mProgress2, mPaint2);
        }
        else{
            canvas.drawLine(width/100f*40, 0, width/100f*40, height, mPaint1);
            canvas.drawLine(width/100f*60, 0, width/100f*60, height, mPaint2);
        }


    }

    @Override
    public void dotConnected() {

        isConnected = true;

        // Cancelling first means each call restarts the pulse from the beginning with the new
        // listeners.
        if (animator != null && animator.isRunning()){
            animator.cancel();
        }
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(5000).setRepeatMode(ValueAnimator.REVERSE);

        // Only levels 1 and 2 set a range; any other level keeps the values the fields already
        // hold.
        if (dotConnectedLevel==1) {
            endValue = 235;
            startValue = 190;
        } else if (dotConnectedLevel==2){
            endValue = 170;
            startValue = 150;
        }

        // Every call replaces the start listener and update listener of the same animator.
        animator.removeAllListeners();
        animator.removeAllUpdateListeners();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                //初始化背景颜色
                mPaint1.setColor(0xff191970);
                mPaint2.setColor(Color.GREEN);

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
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value doubles as the fraction for IntEvaluator, which returns start
                // + fraction × (end − start) truncated to an int. With height 200 and a value of
                // 0.25, mProgress is 150 and mProgress2 is 50. At level 1 the alpha of mPaint1 is
                // 201 and that of mPaint2 is 223, so the two paints fade in opposite directions.
                Float fra = (Float) animation.getAnimatedValue();

                mPaint1.setAlpha(intEvaluator.evaluate(fra, startValue, endValue));
                mPaint2.setAlpha(intEvaluator.evaluate(fra, endValue, startValue));

                mProgress = intEvaluator.evaluate(fra, getHeight(), 0);

                mProgress2 = intEvaluator.evaluate(fra, 0, getHeight());

                invalidate();

            }
        });

        animator.start();

    }

    @Override
    public void dotConnectCanceled(){

        isConnected = false;
        // Cancelling stops further update callbacks, so the base colours set next are not
        // overwritten by the pulse.
        animator.cancel();

        mPaint1.setColor(0xff191970);
        mPaint2.setColor(0xff191970);
        colorChanger = 1;

        invalidate();

    }

    @Override
    public void connectedDot(Dot dot1, Dot dot2) {

        // Both dots must report pressed; if either is released, the line drops back to its idle
        // look.
        if (dot1.isPressed && dot2.isPressed) {
            dotConnectedLevel = 1;
            dotConnected(); //让线亮
        }
        else{
            dotConnectCanceled();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the infinite animator when the view leaves the window, so its update listener no
        // longer invalidates a detached view.
        animator.cancel();
    }

}
