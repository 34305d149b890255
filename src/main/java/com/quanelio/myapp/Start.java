/*
 * Shows the level-select screen: nine LevelDot views joined by eight connector views, plus a back
 * arrow that closes the activity. Progress comes from the private preferences file "data". A true
 * "levelN" lets dot N+1 be pressed, and a true pair "levelN" and "levelN+1" turns connector N and
 * its dots green. onCreate finds the views, gives dots 1 to 8 their level numbers and applies this
 * progress once. onResume applies it again each time the screen returns, after clearing the path
 * state held in MainActivity.
 */
package com.quanelio.myapp;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Arrays;

public class Start extends AppCompatActivity {
    /**
     * The fields keep the views that onCreate found, so onResume can update the same objects; view
     * N is the connector that turns green together with dots N and N+1.
     */
    LevelDot levelDot1, levelDot2, levelDot3, levelDot4, levelDot5, levelDot6, levelDot7, levelDot8, levelDot9;
    View view1, view2, view3, view4, view5, view6, view7, view8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);

        levelDot1 = findViewById(R.id.levelDot1);
        levelDot2 = findViewById(R.id.levelDot2);
        levelDot3 = findViewById(R.id.levelDot3);
        levelDot4 = findViewById(R.id.levelDot4);
        levelDot5 = findViewById(R.id.levelDot5);
        levelDot6 = findViewById(R.id.levelDot6);
        levelDot7 = findViewById(R.id.levelDot7);
        levelDot8 = findViewById(R.id.levelDot8);
        levelDot9 = findViewById(R.id.levelDot9);

        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);
        view6 = findViewById(R.id.view6);
        view7 = findViewById(R.id.view7);
        view8 = findViewById(R.id.view8);

        ImageView arrow = findViewById(R.id.imageView);
        arrow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Pressing paints the arrow's background black as feedback; lifting clears it and
                // finishes this activity.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundColor(Color.BLACK);
                }
                else if(event.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                    finish();
                }

                    // Returning true for every event keeps later events coming to this listener;
                    // if the down event were not consumed, the up event that closes the screen
                    // would not arrive.
                    return  true;
            }
        });



        // Dot 1 is always open and each later dot opens when the previous level's key is true, so
        // with only "level1" and "level2" saved, dots 1 to 3 can be pressed. A missing key reads
        // as false.
        levelDot1.canPress = true;
        levelDot2.canPress = sp.getBoolean("level1", false);
        levelDot3.canPress = sp.getBoolean("level2", false);
        levelDot4.canPress = sp.getBoolean("level3", false);
        levelDot5.canPress = sp.getBoolean("level4", false);
        levelDot6.canPress = sp.getBoolean("level5", false);
        levelDot7.canPress = sp.getBoolean("level6", false);
        levelDot8.canPress = sp.getBoolean("level7", false);

        // Level numbers are assigned only here and not in onResume, because they do not depend on
        // saved progress.
        levelDot1.level = 1;
        levelDot2.level = 2;
        levelDot3.level = 3;
        levelDot4.level = 4;
        levelDot5.level = 5;
        levelDot6.level = 6;
        levelDot7.level = 7;
        levelDot8.level = 8;

        // A connector turns green only when the levels at both its ends are saved as true. For
        // example, "level1" true with "level2" false leaves view1 unchanged; once both are true,
        // view1 and dots 1 and 2 go green. Each later block colors only its connector and its
        // right-hand dot.
        if (sp.getBoolean("level1", false) && sp.getBoolean("level2", false)) {
            view1.setBackgroundColor(Color.GREEN);
            levelDot1.mPaint1.setColor(Color.GREEN);
            levelDot2.mPaint1.setColor(Color.GREEN);
        }
        if (sp.getBoolean("level2", false) && sp.getBoolean("level3", false)) {
            view2.setBackgroundColor(Color.GREEN);
            levelDot3.mPaint1.setColor(Color.GREEN);
        }
        if (sp.getBoolean("level3", false) && sp.getBoolean("level4", false)) {
            view3.setBackgroundColor(Color.GREEN);
            levelDot4.mPaint1.setColor(Color.GREEN);
        }
        if (sp.getBoolean("level4", false) && sp.getBoolean("level5", false)) {
            view4.setBackgroundColor(Color.GREEN);
            levelDot5.mPaint1.setColor(Color.GREEN);
        }
        if (sp.getBoolean("level5", false) && sp.getBoolean("level6", false)) {
            view5.setBackgroundColor(Color.GREEN);
            levelDot6.mPaint1.setColor(Color.GREEN);
        }
        if (sp.getBoolean("level6", false) && sp.getBoolean("level7", false)) {
            view6.setBackgroundColor(Color.GREEN);
            levelDot7.mPaint1.setColor(Color.GREEN);
        }
        if (sp.getBoolean("level7", false) && sp.getBoolean("level8", false)) {
            view7.setBackgroundColor(Color.GREEN);
            levelDot8.mPaint1.setColor(Color.GREEN);
        }
        // This last check also reads "level9", which decides whether view8 and dot 9 turn green.
        if (sp.getBoolean("level8", false) && sp.getBoolean("level9", false)) {
            view8.setBackgroundColor(Color.GREEN);
            levelDot9.mPaint1.setColor(Color.GREEN);
        }

        // Dot 9 is a placeholder: each tap shows a toast when the finger lifts, and every touch is
        // consumed, so it never starts a level.
        levelDot9.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    Toast.makeText(Start.this, "COMING SOON", Toast.LENGTH_LONG).show();
                return true;
            }
        });

    }
    @Override
    public void onResume () {
        // This runs on every return to the screen, so progress saved elsewhere shows without
        // recreating the activity. The next level starts with an empty path and no dots left over
        // from the last one.
        MainActivity.pathTop=0;
        Arrays.fill(MainActivity.dots, null);
        SharedPreferences sp= getSharedPreferences("data", MODE_PRIVATE);
        levelDot1.canPress = true;
        levelDot2.canPress = sp.getBoolean("level1", false);
        levelDot3.canPress = sp.getBoolean("level2", false);
        levelDot4.canPress = sp.getBoolean("level3", false);
        levelDot5.canPress = sp.getBoolean("level4", false);
        levelDot6.canPress = sp.getBoolean("level5", false);
        levelDot7.canPress = sp.getBoolean("level6", false);
        levelDot8.canPress = sp.getBoolean("level7", false);

        // These checks only ever set green and never reset a color, so a connector that has turned
        // green stays green for the life of this activity.
        if (sp.getBoolean("level1", false) && sp.getBoolean("level2", false)) {
            view1.setBackgroundColor(Color.GREEN);
            levelDot1.mPaint1.setColor(Color.GREEN);
            levelDot2.mPaint1.setColor(Color.GREEN);
        }
        if (sp.getBoolean("level2", false) && sp.getBoolean("level3", false)) {
            view2.setBackgroundColor(Color.GREEN);
            levelDot3.mPaint1.setColor(Color.GREEN);
        }
        if (sp.getBoolean("level3", false) && sp.getBoolean("level4", false)) {
            view3.setBackgroundColor(Color.GREEN);
            levelDot4.mPaint1.setColor(Color.GREEN);
        }
        if (sp.getBoolean("level4", false) && sp.getBoolean("level5", false)) {
            view4.setBackgroundColor(Color.GREEN);
            levelDot5.mPaint1.setColor(Color.GREEN);
        }
        if (sp.getBoolean("level5", false) && sp.getBoolean("level6", false)) {
            view5.setBackgroundColor(Color.GREEN);
            levelDot6.mPaint1.setColor(Color.GREEN);
        }
        if (sp.getBoolean("level6", false) && sp.getBoolean("level7", false)) {
            view6.setBackgroundColor(Color.GREEN);
            levelDot7.mPaint1.setColor(Color.GREEN);
        }
        if (sp.getBoolean("level7", false) && sp.getBoolean("level8", false)) {
            view7.setBackgroundColor(Color.GREEN);
            levelDot8.mPaint1.setColor(Color.GREEN);
        }
        if (sp.getBoolean("level8", false) && sp.getBoolean("level9", false)) {
            view8.setBackgroundColor(Color.GREEN);
            levelDot9.mPaint1.setColor(Color.GREEN);
        }
        super.onResume();
    }

}
