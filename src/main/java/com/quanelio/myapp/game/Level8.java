/*
 * Builds a puzzle of two four-dot loops joined by one link: after the clear-bar window setup, the
 * guide text choice and the back and restart buttons, it looks up the Dot and line views of
 * activity_level8 and links dot1 to dot4 in one loop and dot5 to dot8 in the other, with line5
 * between dot4 and dot5. Each link is declared from both ends. dot1 to dot8 are then stored in the
 * static MainActivity.dots, and isGuideDot is called on slot 0.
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

import com.quanelio.myapp.BLine;
import com.quanelio.myapp.Dot;
import com.quanelio.myapp.MainActivity;
import com.quanelio.myapp.R;
import com.quanelio.myapp.SLine;
import com.quanelio.myapp.XLine;

public class Level8 extends AppCompatActivity {


    Dot dot, dot1, dot2, dot3, dot4, dot5, dot6, dot7, dot8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Draw the layout behind transparent status and navigation bars
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The LAYOUT flags let content run under both bars, and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS makes the transparent colours set next apply.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level8);

        ImageView back = findViewById(R.id.imageView21);
        ImageView refresh = findViewById(R.id.imageView22);
        TextView guide = findViewById(R.id.start_level_8);
        // language must be non-null for equals; anything but "English" picks start_level8.
        if (MainActivity.language.equals("English")) {
            guide.setText(R.string.start_level_8);
        } else {
            guide.setText(R.string.start_level8);
        }

        back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the whole gesture, so ACTION_UP reaches this listener
                // after ACTION_DOWN and can clear the highlight and finish.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    v.setBackgroundColor(Color.BLACK);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(Color.TRANSPARENT);
                    finish();
                }
                return true;
            }
        });

        // Starts a new Level8, finishes this one and resets MainActivity.pathTop.
        refresh.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    v.setBackgroundColor(Color.BLACK);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(Color.TRANSPARENT);

                    Intent intent = new Intent(Level8.this, Level8.class);
                    startActivity(intent);
                    Level8.this.finish();
                    // Runs on the UI thread inside this handler, before the new instance's
                    // onCreate.
                    MainActivity.pathTop = 0;
                }
                return true;
            }
        });

        dot = findViewById(R.id.dot);
        dot1 = findViewById(R.id.dot1);
        dot2 = findViewById(R.id.dot2);
        dot3 = findViewById(R.id.dot3);
        dot4 = findViewById(R.id.dot4);
        dot5 = findViewById(R.id.dot5);
        dot6 = findViewById(R.id.dot6);
        dot7 = findViewById(R.id.dot7);
        dot8 = findViewById(R.id.dot8);
        final BLine line1 = findViewById(R.id.line1);
        final XLine line2 = findViewById(R.id.line2);
        final BLine line3 = findViewById(R.id.line3);
        final XLine line4 = findViewById(R.id.line4);
        final SLine line5 = findViewById(R.id.line5);
        final BLine line6 = findViewById(R.id.line6);
        final XLine line7 = findViewById(R.id.line7);
        final BLine line8 = findViewById(R.id.line8);
        final XLine line9 = findViewById(R.id.line9);

        // Five dots in a row, dot2 to dot6, get isDCDot, and dot7 alone gets isTPDot; dot1 and
        // dot8 get neither here.
        dot2.isDCDot = true;
        dot3.isDCDot = true;
        dot4.isDCDot = true;
        dot5.isDCDot = true;
        dot6.isDCDot = true;
        dot7.isTPDot = true;

        // Around each loop the links alternate between BLine and XLine: dot1-dot2 BLine, dot2-dot3
        // XLine, dot3-dot4 BLine, dot4-dot1 XLine, and the same pattern for dot5 to dot8. Every
        // dot in a loop so gets one BLine call and one XLine call.
        dot1.connectedBLine(line1, null, dot2, null);
        dot1.connectedXLine(line4, null, dot4, null);
        dot2.connectedBLine(line1, null, dot1, null);
        dot2.connectedXLine(line2, null, dot3, null);
        dot3.connectedBLine(line3, null, dot4, null);
        dot3.connectedXLine(line2, null, dot2, null);
        dot4.connectedBLine(line3, null, dot3, null);
        dot4.connectedXLine(line4, null, dot1, null);
        // line5, the only SLine, bridges the loops and is declared again from dot5 below, giving
        // dot4 and dot5 three links each.
        dot4.connectedSLine(line5, null, dot5, null);
        dot5.connectedBLine(line6, null, dot6, null);
        dot5.connectedXLine(line9, null, dot8, null);
        dot5.connectedSLine(line5, null, dot4, null);
        dot6.connectedBLine(line6, null, dot5, null);
        dot6.connectedXLine(line7, null, dot7, null);
        dot7.connectedBLine(line8, null, dot8, null);
        dot7.connectedXLine(line7, null, dot6, null);
        dot8.connectedBLine(line8, null, dot7, null);
        dot8.connectedXLine(line9, null, dot5, null);

        // Slot n holds dot n+1, so slots 0 to 7 are written.
        MainActivity.dots[0] = dot1;
        MainActivity.dots[1] = dot2;
        MainActivity.dots[2] = dot3;
        MainActivity.dots[3] = dot4;
        MainActivity.dots[4] = dot5;
        MainActivity.dots[5] = dot6;
        MainActivity.dots[6] = dot7;
        MainActivity.dots[7] = dot8;

        
        // Slot 0 is dot1, which lies in the first loop.
        MainActivity.dots[0].isGuideDot();
    }

    @Override
    public void onPause() {
        // Both pause and resume apply the anim_start and anim_end transition before calling super.
        overridePendingTransition(R.anim.anim_start, R.anim.anim_end);
        super.onPause();
    }

    @Override
    public void onResume() {
        overridePendingTransition(R.anim.anim_start, R.anim.anim_end);
        super.onResume();
    }
}
