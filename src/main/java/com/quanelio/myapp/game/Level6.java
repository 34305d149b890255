/*
 * Builds a star-shaped puzzle screen: after making the window draw under clear system bars,
 * choosing the guide text and wiring back and restart buttons, it looks up five Dot views and four
 * line views from activity_level6 and links dot27 to each other dot. Every link is declared from
 * both ends. The five dots then go into the static MainActivity.dots, and isGuideDot is called on
 * slot 0 once they are stored.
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
import com.quanelio.myapp.MainActivity;
import com.quanelio.myapp.R;
import com.quanelio.myapp.SLine;
import com.quanelio.myapp.longlines.LHLine;
import com.quanelio.myapp.longlines.LSLine;

public class Level6 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Draw the layout behind transparent status and navigation bars
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // The three LAYOUT flags let content run under both bars, and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the transparent colours set next to
            // apply.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level6);

        ImageView back = findViewById(R.id.imageView12);
        ImageView refresh = findViewById(R.id.imageView18);
        TextView guide = findViewById(R.id.start_level_6);
        // A null language makes equals throw; anything but "English" selects start_level6.
        if (MainActivity.language.equals("English")) {
            guide.setText(R.string.start_level_6);
        } else {
            guide.setText(R.string.start_level6);
        }

        back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every event by returning true keeps ACTION_UP coming after
                // ACTION_DOWN, so release clears the highlight and finishes.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    v.setBackgroundColor(Color.BLACK);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(Color.TRANSPARENT);
                    finish();
                }
                return true;
            }
        });

        // Restarts the level as a new instance and closes this one. MainActivity.pathTop is reset
        // for the new instance.
        refresh.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    v.setBackgroundColor(Color.BLACK);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(Color.TRANSPARENT);

                    Intent intent = new Intent(Level6.this, Level6.class);
                    startActivity(intent);
                    Level6.this.finish();
                    MainActivity.pathTop = 0;
                }
                return true;
            }
        });

        Dot dot26 = findViewById(R.id.dot26);
        Dot dot27 = findViewById(R.id.dot27);
        Dot dot28 = findViewById(R.id.dot28);
        Dot dot29 = findViewById(R.id.dot29);
        Dot dot30 = findViewById(R.id.dot30);

        LSLine lSLine2 = findViewById(R.id.LSLine2);
        SLine sLine7 = findViewById(R.id.SLine7);
        LHLine lHLine = findViewById(R.id.LHLine);
        LHLine lHLine2 = findViewById(R.id.LHLine2);

        // dot27 is the hub and the only dot with four links, two from each of its calls below.
        dot27.isTPDot = true;

        // Lines pair with dots by position: dot27.connectedSLine(lSLine2, sLine7, dot26, dot28)
        // joins lSLine2 to dot26 and sLine7 to dot28. The long-line views go through the same
        // connectedSLine and connectedHLine calls as ordinary lines.
        dot26.connectedSLine(lSLine2, null, dot27, null);
        dot27.connectedSLine(lSLine2, sLine7, dot26, dot28);
        dot27.connectedHLine(lHLine, lHLine2, dot29, dot30);
        dot28.connectedSLine(sLine7, null, dot27, null);
        dot29.connectedHLine(lHLine, null, dot27, null);
        dot30.connectedHLine(lHLine2, null, dot27, null);


        // Only slots 0 to 4 are written.
        MainActivity.dots[0] = dot26;
        MainActivity.dots[1] = dot27;
        MainActivity.dots[2] = dot28;
        MainActivity.dots[3] = dot29;
        MainActivity.dots[4] = dot30;
        
        // Slot 0 is dot26, the far end of lSLine2 from the hub.
        MainActivity.dots[0].isGuideDot();
    }

    @Override
    public void onPause() {
        // Both pause and resume apply the anim_start and anim_end pair before calling super.
        overridePendingTransition(R.anim.anim_start, R.anim.anim_end);
        super.onPause();
    }

    @Override
    public void onResume() {
        overridePendingTransition(R.anim.anim_start, R.anim.anim_end);
        super.onResume();
    }
}
