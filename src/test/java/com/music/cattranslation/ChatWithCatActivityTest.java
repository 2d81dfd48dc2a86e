/*
 * Robolectric tests of the chat screen. Speech results arrive through onActivityResult with
 * request code 10 and become text rows in textContainer. Each phrase is paired with one sound id
 * from the private raws list and remembered in previousPhrases, so repeating a phrase replays the
 * same sound. A press and release of the record button adds a cat reply taken from translateTexts.
 * Results are fed either through the shadow's receiveResult or by calling onActivityResult
 * directly; the phrase and press helpers build the recognizer's result intent and a down/up touch
 * pair.
 */
package com.music.cattranslation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChatWithCatActivityTest {

    private final ChatWithCatActivity activity = Robolectric.buildActivity(ChatWithCatActivity.class).setup().get();
    /**
     * Every message row, spoken or replied, is added here, so its child count and order track the
     * conversation.
     */
    private final LinearLayout textContainer = activity.findViewById(R.id.textContainer);

    @Test
    public void speakWithoutRecognizerShowsToast() {
        // Nothing in the test environment answers the speech intent, so the activity is expected
        // to show this exact toast instead of starting a recognizer.
        activity.findViewById(R.id.speak).performClick();
        assertEquals("Your Device Don't Support Speech Input", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recognizedPhraseIsSentWithTheSameSoundEachTime() {
        // Registering an activity with the speech action and the default category lets the intent
        // resolve, so the click starts it for a result instead of showing the toast.
        ComponentName recognizer = new ComponentName("org.example.speech", "org.example.speech.Recognizer");
        IntentFilter filter = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(recognizer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(recognizer, filter);
        SoundPool pool = ReflectionHelpers.getField(activity, "mSoundPool1");

        activity.findViewById(R.id.speak).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 10 is the one the activity accepts; the other tests reuse it when they call
        // onActivityResult directly.
        assertEquals(10, started.requestCode);
        Map<String, Integer> previousPhrases = ReflectionHelpers.getField(activity, "previousPhrases");
        // In round 1 a sound is chosen and stored for "hello cat". Round 2 must reuse that same
        // raw id, and each round adds one row, so child i-1 is always the newest one.
        for (int i = 1; i <= 2; i++) {
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, phrase("hello cat"));
            assertEquals(i, textContainer.getChildCount());
            assertEquals("hello cat", ((TextView) textContainer.getChildAt(i - 1)).getText().toString());
            // Unboxing into int throws NullPointerException, failing the test, if the phrase was
            // never recorded.
            int raw = previousPhrases.get("hello cat");
            // Clearing round 1's playback makes round 2's assertion prove a fresh play rather than
            // the old one.
            shadowOf(pool).clearPlayed();
            shadowOf(pool).notifyResourceLoaded(raw, true);
            assertTrue(shadowOf(pool).wasResourcePlayed(raw));
            assertEquals(1f, shadowOf(pool).getResourcePlaybacks(raw).get(0).leftVolume, 0f);
        }
    }

    @Test
    public void everySoundCanBePicked() {
        List<Integer> raws = ReflectionHelpers.getField(activity, "raws");
        Map<String, Integer> previousPhrases = ReflectionHelpers.getField(activity, "previousPhrases");
        // 600 distinct phrases give every sound many chances to be chosen. The last element is the
        // one that an index range ending one short of raws.size() could never reach.
        for (int i = 0; i < 600; i++) {
            activity.onActivityResult(10, Activity.RESULT_OK, phrase("phrase " + i));
        }
        assertTrue(previousPhrases.containsValue(raws.get(raws.size() - 1)));
    }

    @Test
    public void newestMessageIsScrolledIntoView() {
        // Forty rows make the content taller than the scroll view, so there is something to
        // scroll.
        for (int i = 0; i < 40; i++) {
            activity.onActivityResult(10, Activity.RESULT_OK, phrase("phrase " + i));
        }
        // Layout and the scroll to the bottom are expected to happen after queued main-thread
        // work, so the looper is idled before heights are read.
        shadowOf(Looper.getMainLooper()).idle();
        ScrollView scroll = activity.findViewById(R.id.scrollContainerId);
        assertTrue(textContainer.getHeight() > scroll.getHeight());
        // The bottom position is the content height minus the viewport height: for example, 2000
        // minus 800 gives a scrollY of 1200.
        assertEquals(textContainer.getHeight() - scroll.getHeight(), scroll.getScrollY());
    }

    @Test
    public void cancelledOrOtherResultAddsNothing() {
        // A cancelled result carries null data, and request code 11 is not the speech request;
        // both must be ignored before any extras are read.
        activity.onActivityResult(10, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(11, Activity.RESULT_OK, phrase("hello cat"));
        assertEquals(0, textContainer.getChildCount());
    }

    @Test
    public void releasingRecordButtonAddsCatReply() {
        List<String> translateTexts = ReflectionHelpers.getField(activity, "translateTexts");
        List<String> replies = new ArrayList<>();
        // Each press must add exactly one row, so row i is the reply to press i. Every reply must
        // come from translateTexts, and at least one must be R.string.potom_t.
        for (int i = 0; i < 600; i++) {
            press(activity.findViewById(R.id.speakDog));
            replies.add(((TextView) textContainer.getChildAt(i)).getText().toString());
        }
        assertTrue(translateTexts.containsAll(replies));
        assertTrue(replies.contains(activity.getString(R.string.potom_t)));
    }


    /**
     * Mirrors a recognizer's answer: EXTRA_RESULTS holds a list of candidates, here a single one.
     */
    private static Intent phrase(String text) {
        ArrayList<String> results = new ArrayList<>();
        results.add(text);
        return new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results);
    }

    /**
     * Down and up share one timestamp at x=y=0 with no meta state. RecordButton turns the down
     * into onRecord and the up into onRecordFinish.
     */
    private static void press(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
