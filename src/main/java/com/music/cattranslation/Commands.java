/*
 * A screen of buttons where each click loads a raw audio resource into one SoundPool, and the
 * pool's load-complete listener then pauses the previous stream and plays the sample that just
 * loaded, so sound starts only after loading finishes. The eleven command buttons pick between two
 * resource sets (c1..c11 or k1..k11) by whether radio button brb is checked, while mr1 to mr4
 * always load their own resource. Every sound click also steps a shared counter that periodically
 * offers an Appodeal interstitial. Both back paths return to MainActivity, sometimes after a
 * rewarded video. onCreate must run init before setListeners.
 */
package com.music.cattranslation;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.appodeal.ads.initializing.ApdInitializationCallback;
import com.appodeal.ads.initializing.ApdInitializationError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.List;
import java.util.Random;

/**
 * All state is per instance: counterAds restarts at 9 and the SoundPool is rebuilt whenever this
 * activity is created again.
 */
public class Commands extends AppCompatActivity {
    private Button hello_command, how_are_you_command, good_boy_command, bad_command, love_command, away_command, no_command;
    private Button yes_command, who_command, arrest_command, stop_command;
    private Button mr1,mr2,mr3,mr4;
    private RadioButton mrb, brb;
    private ImageView back;
    private AdView mAdView;

    /**
     * One pool serves every button; it is created in init, given its load listener in setListeners
     * and released in onDestroy.
     */
    private SoundPool mSoundPool1;
    private int mSoundId1;
    /**
     * Id of the stream started by the last completed load; the next completed load pauses it
     * before starting its own, so a new sound cuts off the previous one. It holds 0 until
     * something has played.
     */
    private int mStreamId;

    // AudioManager
    AudioManager audioManager;

    // for volume
    float curVolume, leftVolume, rightVolume, maxVolume;

    // for SoundPool
    int priority = 1;
    int no_loop = 0;       // 0 - no loop, -1 - loop forever
    float normal_playback_rate = 1.0f;


