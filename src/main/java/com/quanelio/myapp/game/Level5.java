/*
 * Sets up one puzzle screen: the window is made to draw under clear system bars, the guide text is
 * chosen by MainActivity.language, back and restart buttons are wired, and the ten Dot views and
 * nine line views of activity_level5 are linked into a graph. The links form a chain from dot to
 * dot7, with a branch leaving dot2 through dot8 to dot9. The dots are then stored in the static
 * MainActivity.dots, and only after that is isGuideDot called on slot 0.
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
import com.quanelio.myapp.Music;
import com.quanelio.myapp.R;
import com.quanelio.myapp.SLine;

public class Level5 extends AppCompatActivity {

    /**
     * Null until onCreate has run setContentView and the lookups below; the line views, by
     * contrast, are locals.
     */
    Dot dot, dot1, dot2, dot3, dot4, dot5, dot6, dot7, dot8, dot9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Draw the layout behind transparent status and navigation bars
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Clearing the translucent flags and adding the three LAYOUT flags lets content extend
            // under both bars, while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets the two colour
            // calls take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level5);

        ImageView back = findViewById(R.id.imageView8);
        ImageView refresh = findViewById(R.id.imageView9);
        TextView guide = findViewById(R.id.start_level_5);
        // language must be non-null, or equals throws; any value other than "English" picks
        // start_level5.
        if (MainActivity.language.equals("English")) {
            guide.setText(R.string.start_level_5);
        } else {
            guide.setText(R.string.start_level5);
        }

        back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every event consumes the gesture, which keeps ACTION_UP
                // arriving here after ACTION_DOWN; on release the highlight is cleared before
                // finish closes the screen.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    v.setBackgroundColor(Color.BLACK);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(Color.TRANSPARENT);
                    finish();
                }
                return true;
            }
        });

        refresh.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    v.setBackgroundColor(Color.BLACK);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(Color.TRANSPARENT);

                    // startActivity comes before finish, so a fresh Level5 rebuilds every dot and
                    // link from the layout while this one closes; the pathTop reset runs in this
                    // same UI-thread handler, so it is done before the new instance's onCreate can
                    // run.
                    Intent intent = new Intent(Level5.this, Level5.class);
                    startActivity(intent);
                    Level5.this.finish();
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
                 dot9 = findViewById(R.id.dot9);
                final SLine line = findViewById(R.id.line);
                final HLine line1 = findViewById(R.id.line1);
                final HLine line2 = findViewById(R.id.line2);
                final HLine line3 = findViewById(R.id.line3);
                final HLine line4 = findViewById(R.id.line4);

                final SLine line5 = findViewById(R.id.line5);
                final SLine line6 = findViewById(R.id.line6);
                final SLine line7 = findViewById(R.id.line7);


                final HLine line8 = findViewById(R.id.line8);


                // Six of the ten dots are flagged; dot, dot1, dot7 and dot9 are not touched here.
                dot2.isDCDot = true;
                dot3.isDCDot = true;
                dot4.isDCDot = true;
                dot5.isDCDot = true;
                dot6.isDCDot = true;
                dot8.isDCDot = true;

                // Values of note per dot as the layout expects them. dot, dot8 and dot9 get none
                // here.
                dot1.note = 2;
                dot2.note = 2;
                dot3.note = 6;
                dot4.note = 0;
                dot5.note = 6;
                dot6.note = 5;
                dot7.note = 5;

                // note2 is set only on dot2 to dot6, the dots that have lines on both sides.
                dot6.note2 = 4;
                dot5.note2 = 4;
                dot4.note2 = 3;
                dot3.note2 = 3;
                dot2.note2 = 2;

                // Arguments pair by position: in dot2.connectedHLine(line1, line2, dot1, dot3),
                // line1 leads to dot1 and line2 to dot3, with null filling an unused pair. Every
                // link is declared from both of its dots, as line is here and in the next call.
                dot.connectedSLine(line, null, dot1, null);
                dot1.connectedSLine(line, null, dot, null);
                dot1.connectedHLine(line1, null, dot2, null);
                dot2.connectedHLine(line1, line2, dot1, dot3);
                // dot2 thus has three links, line1, line2 and line7, the last starting the branch
                // to dot8 and dot9.
                dot2.connectedSLine(line7, null,dot8,null);
                dot3.connectedHLine(line2, line3, dot2, dot4);
                dot4.connectedHLine(line3, line4, dot3, dot5);
                dot5.connectedHLine(line4, null, dot4, null);

                dot5.connectedSLine(line5, null, dot6, null);
                dot6.connectedSLine(line5, line6, dot5, dot7);
                dot7.connectedSLine(line6, null, dot6, null);

                dot8.connectedSLine(line7, null, dot2, null);
                dot8.connectedHLine(line8, null, dot9, null);
                dot9.connectedHLine(line8,null,dot8,null);
        // Slot i gets dot i, counting dot as 0, so slots 0 to 9 are all overwritten.
        MainActivity.dots[0] = dot;
        MainActivity.dots[1] = dot1;
        MainActivity.dots[2] = dot2;
        MainActivity.dots[3] = dot3;
        MainActivity.dots[4] = dot4;
        MainActivity.dots[5] = dot5;
        MainActivity.dots[6] = dot6;
        MainActivity.dots[7] = dot7;
        MainActivity.dots[8] = dot8;
        MainActivity.dots[9] = dot9;
        
        MainActivity.dots[0].isGuideDot();
        Music.musicId = 0;
    }

    @Override
    public void onPause() {
        // Applied on both pause and resume, so leaving and returning to this screen use the same
        // anim_start and anim_end pair.
        overridePendingTransition(R.anim.anim_start, R.anim.anim_end);
        super.onPause();
    }

    @Override
    public void onResume() {
        overridePendingTransition(R.anim.anim_start, R.anim.anim_end);
        super.onResume();
    }
}
