/*
 * Covers saved pictures in Pictures/Status from both the Downloaded tab and the saved-images
 * screen. It checks their listing in Const.titles, opening DownloadDisplayActivity at the tapped
 * index, and deleting from the viewer. The helpers write files directly and wait for grids to
 * fill. They also step the main looper's clock so that the viewer's half-second limit on deletes
 * can be tested.
 */
package com.valneria.feelings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SavedPicturesTest extends AppTest {

    /** Saves pictures with the given names in Pictures/Status; returns the paths newest first. */
    static List<String> save(String... names) throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Status");
        folder.mkdirs();
        // Each file holds the same small PNG, whatever its name says.
        for (String name : names) Files.write(new File(folder, name).toPath(), picture());
        List<String> paths = new ArrayList<>();
        for (File file : folder.listFiles()) paths.add(file.getAbsolutePath());
        // Reversing the folder's listing gives the order the tests expect Const.titles to have.
        Collections.reverse(paths);
        return paths;
    }

    DownloadActivity savedImages() {
        MainActivity main = launch();
        main.savedButton.performClick();
        return opened(main, DownloadActivity.class);
    }

    static GridView grid(View root) {
        GridView grid = root.findViewById(R.id.gridView);
        // Waits until every adapter item has a child view, so the grid must be small enough to
        // show every item at once.
        waitFor(() -> grid.getChildCount() == grid.getAdapter().getCount());
        return grid;
    }

    /** Lets the given time pass, then selects the viewer's delete item (the menu's save). */
    static void deleteAfter(long millis, DownloadDisplayActivity viewer) {
        // Moving the clock by 500 ms lets the next delete through, while 0 ms does not.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        select(viewer, R.id.save);
    }

    @Test
    public void downloadedTabListsNewestFirstAndOpensViewer() throws Exception {
        List<String> paths = save("b.png", "c.png", "a.png");
        SecondActivity tabs = openTabs();
        TabLayout.Tab downloaded = ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(2);
        assertEquals("Downloaded", downloaded.getText());
        downloaded.select();
        GridView grid = grid(tabs.downloadedFragment.getView());
        assertEquals(paths, Const.getInstance().titles);
        assertEquals(3, grid.getChildCount());
        grid.getChildAt(1).performClick();
        IntentForResult started = shadowOf(tabs).getNextStartedActivityForResult();
        assertEquals(DownloadDisplayActivity.class.getName(), started.intent.getComponent().getClassName());
        // The tapped position 1 arrives as INDEX, with request code 112.
        assertEquals(1, started.intent.getIntExtra("INDEX", -1));
        assertEquals(112, started.requestCode);
    }

    @Test
    public void viewerDeletesOncePerHalfSecondThenFinishes() throws Exception {
        List<String> paths = save("b.png", "c.png", "a.png");
        DownloadActivity saved = savedImages();
        grid(saved.getWindow().getDecorView()).getChildAt(2).performClick();
        DownloadDisplayActivity viewer = opened(saved, DownloadDisplayActivity.class);
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        viewer.findViewById(R.id.whatsapp_status).performClick();
        // With no WhatsApp installed, the status button only shows a toast.
        assertEquals("You don't have install WhatsApp!", ShadowToast.getTextOfLatestToast());

        deleteAfter(500, viewer);
        // The second delete comes 0 ms after the first and is ignored, so paths[1] survives.
        deleteAfter(0, viewer);
        assertFalse(new File(paths.get(2)).exists());
        assertTrue(new File(paths.get(1)).exists());
        assertEquals(paths.subList(0, 2), Const.getInstance().titles);
        assertEquals(2, pager.getAdapter().getCount());
        // Deleting the last of three leaves two pages, with the pager on the new last one, index
        // 1.
        assertEquals(1, pager.getCurrentItem());

        // These two delete paths[1] and then paths[0]. With no pictures left, the viewer finishes
        // with result 123.
        deleteAfter(500, viewer);
        deleteAfter(500, viewer);
        assertFalse(new File(paths.get(0)).exists());
        assertTrue(viewer.isFinishing());
        assertEquals(123, shadowOf(viewer).getResultCode());
    }

    @Test
    public void savedImagesListsOpensAndRefreshesAfterDelete() throws Exception {
        List<String> paths = save("b.png", "a.png");
        DownloadActivity saved = savedImages();
        GridView grid = grid(saved.getWindow().getDecorView());
        assertEquals(paths, Const.getInstance().titles);
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(0).performClick();
        DownloadDisplayActivity viewer = opened(saved, DownloadDisplayActivity.class);
        assertEquals(0, viewer.getIntent().getIntExtra("INDEX", -1));
        deleteAfter(500, viewer);
        // Waits for the list screen's grid to match its adapter again, now one picture, without
        // the test delivering any result.
        grid(grid);
        assertEquals(1, grid.getChildCount());
        assertFalse(new File(paths.get(0)).exists());
    }
}
