/*
 * Plays a video bundled in the app's raw resources in a VideoView, with three buttons: one starts
 * playback if it is stopped, one toggles between pause and play, and one closes the screen. The
 * source is set in onCreate when storage write permission is already granted, or in
 * onRequestPermissionsResult after the user grants it. Once the source is set, the player prepares
 * it and the prepared listener starts playback. The view is suspended when the activity is
 * destroyed.
 */
package com.quanelio.myapp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

public class Video extends AppCompatActivity {

    VideoView video;
    Button button1;
    Button button2;
    Button button3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        video = findViewById(R.id.video);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);

        // The video source is set here when the permission is already granted. On a first launch
        // it is set in onRequestPermissionsResult once the player allows it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the value onRequestPermissionsResult checks; if the user denies,
            // no source is set for this activity instance.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            // The android.resource scheme, built from the package name and the resource id,
            // addresses the bundled raw file directly.
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video);
            video.setVideoURI(uri);
        }

            video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                // Starts playback once the video is prepared
                @Override
                public void onPrepared(MediaPlayer mp) {

                    video.start();

                }
            });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!video.isPlaying())
                video.start();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(video.isPlaying())
                video.pause();
                else
                video.start();
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             finish();
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checking the length before reading index 0 matters because an interrupted request
        // delivers an empty grantResults array.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video));
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate never assigned the view; suspend frees the
        // underlying player.
        if (video != null) {
            video.suspend();
        }
    }

}
