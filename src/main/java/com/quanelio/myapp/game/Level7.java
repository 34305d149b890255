/*
 * Builds a small puzzle screen: the window draws under clear system bars, the guide text follows
 * MainActivity.language, back and restart buttons are wired, and six Dot views from
 * activity_level7 are joined by five lines. dot1 leads to dot2, which forks along two XLines to
 * dot3 and dot4, and dot4 continues through dot5 to dot6. Each link is declared from both of its
 * dots before the dots are stored in the static MainActivity.dots and isGuideDot is called on slot
 * 0.
 */
package com.quanelio.myapp.game;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanelio.myapp.Dot;
import com.quanelio.myapp.HLine;
import com.quanelio.myapp.MainActivity;
import com.quanelio.myapp.R;
import com.quanelio.myapp.SLine;
import com.quanelio.myapp.XLine;

public class Level7 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Draw the layout behind transparent status and navigation bars
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Content extends under both bars through the LAYOUT flags;
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the transparent bar colours apply.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level7);

        ImageView back = findViewById(R.id.imageView19);
        ImageView refresh = findViewById(R.id.imageView20);
        TextView guide = findViewById(R.id.start_level_7);
        // equals throws if language is null; any value but "English" shows start_level7.
        if (MainActivity.language.equals("English")) {
            guide.setText(R.string.start_level_7);
        } else {
            guide.setText(R.string.start_level7);
        }

        back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the gesture so ACTION_UP arrives after ACTION_DOWN;
                // other actions such as moves change nothing.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    v.setBackgroundColor(Color.BLACK);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(Color.TRANSPARENT);
                    finish();
                }
                return true;
            }
        });

        // Starts a new Level7, finishes this one and resets MainActivity.pathTop.
        refresh.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    v.setBackgroundColor(Color.BLACK);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(Color.TRANSPARENT);

                    Intent intent = new Intent(Level7.this, Level7.class);
                    startActivity(intent);
                    Level7.this.finish();
                    // Set within this UI-thread handler, so it is already 0 when the new
                    // instance's onCreate runs.
                    MainActivity.pathTop = 0;
                }
                return true;
            }
        });

        Dot dot1 = findViewById(R.id.dot1);
        Dot dot2 = findViewById(R.id.dot2);
        Dot dot3 = findViewById(R.id.dot3);
        Dot dot4 = findViewById(R.id.dot4);
        Dot dot5 = findViewById(R.id.dot5);
        Dot dot6 = findViewById(R.id.dot6);

        SLine line1 = findViewById(R.id.line1);
        XLine line2 = findViewById(R.id.line2);
        XLine line3 = findViewById(R.id.line3);
        HLine line4 = findViewById(R.id.line4);
        SLine line5 = findViewById(R.id.line5);
        // dot2, the fork, has three links, and dot4 has two, line3 and line4.
        dot2.isTPDot = true;
        dot4.isDCDot = true;

        dot1.connectedSLine(line1, null, dot2, null);
        dot2.connectedSLine(line1, null, dot1, null);
        // Pairing is by position: line2 leads to dot3 and line3 to dot4, which dot3 and dot4 each
        // declare back to dot2 below.
        dot2.connectedXLine(line2, line3, dot3, dot4);
        dot3.connectedXLine(line2, null, dot2, null);
        dot4.connectedXLine(line3, null, dot2, null);
        dot4.connectedHLine(line4, null, dot5, null);
        dot5.connectedHLine(line4, null, dot4, null);
        dot5.connectedSLine(line5, null, dot6, null);
        dot6.connectedSLine(line5, null, dot5, null);

        // Only slots 0 to 5 are written.
        MainActivity.dots[0] = dot1;
        MainActivity.dots[1] = dot2;
        MainActivity.dots[2] = dot3;
        MainActivity.dots[3] = dot4;
        MainActivity.dots[4] = dot5;
        MainActivity.dots[5] = dot6;
        
        // Slot 0 is dot1, the end of line1 away from the fork.
        MainActivity.dots[0].isGuideDot();
    }
}
