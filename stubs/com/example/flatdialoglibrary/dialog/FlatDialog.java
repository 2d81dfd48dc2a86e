// Small working replacement for the FlatDialog library, which no reachable registry serves: a
// dialog built in code with a title, a subtitle and two buttons.
package com.example.flatdialoglibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FlatDialog extends Dialog {

    private final TextView title;
    private final TextView subtitle;
    private final Button firstButton;
    private final Button secondButton;

    public FlatDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        title = new TextView(context);
        title.setTextSize(20);
        subtitle = new TextView(context);
        firstButton = new Button(context);
        secondButton = new Button(context);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        layout.addView(title);
        layout.addView(subtitle);
        layout.addView(firstButton);
        layout.addView(secondButton);
        setContentView(layout);
    }

    public FlatDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public FlatDialog setSubtitle(String text) {
        subtitle.setText(text);
        return this;
    }

    public FlatDialog setFirstButtonText(String text) {
        firstButton.setText(text);
        return this;
    }

    public FlatDialog setSecondButtonText(String text) {
        secondButton.setText(text);
        return this;
    }

    public FlatDialog withFirstButtonListner(View.OnClickListener listener) {
        firstButton.setOnClickListener(listener);
        return this;
    }

    public FlatDialog withSecondButtonListner(View.OnClickListener listener) {
        secondButton.setOnClickListener(listener);
        return this;
    }
}
