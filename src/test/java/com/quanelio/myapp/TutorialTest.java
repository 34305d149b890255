/*
 * Drives the tutorial as a new player would: through the steps of the first tutorial screen into
 * Tutorial1, then through Tutorial1 to the map. moveOn taps a step's image for the last time and
 * lets 700 ms of the main looper clock pass, so the fades finish before visibilities are checked.
 * LevelTest.press is reused where a tap must also play a note.
 */
package com.quanelio.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quanelio.myapp.longlines.LSLine;
import com.quanelio.myapp.longlines.LXLine;
import com.quanelio.myapp.tutorial.Tutorial1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    /**
     * Returns View.VISIBLE, INVISIBLE or GONE.
     */
    static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Taps a step's image for the last time: the step fades out and the next one in. */
    static void moveOn(Activity tutorial, int image, int from, int to) {
        Player.tap(tutorial, tutorial.findViewById(image));
        // Advances the main looper's clock by 700 ms; the checks below rely on both fades ending
        // within that time.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, shown(tutorial, from));
        assertEquals(View.VISIBLE, shown(tutorial, to));
    }

    @Test
    public void aFirstTimePlayerTapsThroughEveryStepIntoTutorial1() {
        Activity main = Player.launch();
        Player.tap(main, main.findViewById(R.id.start));
        Activity tutorial = Player.next(main);
        assertEquals(View.VISIBLE, shown(tutorial, R.id.layout1));
        assertEquals(View.GONE, shown(tutorial, R.id.layout2));
        assertEquals(tutorial.getString(R.string.dot_english), MainMenuTest.text(tutorial, R.id.textView5));

        // The first tap on next shows image10, presses dot21 and changes the text while staying on
        // layout1; the second tap, in moveOn, leaves layout1.
        Player.tap(tutorial, tutorial.findViewById(R.id.next));
        assertEquals(View.VISIBLE, shown(tutorial, R.id.image10));
        assertTrue(((Dot) tutorial.findViewById(R.id.dot21)).isPressed);
        assertEquals(tutorial.getString(R.string.dot_english_1), MainMenuTest.text(tutorial, R.id.textView5));
        moveOn(tutorial, R.id.next, R.id.layout1, R.id.layout2);

        // imageView15 takes three taps: the first shows dot22 but not yet dot24, the second shows
        // imageView14 and new text, and the third moves on.
        Player.tap(tutorial, tutorial.findViewById(R.id.imageView15));
        assertEquals(View.VISIBLE, shown(tutorial, R.id.dot22));
        assertEquals(View.INVISIBLE, shown(tutorial, R.id.dot24));
        Player.tap(tutorial, tutorial.findViewById(R.id.imageView15));
        assertEquals(View.VISIBLE, shown(tutorial, R.id.imageView14));
        assertEquals(tutorial.getString(R.string.dot_english2_2), MainMenuTest.text(tutorial, R.id.textView6));
        moveOn(tutorial, R.id.imageView15, R.id.layout2, R.id.layout3);

        // One tap joins one line of each kind shown: LXLine, LSLine and BLine.
        Player.tap(tutorial, tutorial.findViewById(R.id.imageView16));
        assertTrue(((LXLine) tutorial.findViewById(R.id.LXLine)).isConnected);
        assertTrue(((LSLine) tutorial.findViewById(R.id.LSLine)).isConnected);
        assertTrue(((BLine) tutorial.findViewById(R.id.BLine)).isConnected);
        moveOn(tutorial, R.id.imageView16, R.id.layout3, R.id.layout4);
        moveOn(tutorial, R.id.imageView17, R.id.layout4, R.id.layout5);

        LevelTest.press(tutorial, R.id.dot);
        assertTrue(((Dot) tutorial.findViewById(R.id.dot)).isPressed);
        assertEquals(View.INVISIBLE, shown(tutorial, R.id.image1));
        assertEquals(View.VISIBLE, shown(tutorial, R.id.image2));
        // Tapping dot2 ends the tutorial and starts Tutorial1; once Player.next has taken that
        // intent, no other screen is queued.
        Player.tap(tutorial, tutorial.findViewById(R.id.dot2));
        assertTrue(tutorial.isFinishing());
        assertEquals(Tutorial1.class, Player.next(tutorial).getClass());
        assertNull(shadowOf(tutorial).getNextStartedActivity());
    }

    @Test
    public void closingTheTutorialStopsTheJoinedLinesPulse() {
        Activity main = Player.launch();
        Player.tap(main, main.findViewById(R.id.start));
        Activity tutorial = Player.next(main);
        Player.tap(tutorial, tutorial.findViewById(R.id.next));
        moveOn(tutorial, R.id.next, R.id.layout1, R.id.layout2);
        Player.tap(tutorial, tutorial.findViewById(R.id.imageView15));
        Player.tap(tutorial, tutorial.findViewById(R.id.imageView15));
        moveOn(tutorial, R.id.imageView15, R.id.layout2, R.id.layout3);
        // The host ends an endless animation after two cycles; frames now wait for the clock.
        ShadowChoreographer.setPaused(true);
        Player.tap(tutorial, tutorial.findViewById(R.id.imageView16));
        // ReflectionHelpers reads the animator by field name, whatever its access.
        ValueAnimator pulse = ReflectionHelpers.getField(tutorial.findViewById(R.id.LXLine), "animator");
        assertTrue(pulse.isRunning());

        // Robolectric destroys the screen only when the controller is told to, and the pulse must
        // have stopped by then.
        tutorial.onBackPressed();
        Player.screens.get(tutorial).destroy();
        assertFalse(pulse.isRunning());
    }

    @Test
    public void passingTheCentreDotTwiceEndsTheTutorialAndStartThenOpensTheMap() {
        Activity main = Player.launch();
        // Tutorial1 is opened by intent right after the launch, skipping the first tutorial
        // screen.
        Activity tutorial1 = Player.open(new Intent(main, Tutorial1.class));
        Dot dot3 = tutorial1.findViewById(R.id.dot3);
        assertEquals(tutorial1.getString(R.string.tutorial_english_3), MainMenuTest.text(tutorial1, R.id.textView3));

        // A tap on dot3 as the first press leaves it unpressed; Player.tap is used because no note
        // is expected.
        Player.tap(tutorial1, dot3);
        assertFalse(dot3.isPressed2);
        LevelTest.press(tutorial1, R.id.dot2);
        assertEquals(View.GONE, shown(tutorial1, R.id.imageView1));
        LevelTest.press(tutorial1, R.id.dot2);
        LevelTest.press(tutorial1, R.id.dot3);
        LevelTest.press(tutorial1, R.id.dot2);
        // After presses on dots 2, 2, 3 and 2 the tutorial is still not done; only the next tap on
        // dot3 stores isgamefirsttime false and finishes the screen.
        assertTrue(main.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("isgamefirsttime", false));
        Player.tap(tutorial1, dot3);
        assertFalse(main.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("isgamefirsttime", true));
        assertTrue(tutorial1.isFinishing());

        // Once the tutorial is done, a new Tutorial1 finishes as soon as it opens, and start leads
        // to the map.
        assertTrue(Player.open(new Intent(main, Tutorial1.class)).isFinishing());
        Player.tap(main, main.findViewById(R.id.start));
        assertEquals(Start.class, Player.next(main).getClass());
    }
}
