/*
 * Sets up the launcher screen in order. It wires both buttons to onClick, stores the screen size
 * in the shared Const singleton, starts the ad loads held by the AdManager singleton, then asks
 * Const to download the content from the storage bucket. Only the success callback fills Const.ids
 * and enables the start button, so the tabs open only after a successful download. The
 * saved-images button works from the start, and on error only a toast is shown.
 */
package com.valneria.feelings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.valneria.favourite.RefreshCallback;

import java.util.Timer;

/**
 * The launcher: sizes the screen, starts the ads and downloads the content. The tabs open once the
 * content is in; the saved images open at any time.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    Button startButton;
    Button savedButton;

    /**
     * Shared singleton: the screen size and ids written here are read later by the other screens.
     */
    Const constants = Const.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        startButton = (Button) findViewById(R.id.start);
        savedButton = (Button) findViewById(R.id.saved);
        startButton.setOnClickListener(this);
        savedButton.setOnClickListener(this);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        constants.screenWidth = metrics.widthPixels;
        // Kept in pixels. Const.scaleToScreen scales against a 720 pixel height, so on a 1080
        // pixel high screen a size of 10 becomes 15.
        constants.screenHeight = metrics.heightPixels;

        AdManager adManager = AdManager.getInstance();
        // The timer is kept on AdManager so it can be cancelled later, and the native-ad task runs
        // on its thread with no delay.
        adManager.adTimer = new Timer();
        adManager.adTimer.schedule(new UnifiedNativeLoadTask(adManager, getApplicationContext()), 0);
        adManager.loadFbInterstitial(this);
        adManager.loadAdMobInterstitial(this);
        adManager.fbNativeAd = new NativeAd(this, constants.fbRewardPlacement);
        adManager.fbNativeAd.setAdListener(new NativeAdLoadListener(adManager));
        adManager.fbNativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);

        StorageReference storageReference = new StorageReference(Uri.parse("gs://" + getString(R.string.storage_bucket)), FirebaseStorage.getInstance());
        constants.downloadContent(storageReference, new RefreshCallback() {
            @Override
            public void onCompleted() {
                // Pictures 1..statusCode, with an ad slot (9999) after every 10th.
                constants.ids.clear();
                // The list is rebuilt from scratch each time. With statusCode 12 it is 1..10,
                // 9999, 11, 12, which is thirteen entries; with 0 it stays empty.
                for (int id = 1; id <= constants.statusCode; id++) {
                    constants.ids.add(id);
                    if (id % 10 == 0) {
                        constants.ids.add(9999);
                    }
                }
                // Enabling start only here keeps the tabs from opening before ids is filled. The
                // error path never reaches this line.
                startButton.setEnabled(true);
            }

            @Override
            public void onError() {
                Toast.makeText(MainActivity.this, "There is some problem to load the Status, Please try again!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == startButton) {
            startActivity(new Intent(this, SecondActivity.class));
        } else if (view == savedButton) {
            startActivity(new Intent(this, DownloadActivity.class));
        }
    }
}
