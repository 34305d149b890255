package com.quanelio.myapp;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Plays the never-ending background sound while it runs. MainActivity starts it and stops it.
 */
public class MyService extends Service {

    MediaPlayer mediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate rather than per start command, so repeated starts of a running
        // service share one looping player.
        mediaPlayer = MediaPlayer.create(this, R.raw.background);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // After release the player is in its END state and must not be used again.
        mediaPlayer.release();
        super.onDestroy();
    }
}
