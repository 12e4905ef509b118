/*
 * Drives DisplayActivity, opened from a cell of the Status tab, through its save, favourite and
 * share menu items. One test downloads from the test's storage server and checks the saved file,
 * the favourite toggling and the share intent. The other points the content template at a local
 * socket that cuts every response short. It checks that save and share both end in a toast, with
 * no file written and no activity started.
 */
package com.valneria.feelings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.valneria.favourite.FavouriteDatabase;
import com.valneria.fragments.DisplayFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class DisplayActivityTest extends AppTest {

    @Test
    public void savesFavouritesAndSharesThePicture() {
        SecondActivity tabs = openTabs();
        GridView grid = tab(tabs, DisplayFragment.class).findViewById(R.id.gridView);
        waitFor(() -> grid.getChildCount() > 1);
        grid.getChildAt(1).performClick();
        DisplayActivity viewer = opened(tabs, DisplayActivity.class);

        ViewPager pager = viewer.findViewById(R.id.viewpager);
        // The viewer opens at index 1, and moving to 6 and then to 4 lands on index 4. Ad slots
        // come only after every tenth picture, so index 4 holds id 5, hence image_5.jpg and
        // favourite key 5.
        pager.setCurrentItem(6, false);
        pager.setCurrentItem(4, false);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Status/image_5.jpg");
        MenuItem save = select(viewer, R.id.save);
        // The test waits for the save item to become hidden as the sign that the save is done.
        waitFor(() -> !save.isVisible());
        assertTrue(saved.length() > 0);

        FavouriteDatabase favourites = new FavouriteDatabase(viewer);
        MenuItem favourite = select(viewer, R.id.favorite);
        assertEquals("[5]", favourites.getFavourites().toString());
        assertEquals(R.drawable.fav, shadowOf(favourite.getIcon()).getCreatedFromResId());
        select(viewer, R.id.favorite);
        assertFalse(favourites.isFavourite("5"));
        assertEquals(R.drawable.disfav, shadowOf(favourite.getIcon()).getCreatedFromResId());

        select(viewer, R.id.share);
        waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        // The viewer starts a chooser. The share intent itself is the chooser's EXTRA_INTENT, and
        // its stream is the file that save wrote.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("file:///" + saved.getAbsolutePath()), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aDownloadThatDropsPartwaySavesAndSharesNothing() throws Exception {
        // Port 0 takes a free loopback port. Closing the socket at the end of the try block also
        // ends the dropping thread's loop.
        try (ServerSocket dropping = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> dropEachRequest(dropping)).start();
            // Content of 20 pictures whose template points at the dropping server. Offline, the
            // placeholder becomes the id, so cell 1 (id 2) asks for /2.png and would be saved as
            // image_2.jpg.
            store("feelings", ("{\"a\": \"http://127.0.0.1:" + dropping.getLocalPort() + "/ROWAN.png\", \"b\": 20}").getBytes("UTF-8"));
            SecondActivity tabs = openTabs();
            GridView grid = tab(tabs, DisplayFragment.class).findViewById(R.id.gridView);
            waitFor(() -> grid.getChildCount() > 1);
            grid.getChildAt(1).performClick();
            DisplayActivity viewer = opened(tabs, DisplayActivity.class);
            File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Status/image_2.jpg");

            MenuItem save = select(viewer, R.id.save);
            waitFor(() -> "There is some problem to Download Image".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(saved.exists());
            assertTrue(save.isVisible());
            select(viewer, R.id.share);
            waitFor(() -> "There is some problem to Share this Image".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(saved.exists());
            assertNull(shadowOf(viewer).peekNextStartedActivity());
        }
    }

    /** Answers each request with 3000 of the 10000 bytes that it announces, then drops. */
    static void dropEachRequest(ServerSocket server) {
        // One read consumes the request. The try block closes the client socket after the short
        // body, so the download ends early. Once the server socket is closed, accept throws, the
        // catch swallows it and the loop condition stops the thread.
        while (!server.isClosed()) {
            try (Socket client = server.accept()) {
                client.getInputStream().read(new byte[8192]);
                OutputStream out = client.getOutputStream();
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 10000\r\n\r\n".getBytes("UTF-8"));
                out.write(new byte[3000]);
            } catch (Exception closed) {
            }
        }
    }
}
