/*
 * Draws one tappable dot of a connect-the-dots puzzle and runs the tap logic that builds and
 * undoes a path across a grid of such dots. Each dot is wired to up to eight neighbors and the
 * lines between them through the connected*Line setters, and isGuideDot then marks the starting
 * dot. A tap passes through dispatchTouchEvent to onTouchEvent, which first resets every dot with
 * manageDot. It then either presses this dot, pushing it on MainActivity.path, or undoes it by
 * popping, before updating the lines, reopening neighbors and restarting the ring and fill
 * animations. Normal dots take one press, DC dots two and TP dots three, tracked by isPressed3,
 * isPressed2 and isPressed. When MainActivity.checkAnswer succeeds the level is saved to
 * SharedPreferences and a dialog offers the next level; each tap also plays the next sound from
 * Music.
 */
package com.quanelio.myapp;

import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quanelio.myapp.game.Level2;
import com.quanelio.myapp.game.Level3;
import com.quanelio.myapp.game.Level4;
import com.quanelio.myapp.game.Level5;
import com.quanelio.myapp.game.Level6;
import com.quanelio.myapp.game.Level7;
import com.quanelio.myapp.game.Level8;

/**
 * Radii live in fields so the animators can change them and onDraw can redraw them; the path
 * itself is kept in static MainActivity fields, so every Dot on screen shares one path.
 */
public class Dot extends View {
    /**
     * Time of the last ACTION_DOWN, used by dispatchTouchEvent to skip performClick for taps held
     * 5000 ms or longer.
     */
    long timestamp;
    /**
     * Fallback size in pixels that onMeasure uses when the layout asks for wrap_content.
     */
    public int mWidth = 100;
    public int mHeight = 100;
    /**
     * True while this dot is the end of the path, the one that pulses; onTouchEvent reads it after
     * manageDot to decide whether a tap presses or undoes.
     */
    public boolean isPressedNow = false;
    /**
     * Gate for all tap handling. manageDot clears it on every dot at each tap, and only the
     * current dot and its unpressed neighbors get it back.
     */
    public boolean canPress = false;
    /**
     * Press levels: a normal dot uses only isPressed, a DC dot sets isPressed2 then isPressed, and
     * a TP dot sets isPressed3, isPressed2, then isPressed. Neighbors count a dot as taken only
     * once isPressed is set.
     */
    public boolean isPressed2 = false;
    public boolean isPressed = false;
    /**
     * Set by isGuideDot on the starting dot; both touch handlers ignore every event while it is
     * true.
     */
    public boolean guideDot = false;
    /**
     * Selects the two-press style in onDraw and onTouchEvent; isTPDot is checked first, so it wins
     * if both are set.
     */
    public boolean isDCDot = false;
    /**
     * Radii in pixels, read by onDraw. ringRadius is the outer ring, fillRadius the fill of a
     * normal dot and innerRadius the fill of a DC or TP dot.
     */
    protected int ringRadius = 40;
    protected int fillRadius = 0;
    protected int innerRadius = 15;

    /**
     * Lines to the neighbors, paired by index with dot1 to dot8. lineN is used only when dotN is
     * non-null, so each setter stores a line together with its dot.
     */
    HLine line1, line2;
    SLine line3, line4;
    XLine line5, line6;
    BLine line7, line8;

