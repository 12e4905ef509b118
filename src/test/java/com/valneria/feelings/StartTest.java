package com.valneria.feelings;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.firebase.storage.StorageServer;
import com.valneria.fragments.DisplayFragment;

import org.junit.Test;

import java.io.File;
import java.io.IOException;

/**
 * The start: the app under Robolectric from the launcher that the manifest names, with the storage
 * server from stubs/ serving the shipped folder stubs/storage at the address its content names.
 */
public class StartTest extends AppTest {

    @Override
    void serve() throws IOException {
        server = new StorageServer(new File("stubs/storage"), 9199);
    }

    @Test
    public void launcherLoadsTheShippedContentAndTheStatusTabShowsIt() {
        SecondActivity tabs = openTabs();
        assertEquals(asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 9999, 11, 12), Const.getInstance().ids);

        GridView grid = tab(tabs, DisplayFragment.class).findViewById(R.id.gridView);
        grid.setSelection(12);
        waitFor(() -> grid.getLastVisiblePosition() == 12 && ((ImageView) grid.getChildAt(
                grid.getChildCount() - 1).findViewById(R.id.image)).getDrawable() != null);
        assertEquals(13, grid.getCount());
        View adSlot = grid.getChildAt(10 - grid.getFirstVisiblePosition());
        assertEquals(View.VISIBLE, adSlot.findViewById(R.id.ads_layout).getVisibility());
        assertEquals(View.GONE, adSlot.findViewById(R.id.image).getVisibility());
    }
}
