/*
 * Checks navigation: each home button starts its own screen, and each screen's back button and the
 * system back key both start MainActivity. The started helper removes the next started intent from
 * the shadow's queue and returns its class name, so each assertion consumes exactly one intent.
 */
package com.music.cattranslation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        home.findViewById(R.id.catEmotions).performClick();
        assertEquals(CatEmotions.class.getName(), started(home));
        home.findViewById(R.id.commands).performClick();
        assertEquals(Commands.class.getName(), started(home));
        home.findViewById(R.id.chatWithCat).performClick();
        assertEquals(ChatWithCatActivity.class.getName(), started(home));
    }

    @Test
    public void backButtonAndBackKeyGoHomeFromEachScreen() {
        // Every screen's layout must define R.id.back.
        for (Class<? extends Activity> screen : Arrays.asList(CatEmotions.class, Commands.class, ChatWithCatActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            activity.findViewById(R.id.back).performClick();
            assertEquals(MainActivity.class.getName(), started(activity));
            // System back is expected to start MainActivity, not merely finish the screen, so it
            // is checked the same way as the button.
            activity.onBackPressed();
            assertEquals(MainActivity.class.getName(), started(activity));
        }
    }

    private static String started(Activity activity) {
        // If nothing was started, the null intent throws NullPointerException, which fails the
        // test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
