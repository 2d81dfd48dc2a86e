/*
 * Builds MainActivity with a Robolectric test and prints the label of every view that shares a
 * parent with the catEmotions button, one per line.
 */
package com.music.cattranslation;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: a phone's launcher starts MainActivity; here Robolectric is the host. Launches the
 * home screen and prints the words on its buttons. Run with mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The parent of catEmotions is taken as the button container, so every child there must be
        // a TextView; any other kind of child would throw ClassCastException.
        ViewGroup buttons = (ViewGroup) home.findViewById(R.id.catEmotions).getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            System.out.println(((TextView) buttons.getChildAt(i)).getText());
        }
    }
}
