/*
 * Shows twenty image tiles that each play a cat sound, plus a back control, alongside Appodeal
 * banner, interstitial and rewarded-video ads and a one-time store-rating prompt. onCreate's order
 * matters: setContentView comes first, then init() finds the views and creates the SoundPool, and
 * both must exist before setListeners() dereferences them. A tap runs showAds() to count toward an
 * interstitial, then loads a raw sample. The pool's load-complete listener pauses the last stream
 * and plays the new sample, so mStreamId is the playback state the handlers share. Leaving returns
 * to MainActivity, sometimes after a rewarded video.
 */
package com.music.cattranslation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.appodeal.ads.initializing.ApdInitializationCallback;
import com.appodeal.ads.initializing.ApdInitializationError;
import com.example.flatdialoglibrary.dialog.FlatDialog;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.List;
import java.util.Random;

public class CatEmotions extends AppCompatActivity {

    /**
     * One view per sound; setListeners() binds each to a raw resource, so adding a tile needs a
     * layout id, a lookup in init() and a listener.
     */
    private ImageView emotion1;
    private ImageView emotion2;
    private ImageView emotion3;
    private ImageView emotion4;
    private ImageView emotion5;
    private ImageView emotion6;
    private ImageView emotion7;
    private ImageView emotion8;
    private ImageView emotion9;
    private ImageView emotion10;
    private ImageView emotion11;
    private ImageView emotion12;
    private ImageView emotion13;
    private ImageView emotion14;
    private ImageView emotion15;
    private ImageView emotion16;
    private ImageView emotion17;
    private ImageView emotion18;
    private ImageView emotion19;
    private ImageView emotion20;
    private ImageView back;

