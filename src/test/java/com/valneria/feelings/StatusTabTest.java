/*
 * Checks the Status tab's grid: its picture cells and ad slots, and opening DisplayActivity at the
 * tapped index. It also checks paging by 60 entries until the content ends, and every tab
 * refilling its grid after its view is remade.
 */
package com.valneria.feelings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valneria.favourite.FavouriteDatabase;
import com.valneria.fragments.DisplayFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StatusTabTest extends AppTest {

    @Test
    public void gridShowsPicturesAndAdSlotsAndOpensTheViewer() {
        SecondActivity tabs = openTabs();
        GridView grid = tab(tabs, DisplayFragment.class).findViewById(R.id.gridView);
        // Cell 1 counts as loaded once its image has a drawable.
        waitFor(() -> grid.getChildCount() > 1
                && ((ImageView) grid.getChildAt(1).findViewById(R.id.image)).getDrawable() != null);
        View cell = grid.getChildAt(1);
        assertEquals(View.GONE, cell.findViewById(R.id.progressBar1).getVisibility());
        assertEquals(View.GONE, cell.findViewById(R.id.ads_layout).getVisibility());

        // Position 10 holds the 9999 slot that follows picture 10.
        View adSlot = grid.getAdapter().getView(10, null, grid);
        assertEquals(View.VISIBLE, adSlot.findViewById(R.id.ads_layout).getVisibility());
        assertEquals(View.GONE, adSlot.findViewById(R.id.image).getVisibility());

        cell.performClick();
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        assertEquals(DisplayActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer is opened with plain startActivity, and INDEX is the grid position.
        assertEquals(1, intent.getIntExtra("INDEX", -1));
    }

    @Test
    public void gridNeverShowsCellsPastTheContent() throws Exception {
        content(20);
        SecondActivity tabs = openTabs();
        GridView grid = tab(tabs, DisplayFragment.class).findViewById(R.id.gridView);
        // 20 pictures plus an ad slot after the 10th and the 20th give 22 entries.
        assertEquals(22, grid.getCount());
        grid.setSelection(21);
        waitFor(() -> grid.getLastVisiblePosition() == 21);
        assertEquals(22, grid.getCount());
    }

    @Test
    public void gridPagesBy60ToTheEndOfTheContent() throws Exception {
        content(75);
        SecondActivity tabs = openTabs();
        GridView grid = tab(tabs, DisplayFragment.class).findViewById(R.id.gridView);
        waitFor(() -> grid.getChildCount() > 0);
        // 75 pictures plus 7 ad slots make 82 entries. The first page shows 60, and reaching
        // position 59 loads the remaining 22.
        assertEquals(60, grid.getCount());
        grid.setSelection(59);
        waitFor(() -> grid.getCount() == 82);
    }

    @Test
    public void everyTabShowsItsPicturesWhenItsViewIsMadeAgain() throws Exception {
        SavedPicturesTest.save("image_1.jpg");
        // A saved file and a favourite give the Downloaded and Favourites tabs a cell each.
        new FavouriteDatabase(RuntimeEnvironment.getApplication()).toggleFavourite("3");
        SecondActivity tabs = openTabs();
        FragmentManager manager = tabs.getSupportFragmentManager();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.getView() == null) continue; // Glide's own fragment
            // Detaching and attaching destroys and rebuilds the fragment's view, so the grid must
            // get an adapter and cells again.
            manager.beginTransaction().detach(fragment).commitNow();
            manager.beginTransaction().attach(fragment).commitNow();
            GridView grid = fragment.getView().findViewById(R.id.gridView);
            assertNotNull(fragment.toString(), grid.getAdapter());
            waitFor(() -> grid.getChildCount() > 0);
        }
    }
}
