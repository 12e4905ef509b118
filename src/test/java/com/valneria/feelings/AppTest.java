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

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Runs the app as its user would, against a loopback storage server that serves the content file
 * (bucket feelings-status, object feelings) and a small picture at /pictures/ID.png for any ID.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    HttpServer server;
    /** The body of the content object; null answers 404. */
    String content;
    int pictureRequests;

    @Before
    public void startServer() throws IOException {
        Const.instance = null;
        AdManager.instance = null;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String host = "127.0.0.1:" + server.getAddress().getPort();
        content = "{\"a\": \"http://" + host + "/pictures/ROWAN.png\", \"b\": 60}";
        byte[] picture = picture();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = null;
            if (path.equals("/v0/b/feelings-status/o/feelings") && content != null) {
                body = content.getBytes("UTF-8");
            } else if (path.matches("/pictures/\\d+\\.png")) {
                pictureRequests++;
                body = picture;
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
        server.start();
        System.setProperty("firebase.storage.emulator.host", host);
    }

    @After
    public void stopServer() {
        server.stop(0);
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