    AudioManager audioManager;
    /**
     * Read once in init() from the music stream; the pool's left and right volumes are set to 1
     * independently of them.
     */
    float curVolume;
    float maxVolume;
    /**
     * Id of the most recently started stream, replaced on each completed load; it holds 0, the int
     * default, until the first play, so the first pause targets no playing stream.
     */
    private int mStreamId;
    float leftVolume;
    float rightVolume;
    /**
     * Arguments to SoundPool.play: priority 1, loop count 0 so each sample plays once, and rate
     * 1.0 for normal speed.
     */
    int priority = 1;
    int no_loop = 0;
    float normal_playback_rate = 1f;
    private SoundPool mSoundPool1;
    /**
     * Receives the id returned by every load() call; playback itself uses the sampleId handed to
     * the load-complete listener.
     */
    private int mSoundId1;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefEditor;
    private AdView mAdView;
    /**
     * Countdown for interstitials: from 10, the tenth tap reaches 0 and resets it to 9, so later
     * chances come every ninth tap (taps 10, 19, 28 and so on).
     */
    private int counterAds = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cat_emotions);

        //Admob Initialize
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The completion status is ignored; nothing in this class waits on it.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // find views and init sound pool
        init();

        // set listeners
        setListeners();

        //initiate appodeal and banner params
        initAppodeal();

        // ask once for a rating
        prefs = getSharedPreferences("prefs", Context.MODE_APPEND);
        // getString returns the default "0" when the key has never been written, so the prompt
        // appears on the first visit; openDialog() writes "1" before showing, so later visits skip
        // it whatever the user chose.
        if (prefs.getString("dialogGooglePlay", "0").equals("0")) openDialog();

    }

    // setup and configure Appodeal
    private void initAppodeal() {
        // The banner view is set and shown only once banner initialization finishes; the error
        // list passed in, possibly null, is not inspected.
        Appodeal.initialize(this, "YOUR_APPODEAL_APP_KEY", Appodeal.BANNER, new ApdInitializationCallback() {
            @Override
            public void onInitializationFinished(@Nullable List<ApdInitializationError> list) {
                Appodeal.setBannerViewId(R.id.adView);
                Appodeal.show(CatEmotions.this, Appodeal.BANNER_VIEW);
            }
        });

        //Interstitial
        Appodeal.initialize(this, "YOUR_APPODEAL_APP_KEY", Appodeal.INTERSTITIAL, new ApdInitializationCallback() {
            @Override
            public void onInitializationFinished(@Nullable List<ApdInitializationError> list) {
            }
        });

        // Registered straight away, before interstitial initialization finishes; every callback is
        // empty, so showAds() polls isLoaded() rather than relying on these events.
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean b) {
            }

            @Override
            public void onInterstitialFailedToLoad() {
            }

            @Override
            public void onInterstitialShown() {
            }

            @Override
            public void onInterstitialShowFailed() {
            }

            @Override
            public void onInterstitialClicked() {
            }

            @Override
            public void onInterstitialClosed() {
            }

            @Override
            public void onInterstitialExpired() {
            }
        });

        //Rewarded Video
        Appodeal.initialize(this, "YOUR_APPODEAL_APP_KEY", Appodeal.REWARDED_VIDEO, new ApdInitializationCallback() {
            @Override
            public void onInitializationFinished(@Nullable List<ApdInitializationError> list) {
                // Unlike the interstitial callbacks, these are attached only after rewarded-video
                // initialization finishes; they take no action either, and both exit paths check
                // isLoaded() themselves.
                Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
                    @Override
                    public void onRewardedVideoLoaded(boolean b) {
                    }

                    @Override
                    public void onRewardedVideoFailedToLoad() {
                    }

                    @Override
                    public void onRewardedVideoShown() {
                    }

                    @Override
                    public void onRewardedVideoShowFailed() {
                    }

                    @Override
                    public void onRewardedVideoFinished(double b, @NonNull String s) {
                    }

                    @Override
                    public void onRewardedVideoClosed(boolean b) {
                    }

                    @Override
                    public void onRewardedVideoExpired() {
                    }

                    @Override
                    public void onRewardedVideoClicked() {
                    }
                });

            }
        });

    }

    // set dialog for Google Play Market
    private void openDialog() {
        // The flag is saved before the dialog appears, so the prompt counts as asked however it is
        // closed; apply() writes it asynchronously.
        prefEditor = prefs.edit();
        prefEditor.putString("dialogGooglePlay", "1");
        prefEditor.apply();

        final FlatDialog flatDialog = new FlatDialog(CatEmotions.this);

        flatDialog.setTitle(getString(R.string.mark))
                .setSubtitle(getString(R.string.mark_please))
                .setFirstButtonText(getString(R.string.mark_l))
                .setSecondButtonText(getString(R.string.close_label))
                .withFirstButtonListner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDialogPlayMarket();
                        flatDialog.dismiss();
                    }
                })
                .withSecondButtonListner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        flatDialog.dismiss();
                    }
                })
                .show();
    }

    // open the app's store page, falling back to the web page
    private void openDialogPlayMarket() {
        // The market: scheme is handled by an installed store app, and the package name comes from
        // the running app, so the link follows its application id.
        Uri uri = Uri.parse("market://details?id=" + this.getApplicationContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the history once the user leaves it, and
        // NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task rather than on top of this one.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            // startActivity throws at once when no activity matches the intent, which is what lets
            // the catch below take over.
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Reached when nothing handles market: links; the web store page then opens in
            // whatever handles http links, without the task flags above.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
        }
    }

    // works when have to show ads after nth use
    private void showAds() {
        // Runs on every tile tap, before the sound loads. When the count hits 0 it resets to 9
        // whether or not an ad was ready, so an interstitial that is not yet loaded waits a full
        // cycle for its next chance.
        counterAds--;
        if (counterAds == 0) {
            counterAds = 9;
            if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                Appodeal.show(CatEmotions.this, Appodeal.INTERSTITIAL);
            }
        }
    }


    /**
     * super is not called. MainActivity is brought back with CLEAR_TOP and SINGLE_TOP, which
     * finishes this screen, with the same 16% rewarded-video chance as the back button.
     */
    public void onBackPressed() {

        // A new Random per press; navigation below runs whether or not an ad was loaded or shown.
        Random random = new Random();
        int rand = random.nextInt(100);
        if (rand > 83) {
            if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                Appodeal.show(CatEmotions.this, Appodeal.REWARDED_VIDEO);
            }
        }

        // CLEAR_TOP finishes activities above an existing MainActivity, and SINGLE_TOP delivers
        // the intent to that instance through onNewIntent instead of creating another.
        startActivity(new Intent(CatEmotions.this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pool is created in onCreate through init(), so it is non-null here; releasing it
        // frees every sample loaded by earlier taps, after which it cannot be used.
        mSoundPool1.release();
    }

    // find all Views
    private void init() {
        // findViewById can only find these after setContentView, which is why onCreate calls
        // init() after it.
        emotion1 = findViewById(R.id.emotion1);
        emotion2 = findViewById(R.id.emotion2);
        emotion3 = findViewById(R.id.emotion3);
        emotion4 = findViewById(R.id.emotion4);
        emotion5 = findViewById(R.id.emotion5);
        emotion6 = findViewById(R.id.emotion6);
        emotion7 = findViewById(R.id.emotion7);
        emotion8 = findViewById(R.id.emotion8);
        emotion9 = findViewById(R.id.emotion9);
        emotion10 = findViewById(R.id.emotion10);
        emotion11 = findViewById(R.id.emotion11);
        emotion12 = findViewById(R.id.emotion12);
        emotion13 = findViewById(R.id.emotion13);
        emotion14 = findViewById(R.id.emotion14);
        emotion15 = findViewById(R.id.emotion15);
        emotion16 = findViewById(R.id.emotion16);
        emotion17 = findViewById(R.id.emotion17);
        emotion18 = findViewById(R.id.emotion18);
        emotion19 = findViewById(R.id.emotion19);
        emotion20 = findViewById(R.id.emotion20);
        back = findViewById(R.id.back);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Both values are volume indexes in the stream's own steps, not fractions from 0 to 1.
        curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // SoundPool volumes (0.0 to 1.0) are relative to the music stream, whose own volume the
        // system applies at playback, so full volume here follows the media volume as it changes.
        leftVolume = 1f;
        rightVolume = 1f;

        //Sound Pool one
        mSoundPool1 = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);

    }

    // set listeners to Views
    private void setListeners() {
        // Same flow as onBackPressed(): a chance at a rewarded video, then MainActivity with
        // CLEAR_TOP and SINGLE_TOP.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Random random = new Random();
                // nextInt(100) gives 0 to 99; only 84 through 99 pass, so a roll of 83 shows
                // nothing, and a passing roll without a loaded ad is spent with nothing shown.
                int rand = random.nextInt(100);
                if (rand > 83) {
                    if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                        Appodeal.show(CatEmotions.this, Appodeal.REWARDED_VIDEO);
                    }
                }

                Intent i = new Intent(CatEmotions.this, MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
            }
        });

        // Set before any tap can call load(), so every completed load triggers playback; it fires
        // once per completed load.
        mSoundPool1.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Pauses the previous tap's sound so a quick second tap replaces it rather than
                // overlapping.
                mSoundPool1.pause(mStreamId);
                // Playback starts here, not in the click handlers, because load() returns before
                // the sample is ready. sampleId is the sample whose load completed.
                mStreamId = mSoundPool1.play(sampleId, leftVolume, rightVolume, priority, no_loop, normal_playback_rate);

            }
        });

        emotion1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAds();
                // Every tap loads the raw file again; the load-complete listener plays it.
                mSoundId1 = mSoundPool1.load(CatEmotions.this, R.raw.e1, 1);
            }
        });

        emotion2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAds();
                mSoundId1 = mSoundPool1.load(CatEmotions.this, R.raw.e2, 1);
            }
        });

        emotion3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAds();
                mSoundId1 = mSoundPool1.load(CatEmotions.this, R.raw.e3, 1);
            }
        });

        emotion4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAds();
                mSoundId1 = mSoundPool1.load(CatEmotions.this, R.raw.e4, 1);
            }
        });

        emotion5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAds();
                mSoundId1 = mSoundPool1.load(CatEmotions.this, R.raw.e5, 1);
            }
        });

        emotion6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAds();
                mSoundId1 = mSoundPool1.load(CatEmotions.this, R.raw.e6, 1);
            }
        });

        emotion7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAds();
                mSoundId1 = mSoundPool1.load(CatEmotions.this, R.raw.e7, 1);
            }
        });

        emotion8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAds();
                mSoundId1 = mSoundPool1.load(CatEmotions.this, R.raw.e8, 1);
            }
        });

        emotion9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAds();
                mSoundId1 = mSoundPool1.load(CatEmotions.this, R.raw.e9, 1);
            }
        });

        emotion10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAds();
                mSoundId1 = mSoundPool1.load(CatEmotions.this, R.raw.e10, 1);
            }
        });

        emotion11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAds();
                mSoundId1 = mSoundPool1.load(CatEmotions.this, R.raw.e11, 1);
            }
        });

        emotion12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAds();
                mSoundId1 = mSoundPool1.load(CatEmotions.this, R.raw.e12, 1);
            }
        });

        emotion13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAds();
                mSoundId1 = mSoundPool1.load(CatEmotions.this, R.raw.e13, 1);
            }
        });

        emotion14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAds();
                mSoundId1 = mSoundPool1.load(CatEmotions.this, R.raw.e14, 1);
            }
        });

        emotion15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAds();
                mSoundId1 = mSoundPool1.load(CatEmotions.this, R.raw.e15, 1);
            }
        });

        emotion16.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAds();
                mSoundId1 = mSoundPool1.load(CatEmotions.this, R.raw.e16, 1);
            }
        });

        emotion17.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAds();
                mSoundId1 = mSoundPool1.load(CatEmotions.this, R.raw.e17, 1);
            }
        });

        emotion18.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAds();
                mSoundId1 = mSoundPool1.load(CatEmotions.this, R.raw.e18, 1);
            }
        });

        // The last two tiles use the mr1 and mr3 resources rather than e-numbered ones.
        emotion19.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAds();
                mSoundId1 = mSoundPool1.load(CatEmotions.this, R.raw.mr1, 1);
            }
        });

        emotion20.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAds();
                mSoundId1 = mSoundPool1.load(CatEmotions.this, R.raw.mr3, 1);
            }
        });

    }
}
