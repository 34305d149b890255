/*
 * Keeps one shared SoundPool holding seven short sounds, stored in a map under keys 0 to 6.
 * musicOn releases any earlier pool first, so calling it again rebuilds the pool rather than
 * keeping two. After musicRelease both the pool and the map are null until musicOn runs again.
 */
package com.quanelio.myapp;

import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class Music {

    static SoundPool soundPool;
    static HashMap<Integer, Integer> soundPoolMap;

    public static int musicId;
    /**
     * Each entry is a key from 0 to 6, matching the map keys filled in musicOn.
     */
    static int [] bgm = {2,2,6,6,0,0,6,5,5,4,4,3,3,2};  //背景音乐

    public static void musicOn (){

        // Allows at most three streams at once. Each call releases the previous pool and builds a
        // new pool and map.
        musicRelease();
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 5);
        soundPoolMap = new HashMap<>();
        // load returns a sound ID at once while decoding continues in the background, so a sound
        // may not be playable until its loading has finished.
        soundPoolMap.put(0, soundPool.load(MyApplication.getContext(), R.raw.a, 1));
        soundPoolMap.put(1, soundPool.load(MyApplication.getContext(), R.raw.b, 1));
        soundPoolMap.put(2, soundPool.load(MyApplication.getContext(), R.raw.c, 1));
        soundPoolMap.put(3, soundPool.load(MyApplication.getContext(), R.raw.d, 1));
        soundPoolMap.put(4, soundPool.load(MyApplication.getContext(), R.raw.e, 1));
        soundPoolMap.put(5, soundPool.load(MyApplication.getContext(), R.raw.f, 1));
        soundPoolMap.put(6, soundPool.load(MyApplication.getContext(), R.raw.g, 1));

    }

    public static void musicRelease(){
        if (soundPool != null) soundPool.release();
        soundPool = null;
        soundPoolMap = null;
    }

}
