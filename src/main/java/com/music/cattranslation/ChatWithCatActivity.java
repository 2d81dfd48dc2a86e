/*
 * Runs a mock chat screen with a cat. The microphone button opens the system speech recognizer and
 * posts the recognized text as a human message. Releasing the record button posts a randomly
 * chosen cat phrase from string resources. Each human message also loads and plays a cat sound
 * through a SoundPool, and the map of earlier phrases makes the same text replay the same sound.
 * Every posted message counts toward an interstitial ad, and leaving the screen may show a
 * rewarded video, both only while the stored subscriber flag is "no".
 */
package com.music.cattranslation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.emrekose.recordbutton.OnRecordListener;
import com.emrekose.recordbutton.RecordButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ChatWithCatActivity extends AppCompatActivity {

    private ImageView back, speak;
    private RecordButton speakDog;
    private LinearLayout textContainer;
    /**
     * Cat replies for the record button; repeated entries weight the random pick in
     * onRecordFinish.
     */
    private List<String> translateTexts;
    private ScrollView scrollContainerId;
    /**
     * mSoundId1 is the sample most recently queued for loading, mStreamId the stream returned by
     * the last play call (0 if play failed), and currentIndex the last cat phrase picked.
     */
    private int mSoundId1, currentIndex, mStreamId;
    private SoundPool mSoundPool1;
    AudioManager audioManager;
    float curVolume, leftVolume, maxVolume, rightVolume;
    /**
     * Passed straight to SoundPool.play; a loop value of 0 plays the sound once.
     */
    int priority = 1, no_loop = 0;
    float normal_playback_rate =  1f;
    private List<Integer> raws;
    /**
     * Maps the exact recognized text to the raw sound resource it first got; it grows by one entry
     * per distinct phrase for the life of the activity.
     */
    private Map<String,Integer> previousPhrases;

    private final static String SUBSCRIBER = "SUBSCRIBER";
    /**
     * Counts down once per posted message; its first value of 8 makes the first interstitial due
     * earlier than the later ones.
     */
    private int counterAds = 8;
    private SharedPreferences prefs;
    /**
     * Treated as a non-subscriber until init reads the stored value; any value other than "no"
     * turns all ads on this screen off.
     */
    private String isSubscriber = "no";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_with_cat);
        init();
        setListeners();
        initAppodeal();
    }

    private void init() {
        back = findViewById(R.id.back);
        speak = findViewById(R.id.speak);
        speakDog = findViewById(R.id.speakDog);
        textContainer = findViewById(R.id.textContainer);
        scrollContainerId = findViewById(R.id.scrollContainerId);

        // 30 entries, so kosha4ii_t and love_u_t, each listed 3 times, come up 3 in 30 (10%) of
        // the time, the doubled ones 1 in 15, and the rest 1 in 30.
        translateTexts = new ArrayList<>();
        translateTexts.add(getString(R.string.hi_t));
        translateTexts.add(getString(R.string.eto_mne_t));
        translateTexts.add(getString(R.string.kosha4ii_t));
        translateTexts.add(getString(R.string.kosha4ii_t));
        translateTexts.add(getString(R.string.kosha4ii_t));
        translateTexts.add(getString(R.string.wow_t));
        translateTexts.add(getString(R.string.lets_speak_eda));
        translateTexts.add(getString(R.string.play_with_me_t));
        translateTexts.add(getString(R.string.jivot));
        translateTexts.add(getString(R.string.fish_t));
        translateTexts.add(getString(R.string.ustal));
        translateTexts.add(getString(R.string.ustal));
        translateTexts.add(getString(R.string.skushno));
        translateTexts.add(getString(R.string.what_t));
        translateTexts.add(getString(R.string.heart_it));
        translateTexts.add(getString(R.string.busy));
        translateTexts.add(getString(R.string.eda_me_t));
        translateTexts.add(getString(R.string.love_u_t));
        translateTexts.add(getString(R.string.love_u_t));
        translateTexts.add(getString(R.string.love_u_t));
        translateTexts.add(getString(R.string.good_t));
        translateTexts.add(getString(R.string.bite_t));
        translateTexts.add(getString(R.string.dont_touch_me));
        translateTexts.add(getString(R.string.dont_touch_me));
        translateTexts.add(getString(R.string.camin));
        translateTexts.add(getString(R.string.igrushka));
        translateTexts.add(getString(R.string.igrushka));
        translateTexts.add(getString(R.string.potom));
        translateTexts.add(getString(R.string.potom));
        translateTexts.add(getString(R.string.potom_t));

        // SoundPool volumes (0.0 to 1.0) are relative to the music stream, whose own volume the
        // system applies at playback, so full volume here follows the media volume as it changes.
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        curVolume= audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        leftVolume =  1f;
        rightVolume = 1f;
        // At most 4 sounds can play at once from this pool.
        mSoundPool1 = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        // 33 sounds in total, t1 to t15 then e1 to e18, each picked with equal chance for a new
        // phrase.
        raws = new ArrayList<>();
        raws.add(R.raw.t1);
        raws.add(R.raw.t2);
        raws.add(R.raw.t3);
        raws.add(R.raw.t4);
        raws.add(R.raw.t5);
        raws.add(R.raw.t6);
        raws.add(R.raw.t7);
        raws.add(R.raw.t8);
        raws.add(R.raw.t9);
        raws.add(R.raw.t10);
        raws.add(R.raw.t11);
        raws.add(R.raw.t12);
        raws.add(R.raw.t13);
        raws.add(R.raw.t14);
        raws.add(R.raw.t15);

        raws.add(R.raw.e1);
        raws.add(R.raw.e2);
        raws.add(R.raw.e3);
        raws.add(R.raw.e4);
        raws.add(R.raw.e5);
        raws.add(R.raw.e6);
        raws.add(R.raw.e7);
        raws.add(R.raw.e8);
        raws.add(R.raw.e9);
        raws.add(R.raw.e10);
        raws.add(R.raw.e11);
        raws.add(R.raw.e12);
        raws.add(R.raw.e13);
        raws.add(R.raw.e14);
        raws.add(R.raw.e15);
        raws.add(R.raw.e16);
        raws.add(R.raw.e17);
        raws.add(R.raw.e18);
        previousPhrases = new HashMap<>();

        // The subscriber flag is read only here, so a change made while this activity lives takes
        // effect only when it is created again.
        prefs = getSharedPreferences(
                "prefs", Context.MODE_APPEND);
        isSubscriber = prefs.getString(SUBSCRIBER, "no");
    }

    private void setListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSubscriber.equals("no")) {
                    Random random = new Random();
                    // nextInt(100) yields 0 to 99 and only 88 to 99 pass, a 12% chance; the ad
                    // shows only if one is already loaded, and navigation goes ahead either way.
                    if (random.nextInt(100) > 87) {
                        if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                            Appodeal.show(ChatWithCatActivity.this, Appodeal.REWARDED_VIDEO);
                        }
                    }
                }
                Intent intent = new Intent(ChatWithCatActivity.this ,MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and
                // finishes the activities above it, including this one, instead of stacking a new
                // MainActivity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speach));

                // With no app able to handle speech recognition, startActivityForResult would
                // throw, so the user gets a toast instead.
                if(intent.resolveActivity(getPackageManager()) != null){
                    // Request code 10 must match the check in onActivityResult or the result is
                    // ignored.
                    startActivityForResult(intent, 10);
                } else {
                    Toast.makeText(ChatWithCatActivity.this, "Your Device Don't Support Speech Input", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Only a finished recording posts a cat reply; starting or cancelling one does nothing.
        speakDog.setRecordListener(new OnRecordListener() {
            @Override
            public void onRecord() {

            }

            @Override
            public void onRecordCancel() {

            }

            @Override
            public void onRecordFinish() {
                Random random = new Random();
                // nextInt(size) gives 0 to 29, a valid index into the 30 phrases.
                currentIndex = random.nextInt(translateTexts.size());
                addMessageCat(translateTexts.get(currentIndex));
            }
        });
        // Loading is asynchronous, so playback waits for this callback. It plays sampleId, the
        // sample whose load completed.
        mSoundPool1.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener(){

            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                mStreamId = mSoundPool1.play(sampleId, leftVolume, rightVolume, priority, no_loop, normal_playback_rate);

            }

        });
    }

    /**
     * Posts a cat bubble with the given text at the end of the chat, scrolls to it and counts it
     * toward the next interstitial.
     */
    private void addMessageCat(String name) {
        // Inflating with attachToRoot false lets the layout params be set before the view is
        // added.
        View newView = this.getLayoutInflater().inflate(R.layout.message_recive_layout, this.textContainer, false);
        TextView textMessage = newView.findViewById(R.id.textMessage);
        textMessage.setText(name);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 10, 0, 0);
        newView.setLayoutParams(params);
        this.textContainer.addView(newView);
        // Posting defers the scroll until after the new bubble is laid out, so getBottom already
        // includes it.
        this.scrollContainerId.post(new Runnable() {
            public void run() {
                scrollContainerId.scrollTo(0, textContainer.getBottom());
            }
        });
        showAds();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled recognizer and a null intent are ignored.
        if(requestCode == 10 && resultCode == RESULT_OK && data != null){
            ArrayList<String> response = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The first entry is the recognizer's best match; the other candidates are dropped.
            addMessageHuman(response.get(0));
        }
    }

    /**
     * Posts the user's recognized text as a bubble, queues a cat sound for it, scrolls to the end
     * and counts it toward the next interstitial.
     */
    private void addMessageHuman(String name) {
        View newView = this.getLayoutInflater().inflate(R.layout.message_send_layout, this.textContainer, false);
        TextView textMessage = newView.findViewById(R.id.textMessage);
        textMessage.setText(name);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 10, 0, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        newView.setLayoutParams(params);
        this.textContainer.addView(newView);
        // A repeated phrase gets the same sound it got before
        if(name!=null && previousPhrases.get(name)!=null) {
            int id = previousPhrases.get(name);
            // Each load returns a new sample id even for a resource loaded before, and the
            // load-complete listener plays it once ready.
            mSoundId1 = mSoundPool1.load(this, id, 1);
        }
        else if(name != null){
            // For a new phrase one of the 33 sounds is picked and stored. Saying "hello" twice
            // replays the same sound, but the key is the exact string, so "Hello" counts as a new
            // phrase.
            Random r = new Random();
            int index = r.nextInt(raws.size());
            previousPhrases.put(name, raws.get(index));
            mSoundId1 = mSoundPool1.load(this, raws.get(index), 1);
        }
        this.scrollContainerId.post(new Runnable() {
            public void run() {
                scrollContainerId.scrollTo(0, textContainer.getBottom());
            }
        });
        showAds();
    }

    /**
     * Sets up banner, interstitial and rewarded video with one initialize call each, all under the
     * same app key.
     */
    private void initAppodeal(){
        Appodeal.initialize(this, "YOUR_APPODEAL_APP_KEY",
                        Appodeal.BANNER,
                errors -> {
                    // The banner is bound to adView and shown only from the banner's init
                    // callback, after initialization finishes.
                    Appodeal.setBannerViewId(R.id.adView);
                    Appodeal.show(this, Appodeal.BANNER_VIEW);
                });
        Appodeal.initialize(this, "YOUR_APPODEAL_APP_KEY", Appodeal.INTERSTITIAL,
                errors -> { });
        // All interstitial callbacks are empty; showAds checks isLoaded itself before showing.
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
        // The rewarded video callbacks are registered from inside the init callback, so they exist
        // only once this initialization finishes.
        Appodeal.initialize(this, "YOUR_APPODEAL_APP_KEY", Appodeal.REWARDED_VIDEO,
                errors -> Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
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
                }));
    }


    @Override
    public void onBackPressed() {
        if (isSubscriber.equals("no")) {
            Random random = new Random();
            if (random.nextInt(100) > 87) {
                if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                    Appodeal.show(ChatWithCatActivity.this, Appodeal.REWARDED_VIDEO);
                }
            }
        }
        startActivity(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the pool's samples and streams; the pool cannot load or play after this.
        mSoundPool1.release();
    }

    /**
     * Counts messages for non-subscribers. From 8 the first interstitial is due at the 8th
     * message, then every 10th (18th, 28th). The counter resets whether or not an ad is loaded, so
     * a missed one waits for the next 10.
     */
    private void showAds(){
        if (isSubscriber.equals("no")) {
            counterAds--;
            if (counterAds == 0) {
                counterAds = 10;
                if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                    Appodeal.show(this, Appodeal.INTERSTITIAL);
                }
            }
        }
    }

}
