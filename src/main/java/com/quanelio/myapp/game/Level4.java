/*
 * Sets up the fourth puzzle: five dots joined by four lines, two H, one X and one B. Each line is
 * registered from both of its end dots. dot17, dot18 and dot19 are DC dots, and dot16 is left
 * without a note. The window is set edge to edge, the caption is chosen by language, and exit and
 * restart work as in the other levels. The dots fill MainActivity.dots indices 0 to 4 before
 * dot16.isGuideDot() runs last.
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
import com.quanelio.myapp.XLine;

public class Level4 extends AppCompatActivity {
    /**
     * Five dots; each field name matches its layout id.
     */
    Dot dot16, dot17, dot18, dot19, dot20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Bar colouring needs API 21; older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // Content extends under both system bars, which the next lines make transparent.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level4);

        final ImageView exitImage = findViewById(R.id.imageView5),
                restartImage = findViewById(R.id.imageView6);
        TextView start_level_4 = findViewById(R.id.start_level_4);

        // Only the exact string "English" selects start_level_4; otherwise start_level4 is shown.
        if (MainActivity.language.equals("English")) {
            start_level_4.setText(R.string.start_level_4);
        } else {
            start_level_4.setText(R.string.start_level4);
        }


        exitImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {


                // The view is black while pressed and transparent on release, and the release also
                // finishes the level.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundColor(Color.BLACK);

                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                    view.setBackgroundColor(Color.TRANSPARENT);
                    finish();

                }

                // true consumes ACTION_DOWN, so this listener also receives the ACTION_UP.
                return true;
            }
        });

        // Reopens this level, closes the old instance and zeroes MainActivity.pathTop.
        restartImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundColor(Color.BLACK);


                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                    Intent intent = new Intent(Level4.this, Level4.class);
                    startActivity(intent);
                    finish();

                    // Still runs after finish(), because finish() does not end the handler.
                    MainActivity.pathTop = 0;
                }
                return true;
            }
        });

        dot16 = findViewById(R.id.dot16);
        dot17 = findViewById(R.id.dot17);
        dot18 = findViewById(R.id.dot18);
        dot19 = findViewById(R.id.dot19);
        dot20 = findViewById(R.id.dot20);

        // dot16 is given no value here; dot17, dot18 and dot19 each get both note and note2.
        dot17.note = 2;
        dot20.note = 2;
        dot17.note2 = 6;
        dot18.note = 0;
        dot19.note = 6;
        dot18.note2 = 5;
        dot19.note2 = 5;


        // No S line is used in this level, and each of these four lines is passed to both of its
        // end dots.
        final HLine line20 = findViewById(R.id.line20); // horizontal line between dot 16 and dot17
        final HLine line21 = findViewById(R.id.line21); // horizontal line between dot17 and dot18
        final XLine line22 = findViewById(R.id.line22); // line X between dot18, dot19
        final BLine line23 = findViewById(R.id.line23); // line between dot17, dot20

        // Three DC dots in this level, the same three that have a note2 value.
        dot17.isDCDot = true;
        dot18.isDCDot= true;
        dot19.isDCDot = true;

        dot16.connectedHLine(line20, null, dot17, null);
        // Lines pair with dots by position: line21 goes with dot18 and line20 with dot16, matching
        // the calls made on dot18 and dot16.
        dot17.connectedHLine(line21, line20, dot18, dot16);
        dot17.connectedBLine(line23,null,dot20,null);


        dot18.connectedHLine(line21,null,dot17,null);
        dot18.connectedXLine(line22,null,dot19,null);

        // dot19 and dot20 are end dots with one link each.
        dot19.connectedXLine(line22,null,dot18,null);

        dot20.connectedBLine(line23,null,dot17,null);


        // Five dots fill indices 0 to 4 of the shared static array.
        MainActivity.dots[0] = dot16;
        MainActivity.dots[1] = dot17;
        MainActivity.dots[2] = dot18;
        MainActivity.dots[3] = dot19;
        MainActivity.dots[4] = dot20;

        // dot16, which has no note, is the guide dot here, and the call comes only after all
        // wiring.
        dot16.isGuideDot();
    }

    @Override
    public void onPause() {
        // Sets the transition animations on every pause.
        overridePendingTransition(R.anim.anim_start, R.anim.anim_end);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Sets them again on every resume.
        overridePendingTransition(R.anim.anim_start, R.anim.anim_end);
        super.onResume();
    }
}
