/*
 * Robolectric tests of the CatEmotions screen: emotion buttons play their sounds through the
 * activity's private SoundPool at full volume, and a rating prompt appears on the first visit,
 * with a rate button and a close button. setup() runs create, start and resume, so the prompt is
 * already showing when each test begins. The rate button opens the store page, or the web page
 * when no app handles the market link. The pool is read by reflection, and the find helper locates
 * dialog views by their visible text.
 */
package com.music.cattranslation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CatEmotionsTest {

    /**
     * JUnit creates a new test instance for each test method, so every test gets its own activity.
     * Robolectric also resets app state between tests, so each test starts as a first visit.
     */
    private final CatEmotions activity = Robolectric.buildActivity(CatEmotions.class).setup().get();

    @Test
    public void tapPlaysItsSound() {
        // Reflection ties the test to the private field name mSoundPool1. Renaming that field
        // breaks the test only at run time, not at compile time.
        SoundPool pool = ReflectionHelpers.getField(activity, "mSoundPool1");

        activity.findViewById(R.id.emotion1).performClick();
        // The shadow pool reports a load as finished only when asked. The test expects playback
        // only after this notice, so without this call wasResourcePlayed would stay false.
        shadowOf(pool).notifyResourceLoaded(R.raw.e1, true);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.e1));
        // A leftVolume of 1 is full volume, and the delta of 0 demands an exact match.
        assertEquals(1f, shadowOf(pool).getResourcePlaybacks(R.raw.e1).get(0).leftVolume, 0f);

        // emotion20 is expected to play R.raw.mr3, so a button's id and its sound's name need not
        // share a number.
        activity.findViewById(R.id.emotion20).performClick();
        shadowOf(pool).notifyResourceLoaded(R.raw.mr3, true);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.mr3));
    }

    @Test
    public void ratingPromptOnFirstVisitOnly() {
        // The latest dialog is the prompt shown while the field's activity was being set up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Each of the four strings must match exactly one view in the prompt. Because the text
        // search also matches by containment, this also checks that no other view's text contains
        // the string.
        for (int text : new int[] {R.string.mark, R.string.mark_please, R.string.mark_l, R.string.close_label}) {
            assertEquals(1, find(dialog, text).size());
        }

        // A second activity stands for a later visit. The shown-dialog count staying at 1 means
        // the first-visit state must outlive a single activity instance.
        Robolectric.buildActivity(CatEmotions.class).setup();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rateOpensStorePage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog, R.string.mark_l).get(0).performClick();
        // Runs any messages the click queued on the main thread, so that the dismissal has taken
        // effect before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity removes the intent from the queue, so a second call would return
        // the next intent or null.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.music.cattranslation", store.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateFallsBackToWebPageWithoutStore() {
        // With checkActivities on, starting an intent that no registered activity resolves fails.
        // The market link is therefore refused, and only the browser registered below can handle
        // the http fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);

        find(ShadowDialog.getLatestDialog(), R.string.mark_l).get(0).performClick();

        assertEquals("http://play.google.com/store/apps/details?id=com.music.cattranslation",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void closeDismissesPrompt() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog, R.string.close_label).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // A null result means the close button started nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }


    /**
     * findViewsWithText compares the resolved string with each view's text, ignoring case and
     * matching by containment. A string that is part of a longer label is therefore also found.
     */
    private static ArrayList<View> find(Dialog dialog, int text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, dialog.getContext().getString(text),
                View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
