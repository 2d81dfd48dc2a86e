/*
 * Builds the home screen from R.layout.activity_main and sends each of its three buttons to a
 * separate screen activity. onCreate must call setContentView, then init, then setListeners, in
 * that order: init fills the three button fields from the inflated layout, and setListeners
 * dereferences those fields. Each click starts a new activity with an explicit Intent naming the
 * target class, and no extras are passed.
 */
package com.music.cattranslation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen with one button for each of the three screens. Every screen's back path brings this
 * activity back.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * All three are null until init runs, so any use before onCreate reaches init would throw
     * NullPointerException.
     */
    private Button catEmotions, commands, chatWithCat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById searches only the content view, so without this layout every lookup in init
        // would return null and setListeners would throw.
        setContentView(R.layout.activity_main);
        init();
        setListeners();
    }

    private void init() {
        catEmotions = findViewById(R.id.catEmotions);
        commands = findViewById(R.id.commands);
        chatWithCat = findViewById(R.id.chatWithCat);
    }

    private void setListeners() {
        catEmotions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home never calls finish, so it stays on the back stack beneath the screen
                // started here.
                startActivity(new Intent(MainActivity.this, CatEmotions.class));
            }
        });

        commands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Commands.class));
            }
        });

        chatWithCat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ChatWithCatActivity.class));
            }
        });
    }
}
