/*
 * Plays the levels through real touches and checks what the app stores and shows. map seeds the
 * "data" preferences so that the tutorial is skipped and the first levels count as done, then taps
 * start to reach the map. openLevel taps a map dot and follows the screen it opens; press taps one
 * dot and checks that the SoundPool played the expected note; solve presses a level's whole way
 * from WAYS. Music.soundPool, Music.musicId and MainActivity.pathTop are static, so their state
 * carries from one screen to the next within a test.
 */
package com.quanelio.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.quanelio.myapp.game.Level9;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

    /** A way through each level, from the dot after the guide dot. */
    static final int[][] WAYS = {
            {R.id.dot2, R.id.dot4, R.id.dot6, R.id.dot5, R.id.dot6, R.id.dot7},
            {R.id.dot9, R.id.dot10, R.id.dot12, R.id.dot13, R.id.dot12, R.id.dot14},
            {R.id.dot13, R.id.dot11, R.id.dot10, R.id.dot9, R.id.dot10, R.id.dot12, R.id.dot13},
            {R.id.dot17, R.id.dot20, R.id.dot17, R.id.dot18, R.id.dot19, R.id.dot18, R.id.dot19},
            {R.id.dot1, R.id.dot2, R.id.dot3, R.id.dot4, R.id.dot5, R.id.dot6, R.id.dot7, R.id.dot6, R.id.dot5,
                    R.id.dot4, R.id.dot3, R.id.dot2, R.id.dot8, R.id.dot9, R.id.dot8},
            {R.id.dot27, R.id.dot28, R.id.dot27, R.id.dot29, R.id.dot27, R.id.dot30},
            {R.id.dot2, R.id.dot3, R.id.dot2, R.id.dot4, R.id.dot2, R.id.dot4, R.id.dot5, R.id.dot6},
            {R.id.dot2, R.id.dot3, R.id.dot2, R.id.dot3, R.id.dot4, R.id.dot5, R.id.dot4, R.id.dot5, R.id.dot6,
                    R.id.dot7, R.id.dot6, R.id.dot7, R.id.dot8, R.id.dot7},
    };
    /**
     * Entry i is the back image of level i+1, and RESTART below holds each level's restart image
     * the same way; levels 2 and 3 have the same ids.
     */
    static final int[] BACK = {R.id.imageView1, R.id.imageView3, R.id.imageView3, R.id.imageView5, R.id.imageView8,
            R.id.imageView12, R.id.imageView19, R.id.imageView21};
    static final int[] RESTART = {R.id.imageView2, R.id.imageView4, R.id.imageView4, R.id.imageView6, R.id.imageView9,
            R.id.imageView18, R.id.imageView20, R.id.imageView22};
    /**
     * Indexed by the values in Music.bgm, so each of those must lie from 0 to 6; the seven entries
     * match the seven sounds MainMenuTest expects in soundPoolMap.
     */
    static final int[] NOTES = {R.raw.a, R.raw.b, R.raw.c, R.raw.d, R.raw.e, R.raw.f, R.raw.g};

    /** A player past the tutorial, with the first levels done, on the level map. */
    static Activity map(int levelsDone) {
        Activity main = Player.launch();
        // Written with commit, which stores at once, so the tap on start sees isgamefirsttime
        // false and opens the map rather than the tutorial; levelsDone 4, for example, marks
        // level1 to level4 as done.
        SharedPreferences.Editor data = main.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        data.putBoolean("isgamefirsttime", false);
        for (int level = 1; level <= levelsDone; level++) data.putBoolean("level" + level, true);
        data.commit();
        Player.tap(main, main.findViewById(R.id.start));
        return Player.next(main);
    }

    static Activity openLevel(Activity map, int level) {
        // The view id is looked up by name, so level 3 taps the view named levelDot3; an unknown
        // name gives id 0, and findViewById then returns null.
        Player.tap(map, map.findViewById(map.getResources().getIdentifier("levelDot" + level, "id", map.getPackageName())));
        return Player.next(map);
    }

    /** Presses a dot, which plays the next note of the tune. */
    static void press(Activity level, int dot) {
        // Read before the tap, so the expected note is the one for the tune position the press
        // starts from.
        int note = NOTES[Music.bgm[Music.musicId]];
        // Clears earlier plays so that the check below sees only what this tap played.
        shadowOf(Music.soundPool).clearPlayed();
        Player.tap(level, level.findViewById(dot));
        assertTrue(shadowOf(Music.soundPool).wasResourcePlayed(note));
    }

    static void solve(Activity level, int number) {
        // Levels are numbered from 1, so level n uses row n - 1.
        for (int dot : WAYS[number - 1]) press(level, dot);
    }

    static void answer(AlertDialog rating, int button) {
        rating.getButton(button).performClick();
        // Runs the work the click posted to the main thread before the caller checks whether the
        // level is finishing.
        ShadowLooper.idleMainLooper();
    }

    static boolean done(Activity activity, int level) {
        return activity.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("level" + level, false);
    }

    static int background(Activity map, int view) {
        // Fails with ClassCastException unless the view's background is a plain color.
        return ((ColorDrawable) map.findViewById(view).getBackground()).getColor();
    }

    @Test
    public void everyLevelIsSolvedByTouchStoredRatedAndNextOpensTheNextUpToComingSoon() {
        Activity map = map(0);
        Activity level = openLevel(map, 1);
        for (int number = 1; number <= 8; number++) {
            assertEquals("Level" + number, level.getClass().getSimpleName());
            solve(level, number);
            assertTrue(done(level, number));
            AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("This Level is", shadowOf(rating).getTitle().toString());
            assertEquals("NEXT", rating.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            answer(rating, AlertDialog.BUTTON_POSITIVE);
            assertTrue(level.isFinishing());
            // After level 8, NEXT starts no screen and shows COMING SOON instead; Player.next
            // throws when nothing was started, so it is only called for levels 1 to 7.
            if (number < 8) level = Player.next(level);
        }
        assertEquals("COMING SOON", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(level).getNextStartedActivity());

        // Pausing and resuming the map stands for returning to it, so the green connector and
        // level dot are checked as they are after the return.
        Player.comeBack(map);
        assertEquals(Color.GREEN, background(map, R.id.view7));
        assertEquals(Color.GREEN, ((LevelDot) map.findViewById(R.id.levelDot8)).mPaint1.getColor());
    }

    @Test
    public void mapOpensALevelOnceThePreviousIsDoneAndTurnsTheirConnectorGreen() {
        Activity map = map(0);
        // With no level done, level 2's dot starts nothing, and level 9's dot only shows COMING
        // SOON.
        Player.tap(map, map.findViewById(R.id.levelDot2));
        assertNull(shadowOf(map).getNextStartedActivity());
        Player.tap(map, map.findViewById(R.id.levelDot9));
        assertEquals("COMING SOON", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(map).getNextStartedActivity());

        for (int number = 1; number <= 2; number++) {
            Activity level = openLevel(map, number);
            solve(level, number);
            // The negative answer also finishes the level; the loop then returns to the map and
            // opens the next level from there.
            answer(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
            assertTrue(level.isFinishing());
            Player.comeBack(map);
        }
        assertEquals(Color.GREEN, background(map, R.id.view1));
        assertEquals("Level3", openLevel(map, 3).getClass().getSimpleName());
        Player.tap(map, map.findViewById(R.id.imageView));
        assertTrue(map.isFinishing());
    }

    @Test
    public void onlyTheCurrentDotsNeighboursTakeAPressAndPressingTheCurrentDotUndoes() {
        Activity level = openLevel(map(0), 1);
        Dot dot2 = level.findViewById(R.id.dot2), dot6 = level.findViewById(R.id.dot6);
        XLine line1 = level.findViewById(R.id.line1);

        // dot4 is not next to the guide dot, so tapping it presses nothing; Player.tap is used
        // instead of press because no note is expected.
        Player.tap(level, level.findViewById(R.id.dot4));
        assertFalse(((Dot) level.findViewById(R.id.dot4)).isPressed);

        press(level, R.id.dot2);
        assertTrue(dot2.isPressed);
        assertTrue(line1.isConnected);
        // Pressing the dot the path ends on takes that step back: the dot is released, the line is
        // unjoined and pathTop returns to 0.
        press(level, R.id.dot2);
        assertFalse(dot2.isPressed);
        assertFalse(line1.isConnected);
        assertEquals(0, MainActivity.pathTop);

        press(level, R.id.dot2);
        press(level, R.id.dot4);
        press(level, R.id.dot6);
        assertTrue(dot6.isPressed2);
        // The undo clears dot6's isPressed2 and leaves pathTop at 2, which fits one step per
        // press, just as the single press undone above left 0.
        press(level, R.id.dot6);
        assertFalse(dot6.isPressed2);
        assertEquals(2, MainActivity.pathTop);
    }

    @Test
    public void aLineJoinedAgainPulsesOnceAndStopsWhenItsLevelCloses() {
        Activity level2 = openLevel(map(1), 2);
        // The host ends an endless animation after two cycles; frames now wait for the clock.
        ShadowChoreographer.setPaused(true);
        BLine line15 = level2.findViewById(R.id.line15);
        SLine line13 = level2.findViewById(R.id.line13);
        HLine line17 = level2.findViewById(R.id.line17);
        // Each triple press joins a step, undoes it and joins it again, so these lines are joined
        // a second time, which is the case that starts their pulse.
        for (int dot : new int[]{R.id.dot14, R.id.dot14, R.id.dot14, R.id.dot13, R.id.dot13, R.id.dot13}) {
            press(level2, dot);
        }
        for (ValueAnimator pulse : new ValueAnimator[]{line15.animator, line13.animator, line17.animator}) {
            assertTrue(pulse.isRunning());
            // One listener per animator shows that joining again does not stack listeners.
            assertEquals(1, pulse.getListeners().size());
        }

        // imageView3 is level 2's back image. Robolectric does not destroy a finished activity by
        // itself, so the controller destroys it, and the pulses must have stopped by then.
        Player.tap(level2, level2.findViewById(R.id.imageView3));
        Player.screens.get(level2).destroy();
        assertFalse(line15.animator.isRunning() || line13.animator.isRunning() || line17.animator.isRunning());
    }

    @Test
    public void aLevelLeftUnsolvedLeavesNoDotsBehindForTheNext() {
        Activity map = map(4);
        Activity level5 = openLevel(map, 5);
        // One press leaves level 5 with a partial path before its back image closes it.
        press(level5, R.id.dot1);
        Player.tap(level5, level5.findViewById(R.id.imageView8));
        assertTrue(level5.isFinishing());
        Player.comeBack(map);

        Activity level4 = openLevel(map, 4);
        solve(level4, 4);
        // Level 4 reaches its rating dialog only if nothing from level 5's unfinished path is
        // still counted.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void backClosesAndRestartOpensAFreshCopyOnEveryLevel() {
        // Seven levels done unlock all eight.
        Activity map = map(7);
        for (int number = 1; number <= 8; number++) {
            Activity level = openLevel(map, number);
            // The first step of the way gives restart some state to clear: the fresh copy must
            // start with pathTop 0 and that dot unpressed.
            press(level, WAYS[number - 1][0]);
            Player.tap(level, level.findViewById(RESTART[number - 1]));
            assertTrue(level.isFinishing());
            Activity fresh = Player.next(level);
            assertNotSame(level, fresh);
            assertEquals(level.getClass(), fresh.getClass());
            assertEquals(0, MainActivity.pathTop);
            assertFalse(((Dot) fresh.findViewById(WAYS[number - 1][0])).isPressed);
            Player.tap(fresh, fresh.findViewById(BACK[number - 1]));
            assertTrue(fresh.isFinishing());
            Player.comeBack(map);
        }
    }

    @Test
    public void levelNineIsRegisteredAndShowsItsLayout() {
        // Launching first gives the same start-up as in play; Level9 is opened by intent because
        // its map dot only shows COMING SOON.
        Player.launch();
        Activity level9 = Player.open(new Intent(RuntimeEnvironment.getApplication(), Level9.class));
        // The content frame holds exactly one child, the view the level set as its layout.
        assertEquals(1, ((ViewGroup) level9.findViewById(android.R.id.content)).getChildCount());
    }
}
