/*
 * Checks the main menu from a first launch. It covers the defaults written to the "data"
 * preferences, the sound set-up and the background service, the language switch, and where the
 * start, tutorial, rate, bug and exit controls lead. assertMenu compares the four menu texts with
 * string resources, and text reads any TextView. Each test starts from Player.launch, so the
 * shadow media info and the launcher intent are set the same way each time.
 */
package com.quanelio.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.quanelio.myapp.tutorial.Tutorial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * textView9 holds the title.
     */
    static void assertMenu(Activity main, int start, int language, int exit, int title) {
        assertEquals(main.getString(start), text(main, R.id.start));
        assertEquals(main.getString(language), text(main, R.id.language));
        assertEquals(main.getString(exit), text(main, R.id.exit));
        assertEquals(main.getString(title), text(main, R.id.textView9));
    }

    @Test
    public void firstLaunchWritesDefaultsShowsMenuLoadsNotesAndPlaysBackgroundSound() {
        Activity main = Player.launch();

        SharedPreferences data = main.getSharedPreferences("data", Context.MODE_PRIVATE);
        assertEquals("English", data.getString("language", null));
        assertTrue(data.getBoolean("isgamefirsttime", false));
        // Each default passed here is the opposite of the expected value, so a key that was never
        // written fails the check; level1 to level13 must all be stored as false.
        assertFalse(data.getBoolean("isfirsttime", true));
        assertFalse(data.getBoolean("pay", true));
        for (int level = 1; level <= 13; level++) {
            assertFalse(data.getBoolean("level" + level, true));
        }
        assertMenu(main, R.string.start, R.string.language, R.string.exit, R.string.title_english);

        assertNotNull(Music.soundPool);
        // Seven sounds, one for each entry in LevelTest.NOTES.
        assertEquals(7, Music.soundPoolMap.size());

        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(MyService.class.getName(), service.getComponent().getClassName());
        // Robolectric records a started service without running it, so the test builds MyService
        // from the recorded intent, with flags 0 and start id 1.
        MyService player = Robolectric.buildService(MyService.class, service).create().startCommand(0, 1).get();
        // The shadow player can start only because Player.launch gave every data source a media
        // info.
        assertTrue(player.mediaPlayer.isPlaying());
        assertTrue(player.mediaPlayer.isLooping());
    }

    @Test
    public void languageSwitchesEveryTextIsStoredAndReachesTheTutorial() {
        Activity main = Player.launch();
        Player.tap(main, main.findViewById(R.id.language));
        assertMenu(main, R.string.chinese_start, R.string.chinese_language, R.string.chinese_exit, R.string.title_chinese);
        assertEquals("Chinese", main.getSharedPreferences("data", Context.MODE_PRIVATE).getString("language", null));

        // A second launch is a new MainActivity, so the Chinese texts here come from the stored
        // language.
        Activity again = Player.launch();
        assertMenu(again, R.string.chinese_start, R.string.chinese_language, R.string.chinese_exit, R.string.title_chinese);
        Player.tap(again, again.findViewById(R.id.start));
        Activity tutorial = Player.next(again);
        assertEquals(tutorial.getString(R.string.dot_chinese), text(tutorial, R.id.textView5));
        assertEquals(tutorial.getString(R.string.tutorial_chinese_1), text(tutorial, R.id.textView1));

        // The language control toggles, so a second tap returns to English and stores that.
        Player.tap(again, again.findViewById(R.id.language));
        assertMenu(again, R.string.start, R.string.language, R.string.exit, R.string.title_english);
        assertEquals("English", again.getSharedPreferences("data", Context.MODE_PRIVATE).getString("language", null));
    }

    @Test
    public void startOpensTheTutorialUntilItIsDoneThenTheMapWhileTheIconAlwaysOpensTheTutorial() {
        Activity main = Player.launch();
        Player.tap(main, main.findViewById(R.id.start));
        assertEquals(Tutorial.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // commit stores at once, so the next tap on start already sees the tutorial as done.
        main.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("isgamefirsttime", false).commit();
        Player.tap(main, main.findViewById(R.id.start));
        assertEquals(Start.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // imageView10 opens the tutorial whatever isgamefirsttime holds.
        Player.tap(main, main.findViewById(R.id.imageView10));
        assertEquals(Tutorial.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensTheStoreWhereAnAppCanTakeItElseSaysError() {
        Activity main = Player.launch();
        // With no app able to view the link, the menu shows Error! and starts nothing.
        Player.tap(main, main.findViewById(R.id.imageView11));
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Registers an activity with a VIEW, DEFAULT and https filter in the shadow package
        // manager, so the link now resolves.
        ComponentName store = new ComponentName("com.example.store", "com.example.store.Details");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(store, filter);
        Player.tap(main, main.findViewById(R.id.imageView11));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The link names the store page for the app's own package.
        assertEquals("https://play.google.com/store/apps/details?id=com.quanelio.myapp", opened.getDataString());
        assertEquals("Share + Comment", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bugReportMailFollowsTheLanguage() {
        Activity main = Player.launch();
        Player.tap(main, main.findViewById(R.id.bug));
        // The started intent is a chooser; the mail itself is its EXTRA_INTENT.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("I found a bug", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Please describe it", mail.getStringExtra(Intent.EXTRA_TEXT));

        // After switching to Chinese, the mail's subject and text follow the language.
        Player.tap(main, main.findViewById(R.id.language));
        Player.tap(main, main.findViewById(R.id.bug));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("我找到了错误", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("请说明之", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void exitAndDestroyStopTheServiceAndReleaseTheSounds() {
        Activity main = Player.launch();

        SecurityManager before = System.getSecurityManager();
        // Exit ends the process through System.exit. This security manager turns that call into a
        // SecurityException so the test JVM lives on, and its empty checkPermission lets every
        // other check pass, including setting the old manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            assertThrows(SecurityException.class, () -> Player.tap(main, main.findViewById(R.id.exit)));
        } finally {
            // Restored in finally so that a failed assertion cannot leave the exit block in place
            // for later tests.
            System.setSecurityManager(before);
        }
        // Because exit threw, the service stop and the sound release must happen before the app
        // calls exit.
        assertEquals(MyService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
        assertNull(Music.soundPool);

        // Destroying the menu without pressing exit does the same clean-up.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertEquals(MyService.class.getName(), shadowOf(closed.get()).getNextStoppedService().getComponent().getClassName());
        assertNull(Music.soundPool);

        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
        MediaPlayer player = service.get().mediaPlayer;
        service.destroy();
        // Destroying the service releases its player, which the shadow reports as END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
