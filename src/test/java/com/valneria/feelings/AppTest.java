package com.valneria.feelings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.firebase.storage.StorageServer;
import com.google.firebase.storage.StreamDownloadTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Runs the app as its user would, against the storage server from stubs/ on a folder that the test
 * fills: the content file (bucket feelings-status, object feelings) and 60 small pictures.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String BUCKET = "feelings-status";

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    StorageServer server;

    @Before
    public void startServer() throws IOException {
        Const.instance = null;
        AdManager.instance = null;
        serve();
        System.setProperty(StreamDownloadTask.HOST_PROPERTY, server.host());
    }

    /** Starts the test's server on its folder, with content of 60 pictures and those pictures. */
    void serve() throws IOException {
        server = new StorageServer(storage.getRoot(), 0);
        content(60);
        byte[] picture = picture();
        for (int id = 1; id <= 60; id++) {
            store("pictures/" + id + ".png", picture);
        }
    }

    /** Stores the content object: count pictures, served by this server. */
    void content(int count) throws IOException {
        store("feelings", ("{\"a\": \"http://" + server.host() + "/v0/b/" + BUCKET
                + "/o/pictures%2FROWAN.png?alt=media\", \"b\": " + count + "}").getBytes("UTF-8"));
    }

    /** Stores an object of the bucket; null deletes it. */
    void store(String path, byte[] body) throws IOException {
        File file = new File(storage.getRoot(), BUCKET + "/" + path);
        file.getParentFile().mkdirs();
        if (body == null) {
            file.delete();
        } else {
            Files.write(file.toPath(), body);
        }
    }

    @After
    public void stopServer() {
        server.stop();
        if (AdManager.instance != null && AdManager.instance.adTimer != null) {
            AdManager.instance.adTimer.cancel();
        }
    }

    static byte[] picture() throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Idles the main looper until the condition holds, while background work goes on. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Starts the launcher activity that the manifest names, and waits for the content. */
    MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.valneria.feelings");
        MainActivity main = (MainActivity) Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return main;
    }

    /** From the launcher, once the content is in, opens the tabs. */
    SecondActivity openTabs() {
        MainActivity main = launch();
        waitFor(() -> main.startButton.isEnabled());
        main.startButton.performClick();
        return opened(main, SecondActivity.class);
    }

    /** The view of the tab that shows the given fragment. */
    static View tab(SecondActivity tabs, Class<? extends Fragment> type) {
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no tab " + type);
    }

    /** Selects a menu item of an activity whose bar is its Toolbar. */
    static MenuItem select(AppCompatActivity activity, int id) {
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
        activity.onOptionsItemSelected(item);
        return item;
    }

    /** Opens the activity that the given one started last, as the system would. */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
