package com.quanelio.myapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Drives the app as a player would: starts it from the manifest's launcher entry, touches views
 * on the screen and follows the screens that the app opens.
 */
public class Player {

    /**
     * Each opened activity with its controller, so tests can pause, resume or destroy it later;
     * nothing removes entries.
     */
    static final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();

    /** Starts the activity that the manifest marks MAIN/LAUNCHER. */
    public static Activity launch() {
        // The host plays no media files: it is told how long each one runs.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        // Taken from the manifest, so changing the launcher activity changes what every test
        // starts.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(intent);
    }

    /** Opens the screen that an intent names, as the system would. */
    public static Activity open(Intent intent) {
        try {
            // The class comes from the intent's component, so an intent without one cannot be
            // opened here.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, postCreate, resume and makes the window visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            // Runs what the new screen posted while starting.
            ShadowLooper.idleMainLooper();
            screens.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The player comes back to a screen from the one opened over it. */
    public static void comeBack(Activity activity) {
        // Pause then resume, as when the screen on top closes; stop is not run.
        screens.get(activity).pause().resume();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the screen that the activity has just started, or fails if it started none. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError(from + " started no screen");
        return open(intent);
    }

    /** Puts a finger down on the middle of the view and lifts it, through the activity's window. */
    public static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Middle of the view in window coordinates; a view not laid out yet has size 0 and is
        // tapped at its corner.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(activity, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Same down time and an event time 50 ms later, so down and up form one short tap.
        touch(activity, MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void touch(Activity activity, MotionEvent event) {
        // Sent to the decor view so the window's own dispatch finds the target, as with a real
        // touch.
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
        // Idles after each event so the work a touch posts runs before the next event.
        ShadowLooper.idleMainLooper();
    }
}
