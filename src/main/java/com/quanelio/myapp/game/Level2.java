/*
 * Builds the second puzzle. The window is set edge to edge, a start caption is chosen by language,
 * and exit and restart buttons get listeners. Six dots are linked by eleven lines of four kinds,
 * each line registered from both of its end dots. dot4 is the single DC dot. The dots fill
 * MainActivity.dots indices 0 to 5, and dot3.isGuideDot() runs only after that. Restart starts a
 * new instance and zeroes the shared MainActivity.pathTop.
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
import com.quanelio.myapp.HLine;
import com.quanelio.myapp.MainActivity;
import com.quanelio.myapp.R;
import com.quanelio.myapp.SLine;
import com.quanelio.myapp.XLine;

public class Level2 extends AppCompatActivity {

    /**
     * The fields dot1 to dot6 are bound to layout ids dot9 to dot14, in that order.
     */
    Dot dot1, dot2, dot3, dot4, dot5, dot6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Colouring the system bars needs API 21; below it the default bars remain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Content is laid out under the status and navigation bars, which are then made
            // transparent.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level2);

        final ImageView exitImage = findViewById(R.id.imageView3),
                        restartImage = findViewById(R.id.imageView4);

        TextView start_level_2 = findViewById(R.id.start_level_2);

        // Only the exact string "English" picks start_level_2; anything else picks start_level2.
        if(MainActivity.language.equals("English")){
            start_level_2.setText(R.string.start_level_2);
        }
        else
        {
            start_level_2.setText(R.string.start_level2);
        }

        exitImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Pressed feedback: the view turns black on touch down and clears on release, and
                // the release also closes the level.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundColor(Color.BLACK);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                    finish();
                }

                // true consumes ACTION_DOWN, so the same gesture's ACTION_UP still reaches this
                // listener.
                return true;
            }
        });

        // Restarting recreates this level, closes the old one and clears MainActivity.pathTop.
        restartImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundColor(Color.BLACK);

                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                    Intent intent = new Intent(Level2.this, Level2.class);
                    startActivity(intent);
                    finish();
                    // finish() does not stop the handler, so this reset still runs after the close
                    // is requested.
                    MainActivity.pathTop = 0;
                }
                return true;
            }
        });

        dot1 = findViewById(R.id.dot9);
        dot2 = findViewById(R.id.dot10);
        dot3 = findViewById(R.id.dot11);
        dot4 = findViewById(R.id.dot12);
        dot5 = findViewById(R.id.dot13);
        dot6 = findViewById(R.id.dot14);


        // Each of these eleven lines is handed to both of its end dots in the calls below.
        final HLine line8 = findViewById(R.id.line8); // horizontal line connect dot 1 and dot2
        final SLine line9 = findViewById(R.id.line9); // S line connect dot1, dot3
        final BLine line11 = findViewById(R.id.line11); // line B connect dot1, dot4
        final SLine line12 = findViewById(R.id.line12); // S line connect dot2, dots4
        final SLine line13 = findViewById(R.id.line13); // S line connect dot3, dots5
        final XLine line10 = findViewById(R.id.line10); // line X between dot2, dot3
        final XLine line14 = findViewById(R.id.line14); // line X between dot4, dot5
        final BLine line15 = findViewById(R.id.line15); // line connect dot3, dot6
        final HLine line17 = findViewById(R.id.line17); // horizontal line connect dot5, dot6
        final SLine line16 = findViewById(R.id.line16); // S line connect dots4, dots6
        final HLine line18 = findViewById(R.id.line18); // horizontal line connect dot3, dot4

        // dot4 is the DC dot and the one dot carrying a note2 value.
        dot4.isDCDot = true;


        // Only dot4 holds two values, note 6 and note2 5; each other dot gets only note.
        dot1.note = 2;
        dot2.note = 2;
        dot3.note = 6;
        dot4.note = 6;
        dot4.note2 = 5;
        dot5.note = 6;
        dot6.note = 0;


        // Each call passes one or two lines of a single type and the matching far-end dots in the
        // same order, with null in any unused slot.
        dot1.connectedHLine(line8, null, dot2, null);
        dot1.connectedSLine(line9, null, dot3, null);
        dot1.connectedBLine(line11, null, dot4, null);

        dot2.connectedHLine(line8, null, dot1, null);
        dot2.connectedSLine(line12, null, dot4, null);
        dot2.connectedXLine(line10, null, dot3, null);

        // line9 leads to dot1 and line13 leads to dot5, the same pairs that dot1 and dot5 list
        // from their side.
        dot3.connectedSLine(line9, line13, dot1, dot5);
        dot3.connectedHLine(line18, null, dot4, null);
        dot3.connectedXLine(line10, null, dot2, null);
        // dot3 and dot4 each have links of all four types; every other dot has three types.
        dot3.connectedBLine(line15,null,dot6,null);


        // line12 pairs with dot2 and line16 with dot6.
        dot4.connectedSLine(line12, line16,dot2,dot6);
        dot4.connectedHLine(line18, null, dot3, null);
        dot4.connectedXLine(line14,null,dot5,null);
        dot4.connectedBLine(line11,null,dot1,null);

        dot5.connectedSLine(line13,null,dot3,null);
        dot5.connectedHLine(line17,null,dot6,null);
        dot5.connectedXLine(line14,null,dot4,null);

        dot6.connectedSLine(line16,null,dot4,null);
        dot6.connectedHLine(line17,null,dot5,null);
        dot6.connectedBLine(line15,null,dot3,null);

        // The shared static array is overwritten in field order, from dot1 at index 0 to dot6 at
        // index 5.
        MainActivity.dots[0] = dot1;
        MainActivity.dots[1] = dot2;
        MainActivity.dots[2] = dot3;
        MainActivity.dots[3] = dot4;
        MainActivity.dots[4] = dot5;
        MainActivity.dots[5] = dot6;

        // Called on dot3 only after every link and array slot is in place.
        dot3.isGuideDot();
    }
    @Override
    public void onPause() {
        // Sets the transition animations each time the level pauses.
        overridePendingTransition(R.anim.anim_start, R.anim.anim_end);
        super.onPause();
    }

    @Override
    public void onResume() {
        // The same animation pair is applied when the level resumes.
        overridePendingTransition(R.anim.anim_start, R.anim.anim_end);
        super.onResume();
    }
}
