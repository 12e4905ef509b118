/*
 * Groups small rule checks that the Enclosed runner runs as separate test classes. They cover the
 * favourites database, Const's name and size rules on a private Const, the content download
 * against the test storage server, and AdManager's interstitial cooldown and banner fallback. Only
 * Content extends AppTest and so gets a server and reset singletons before each test. Ads resets
 * the Const and AdManager singletons itself.
 */
package com.valneria.feelings;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.valneria.favourite.FavouriteDatabase;
import com.valneria.favourite.RefreshCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The rules the app's jobs rest on: favourites, content names, the content file, and ads. */
@RunWith(Enclosed.class)
public class RulesTest {

    @RunWith(RobolectricTestRunner.class)
    public static class Favourites {
        FavouriteDatabase db;

        @Before
        public void open() {
            db = new FavouriteDatabase(RuntimeEnvironment.getApplication());
        }

        @Test
        public void toggleAddsThenRemoves() {
            db.toggleFavourite("12");
            assertTrue(db.isFavourite("12"));
            db.toggleFavourite("12");
            assertFalse(db.isFavourite("12"));
            assertTrue(db.getFavourites().isEmpty());
        }

        @Test
        public void isFavouriteIgnoresCase() {
            db.toggleFavourite("Cat");
            assertTrue(db.isFavourite("cAT"));
            // Matching ignores case but is not a prefix match.
            assertFalse(db.isFavourite("Ca"));
        }

        @Test
        public void favouritesComeInRowOrder() {
            db.toggleFavourite("b");
            db.toggleFavourite("a");
            // The order is the order of adding, b before a, not a sorted one.
            assertEquals(asList("b", "a"), db.getFavourites());
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Names {
        /**
         * A new Const rather than the singleton, so these rules use no shared state.
         */
        final Const constants = new Const();

        @Before
        public void fill() {
            // The template has two ROWAN placeholders, and the results below replace both.
            constants.template = "http://host/ROWAN/ROWAN.png";
            constants.names.addAll(asList("cat", "dog"));
            constants.ids.addAll(asList(7, 9999));
        }

        @Test
        public void templateTakesNameOnlineAndIndexOffline() {
            // Online, index 1 picks names[1], dog; offline, the index itself, 1, goes in.
            assertEquals("http://host/dog/dog.png", constants.buildTemplate(1, true));
            assertEquals("http://host/1/1.png", constants.buildTemplate(1, false));
        }

        @Test
        public void fileNameTakesNameOnlineAndIdOffline() {
            assertEquals("image_dog.jpg", constants.getImageFileName(1, true));
            // Offline, the name uses ids[1], the ad slot id 9999, not the index.
            assertEquals("image_9999.jpg", constants.getImageFileName(1, false));
        }

        @Test
        public void sizesScaleFrom720High() {
            constants.screenHeight = 1080;
            // 10 × 1080 / 720 = 15.
            assertEquals(15f, constants.scaleToScreen(10), 0.001f);
        }
    }

    public static class Content extends AppTest {
        final StringBuilder outcome = new StringBuilder();
        Const constants;

        @Before
        public void take() {
            // JUnit runs AppTest's @Before first, which clears Const.instance, so this is a fresh
            // Const.
            constants = Const.getInstance();
        }

        void download() {
            StorageReference storage = new StorageReference(Uri.parse("gs://feelings-status"), FirebaseStorage.getInstance());
            constants.downloadContent(storage, new RefreshCallback() {
                public void onCompleted() { outcome.append("completed "); }
                public void onError() { outcome.append("error "); }
            });
            // Blocks until either callback has appended.
            waitFor(() -> outcome.length() > 0);
        }

        @Test
        public void badJsonIsAnError() throws Exception {
            store("feelings", "not json".getBytes());
            download();
            assertEquals("error ", outcome.toString());
            // Bad JSON leaves the template unset.
            assertEquals("", constants.template);
        }

        @Test
        public void missingCountIsAnErrorAfterTheTemplateIsTaken() throws Exception {
            store("feelings", "{\"a\": \"http://host/ROWAN.png\"}".getBytes());
            constants.statusCode = 5;
            download();
            assertEquals("error ", outcome.toString());
            // The template is stored before the missing count fails the parse, and the preset
            // statusCode of 5 is kept, so a partly read file is not rolled back.
            assertEquals("http://host/ROWAN.png", constants.template);
            assertEquals(5, constants.statusCode);
        }

        @Test
        public void missingContentTellsTheUser() throws Exception {
            // null deletes the content object, so the launcher's download fails. It shows a toast,
            // keeps start disabled and leaves ids empty.
            store("feelings", null);
            MainActivity main = launch();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertFalse(main.startButton.isEnabled());
            assertTrue(constants.ids.isEmpty());
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Ads {
        AdManager ads;
        FrameLayout layout;
        ShadowLooper looper;

        @Before
        public void reset() {
            Const.instance = null;
            AdManager.instance = null;
            ads = AdManager.getInstance();
            layout = new FrameLayout(RuntimeEnvironment.getApplication());
            looper = shadowOf(Looper.getMainLooper());
        }

        @Test
        public void interstitialWaits40sAfterAShow() {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // Shows ads until canShow turns false, at most 100 times.
            for (int i = 0; i < 100 && ads.canShow; i++) ads.showInterstitial(activity, false);
            assertFalse(ads.canShow);
            CountDownTimer cooldown = ads.cooldownTimer;
            for (int i = 0; i < 20; i++) ads.showInterstitial(activity, false);
            // Further calls while cooling down do not replace the cooldown timer.
            assertSame(cooldown, ads.cooldownTimer);
            looper.idleFor(Duration.ofSeconds(39));
            assertFalse(ads.canShow);
            // Still blocked at 39 s and allowed by 41 s, which fits a 40 s cooldown.
            looper.idleFor(Duration.ofSeconds(2));
            assertTrue(ads.canShow);
        }

        @Test
        public void bannerFallsBackToTheOtherNetworkOnce() {
            // After the first main-looper task, a Facebook banner is in the layout. After the
            // second there is still exactly one child of that type and nothing is queued, so the
            // fallback does not repeat.
            ads.loadAdMobBanner(layout.getContext(), layout, true);
            looper.runOneTask();
            assertTrue(layout.getChildAt(0) instanceof com.facebook.ads.AdView);
            looper.runOneTask();
            assertEquals(1, layout.getChildCount());
            assertTrue(layout.getChildAt(0) instanceof com.facebook.ads.AdView);
            assertTrue(looper.isIdle());
        }

        @Test
        public void emptyBannerUnitKeepsTheContainer() {
            View old = new View(layout.getContext());
            layout.addView(old);
            ads.config.bannerAdUnitId = "";
            // With an empty unit id nothing is loaded, and the existing child stays in place.
            ads.loadAdMobBanner(layout.getContext(), layout, true);
            looper.idle();
            assertEquals(1, layout.getChildCount());
            assertSame(old, layout.getChildAt(0));
        }
    }
}
