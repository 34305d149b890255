/*
 * Sizes an HLine subclass with a 220 by 100 pixel default for any side laid out as wrap_content. A
 * wrapped side takes its default, while the other side takes its measure spec's size. When neither
 * side wraps, the result of super.onMeasure stands. Each constructor calls init after the
 * superclass constructor.
 */
package com.quanelio.myapp.longlines;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.quanelio.myapp.HLine;

public class LHLine extends HLine {

    public LHLine(Context context) {
        super(context);
        init();
    }

    public LHLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LHLine(Context context, AttributeSet attrs, int defStyleAttr) {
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
            // For example, a wrapped width with a 300-pixel height spec measures as 220 by 300;
            // padding and the spec's mode are not consulted.
            setMeasuredDimension(220, 100);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(220, heightSize);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSize, 100);
        }
    }
}
