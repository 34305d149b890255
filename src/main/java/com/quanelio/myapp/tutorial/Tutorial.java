/*
 * Runs the first tutorial screen, which has two parts. The first is a series of panels, layout1 to
 * layout5; a tap on each panel's control changes its text or dots, and a further tap moves on to
 * the next panel. The second is a three-dot chain, with a bouncing hint image over the middle dot
 * and a second hint over the end dot. Panel text follows MainActivity.language, while textView1
 * and textView2 follow the stored "language" preference. setDelayGone and setDelayVisible time
 * each panel change. The static MainActivity.dots array receives this screen's dots, and releasing
 * the end dot opens Tutorial1.
 */
package com.quanelio.myapp.tutorial;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanelio.myapp.BLine;
import com.quanelio.myapp.Dot;
import com.quanelio.myapp.HLine;
import com.quanelio.myapp.MainActivity;
import com.quanelio.myapp.R;
import com.quanelio.myapp.SLine;
import com.quanelio.myapp.XLine;
import com.quanelio.myapp.longlines.LSLine;
import com.quanelio.myapp.longlines.LXLine;

public class Tutorial extends AppCompatActivity {
    /**
     * layout1 to layout5 are the panels shown one after another; each is hidden by setDelayGone as
     * the next is revealed by setDelayVisible.
     */
    ConstraintLayout layout5;
    ImageView image1;
    ImageView image2;
    ConstraintLayout layout1;
    TextView textView5;
    ConstraintLayout layout2;
    TextView textView7;
    ConstraintLayout layout3;
    ConstraintLayout layout4;
    ImageView imageView16;
    ImageView image10;
    ImageView next;
    Dot dot21;
    Dot dot23;
    Dot dot22;
    Dot dot24;
    ImageView imageView15;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        layout5 = findViewById(R.id.layout5);
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);


        Dot dot3 = findViewById(R.id.dot3);
        Dot dot = findViewById(R.id.dot);
        Dot dot2 = findViewById(R.id.dot2);

        HLine line = findViewById(R.id.line);
        HLine line1 = findViewById(R.id.line1);
        TextView textView1 = findViewById(R.id.textView1);
        TextView textView2 = findViewById(R.id.textView2);
        image10 = findViewById(R.id.image10);
        next = findViewById(R.id.next);
        dot21 = findViewById(R.id.dot21);
        layout1 = findViewById(R.id.layout1);
        textView5 = findViewById(R.id.textView5);
        layout2 = findViewById(R.id.layout2);
        TextView textView6 = findViewById(R.id.textView6);
        ImageView imageView13 = findViewById(R.id.imageView13);
        ImageView imageView14 = findViewById(R.id.imageView14);
        dot23 = findViewById(R.id.dot23);
        dot22 = findViewById(R.id.dot22);
        dot24 = findViewById(R.id.dot24);
        imageView15 = findViewById(R.id.imageView15);
        layout3 = findViewById(R.id.layout3);
        imageView16 = findViewById(R.id.imageView16);
        textView7 = findViewById(R.id.textView7);

        LXLine lxLine = findViewById(R.id.LXLine);
        LSLine lsLine = findViewById(R.id.LSLine);
        HLine hLine = findViewById(R.id.HLine2);
        BLine bLine = findViewById(R.id.BLine);
        SLine sLine3 = findViewById(R.id.SLine3);
        XLine xLine = findViewById(R.id.XLine);
        SLine sLine6 = findViewById(R.id.SLine6);
        layout4 = findViewById(R.id.layout4);
        TextView textView8 = findViewById(R.id.textView8);
        Dot dot25 = findViewById(R.id.dot25);
        ImageView imageView17 = findViewById(R.id.imageView17);




        // Only an exact "English" picks the English strings; any other value of
        // MainActivity.language, including an unexpected one, gets the Chinese strings.
        if(MainActivity.language.equals("English")){
            textView5.setText(R.string.dot_english);
            textView8.setText(R.string.dot_english4);
            textView7.setText(R.string.dot_english3);
            textView6.setText(R.string.dot_english2);
        }else{
            textView5.setText(R.string.dot_chinese);
            textView8.setText(R.string.dot_chinese4);
            textView7.setText(R.string.dot_chinese3);
            textView6.setText(R.string.dot_chinese2);
        }

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap reveals image10 and animates dot21 as if it were released. The
                // second tap, with image10 already shown, moves on from layout1 to layout2.
                if(image10.getVisibility() == View.INVISIBLE){
                    image10.setVisibility(View.VISIBLE);
                    dot21.isPressed = true;
                    dot21.setVisibility(View.VISIBLE);
                    dot21.actionUpAnimation();
                    if(MainActivity.language.equals("English")){
                        textView5.setText(R.string.dot_english_1);
                    }else{
                        textView5.setText(R.string.dot_chinese_1);
                    }


                }else{
                    setDelayGone(layout1);
                    setDelayVisible(layout2);

                }
            }
        });

        // These flags are set once, before any tap. dot24 alone also gets isPressed here, while
        // dot21 gets isPressed only on the first tap of next.
        dot23.isDCDot = true;
        dot22.isDCDot = true;
        dot24.isDCDot = true;
        dot22.isPressed2 = true;
        dot24.isPressed2 = true;
        dot24.isPressed = true;

        imageView15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap takes the first step not yet done. If imageView13 is hidden, it is
                // shown with dot22. Otherwise, if imageView14 is hidden, it is shown with dot24.
                // Once both are visible, the tap leaves layout2 for layout3.
                if(imageView13.getVisibility() == View.INVISIBLE){
                    imageView13.setVisibility(View.VISIBLE);
                    dot22.setVisibility(View.VISIBLE);
                    dot22.actionUpAnimation2();
                    if(MainActivity.language.equals("English")){
                        textView6.setText(R.string.dot_english2_1);
                    }else{
                        textView6.setText(R.string.dot_chinese2_1);
                    }

                }else if(imageView14.getVisibility() == View.INVISIBLE){
                    imageView14.setVisibility(View.VISIBLE);
                    dot24.setVisibility(View.VISIBLE);
                    dot24.actionUpAnimation();
                    if(MainActivity.language.equals("English")){
                        textView6.setText(R.string.dot_english2_2);
                    }else{
                        textView6.setText(R.string.dot_chinese2_2);
                    }
                }else{
                    setDelayGone(layout2);
                    setDelayVisible(layout3);
                }
            }
        });

        imageView16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap's outcome depends only on lxLine.isConnected. While it is false, the
                // text changes and every line on the panel gets dotConnected; once it is true, the
                // tap moves on to layout4.
                if(!lxLine.isConnected){
                    if(MainActivity.language.equals("English")){
                        textView7.setText(R.string.dot_english3_1);
                    }else{
                        textView7.setText(R.string.dot_chinese3_1);
                    }

                    lxLine.dotConnected();
                    lsLine.dotConnected();
                    hLine.dotConnected();
                    bLine.dotConnected();
                    sLine3.dotConnected();
                    xLine.dotConnected();
                    sLine3.dotConnected();
                    sLine6.dotConnected();
                }else{
                    setDelayGone(layout3);
                    setDelayVisible(layout4);
                }
            }
        });

        dot25.isGuideDot();

        // This is the last panel step; layout5 has no listener here to move past it.
        imageView17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDelayGone(layout4);
                setDelayVisible(layout5);

            }
        });



        // This is a second language source: the "language" key in the private "data" preferences,
        // defaulting to "English". A stored value other than "English" or "Chinese" leaves
        // textView1 and textView2 with whatever text the layout gave them.
        SharedPreferences sharePreferences = getSharedPreferences("data",MODE_PRIVATE);
        String language = sharePreferences.getString("language","English");
        if(language.equals("English")){
            textView1.setText(R.string.tutorial_english_1);
            textView2.setText(R.string.tutorial_english_2);
        }else if(language.equals("Chinese")){
            textView1.setText(R.string.tutorial_chinese_1);
            textView2.setText(R.string.tutorial_chinese_2);
        }
        // The three dots form a chain dot3 - line - dot - line1 - dot2. dot is the middle dot,
        // so it holds both lines and both neighbours.
        dot3.connectedHLine(line,null,dot,null);
        dot.connectedHLine(line,line1,dot3,dot2);
        dot2.connectedHLine(line1,null,dot,null);
        // The static MainActivity.dots slots 0 to 2 take the dots in chain order, start to end.
        // Tutorial1 later overwrites the same three slots with its own dots.
        MainActivity.dots[0] = dot3;
        MainActivity.dots[1] = dot;
        MainActivity.dots[2] = dot2;
        dot3.isGuideDot();

        // translationY runs through the keyframes 0, 50, -10 and back to 0 pixels in 1000 ms, then
        // restarts forever. The result is a bounce that only cancel() stops.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(image1,"translationY",0,50,-10,0);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(1000);
        animator.start();
        final ObjectAnimator animator2 = ObjectAnimator.ofFloat(image2,"translationY",0,50,-10,0);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setRepeatMode(ValueAnimator.RESTART);
        animator2.setDuration(1000);
        animator2.start();


        // This runs on every touch event on the middle dot, not only the first one. The hint moves
        // from image1 to image2, and returning false lets the Dot go on handling the drag.
        dot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                image1.setVisibility(View.INVISIBLE);
                animator.cancel();
                image2.setVisibility(View.VISIBLE);
                return false;
            }
        });
        dot2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting the finger from the end dot ends this tutorial step and opens Tutorial1.
                // It returns true, so the Dot never sees these events.
                if (event.getAction() != MotionEvent.ACTION_UP) return true;
                animator2.cancel();
                // finish() after startActivity takes Tutorial off the back stack, so Back from
                // Tutorial1 does not return here.
                Intent intent = new Intent(Tutorial.this,Tutorial1.class);
                startActivity(intent);
                finish();
                return true;
            }
        });


    }



    /**
     * Waits 700 ms, then shows the view and plays R.anim.visible. Paired with setDelayGone's 600
     * ms delay on the same tap, the new panel appears about 100 ms after the old one is set to
     * GONE, so the two never take space at once.
     */
    public void setDelayVisible(final View view){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(Tutorial.this, R.anim.visible);
                view.startAnimation(animation);
            }
        },700);
    }


    /**
     * Starts R.anim.gone at once but holds off setting GONE for 600 ms. This gives the animation
     * time to play before the view leaves the layout. Each call makes a new Handler, so several
     * taps in a row queue independent delayed tasks.
     */
    public void setDelayGone(final View view){
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.gone);
        view.startAnimation(animation);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        },600);
    }

}
