/*
 * Draws two parallel diagonal strokes. Once connected, it animates a second pair of strokes that
 * grow along them while the two paints fade in opposite directions. connectedDot checks the press
 * flags of two Dot objects. It then calls either dotConnected, which reconfigures and starts the
 * shared ValueAnimator, or dotConnectCanceled, which stops it and restores both paints. The
 * animator's update listener writes mProgress to mProgress4 and the paint alphas, then
 * invalidates. onDraw reads those fields and isConnected to choose which strokes to draw, and
 * detaching from the window cancels the animator.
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

public class BLine extends View implements lineStatus {
    public BLine(Context context) {
        super(context);
        init();
    }

    public BLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    /**
     * Both paints start identical: stroke only, 8 px wide, same color. Only dotConnected and the
     * animator later make mPaint2 differ from mPaint1.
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
     * Only a wrap_content dimension is replaced, and it becomes 90 px. When neither dimension is
     * wrap_content, the size chosen by super.onMeasure stays. Example: width wrap_content and
     * height given as 300 px gives 90 x 300.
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
            setMeasuredDimension(90, 90);
        }
        else if(getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT)
        {
            setMeasuredDimension(90, heightSize);
        }
        else if(getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT)
        {
            setMeasuredDimension(widthSize, 90);
        }
        // 可以调用setMeasuredDimension(int width, int height)设置自定义控件的宽和高。
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //这里/90就表示将宽和高各分割成90等分
        //这样就可以忽略掉不同分辨率的屏幕带来的影响
        //取得paddingleft, top, right, bottom
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        // Drawing uses the area inside the padding. After the translate, (0,0) is the padded
        // top-left corner.
        int availableWidth = getWidth() - paddingLeft - paddingRight;
        int availableHeight = getHeight() - paddingTop- paddingBottom;
        canvas.translate(paddingLeft, paddingTop);
        // The width and height are cut into 90 units. With availableWidth 180, w is 2 and the
        // first stroke starts at x 40.
        if(isConnected == true)
        {
            float w = availableWidth/90f;
            float h = availableHeight/90f;
            // This base stroke runs from unit (20,0) to (90,70), and the one drawn below runs from
            // (0,20) to (70,90). Both have slope 1 in units, so they stay parallel.
            canvas.drawLine(20*w,0,availableWidth, 70*h, mPaint1);
            // The mProgress values are in the same 90 units, so the moving end follows the base
            // stroke whatever the view size.
            canvas.drawLine(20*w,0,mProgress*w,mProgress2*h,mPaint2);

            canvas.drawLine(0,20*h,70*w,availableHeight, mPaint1);
            // Anchored at the lower end (70,90) of the other base stroke, this overlay grows back
            // toward (0,20) as progress rises, so the two overlays grow from opposite ends.
            canvas.drawLine(70*w,availableHeight, mProgress3*w,mProgress4*h, mPaint2);
        }
        else {
            float w = availableWidth/90f;
            float h = availableHeight/90f;
            // Without a connection only the two base strokes are drawn. After dotConnectCanceled
            // both paints share one color, so the strokes look alike.
            canvas.drawLine(20*w,0,availableWidth,70*h,mPaint1);

            canvas.drawLine(0,20*h,70*w,availableHeight, mPaint2);
        }

    }
    /**
     * Positions in the 90-unit grid, written only by the update listener set up in dotConnected
     * and read by onDraw while isConnected is true.
     */
    public float mProgress;
    public float mProgress2;
    public float mProgress3;
    public float mProgress4;
    int colorChanger;
    public boolean isConnected = false;
    protected Paint mPaint1;
    protected Paint mPaint2;

    /**
     * The value goes from 0 to 1 and back to 0 within one duration; dotConnected adds infinite
     * reverse repeats.
     */
    ValueAnimator animator = ValueAnimator.ofFloat(0,1,0);

    /**
     * Selects the alpha range in dotConnected. connectedDot always sets it to 1, and any value
     * other than 1 or 2 keeps the last range.
     */
    int dotConnectedLevel = 1;

    /**
     * Alpha bounds, 0 to 255, read by the update listener. dotConnected overwrites these defaults
     * for levels 1 and 2 before starting.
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

        // Clearing old listeners before adding new ones keeps exactly one of each. Otherwise every
        // call would stack another listener writing the same fields and calling invalidate again
        // on each frame.
        animator.removeAllListeners();
        animator.removeAllUpdateListeners();
        animator .addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // setColor replaces the alpha as well. From then on the update listener overwrites
                // both alphas on every frame.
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
                // Paints fade in opposite directions. For level 1 at progress 0.5, mPaint1 gets
                // (int)(190 + 0.5*45) = 212 and mPaint2 gets (int)(235 - 0.5*45) = 212, so they
                // cross at the midpoint.
                mPaint1.setAlpha(intEvaluator.evaluate(progress, startValue, endValue));
                mPaint2.setAlpha(intEvaluator.evaluate(progress, endValue, startValue));


                // IntEvaluator returns whole numbers, so the overlay ends move in steps of one
                // grid unit.
                mProgress = intEvaluator.evaluate(progress, 20, 90);
                mProgress2 = intEvaluator.evaluate(progress, 0, 70);
                mProgress3 = intEvaluator.evaluate(progress, 70, 0);
                mProgress4 = intEvaluator.evaluate(progress, 90, 20);
                // Requests onDraw, which draws the overlays from the new positions.
                invalidate();
            }

        });

        animator.start();
    }
    @Override
    public void dotConnectCanceled() {
        // After the cancel, setColor restores both paints' color and alpha. invalidate then
        // redraws the unconnected branch, since isConnected is now false.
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
        }

        else
            dotConnectCanceled();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this, the infinitely repeating animator would keep updating and invalidating a
        // detached view.
        animator.cancel();
    }

}
