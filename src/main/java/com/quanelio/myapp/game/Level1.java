/*
 * Sets up the first puzzle screen. The window is made to draw edge to edge under transparent
 * system bars, then the level layout loads and the start caption is chosen from
 * MainActivity.language. Exit, restart and video buttons get listeners. Six Dot views then receive
 * fixed note values, one DC flag and their links to five line views, and each link is registered
 * from both of its ends. The dots are copied into the shared static MainActivity.dots array, and
 * dot1.isGuideDot() runs last, once the whole graph exists.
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
import com.quanelio.myapp.Video;
import com.quanelio.myapp.XLine;

public class Level1 extends AppCompatActivity {

    /**
     * Six dot views, with no dot3; the shared array below takes them in the order dot1, dot2,
     * dot4, dot5, dot6, dot7.
     */
    Dot dot1, dot2, dot4, dot5, dot6, dot7;
    TextView start_level_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status and navigation bar colour setters exist only from API 21, so older devices
        // keep their default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // LAYOUT_FULLSCREEN and LAYOUT_HIDE_NAVIGATION let content extend under both bars, and
            // LAYOUT_STABLE keeps the insets fixed whether or not the bars show.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for the two colour calls that follow
            // to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level1);


        final ImageView exitImage = findViewById(R.id.imageView1),
                        restartImage =findViewById(R.id.imageView2);
       final ImageView videoImage = findViewById(R.id.imageView3);
        start_level_1 = findViewById(R.id.start_level_1);

        // Only the exact string "English" selects start_level_1; any other value selects
        // start_level1.
        if(MainActivity.language.equals("English")){
            start_level_1.setText(R.string.start_level_1);
        }
        else
        {
            start_level_1.setText(R.string.start_level1);
        }
        exitImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Black while pressed and transparent on release; ACTION_MOVE, ACTION_CANCEL and
                // every other action change nothing.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                    view.setBackgroundColor(Color.BLACK);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                    view.setBackgroundColor(Color.TRANSPARENT);
                    finish();
                }
                // Returning true consumes ACTION_DOWN, and that is what lets this listener go on
                // to receive the ACTION_UP.
                return true;
            }
        });
        // Restart launches a fresh copy of this level before finishing the current one, then
        // resets MainActivity.pathTop so the new run starts from zero.
        restartImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundColor(Color.BLACK);
                }
                else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                    Intent intent = new Intent(Level1.this, Level1.class);
                    startActivity(intent);
                    finish();
                    // finish() does not stop this handler, so the reset still runs after it.
                    MainActivity.pathTop = 0;

                }
                return true;
            }
        });
        videoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The level is not finished here, so it stays beneath Video on the back stack.
                Intent i = new Intent(Level1.this, Video.class);
                startActivity(i);
            }
        });

        // Only dot1 uses an id that differs from its field name: R.id.dot.
        dot1 = findViewById(R.id.dot);
        dot2 = findViewById(R.id.dot2);
        dot4 = findViewById(R.id.dot4);
        dot5 = findViewById(R.id.dot5);
        dot6 = findViewById(R.id.dot6);
        dot7 = findViewById(R.id.dot7);

        final XLine line1 = findViewById(R.id.line1);
        //line 2 is the S line that connects dot2 and dot4
        final SLine line2 = findViewById(R.id.line2);
        final SLine line4 = findViewById(R.id.line4);
        final HLine line5 = findViewById(R.id.line5);
        final HLine line6 = findViewById(R.id.line6);

        // Only dot6 is flagged as a DC dot, and it is also the only dot here given a second value
        // through note2.
        dot6.isDCDot = true;

        // Each dot's note and note2 values are fixed per level; changing them alters the puzzle,
        // not just the look.
        dot1.note = 2;
        dot2.note = 2;
        dot4.note = 6;
        dot5.note = 6;
        dot6.note = 0;
        dot6.note2 = 5;
        dot7.note = 5;


        // Each connect call takes up to two lines of one type and the dots at their far ends,
        // paired by position, with null in an unused slot. For example, line1 appears in the calls
        // for both dot1 and dot2.
        dot1.connectedXLine(line1, null, dot2, null);

        dot2.connectedXLine(line1, null, dot1, null);
        dot2.connectedSLine(line2, null, dot4, null);

        // line2 pairs with dot2 and line4 with dot6, the same pairs that the single-line calls on
        // dot2 and dot6 list.
        dot4.connectedSLine(line2, line4, dot2, dot6);

        dot5.connectedHLine(line5, null, dot6, null);

        dot6.connectedSLine(line4, null, dot4, null);
        // The order of the two H lines matches the order of the dots: line5 leads to dot5 and
        // line6 leads to dot7.
        dot6.connectedHLine(line5, line6, dot5, dot7);

        dot7.connectedHLine(line6, null, dot6, null);

        // The array is static and shared by every level; this level fills indices 0 to 5.
        MainActivity.dots[0]= dot1;
        MainActivity.dots[1]= dot2;
        MainActivity.dots[2]= dot4;
        MainActivity.dots[3]= dot5;
        MainActivity.dots[4]= dot6;
        MainActivity.dots[5]= dot7;
        // Runs last, after every note, link and array slot above is set.
        dot1.isGuideDot();
    }
    @Override
    public void onPause() {
        // Applies anim_start and anim_end to the pending activity transition each time the level
        // pauses, and again on resume.
        overridePendingTransition(R.anim.anim_start, R.anim.anim_end);
        super.onPause();
    }
    @Override
    public void onResume() {
        overridePendingTransition(R.anim.anim_start, R.anim.anim_end);
        super.onResume();
    }
}
