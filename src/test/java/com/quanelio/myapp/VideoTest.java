/*
 * Opens the video screen from level 1 and checks the bundled video, its three buttons, and the
 * storage-permission request made when access is missing. video() reaches the screen through the
 * map, level 1 and that level's imageView3.
 */
package com.quanelio.myapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    static Activity video() {
        Activity level1 = LevelTest.openLevel(LevelTest.map(0), 1);
        Player.tap(level1, level1.findViewById(R.id.imageView3));
        return Player.next(level1);
    }

    @Test
    public void levelOnesVideoPlaysTheBundledVideoWithItsButtonsOnceStorageIsAllowed() {
        // Granted before the screen opens, so the video is set right away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity video = video();
        VideoView view = video.findViewById(R.id.video);
        ShadowVideoView player = shadowOf(view);
        assertEquals("android.resource://com.quanelio.myapp/" + R.raw.video, player.getVideoURIString());

        // The shadow never prepares a video by itself, so the prepared callback is called by hand;
        // the screen then starts playback.
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // button2 toggles between pause and start, and button1 starts playback, leaving a playing
        // video playing.
        Player.tap(video, video.findViewById(R.id.button2));
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        Player.tap(video, video.findViewById(R.id.button1));
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        Player.tap(video, video.findViewById(R.id.button2));
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        Player.tap(video, video.findViewById(R.id.button2));
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        Player.tap(video, video.findViewById(R.id.button1));
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        Player.tap(video, video.findViewById(R.id.button3));
        assertTrue(video.isFinishing());
        // Destroying through the controller, which Robolectric does not do on finish, suspends the
        // video.
        Player.screens.get(video).destroy();
        assertEquals(ShadowVideoView.SUSPEND, player.getCurrentVideoState());
    }

    @Test
    public void withoutStorageTheVideoAsksForItAndLoadsOnceThePlayerAllows() {
        Activity video = video();
        // Without the permission, the screen asks for storage and sets no video.
        String[] asked = shadowOf(video).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);
        ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.video));
        assertNull(player.getVideoURIString());

        // The shadow gets the grant before the callback, as the system would do, in case the
        // screen checks the permission again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        video.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("android.resource://com.quanelio.myapp/" + R.raw.video, player.getVideoURIString());
    }
}
