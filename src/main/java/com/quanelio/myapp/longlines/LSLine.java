/*
 * Sizes an SLine subclass with a 100 by 220 pixel default for any side laid out as wrap_content. A
 * wrapped side takes its default, while the other side takes its measure spec's size. When neither
 * side wraps, the result of super.onMeasure stands. Each constructor calls init after the
 * superclass constructor.
 */
package com.quanelio.myapp.longlines;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.quanelio.myapp.SLine;

public class LSLine extends SLine {

    public LSLine(Context context) {
        super(context);
        init();
    }

    public LSLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LSLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Use the default size for dimensions set to wrap_content
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // For example, a wrapped height with a 300-pixel width spec measures as 300 by 220;
            // padding and the spec's mode are not consulted.
            setMeasuredDimension(100, 220);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(100, heightSize);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSize, 220);
        }
    }
}
