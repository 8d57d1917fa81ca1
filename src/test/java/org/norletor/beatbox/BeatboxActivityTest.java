/*
 * Robolectric tests for BeatboxActivity that drive its lifecycle through an ActivityController and
 * check four behaviours: volume keys control media volume, immersive system UI flags are set again
 * on each resume, the sound pool is released on destroy, and pad touches play a sample only on
 * press while consuming every event. Private fields are read by reflection, so renaming them
 * breaks these tests.
 */
package org.norletor.beatbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.media.AudioPlaybackConfiguration;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BeatboxActivityTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own unstarted controller
     * and runs setup and later lifecycle steps itself.
     */
    private final ActivityController<BeatboxActivity> controller =
            Robolectric.buildActivity(BeatboxActivity.class);

    @Test
    public void launchSetsVolumeKeysToMedia() {
        BeatboxActivity activity = controller.setup().get();

        assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
    }

    @Test
    public void everyResumeSetsImmersiveStickyFlagsAgain() {
        View root = controller.setup().get().findViewById(R.id.activity_beatbox);
        // Clearing the flags first means the assertion can only pass if resume sets them again,
        // not if they are left over from creation.
        root.setSystemUiVisibility(0);

        controller.pause().resume();

        assertEquals(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,
                root.getSystemUiVisibility());
    }

    @Test
    public void destroyReleasesTheSoundPool() {
        SoundPool soundPool = ReflectionHelpers.getField(controller.setup().get(), "soundPool");

        controller.pause().stop().destroy();

        // The released state is read from the pool's private state field, since SoundPool exposes
        // no getter for it.
        assertEquals(AudioPlaybackConfiguration.PLAYER_STATE_RELEASED,
                (int) ReflectionHelpers.getField(soundPool, "mState"));
    }

    @Test
    public void onlyTouchDownOnPadPlaysItsSampleAndEveryTouchIsConsumed() {
        BeatboxActivity activity = controller.setup().get();
        View pad = activity.findViewById(R.id.r5b3);
        ShadowSoundPool soundPool = shadowOf((SoundPool) ReflectionHelpers.getField(activity, "soundPool"));
        boolean[] clicked = {false};
        pad.setOnClickListener(v -> clicked[0] = true);

        // The arguments are downTime, eventTime, action, x, y and metaState.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(soundPool.wasResourcePlayed(R.raw.hihat808));

        // Clearing the record makes the next check see only plays caused by the up event.
        soundPool.clearPlayed();
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The looper is drained so any click that a view posts on ACTION_UP would have run before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(soundPool.wasResourcePlayed(R.raw.hihat808));
        // A consumed touch never reaches the button's own click handling.
        assertFalse(clicked[0]);
    }
}
