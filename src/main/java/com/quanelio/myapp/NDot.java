/*
 * A Dot that, when given its two neighbours along one of four line directions (H, S, X and B),
 * stores both lines and both neighbours in its own fields. It then calls the same method on each
 * non-null neighbour, passing the shared line and itself in the first slots and null in the second
 * slots. A null neighbour is skipped, so either side may be left unconnected.
 */
package com.quanelio.myapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

@SuppressLint("AppCompatCustomView")
public class NDot extends Dot {
    //连接两侧的线和点，并让相邻的点反向连接到本点
    public NDot(Context context) {
        super(context);
        init();
    }

    public NDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NDot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Order matters: line1 joins this dot to dot1 and line2 joins it to dot2, and each neighbour
     * receives only the line it shares with this dot.
     */
    @Override
    public void connectedHLine (HLine line1, HLine line2, Dot dot1, Dot dot2){

        this.line1 = line1;
        this.line2 = line2;
        this.dot1 = dot1;
        this.dot2 = dot2;

        if (dot1 != null) {
            dot1.connectedHLine(line1, null, this, null);
        }
        if (dot2 != null){
            dot2.connectedHLine(line2, null, this, null);
        }
    }

    /**
     * Same pattern for the S direction, filling line3, line4, dot3 and dot4; the X and B methods
     * below use slots five to eight.
     */
    @Override
    public void connectedSLine (SLine line3, SLine line4, Dot dot3, Dot dot4){

        this.line3 = line3;
        this.line4 = line4;
        this.dot3 = dot3;
        this.dot4 = dot4;

        if (dot3 != null) {
            dot3.connectedSLine(line3, null, this, null);
        }
        if (dot4 != null){
            dot4.connectedSLine(line4, null, this, null);
        }
    }

    @Override
    public void connectedXLine (XLine line5, XLine line6, Dot dot5, Dot dot6){

        this.line5 = line5;
        this.line6 = line6;
        this.dot5 = dot5;
        this.dot6 = dot6;

        if (dot5 != null) {
            dot5.connectedXLine(line5, null, this, null);
        }
        if (dot6 != null){
            dot6.connectedXLine(line6, null, this, null);
        }
    }

    @Override
    public void connectedBLine (BLine line7, BLine line8, Dot dot7, Dot dot8){

        this.line7 = line7;
        this.line8 = line8;
        this.dot7 = dot7;
        this.dot8 = dot8;

        if (dot7 != null) {
            dot7.connectedBLine(line7, null, this, null);
        }
        if (dot8 != null){
            dot8.connectedBLine(line8, null, this, null);
        }
    }

}
