/*
 * Runs the second tutorial screen: three dots joined in a triangle, with a bouncing hint image.
 * The end dot, dot3, cannot start a press. When its touch listener sees the completed state, it
 * stores isgamefirsttime as false and closes the screen. onResume checks that flag and closes the
 * screen if it is already false, so a finished tutorial is not shown again.
 */
package com.quanelio.myapp.tutorial;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanelio.myapp.Dot;
import com.quanelio.myapp.HLine;
import com.quanelio.myapp.MainActivity;
import com.quanelio.myapp.R;
import com.quanelio.myapp.SLine;
import com.quanelio.myapp.XLine;

public class Tutorial1 extends AppCompatActivity {
    ImageView imageView;
    Dot dot3;
    ObjectAnimator animator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial1);
        imageView = findViewById(R.id.imageView1);
        Dot dot = findViewById(R.id.dot);
        Dot dot2 = findViewById(R.id.dot2);
        dot3 = findViewById(R.id.dot3);
        XLine xLine = findViewById(R.id.line1);
        SLine sLine = findViewById(R.id.line2);
        HLine hLine = findViewById(R.id.line3);
        TextView textView3 = findViewById(R.id.textView3);
        TextView textView4 = findViewById(R.id.textView4);

        SharedPreferences sharePreferences = getSharedPreferences("data",MODE_PRIVATE);
        String language = sharePreferences.getString("language","English");
        if(language.equals("English")){
            textView3.setText(R.string.tutorial_english_3);
            textView4.setText(R.string.tutorial_english_4);
        }else if(language.equals("Chinese")){
            textView3.setText(R.string.tutorial_chinese_3);
            textView4.setText(R.string.tutorial_chinese_4);
        }

        // Each line is registered on both of its end dots: xLine joins dot and dot2, sLine joins
        // dot and dot3, and hLine joins dot2 and dot3.
        dot.connectedXLine(xLine,null,dot2,null);
        dot.connectedSLine(sLine,null,dot3,null);
        dot2.connectedXLine(xLine,null,dot,null);
        dot2.connectedHLine(hLine,null,dot3,null);
        dot3.connectedSLine(sLine,null,dot,null);
        dot3.connectedHLine(hLine,null,dot2,null);
        dot3.isDCDot = true;
        MainActivity.dots[0] = dot;
        MainActivity.dots[1] = dot2;
        MainActivity.dots[2] = dot3;
        dot.isGuideDot();
        dot3.canPress = false;

        animator = ObjectAnimator.ofFloat(imageView,"translationY",0,50,-10,0);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(1000);
        animator.start();

        // Any touch on dot2 hides the hint for good. The animator keeps running until onDestroy,
        // and returning false leaves the event to the Dot.
        dot2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                imageView.setVisibility(View.GONE);
                return false;
            }
        });
        dot3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The screen finishes only when dot3 has isPressed2 set and isPressedNow clear. In
                // that case the event is consumed; otherwise returning false passes it to the Dot.
                if(dot3.isPressed2 && !dot3.isPressedNow ){
                    SharedPreferences.Editor editor = getSharedPreferences("data",MODE_PRIVATE).edit();
                    editor.putBoolean("isgamefirsttime",false);
                    editor.apply();
                    finish();
                    return true;
                }
                return false;
            }
        });




    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag defaults to true, so it reads as a first run until dot3's listener has written
        // false.
        boolean isGameFirstTime = getSharedPreferences("data",MODE_PRIVATE).getBoolean("isgamefirsttime",true);
        if(!isGameFirstTime){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animator repeats forever, so it is cancelled here; it is always set by the time
        // onDestroy runs, because onCreate creates it.
        animator.cancel();
    }
}