    /**
     * Up to eight neighbors, two per line kind; null means there is no neighbor in that slot.
     */
    Dot dot1, dot2, dot3, dot4, dot5, dot6, dot7, dot8;
    /**
     * Alpha pulse of the current dot; manageDot cancels it on the next tap and restores full
     * alpha.
     */
    ObjectAnimator objectAnimator;
    Paint mPaint1, mPaint2, mPaint3;
    /**
     * Dot returned to on undo, read from the new top of MainActivity.path.
     */
    Dot lastDot;
    /**
     * animator drives ringRadius over 0 to 1 and back to 0.8, which gives an overshoot; animator2
     * drives the fill or inner radius from 0 to 1. The actionUp methods rebuild animator, but
     * animator2 stays the same object.
     */
    public ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f, 0.8f);
    public ValueAnimator animator2 = ValueAnimator.ofFloat(0.0f, 1.0f);
    /**
     * Dialog texts, filled in from MainActivity.language just before the win dialog is built.
     */
    String[] items = new String[4];
    String message = "";
    String button = "";
    String buttonCancel = "";
    /**
     * Sound choices; each tap sets music to either note or note2.
     */
    public int note2 = 5, music = 0, note = 1;
    /**
     * Selects the three-press style; tpRadius is the middle ring of a TP dot and starts at its
     * full 23 px.
     */
    public boolean isTPDot = false;
    public boolean isPressed3 = false;
    protected int tpRadius = 23;
    /**
     * Next-level Intent chosen by the win dialog's positive button.
     */
    Intent intent;
    Paint mPaint4;

    /**
     * All three constructors run init, so the paints exist whether the view is built in code or
     * inflated from XML.
     */
    public Dot(Context context) {
        super(context);
        init();
    }

    public Dot(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Dot(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Builds four paints: mPaint1 for the blue outer ring stroke, mPaint2 for the green fill of a
     * normal dot, mPaint3 for the blue inner fill of a DC or TP dot, and mPaint4 for the blue
     * middle ring of a TP dot. The press and cancel methods later recolor these in place.
     */
    protected void init() {
        mPaint1 = new Paint();
        mPaint1.setColor(0xff009acd);
        mPaint1.setStrokeWidth(12.5f);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setAntiAlias(true);//抗锯齿

        mPaint2 = new Paint();
        mPaint2.setColor(0xff00ff00);
        mPaint2.setStrokeWidth(5);
        mPaint2.setStyle(Paint.Style.FILL);
        mPaint2.setAntiAlias(true);

        mPaint3 = new Paint();
        mPaint3.setColor(0xff009acd);
        mPaint3.setStrokeWidth(5);
        mPaint3.setStyle(Paint.Style.FILL);
        mPaint3.setAntiAlias(true);

        mPaint4 = new Paint();
        mPaint4.setColor(0xff009acd);
        mPaint4.setStrokeWidth(7);
        mPaint4.setStyle(Paint.Style.STROKE);
        mPaint4.setAntiAlias(true);
    }

    /**
     * Keeps the size from super unless a dimension is wrap_content; that side then becomes mWidth
     * or mHeight, 100 px by default. It reads getLayoutParams, so layout params must be set before
     * measuring.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Example: with width wrap_content and height match_parent under a 300 px spec, the view
        // measures 100 by 300.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(mWidth, mHeight);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(mWidth, heightSize);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSize, mHeight);
        }
    }

    /**
     * Draws concentric circles at the center of the padded area; a 100 by 100 view with no padding
     * centers at (50, 50). Draw order decides what covers what. A TP dot paints its inner fill
     * first so the middle and outer rings sit on top, while DC and normal dots paint the ring
     * first and the fill over it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int width = getWidth() - paddingLeft - paddingRight;
        int height = getHeight() - paddingTop - paddingBottom;
        if (isTPDot) {
            canvas.drawCircle(paddingLeft + width / 2, paddingTop + height / 2, innerRadius, mPaint3);
            canvas.drawCircle(paddingLeft + width / 2, paddingTop + height / 2, tpRadius, mPaint4);
            canvas.drawCircle(paddingLeft + width / 2, paddingTop + height / 2, ringRadius, mPaint1);
        } else if (isDCDot) {
            canvas.drawCircle(paddingLeft + width / 2, paddingTop + height / 2, ringRadius, mPaint1);
            canvas.drawCircle(paddingLeft + width / 2, paddingTop + height / 2, innerRadius, mPaint3);
        } else {
            canvas.drawCircle(paddingLeft + width / 2, paddingTop + height / 2, ringRadius, mPaint1);
            canvas.drawCircle(paddingLeft + width / 2, paddingTop + height / 2, fillRadius, mPaint2);
        }
    }

    /**
     * Times each tap and calls performClick on ACTION_UP when the press lasted under 5000 ms, so
     * click listeners fire only for tappable, non-guide dots. The event then goes on to super,
     * which passes it to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (canPress && !guideDot) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    timestamp = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    if (System.currentTimeMillis() - timestamp < 5000) {
                        performClick();
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Always returns true, so this view keeps the gesture and receives ACTION_UP even when the tap
     * is ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canPress && !guideDot) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch cuts off any running press or undo animation before the ring
                    // shrinks to its grey pressed-down look.
                    if (animator != null && animator.isRunning()) {
                        animator.cancel();
                        animator2.cancel();
                    }
                    actionDownAnimation();
                    break;
                case MotionEvent.ACTION_UP:
                    // Resets every dot first: all of them lose canPress and their pulse, and all
                    // except this one lose isPressedNow. That way isPressedNow below still tells
                    // whether this dot was the end of the path.
                    manageDot(MainActivity.dots);
                    // Restores the ring color and stroke that actionDownAnimation changed on
                    // touch-down.
                    mPaint1.setColor(0xff009acd);
                    mPaint1.setStrokeWidth(12.5f);
                    // TP taps: on the current dot the tap removes the newest level (isPressed,
                    // then isPressed2, then isPressed3), otherwise it sets the next unset level in
                    // the order isPressed3, isPressed2, isPressed. Example: a fresh TP dot reached
                    // three times along the path goes from level 3 to level 2 to fully pressed.
                    if (isTPDot) {
                        if (isPressedNow) {
                            isPressedNow = false;
                            if (isPressed3 && !isPressed2) {
                                isPressed3 = false;
                                cancelAnimation3();
                            } else if (isPressed2 && !isPressed) {
                                isPressed2 = false;
                                cancelAnimation2();
                            } else if (isPressed) {
                                isPressed = false;
                                cancelAnimation();
                            }
                        } else {
                            // canPress is restored on this dot so the same dot can be tapped again
                            // to undo.
                            isPressedNow = true;
                            canPress = true;
                            if (!isPressed3) {
                                isPressed3 = true;
                                actionUpAnimation3();
                            } else if (!isPressed2) {
                                isPressed2 = true;
                                actionUpAnimation2();
                            } else if (!isPressed) {
                                isPressed = true;
                                actionUpAnimation();
                            }
                        }
                    } else if (isDCDot) {
                        if (isPressedNow) {
                            isPressedNow = false;
                            if (isPressed2 && !isPressed) {
                                isPressed2 = false;
                                cancelAnimation2();
                            } else if (isPressed) {
                                isPressed = false;
                                cancelAnimation();
                            }
                        } else {
                            isPressedNow = true;
                            canPress = true;
                            if (!isPressed2) {
                                isPressed2 = true;
                                actionUpAnimation2();
                            } else if (!isPressed) {
                                isPressed = true;
                                actionUpAnimation();
                            }
                        }
                    } else {
                        // A normal dot toggles: an unpressed dot is pressed and becomes current,
                        // and a pressed one is undone.
                        if (!isPressed) {
                            isPressedNow = true;
                            canPress = true;

                            isPressed = true;//按下圆点
                            actionUpAnimation();
                        } else if (isPressed) {
                            isPressedNow = false;
                            isPressed = false;
                            cancelAnimation();
                        }
                    }

                    // Each existing neighbor's line is passed this dot and that neighbor through
                    // connectedDot, after the press state above has changed.
                    if (dot1 != null) line1.connectedDot(this, dot1);
                    if (dot2 != null) line2.connectedDot(this, dot2);
                    if (dot3 != null) line3.connectedDot(this, dot3);
                    if (dot4 != null) line4.connectedDot(this, dot4);
                    if (dot5 != null) line5.connectedDot(this, dot5);
                    if (dot6 != null) line6.connectedDot(this, dot6);
                    if (dot7 != null) line7.connectedDot(this, dot7);
                    if (dot8 != null) line8.connectedDot(this, dot8);

                    // Press: unpressed neighbors become tappable and are marked not current, this
                    // dot starts pulsing, and it is pushed as the new end of the path.
                    if (isPressedNow) {
                        if (dot1 != null && !dot1.isPressed) {
                            dot1.canPress = true;
                            dot1.isPressedNow = false;
                        }//可以被按下
                        if (dot2 != null && !dot2.isPressed) {
                            dot2.canPress = true;
                            dot2.isPressedNow = false;
                        }
                        if (dot3 != null && !dot3.isPressed) {
                            dot3.canPress = true;
                            dot3.isPressedNow = false;
                        }
                        if (dot4 != null && !dot4.isPressed) {
                            dot4.canPress = true;
                            dot4.isPressedNow = false;
                        }
                        if (dot5 != null && !dot5.isPressed) {
                            dot5.canPress = true;
                            dot5.isPressedNow = false;
                        }
                        if (dot6 != null && !dot6.isPressed) {
                            dot6.canPress = true;
                            dot6.isPressedNow = false;
                        }
                        if (dot7 != null && !dot7.isPressed) {
                            dot7.canPress = true;
                            dot7.isPressedNow = false;
                        }
                        if (dot8 != null && !dot8.isPressed) {
                            dot8.canPress = true;
                            dot8.isPressedNow = false;
                        }
                        // Alpha cycles 1, 0.3, 1 every 2000 ms and keeps repeating until manageDot
                        // cancels it.
                        objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.3f, 1.0f);
                        objectAnimator.setDuration(2000);
                        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        objectAnimator.start();
                        // The pressed path is a stack in MainActivity.path with
                        // MainActivity.pathTop as its top index; pushing here and popping below
                        // keep them in step, and undoing must always pop exactly the dot that was
                        // pushed last.
                        MainActivity.pathTop++;
                        MainActivity.path[MainActivity.pathTop] = this;
                    } else if (!isPressedNow) {
                        // Undo pops the stack and hands the pulsing "current" state back to the
                        // previous dot; with pathTop at 0 this would index -1, so undo is only
                        // reachable while the stack holds more than the starting dot.
                        MainActivity.pathTop--;
                        lastDot = MainActivity.path[MainActivity.pathTop];
                        lastDot.isPressedNow = true;
                        lastDot.canPress = true;
                        objectAnimator = ObjectAnimator.ofFloat(lastDot, "alpha", 1.0f, 0.3f, 1.0f);
                        objectAnimator.setDuration(2000);
                        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        objectAnimator.start();

                        // Only the restored dot's unpressed neighbors regain canPress, which
                        // reopens the same set of moves that was open before this dot was pressed.
                        if (lastDot.dot1 != null && !lastDot.dot1.isPressed) {
                            lastDot.dot1.canPress = true;
                        }
                        if (lastDot.dot2 != null && !lastDot.dot2.isPressed) {
                            lastDot.dot2.canPress = true;
                        }
                        if (lastDot.dot3 != null && !lastDot.dot3.isPressed) {
                            lastDot.dot3.canPress = true;
                        }
                        if (lastDot.dot4 != null && !lastDot.dot4.isPressed) {
                            lastDot.dot4.canPress = true;
                        }
                        if (lastDot.dot5 != null && !lastDot.dot5.isPressed) {
                            lastDot.dot5.canPress = true;
                        }
                        if (lastDot.dot6 != null && !lastDot.dot6.isPressed) {
                            lastDot.dot6.canPress = true;
                        }
                        if (lastDot.dot7 != null && !lastDot.dot7.isPressed) {
                            lastDot.dot7.canPress = true;
                        }
                        if (lastDot.dot8 != null && !lastDot.dot8.isPressed) {
                            lastDot.dot8.canPress = true;
                        }
                    }

                    // The path is checked after every tap; on a win, progress is saved and the
                    // path is reset.
                    if (MainActivity.checkAnswer()) {
                        SharedPreferences dataPref = getContext().getSharedPreferences("data", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = dataPref.edit();
                        // the level number is read from the activity's class name, e.g. "...Level3@..."
                        int i = getContext().toString().charAt(getContext().toString().indexOf("Level") + 5) - '0';
                        if (i == 1) {
                            editor.putBoolean("level1", true);
                            // apply writes the flag in the background, so the touch thread does
                            // not wait on storage.
                            editor.apply();
                        } else if (i == 2) {
                            editor.putBoolean("level2", true);
                            editor.apply();
                        } else if (i == 3) {
                            editor.putBoolean("level3", true);
                            editor.apply();
                        } else if (i == 4) {
                            editor.putBoolean("level4", true);
                            editor.apply();
                        } else if (i == 5) {
                            editor.putBoolean("level5", true);
                            editor.apply();
                        } else if (i == 6) {
                            editor.putBoolean("level6", true);
                            editor.apply();
                        } else if (i == 7) {
                            editor.putBoolean("level7", true);
                            editor.apply();
                        } else if (i == 8) {
                            editor.putBoolean("level8", true);
                            editor.apply();
                        }
                        // Leaves only the base slot of the path before the level closes.
                        MainActivity.pathTop = 0;
                        // Labels are set only for English and Chinese.
                        if (MainActivity.language.equals("English")) {
                            items[0] = "Too Easy";
                            items[1] = "Normal";
                            items[2] = "Challenging";
                            items[3] = ".....?What?";
                            message = "This Level is";
                            button = "NEXT";
                            buttonCancel = "Back";
                        } else if (MainActivity.language.equals("Chinese")) {
                            items[0] = "太简单";
                            items[1] = "一般";
                            items[2] = "有挑战性";
                            items[3] = ".....?什么?";
                            message = "这关";
                            button = "下一关";
                            buttonCancel = "返回目录";
                        }
                        new AlertDialog.Builder(getContext())
                                .setTitle(message)
                                .setSingleChoiceItems(items, 1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Activity context = (Activity) getContext();
                                        // Same single-digit read as above, plus one; for example,
                                        // from Level4 the next name is Level5, so Level5.class is
                                        // started.
                                        int j = getContext().toString().charAt(getContext().toString().indexOf("Level") + 5) - '0';
                                        j++;
                                        String next = "Level" + j;
                                        if (next.equals("Level2")) {
                                            intent = new Intent(getContext(), Level2.class);
                                        } else if (next.equals("Level3")) {
                                            intent = new Intent(getContext(), Level3.class);
                                        } else if (next.equals("Level4")) {
                                            intent = new Intent(getContext(), Level4.class);
                                        } else if (next.equals("Level5")) {
                                            intent = new Intent(getContext(), Level5.class);
                                        } else if (next.equals("Level6")) {
                                            intent = new Intent(getContext(), Level6.class);
                                        } else if (next.equals("Level7")) {
                                            intent = new Intent(getContext(), Level7.class);
                                        } else if (next.equals("Level8")) {
                                            intent = new Intent(getContext(), Level8.class);
                                        } else if (next.equals("Level9")) {
                                            Toast.makeText(getContext(), "COMING SOON", Toast.LENGTH_LONG).show();
                                        }
                                        if (!next.equals("Level9")) {
                                            context.startActivity(intent);
                                        }
                                        // The solved level is finished whether or not a next level
                                        // was started.
                                        context.finish();
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(buttonCancel, new DialogInterface.OnClickListener() {
                                    // Back only closes the current level activity.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((Activity) getContext()).finish();
                                        dialog.dismiss();
                                    }
                                })
                                .create().show();
                    }

                    // A DC dot that has just taken its second press selects note2 rather than note;
                    // music is set here, but the sound played below does not use it.
                    if (isPressedNow && isDCDot && isPressed) {
                        music = note2;
                    } else {
                        music = note;
                    }
                    // Plays the sound at Music.musicId at 0.65 volume on both channels, with
                    // priority 1, no loop and normal rate. musicId then advances through 0 to 13
                    // and wraps from 13 to 0, giving 14 steps.
                    Music.soundPool.play(Music.soundPoolMap.get(Music.bgm[Music.musicId]), 0.65f, 0.65f, 1, 0, 1.0f);
                    if (Music.musicId < 13) Music.musicId++;
                    else Music.musicId = 0;
                    break;
            }
        }
        return true;
    }

    /**
     * Full press animation. Over 800 ms the ring grows from 20 to 45 px and settles at 40, since
     * IntEvaluator at 0.8 gives 20 + 0.8 × 25 = 40, while animator2 grows the fill from 0 to 15
     * px. Normal dots grow fillRadius; DC and TP dots grow innerRadius, and mPaint3 turns green,
     * which only those two styles draw.
     */
    public void actionUpAnimation() {
        animator = ValueAnimator.ofFloat(0.0f, 1.0f, 0.8f);
        mPaint3.setColor(0xff00ff00);
        animator.setDuration(800);
        animator2.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator intEvaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float fraction = (Float) animation.getAnimatedValue();
                ringRadius = intEvaluator.evaluate(fraction.floatValue(), 20, 45);
                invalidate();//重绘
            }
        });
        if (!isDCDot && !isTPDot) {
            animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                private IntEvaluator intEvaluator = new IntEvaluator();

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float fraction = (Float) animation.getAnimatedValue();
                    fillRadius = intEvaluator.evaluate(fraction.floatValue(), 0, 15);
                    invalidate();
                }
            });
        } else {
            animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                private IntEvaluator intEvaluator = new IntEvaluator();

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float fraction = (Float) animation.getAnimatedValue();
                    innerRadius = intEvaluator.evaluate(fraction.floatValue(), 0, 15);
                    invalidate();
                }
            });
        }
        animator.start();
        animator2.start();
    }

    /**
     * First DC press or second TP press: the same ring pop, while the inner fill shrinks from 15
     * to 5 px and stays blue.
     */
    public void actionUpAnimation2() {
        animator = ValueAnimator.ofFloat(0.0f, 1.0f, 0.8f);
        animator.setDuration(800);
        animator2.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator intEvaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float fraction = (Float) animation.getAnimatedValue();
                ringRadius = intEvaluator.evaluate(fraction.floatValue(), 20, 45);
                invalidate();
            }
        });
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator intEvaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float fraction = (Float) animation.getAnimatedValue();
                innerRadius = intEvaluator.evaluate(fraction.floatValue(), 15, 5);
                invalidate();
            }
        });
        animator.start();
        animator2.start();
    }

    /**
     * First TP press: mPaint4 turns the middle ring green, and tpRadius grows from 0 to 23 px
     * alongside the ring pop.
     */
    protected void actionUpAnimation3() {
        mPaint4.setColor(0xff00ff00);
        animator = ValueAnimator.ofFloat(0.0f, 1.0f, 0.8f);
        animator.setDuration(800);
        animator2.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator intEvaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float fraction = (Float) animation.getAnimatedValue();
                ringRadius = intEvaluator.evaluate(fraction.floatValue(), 20, 45);
                invalidate();
            }
        });
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator intEvaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float fraction = (Float) animation.getAnimatedValue();
                tpRadius = intEvaluator.evaluate(fraction.floatValue(), 0, 23);
                invalidate();
            }
        });
        animator.start();
        animator2.start();
    }

    /**
     * Immediate feedback on touch-down: a thinner grey ring at 20 px, the same radius each press
     * animation starts from. onTouchEvent restores the stroke and color on ACTION_UP.
     */
    protected void actionDownAnimation() {
        mPaint1.setStrokeWidth(10);
        mPaint1.setColor(0xff888888);
        ringRadius = 20;
        invalidate();
    }

    /**
     * Undoes a full press: mPaint3 goes back to blue, the ring pops again and the fill shrinks.
     * fillRadius goes from 15 to 0 for a normal dot, and innerRadius from 15 to 5 for a DC or TP
     * dot. It restarts the existing animator and animator2 with new listeners attached.
     */
    protected void cancelAnimation() {
        mPaint3.setColor(0xff009acd);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator intEvaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float fraction = (Float) animation.getAnimatedValue();
                ringRadius = intEvaluator.evaluate(fraction.floatValue(), 20, 45);
                invalidate();
            }
        });
        if (!isDCDot && !isTPDot) {
            animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                private IntEvaluator intEvaluator = new IntEvaluator();

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float fraction = (Float) animation.getAnimatedValue();
                    fillRadius = intEvaluator.evaluate(fraction.floatValue(), 15, 0);
                    invalidate();
                }
            });
        } else {
            animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                private IntEvaluator intEvaluator = new IntEvaluator();

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float fraction = (Float) animation.getAnimatedValue();
                    innerRadius = intEvaluator.evaluate(fraction.floatValue(), 15, 5);
                    invalidate();
                }
            });
        }
        animator.start();
        animator2.start();
        invalidate();
    }

    /**
     * Undoes the isPressed2 level: innerRadius grows from 0 back to 15 px, which restores the full
     * inner fill of an unpressed DC or TP dot.
     */
    protected void cancelAnimation2() {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator intEvaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float fraction = (Float) animation.getAnimatedValue();
                ringRadius = intEvaluator.evaluate(fraction.floatValue(), 20, 45);
                invalidate();
            }
        });
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator intEvaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float fraction = (Float) animation.getAnimatedValue();
                innerRadius = intEvaluator.evaluate(fraction.floatValue(), 0, 15);
                invalidate();
            }
        });
        animator.start();
        animator2.start();
        invalidate();
    }

    /**
     * Undoes the isPressed3 level of a TP dot: mPaint4 returns to blue and the middle ring
     * animates from 0 to 23 px.
     */
    protected void cancelAnimation3() {
        mPaint4.setColor(0xff009acd);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator intEvaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float fraction = (Float) animation.getAnimatedValue();
                ringRadius = intEvaluator.evaluate(fraction.floatValue(), 20, 45);
                invalidate();
            }
        });
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator intEvaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float fraction = (Float) animation.getAnimatedValue();
                tpRadius = intEvaluator.evaluate(fraction.floatValue(), 0, 23);
                invalidate();
            }
        });
        animator.start();
        animator2.start();
        invalidate();
    }

    /**
     * Wiring setters used while a level is built. Each stores two lines and their matching
     * neighbors by index, so dot1 goes with line1, and a null dot turns that slot off. isGuideDot
     * reads these neighbors, so wiring has to come first.
     */
    public void connectedHLine(HLine line1, HLine line2, Dot dot1, Dot dot2) {
        this.line1 = line1;
        this.line2 = line2;
        this.dot1 = dot1;
        this.dot2 = dot2;
    }

    public void connectedSLine(SLine line3, SLine line4, Dot dot3, Dot dot4) {
        this.line3 = line3;
        this.line4 = line4;
        this.dot3 = dot3;
        this.dot4 = dot4;
    }

    public void connectedXLine(XLine line5, XLine line6, Dot dot5, Dot dot6) {
        this.line5 = line5;
        this.line6 = line6;
        this.dot5 = dot5;
        this.dot6 = dot6;
    }

    public void connectedBLine(BLine line7, BLine line8, Dot dot7, Dot dot8) {
        this.line7 = line7;
        this.line8 = line8;
        this.dot7 = dot7;
        this.dot8 = dot8;
    }

    /**
     * Makes this the starting dot. It is stored at the current pathTop without a push, so the
     * first press lands one slot above it and undo can return to it. It is locked against taps and
     * counted as pressed so neighbors skip it. It is drawn dark green with a full 15 px fill, and
     * all its neighbors are opened for the first move.
     */
    public void isGuideDot() {
        MainActivity.path[MainActivity.pathTop] = this;
        guideDot = true;
        canPress = false;
        isPressed = true;
        mPaint1.setColor(0xff008b00);
        mPaint3.setColor(0xff008b00);
        fillRadius = 15;
        if (dot1 != null) dot1.canPress = true;
        if (dot2 != null) dot2.canPress = true;
        if (dot3 != null) dot3.canPress = true;
        if (dot4 != null) dot4.canPress = true;
        if (dot5 != null) dot5.canPress = true;
        if (dot6 != null) dot6.canPress = true;
        if (dot7 != null) dot7.canPress = true;
        if (dot8 != null) dot8.canPress = true;
    }

    /**
     * Called with every dot at the start of each tap's ACTION_UP; null entries are skipped.
     */
    public void manageDot(Dot... tmpDot) {
        for (Dot dot : tmpDot) {
            if (dot != null) {
                dot.canPress = false;
                if (dot.objectAnimator != null) dot.objectAnimator.cancel();
                // Cancelling the pulse can leave alpha partway through a cycle, so it is set back
                // to full.
                dot.setAlpha(1.0f);
            }
        }
        // A second pass leaves this dot's own isPressedNow alone, so onTouchEvent can tell a press
        // from an undo.
        for (Dot dot : tmpDot) {
            if (dot != this && dot != null) {
                dot.isPressedNow = false;
            }
        }
    }
}
