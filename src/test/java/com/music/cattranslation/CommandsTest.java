/*
 * Robolectric tests of the Commands screen. A command button plays a kitten sound or a cat sound
 * depending on which radio button is checked, and the mr buttons play their own sounds. Playback
 * must be at full volume even when the music stream was muted as the screen opened. The pool is
 * read by reflection, and each play waits for the shadow's load notice.
 */
package com.music.cattranslation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CommandsTest {

    private final Commands activity = Robolectric.buildActivity(Commands.class).setup().get();
    /**
     * Field initializers run in declaration order, so this must stay below activity; otherwise it
     * would read from a null activity.
     */
    private final SoundPool pool = ReflectionHelpers.getField(activity, "mSoundPool1");

    @Test
    public void commandPlaysKittenOrCatSoundByRadioChoice() {
        // With no choice made by the test, the default selection is expected to give the kitten
        // sound k1.
        activity.findViewById(R.id.hello_command).performClick();
        shadowOf(pool).notifyResourceLoaded(R.raw.k1, true);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.k1));

        ((RadioButton) activity.findViewById(R.id.radiob)).setChecked(true);
        activity.findViewById(R.id.hello_command).performClick();
        shadowOf(pool).notifyResourceLoaded(R.raw.c1, true);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.c1));
        // Checking radiob must leave radiom unchecked, so the two are expected to be exclusive.
        assertFalse(((RadioButton) activity.findViewById(R.id.radiom)).isChecked());
    }

    @Test
    public void mrButtonPlaysItsSound() {
        activity.findViewById(R.id.mr2).performClick();
        shadowOf(pool).notifyResourceLoaded(R.raw.mr2, true);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.mr2));
    }

    @Test
    public void soundIsNotMutedByVolumeAtOpening() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The music stream is muted while a second screen opens and is restored before that screen
        // plays a sound. This shows whether a volume read at creation is kept as 0 and reused for
        // later playback.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        Commands opened = Robolectric.buildActivity(Commands.class).setup().get();
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        SoundPool openedPool = ReflectionHelpers.getField(opened, "mSoundPool1");

        opened.findViewById(R.id.mr1).performClick();
        shadowOf(openedPool).notifyResourceLoaded(R.raw.mr1, true);
        // A left volume of exactly 1 despite the muted opening means playback volume is not taken
        // from that early reading.
        assertEquals(1f, shadowOf(openedPool).getResourcePlaybacks(R.raw.mr1).get(0).leftVolume, 0f);
    }
}