    /**
     * Clicks left until the next interstitial attempt. Starting at 9 and resetting to 8 in
     * showAds, the first attempt comes on the 9th sound click and later ones every 8 clicks after
     * that.
     */
    private int counterAds=9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commands);
        // Starts the Google Mobile Ads SDK; the completion listener is empty, so nothing in this
        // activity waits for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // init must come first, because setListeners dereferences the buttons and mSoundPool1 that
        // init assigns and would throw NullPointerException on unassigned fields.
        init();
        setListeners();
        initAppodeal();
    }

    private void showAds() {
        // The decrement comes before the test, so a call that finds counterAds at 1 brings it to
        // 0, resets it to 8 and tries to show. The reset happens even when no interstitial is
        // loaded, so a missed chance waits a full 8 more clicks rather than retrying on the next
        // one.
        --counterAds;
        if (counterAds == 0){
            counterAds=8;
            if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                Appodeal.show(Commands.this, Appodeal.INTERSTITIAL);
            }
        }
    }

    /**
     * super is not called. MainActivity is brought back with CLEAR_TOP and SINGLE_TOP, which
     * finishes this activity instead of stacking a new home screen on top of it.
     */
    @Override
    public void onBackPressed() {
            Random random= new Random();
            // nextInt(100) yields 0 to 99, so prob>85 holds for 14 of the 100 values, about a 14%
            // chance of a rewarded video, and only if one is already loaded.
            int prob=random.nextInt(100);
            if (prob>85) {
                if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                    Appodeal.show(Commands.this, Appodeal.REWARDED_VIDEO);
                }
            }
            // Navigation to MainActivity happens whether or not a video was shown.
            Intent intent = new Intent(Commands.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the pool and its loaded samples; no sound can play from this activity after this.
        mSoundPool1.release();
    }

    private void setListeners() {

        // Registered before any button can request a load, so no completion is missed. The status
        // argument is not checked before playing.
        mSoundPool1.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                                                  @Override
                                                  public void onLoadComplete(SoundPool sPool, int sampleId, int status) {
                                                      // Pausing the previous stream first keeps one button
                                                      // sound audible at a time, even though the pool
                                                      // allows 4 streams.
                                                      mSoundPool1.pause(mStreamId);
                                                      // Plays sampleId, the sample whose load completed, so
                                                      // overlapping loads each play their own sound.
                                                      mStreamId = mSoundPool1.play(sampleId, leftVolume, rightVolume,
                                                              priority, no_loop, normal_playback_rate);
                                                  }
                                              });

                // Each command listener follows the same pattern: count the click toward ads, then
                // request a load; the click itself starts no playback, which happens later in the
                // load-complete listener.
                hello_command.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds();
                // brb checked picks the c-series resource; whenever brb is unchecked, the k-series
                // resource is loaded instead.
                if (brb.isChecked()){
                // load returns a new sample id on every call, so clicking the same button again
                // loads the resource again rather than replaying an earlier sample.
                mSoundId1 = mSoundPool1.load(Commands.this, R.raw.c1, 1);
                } else {
                    mSoundId1 = mSoundPool1.load(Commands.this, R.raw.k1, 1);
                }
            }
        });

        how_are_you_command.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds();
                if (brb.isChecked()){
                    mSoundId1 = mSoundPool1.load(Commands.this, R.raw.c2, 1);
                } else {
                    mSoundId1 = mSoundPool1.load(Commands.this, R.raw.k2, 1);
                }
            }
        });

        good_boy_command.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds();
                if (brb.isChecked()){
                    mSoundId1 = mSoundPool1.load(Commands.this, R.raw.c3, 1);
                } else {
                    mSoundId1 = mSoundPool1.load(Commands.this, R.raw.k3, 1);
                }
            }
        });

        bad_command.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds();
                if (brb.isChecked()){
                    mSoundId1 = mSoundPool1.load(Commands.this, R.raw.c4, 1);
                } else {
                    mSoundId1 = mSoundPool1.load(Commands.this, R.raw.k4, 1);
                }
            }
        });

        love_command.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds();
                if (brb.isChecked()){
                    mSoundId1 = mSoundPool1.load(Commands.this, R.raw.c5, 1);
                } else {
                    mSoundId1 = mSoundPool1.load(Commands.this, R.raw.k5, 1);
                }
            }
        });

        away_command.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds();
                if (brb.isChecked()){
                    mSoundId1 = mSoundPool1.load(Commands.this, R.raw.c6, 1);
                } else {
                    mSoundId1 = mSoundPool1.load(Commands.this, R.raw.k6, 1);
                }
            }
        });

        no_command.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds();
                if (brb.isChecked()){
                    mSoundId1 = mSoundPool1.load(Commands.this, R.raw.c7, 1);
                } else {
                    mSoundId1 = mSoundPool1.load(Commands.this, R.raw.k7, 1);
                }
            }
        });

        yes_command.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds();
                if (brb.isChecked()){
                    mSoundId1 = mSoundPool1.load(Commands.this, R.raw.c8, 1);
                } else {
                    mSoundId1 = mSoundPool1.load(Commands.this, R.raw.k8, 1);
                }
            }
        });

        who_command.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds();
                if (brb.isChecked()){
                    mSoundId1 = mSoundPool1.load(Commands.this, R.raw.c9, 1);
                } else {
                    mSoundId1 = mSoundPool1.load(Commands.this, R.raw.k9, 1);
                }
            }
        });

        arrest_command.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds();
                if (brb.isChecked()){
                    mSoundId1 = mSoundPool1.load(Commands.this, R.raw.c10, 1);
                } else {
                    mSoundId1 = mSoundPool1.load(Commands.this, R.raw.k10, 1);
                }
            }
        });

        stop_command.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds();
                if (brb.isChecked()){
                    mSoundId1 = mSoundPool1.load(Commands.this, R.raw.c11, 1);
                } else {
                    mSoundId1 = mSoundPool1.load(Commands.this, R.raw.k11, 1);
                }
            }
        });

        // The mr buttons ignore the radio buttons and always load the same resource.
        mr1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds();
                mSoundId1 = mSoundPool1.load(Commands.this, R.raw.mr1, 1);
            }
        });

        mr2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds();
                mSoundId1 = mSoundPool1.load(Commands.this, R.raw.mr2, 1);
            }
        });

        mr3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds();
                mSoundId1 = mSoundPool1.load(Commands.this, R.raw.mr3, 1);
            }
        });

        mr4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds();
                mSoundId1 = mSoundPool1.load(Commands.this, R.raw.mr4, 1);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Random random= new Random();
                int prob=random.nextInt(100);
                // Same flow as onBackPressed but with threshold 83: prob in 84..99 covers 16 of
                // the 100 values, about a 16% chance of a rewarded video.
                if (prob>83) {
                    if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                        Appodeal.show(Commands.this, Appodeal.REWARDED_VIDEO);
                    }
                }
                    // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity lower in the task
                    // and finishes this activity, as in onBackPressed.
                    Intent intent = new Intent(Commands.this,MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
            }
        });
    }

    /**
     * Finds the views and sets up the SoundPool and its playback volumes.
     */
    private void init() {
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // get the current value of the music stream
        curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // get the max music volume
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // SoundPool volumes (0.0 to 1.0) are relative to the music stream, whose own volume the
        // system applies at playback, so full volume here follows the media volume as it changes.
        leftVolume = 1f;
        rightVolume = 1f;

        // Up to 4 streams can play at once, routed to the music stream so playback follows the
        // media volume.
        mSoundPool1 = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        hello_command = findViewById(R.id.hello_command);
        how_are_you_command = findViewById(R.id.how_are_you_command);
        good_boy_command = findViewById(R.id.good_boy_command);
        bad_command = findViewById(R.id.bad_command);
        love_command = findViewById(R.id.love_command);
        away_command = findViewById(R.id.away_command);
        no_command = findViewById(R.id.no_command);
        yes_command = findViewById(R.id.yes_command);
        who_command = findViewById(R.id.who_command);
        arrest_command = findViewById(R.id.arrest_command);
        stop_command = findViewById(R.id.stop_command);
        mrb = findViewById(R.id.radiom);
        // brb is read on every command click, so switching it affects the next click without a
        // listener of its own.
        brb = findViewById(R.id.radiob);
        back=findViewById(R.id.back);
        mr1=findViewById(R.id.mr1);
        mr2=findViewById(R.id.mr2);
        mr3=findViewById(R.id.mr3);
        mr4=findViewById(R.id.mr4);
    }

    private void initAppodeal(){


        // Three separate initialize calls, one per ad type. Only this banner callback does work,
        // binding the banner to the layout's adView and showing it once the SDK reports back,
        // whether or not errors were reported.
        Appodeal.initialize(Commands.this, "YOUR_APPODEAL_APP_KEY", Appodeal.BANNER, new ApdInitializationCallback() {
            @Override
            public void onInitializationFinished(@Nullable List<ApdInitializationError> errors) {
                Appodeal.setBannerViewId(R.id.adView);
                Appodeal.show(Commands.this, Appodeal.BANNER_VIEW);
            }
        });
        // Interstitials are shown only from showAds, which checks isLoaded first, so until one
        // loads, counted clicks pass without an ad.
        Appodeal.initialize(this, "YOUR_APPODEAL_APP_KEY", Appodeal.INTERSTITIAL, new ApdInitializationCallback() {
            @Override
            public void onInitializationFinished(@Nullable List<ApdInitializationError> errors) {}
        });
        // Every interstitial callback is empty, so load and show events change neither counterAds
        // nor any other state here.
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {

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
        // Rewarded videos are shown from onBackPressed and from the back button, each checking
        // isLoaded first.
        Appodeal.initialize(this, "YOUR_APPODEAL_APP_KEY", Appodeal.REWARDED_VIDEO, new ApdInitializationCallback() {
            @Override
            public void onInitializationFinished(@Nullable List<ApdInitializationError> errors) {
                // These callbacks are registered only after rewarded-video initialization
                // finishes, and each is empty, so finishing a video grants nothing in this
                // activity.
                Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
                    @Override
                    public void onRewardedVideoLoaded(boolean isPrecache) {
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
                    public void onRewardedVideoFinished(double amount, String name) {

                    }

                    @Override
                    public void onRewardedVideoClosed(boolean finished) {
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
}
