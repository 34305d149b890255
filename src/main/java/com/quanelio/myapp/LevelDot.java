/*
 * Draws a ring that acts as a level button. When canPress is true, a press shrinks the ring
 * briefly and the release opens the activity matching level. dispatchTouchEvent records when a
 * press begins and calls performClick for presses shorter than 5 seconds, then hands the event on
 * to onTouchEvent. The radius r is shared: the animator's update listener writes it and onDraw
 * reads it. A level outside 1 to 8 starts no activity.
 */
package com.quanelio.myapp;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quanelio.myapp.game.Level1;
import com.quanelio.myapp.game.Level2;
import com.quanelio.myapp.game.Level3;
import com.quanelio.myapp.game.Level4;
import com.quanelio.myapp.game.Level5;
import com.quanelio.myapp.game.Level6;
import com.quanelio.myapp.game.Level7;
import com.quanelio.myapp.game.Level8;

public class LevelDot extends View {

    public LevelDot(Context context) {
        super(context);
        init();
    }

    public LevelDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LevelDot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    Paint mPaint1;

    /**
     * Defaults to false. Until a caller sets it, touches are still consumed but start no animation
     * or activity.
     */
    public boolean canPress = false;

    /**
     * Picks which of Level1 to Level8 opens on release; other values open nothing.
     */
    public int level = 1;

    /**
     * Set on ACTION_DOWN and compared on ACTION_UP in dispatchTouchEvent.
     */
    long timestamp;

    /**
     * The value only reaches 0.5, so the radius goes from 45 down to (int)(45 - 0.5*25) = 32 and
     * back within one duration.
     */
    public ValueAnimator animator = ValueAnimator.ofFloat(0,0.5F,0);

    /**
     * One paint, stroke only and 12.5 px wide, draws the ring.
     */
    private void init() {
        // 初始化画笔
        mPaint1 = new Paint();
        mPaint1.setColor(0xFF009ACD);
        mPaint1.setStrokeWidth(12.5F);
        mPaint1.setStyle(Paint.Style.STROKE);
    }
    /**
     * Sizes in pixels used only when the matching dimension is wrap_content.
     */
    public int mWidth = 120;
    public int mHeight = 120;
    // 圆半径
    public int r = 45;
    /**
     * A wrap_content dimension becomes 120 px; a dimension that is not wrap_content keeps the size
     * from super.onMeasure.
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
            setMeasuredDimension(mWidth, mHeight);
        }
        else if(getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT)
        {
            setMeasuredDimension(mWidth, heightSize);
        }
        else if(getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT)
        {
            setMeasuredDimension(widthSize, mHeight);
        }
        // 可以调用setMeasuredDimension(int width, int height)设置自定义控件的宽和高。
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //取得paddingleft, top, right, bottom
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int availableWidth = getWidth() - paddingLeft - paddingRight;
        int availableHeight = getHeight() - paddingTop- paddingBottom;
        // The center uses integer division: an available width of 121 with left padding 10 puts
        // the center at x 70.
        canvas.drawCircle(paddingLeft + availableWidth/2, paddingTop+availableHeight/2, r, mPaint1);

    }


    /**
     * Runs for every touch whether or not canPress is set, so performClick can fire even when
     * onTouchEvent ignores the press.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //存储当前的时间戳
                timestamp =  System.currentTimeMillis();
                break;
            // A release less than 5000 ms after the last ACTION_DOWN counts as a click.
            case MotionEvent.ACTION_UP:
                //按下不足5秒即视为点击
                if((System.currentTimeMillis()-timestamp)<5000)
                    performClick();

                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returning true on every event keeps this view as the gesture's target, which is what lets
     * ACTION_UP arrive after ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(canPress) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Cancelling lets a new press restart the shrink from radius 45 instead of
                    // overlapping a running cycle.
                    if (animator != null && animator.isRunning()) {
                        //取消动画
                        animator.cancel();
                    }
                    // Each press replaces the update listener of the same animator.
                    animator.setDuration(400);
                    animator.removeAllUpdateListeners();

                    //通过addUpdateListener()为动画加一个监听器，
                    //在监听器的onAnimationUpdate()方法中可以获取到ValueAnimator计算出来的
                    // 动画当前播放的进度值，然后调用invalidate()方法让View进行重绘。这样理论上来讲，
                    // 每次View重绘的时候都会比上一次的状态稍微有所变化，但是这个变化非常不明显，
                    // 因此我们看到的动画效果就是连续的了。
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        private IntEvaluator intEvaluator = new IntEvaluator();

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            Float progress = (Float) animation.getAnimatedValue();
                            // Shrinks the ring as progress rises toward 0.5 and grows it back as
                            // progress returns to 0.
                            r = intEvaluator.evaluate(progress, 45, 20);
                            invalidate();
                        }

                    });
                    animator.start();
                    break;
                // Opens the activity on every release while canPress is true, without checking the
                // 5-second limit applied in dispatchTouchEvent.
                case MotionEvent.ACTION_UP:
                    if (level == 1) {
                        Intent intent = new Intent(getContext(), Level1.class);
                        getContext().startActivity(intent);
                    } else if (level == 2) {
                        Intent intent = new Intent(getContext(), Level2.class);
                        getContext().startActivity(intent);
                    } else if (level == 3) {
                        Intent intent = new Intent(getContext(), Level3.class);
                        getContext().startActivity(intent);
                    } else if (level == 4) {
                        Intent intent = new Intent(getContext(), Level4.class);
                        getContext().startActivity(intent);
                    } else if (level == 5) {
                        Intent intent = new Intent(getContext(), Level5.class);
                        getContext().startActivity(intent);
                    } else if (level == 6) {
                        Intent intent = new Intent(getContext(), Level6.class);
                        getContext().startActivity(intent);
                    } else if (level == 7) {
                        Intent intent = new Intent(getContext(), Level7.class);
                        getContext().startActivity(intent);
                    } else if (level == 8) {
                        Intent intent = new Intent(getContext(), Level8.class);
                        getContext().startActivity(intent);
                    }
                    break;
            }
        }
        return true;
    }
}
