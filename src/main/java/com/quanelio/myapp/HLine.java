/*
 * Draws two horizontal strokes at 40% and 60% of the padded height. Once connected, it animates
 * overlay strokes that shrink toward opposite ends while the paint alphas swing in opposite
 * directions. connectedDot chooses dotConnected or dotConnectCanceled from two Dot press flags.
 * The shared ValueAnimator's update listener writes mProgress, mProgress2 and both alphas, then
 * invalidates, and onDraw reads these together with isConnected. Detaching from the window cancels
 * the animator.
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

public class HLine extends View implements lineStatus {
    public HLine(Context context) {
        super(context);
        init();
    }

    public HLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    /**
     * Both paints start identical: stroke only, 8 px wide, same color. Only the animation makes
     * them differ.
     */
    protected void init() {
        // 初始化画笔
        mPaint1 = new Paint();
        mPaint1.setColor(0xFF191970);
        mPaint1.setStrokeWidth(8);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint2 = new Paint();
        mPaint2.setColor(0xFF191970);
        mPaint2.setStrokeWidth(8);
        mPaint2.setStyle(Paint.Style.STROKE);
    }
    /**
     * A wrap_content width becomes 60 px and a wrap_content height 100 px. A dimension that is not
     * wrap_content keeps the size from super.onMeasure.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 得出控件的模式和边界
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 如果SpecMode是AT_MOST类型 或者 UNSPECIFIED类型
        // 就需要赋一个默认值 否则match_parent和wrap_content就是一样的
        if(getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT){
            setMeasuredDimension(60, 100);
        }
        else if(getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT)
        {
            setMeasuredDimension(60, heightSize);
        }
        else if(getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT)
        {
            setMeasuredDimension(widthSize, 100);
        }
        // 可以调用setMeasuredDimension(int width, int height)设置自定义控件的宽和高。
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //这里/100就表示将竖直方向分割成100等分
        //这样就可以忽略掉不同分辨率的屏幕带来的影响
        //取得paddingleft, top, right, bottom
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        // Drawing uses the area inside the padding; after the translate, (0,0) is the padded
        // top-left corner.
        int availableWidth = getWidth() - paddingLeft - paddingRight;
        int availableHeight = getHeight() - paddingTop- paddingBottom;
        canvas.translate(paddingLeft, paddingTop);
        if(isConnected == true)
        {
            // The height is cut into 100 units. With availableHeight 200, h is 2, so the lines sit
            // at y 80 and 120.
            float h = availableHeight/100f;
            canvas.drawLine(0, 40*h, availableWidth, 40*h,mPaint1);
            // mProgress is in pixels, not units. For a 300 px wide view at progress 0.25 it is
            // (int)(300 - 0.25*300) = 225, so the top overlay covers 0 to 225 and shrinks toward
            // the left as progress rises.
            canvas.drawLine(0, 40*h, mProgress , 40*h,mPaint2);

            canvas.drawLine(0, 60*h, availableWidth , 60*h,mPaint1);
            // mProgress2 rises from 0 to the width, so the bottom overlay starts full and shrinks
            // toward the right edge. At progress 0.25 in a 300 px view it starts at 75.
            canvas.drawLine(mProgress2, 60*h, availableWidth , 60*h,mPaint2);
        }
        else {
            float h = availableHeight/100f;
            canvas.drawLine(0, 40*h, availableWidth, 40*h,mPaint1);

            // Unconnected, only the two plain strokes show, both in the color set by
            // dotConnectCanceled or init.
            canvas.drawLine(0, 60*h, availableWidth , 60*h,mPaint2);
        }

    }

    /**
     * Pixel positions written only by the update listener and read by onDraw while isConnected is
     * true.
     */
    float mProgress;
    int mProgress2;
    int colorChanger = 1;
    public boolean isConnected = false;
    Paint mPaint1;
    Paint mPaint2;
    /**
     * The value goes from 0 to 1 and back to 0 within one duration; dotConnected adds infinite
     * reverse repeats.
     */
    public ValueAnimator animator = ValueAnimator.ofFloat(0,1,0);


    /**
     * Selects the alpha range in dotConnected. connectedDot always sets 1, and other values keep
     * the previous range.
     */
    int dotConnectedLevel = 1;

    /**
     * Alpha bounds, 0 to 255, used by the update listener; dotConnected replaces these defaults
     * for levels 1 and 2.
     */
    int endValue = 215;
    int startValue = 20;
    @Override
    public void dotConnected() {
        isConnected = true;
        // Cancelling first lets a repeated call restart the cycle from value 0.
        if (animator != null && animator.isRunning())
        {
            //取消动画
            animator.cancel();
        }
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(5000).setRepeatMode(ValueAnimator.REVERSE);

        if(dotConnectedLevel == 1)
        {
            endValue = 235;
            startValue = 190;
        }
        else if(dotConnectedLevel == 2)
        {
            endValue = 170;
            startValue = 150;
        }


        // Clearing old listeners keeps one of each. Otherwise every call would stack another
        // listener writing the same fields.
        animator.removeAllListeners();
        animator.removeAllUpdateListeners();
        animator .addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // setColor replaces the alpha too; the update listener then overwrites both alphas
                // on every frame.
                mPaint1.setColor(0xFF191970);
                mPaint2.setColor(0xFF00FF00);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator intEvaluator = new IntEvaluator();
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float progress = (Float) animation.getAnimatedValue();

                // At progress 1 on level 1, mPaint1 reaches 235 while mPaint2 drops to 190, so one
                // stroke brightens as the other fades.
                mPaint1.setAlpha(intEvaluator.evaluate(progress, startValue, endValue));
                mPaint2.setAlpha(intEvaluator.evaluate(progress, endValue, startValue));

                // getWidth is read on each frame, so the overlay ends follow the view's current
                // width.
                mProgress = intEvaluator.evaluate(progress, getWidth(), 0);
                mProgress2 = intEvaluator.evaluate(progress, 0, getWidth());
                invalidate();
            }

        });

        animator.start();
    }
    @Override
    public void dotConnectCanceled() {
        // After the cancel, both paints get back their color and alpha, and the redraw takes the
        // unconnected branch.
        isConnected = false;
        animator.cancel();
        mPaint1.setColor(0xFF191970);
        mPaint2.setColor(0xFF191970);
        colorChanger = 1;
        invalidate();
    }
    @Override
    public void connectedDot(Dot start, Dot finish) {

        // Both dots pressed starts the animation at level 1; any other combination cancels it.
        if(start.isPressed&& finish.isPressed) {
            dotConnectedLevel = 1;
            dotConnected();
            isConnected = true;
        }

        else
            dotConnectCanceled();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the infinitely repeating animator from updating a detached view.
        animator.cancel();
    }

}
