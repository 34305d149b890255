/*
 * Shows the activity_level9 layout and nothing else; no dots, lines, buttons, window flags or
 * shared state are set up here.
 */
package com.quanelio.myapp.game;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.quanelio.myapp.R;

public class Level9 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level9);
    }
}
