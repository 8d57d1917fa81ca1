/*
 * A drum-pad screen that loads percussion samples into a SoundPool when it is created and plays
 * one sample each time a pad view is first touched. onCreate inflates the layout, binds the root
 * view and every touch handler through ButterKnife, sends the hardware volume keys to the music
 * stream, and then calls setupAudio. setupAudio stores each sample ID that the pool returns in an
 * int field, and the touch handlers read those fields. onResume re-applies immersive full screen
 * each time the screen returns to the front, and onDestroy releases the pool.
 */
package org.norletor.beatbox;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

public class BeatboxActivity extends AppCompatActivity {
    /**
     * Root view injected by ButterKnife.bind in onCreate and null before that call;
     * setToFullScreen sets the system UI flags on it, so bind must run before the first onResume.
     */
    @BindView(R.id.activity_beatbox) ViewGroup activityBeatbox;

    /**
     * One pool shared by every pad handler; setupAudio creates it and onDestroy releases it.
     */
    private SoundPool soundPool;
    /**
     * Each field holds the sample ID returned by SoundPool.load, not an R.raw resource ID; play
     * only accepts these IDs. Handlers exist for pads in rows 1 to 8: two pads each in rows 1 and
     * 2 and three in each later row. snarelofi01 is mapped to two of those pads.
     */
    private int     bdtech24,             clap808,             clapcrushed,             cowbell808,
                    crash808,             crashacoustic,       hihat808,                kick808,
                    kickvinyl01,          kickvinyl02,         openhat808,              openhatacoustic01,
                    perc808,              shakeranalog,        shakersuckup,            snare808,
                    snarelofi01,          snaremodular,        snarepinch,              snarevinyl01,
                    snarevinyl02,         tom808,              tomchiptune;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beatbox);
        ButterKnife.bind(this);
        // While this activity is in front, the volume keys change the media volume that the
        // samples play at, rather than the ringer volume.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Runs after bind and before the user can touch anything, so every pad field already holds
        // an ID when its handler first fires.
        setupAudio();
    }

    private void setupAudio() {
        // Marks the output as short game sound effects, which the system uses to route the audio
        // and apply the matching volume policy.
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_GAME)
                .build();
        // At most eight samples sound at once. A further play makes the pool stop an active stream
        // chosen by priority, and because every play here passes priority 1, no pad outranks
        // another.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(8)
                .setAudioAttributes(audioAttributes)
                .build();

        // load decodes the sample asynchronously and returns its ID at once. A pad pressed before
        // its sample has finished loading plays nothing. The final argument of 1 is the priority
        // parameter, which the platform does not currently use.
        bdtech24      = soundPool.load(this, R.raw.bdtech24,      1);
        clap808       = soundPool.load(this, R.raw.clap808,       1);
        clapcrushed   = soundPool.load(this, R.raw.clapcrushed,   1);
        cowbell808    = soundPool.load(this, R.raw.cowbell808,    1);
        crash808      = soundPool.load(this, R.raw.crash808,      1);
        crashacoustic = soundPool.load(this, R.raw.crashacoustic, 1);
        hihat808      = soundPool.load(this, R.raw.hihat808,      1);
        kick808       = soundPool.load(this, R.raw.kick808,       1);
        kickvinyl01   = soundPool.load(this, R.raw.kickvinyl01,   1);
        kickvinyl02   = soundPool.load(this, R.raw.kickvinyl02,   1);
        openhat808    = soundPool.load(this, R.raw.openhat808,    1);
        openhatacoustic01=soundPool.load(this, R.raw.openhatacoustic01, 1);
        perc808       = soundPool.load(this, R.raw.perc808,       1);
        shakeranalog  = soundPool.load(this, R.raw.shakeranalog,  1);
        shakersuckup  = soundPool.load(this, R.raw.shakersuckup,  1);
        snare808      = soundPool.load(this, R.raw.snare808,      1);
        snarelofi01   = soundPool.load(this, R.raw.snarelofi01,   1);
        snaremodular  = soundPool.load(this, R.raw.snaremodular,  1);
        snarepinch    = soundPool.load(this, R.raw.snarepinch,    1);
        snarevinyl01  = soundPool.load(this, R.raw.snarevinyl01,  1);
        snarevinyl02  = soundPool.load(this, R.raw.snarevinyl02,  1);
        tom808        = soundPool.load(this, R.raw.tom808,        1);
        tomchiptune   = soundPool.load(this, R.raw.tomchiptune,   1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applying the flags here rather than only in onCreate hides the bars again every time the
        // activity comes back to the front, for example after the user switched apps.
        setToFullScreen();
    }

    /**
     * Frees the pool and its decoded samples, as the next creation builds a new pool.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }


    private void setToFullScreen() {
        // LOW_PROFILE, HIDE_NAVIGATION and FULLSCREEN dim and hide the bars. LAYOUT_STABLE and
        // LAYOUT_HIDE_NAVIGATION keep the pad layout at full size so it does not jump when the
        // bars show. IMMERSIVE_STICKY lets an edge swipe reveal the bars briefly before they hide
        // again by themselves.
        activityBeatbox.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }


    /**
     * ButterKnife calls this for every touch event on the pad. Only ACTION_DOWN plays a sample, so
     * holding, dragging or lifting the finger adds no extra hit. Returning true consumes the
     * event, so this view keeps receiving the rest of the gesture.
     */
    @OnTouch(R.id.r1b1) public boolean r1b1Click(final MotionEvent event) {
        switch (event.getAction()) {
            // The arguments are left and right volume 0.9 each, priority 1, loop 0 (play once, no
            // repeat) and rate 1f (normal pitch and speed); every pad uses the same values.
            case MotionEvent.ACTION_DOWN: soundPool.play(kickvinyl01,    .9f, .9f, 1, 0, 1f); break;
        }
        return true;
    }

    @OnTouch(R.id.r1b2) public boolean r1b2Click(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: soundPool.play(snarevinyl01,   .9f, .9f, 1, 0, 1f); break;
        }
        return true;
    }

    @OnTouch(R.id.r2b1) public boolean r2b1Click(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: soundPool.play(kickvinyl02,    .9f, .9f, 1, 0, 1f); break;
        }
        return true;
    }

    @OnTouch(R.id.r2b2) public boolean r2b2Click(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: soundPool.play(snarevinyl02,   .9f, .9f, 1, 0, 1f); break;
        }
        return true;
    }

    @OnTouch(R.id.r3b1) public boolean r3b1Click(final MotionEvent event) {
        switch (event.getAction()) {
            // The row 3 pads start a different sample group: a crushed clap and two more snare
            // variants.
            case MotionEvent.ACTION_DOWN: soundPool.play(clapcrushed,   .9f, .9f, 1, 0, 1f); break;
        }
        return true;
    }

    @OnTouch(R.id.r3b2) public boolean r3b2Click(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: soundPool.play(snarelofi01,  .9f, .9f, 1, 0, 1f); break;
        }
        return true;
    }

    @OnTouch(R.id.r3b3) public boolean r3b3Click(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: soundPool.play(snaremodular, .9f, .9f, 1, 0, 1f); break;
        }
        return true;
    }

    /**
     * Each handler follows the same pattern, so a new pad needs a layout ID, a loaded sample field
     * and a handler like this one.
     */
    @OnTouch(R.id.r4b1) public boolean r4b1Click(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: soundPool.play(bdtech24, .9f, .9f, 1, 0, 1f); break;
        }
        return true;
    }

    @OnTouch(R.id.r4b2) public boolean r4b2Click(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: soundPool.play(clap808, .9f, .9f, 1, 0, 1f); break;
        }
        return true;
    }

    @OnTouch(R.id.r4b3) public boolean r4b3Click(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: soundPool.play(cowbell808, .9f, .9f, 1, 0, 1f); break;
        }
        return true;
    }

    @OnTouch(R.id.r5b1) public boolean r5b1Click(final MotionEvent event) {
        switch (event.getAction()) {
            // Crash samples can ring longer than the others, so they are more likely to hold one
            // of the eight stream slots while later hits play.
            case MotionEvent.ACTION_DOWN: soundPool.play(crash808, .9f, .9f, 1, 0, 1f); break;
        }
        return true;
    }


    @OnTouch(R.id.r5b2) public boolean r5b2Click(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: soundPool.play(crashacoustic, .9f, .9f, 1, 0, 1f); break;
        }
        return true;
    }

    @OnTouch(R.id.r5b3) public boolean r5b3Click(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: soundPool.play(hihat808, .9f, .9f, 1, 0, 1f); break;
        }
        return true;
    }

    @OnTouch(R.id.r6b1) public boolean r6b1Click(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: soundPool.play(kick808,           .9f, .9f, 1, 0, 1f); break;
        }
        return true;
    }

    @OnTouch(R.id.r6b2) public boolean r6b2Click(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: soundPool.play(openhat808,       .9f, .9f, 1, 0, 1f); break;
        }
        return true;
    }

    @OnTouch(R.id.r6b3) public boolean r6b3Click(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: soundPool.play(snarepinch,      .9f, .9f, 1, 0, 1f); break;
        }
        return true;
    }

    @OnTouch(R.id.r7b1) public boolean r7b1Click(final MotionEvent event) {
        switch (event.getAction()) {
            // The field name is longer than its neighbours, but it is a sample ID loaded in
            // setupAudio like the rest.
            case MotionEvent.ACTION_DOWN: soundPool.play(openhatacoustic01,  .9f, .9f, 1, 0, 1f); break;
        }
        return true;
    }

    @OnTouch(R.id.r7b2) public boolean r7b2Click(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: soundPool.play(perc808, .9f, .9f, 1, 0, 1f); break;
        }
        return true;
    }

    @OnTouch(R.id.r7b3) public boolean r7b3Click(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: soundPool.play(shakeranalog, .9f, .9f, 1, 0, 1f); break;
        }
        return true;
    }

    @OnTouch(R.id.r8b1) public boolean r8b1Click(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: soundPool.play(shakersuckup, .9f, .9f, 1, 0, 1f); break;
        }
        return true;
    }

    @OnTouch(R.id.r8b2) public boolean r8b2Click(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: soundPool.play(snare808,   .9f, .9f, 1, 0, 1f); break;
        }
        return true;
    }

    /**
     * Plays the same sample as r3b2, so both pads sound identical. Pointing either handler at
     * another field changes only that pad.
     */
    @OnTouch(R.id.r8b3) public boolean r8b3Click(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: soundPool.play(snarelofi01, .9f, .9f, 1, 0, 1f); break;
        }
        return true;
    }



}
