/*
 * Checks the Favourites tab of SecondActivity and the FavDisplayActivity it opens. The tests cover
 * the empty-state view, a favourite added in the database showing up, and the request code and
 * index of the opened viewer. They also cover the Attention dialog when saving without a network,
 * and the result that makes the tab reload after the viewer unfavourites. The last test rebuilds
 * SecondActivity with recreate, so its tabs are restored rather than made new.
 */
package com.valneria.feelings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.valneria.favourite.FavouriteDatabase;
import com.valneria.fragments.FavouriteFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class FavouritesTest extends AppTest {

    @Test
    public void favouriteTabListsFavouritesAndOpensThem() {
        SecondActivity tabs = openTabs();
        View favouriteTab = tab(tabs, FavouriteFragment.class);
        GridView grid = favouriteTab.findViewById(R.id.gridView);
        assertEquals(View.VISIBLE, favouriteTab.findViewById(R.id.no_data).getVisibility());

        // The favourite is added after the tab was built, and the test then selects page 1 before
        // waiting for the cell to appear.
        new FavouriteDatabase(tabs).toggleFavourite("3");
        ((ViewPager) tabs.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor(() -> grid.getChildCount() == 1);
        assertEquals(View.GONE, favouriteTab.findViewById(R.id.no_data).getVisibility());

        grid.getChildAt(0).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(tabs).getNextStartedActivityForResult();
        assertEquals(FavDisplayActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(111, opened.requestCode);
        // INDEX is the position in the favourites list, 0 here, not the picture id 3.
        assertEquals(0, opened.intent.getIntExtra("INDEX", -1));
    }

    @Test
    public void viewerUnfavouritesAndNeedsNetworkToSave() {
        // The favourite is added before launch, so the tab lists it on its first load.
        new FavouriteDatabase(RuntimeEnvironment.getApplication()).toggleFavourite("3");
        SecondActivity tabs = openTabs();
        View favouriteTab = tab(tabs, FavouriteFragment.class);
        GridView grid = favouriteTab.findViewById(R.id.gridView);
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(tabs).getNextStartedActivityForResult();
        FavDisplayActivity viewer = Robolectric.buildActivity(FavDisplayActivity.class, opened.intent).setup().get();

        ConnectivityManager network = (ConnectivityManager) viewer.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both network types are set to null, so the viewer finds no connection and shows the
        // Attention dialog instead of saving.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        select(viewer, R.id.save);
        AlertDialog attention = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Attention", shadowOf(attention).getTitle().toString());

        select(viewer, R.id.favorite);
        viewer.onBackPressed();
        // Unfavouriting the only entry and going back returns result 123. Delivering that result
        // to the tabs leaves the favourite tab empty, so no_data shows again.
        assertEquals(123, shadowOf(viewer).getResultCode());
        shadowOf(tabs).receiveResult(opened.intent, 123, null);
        assertEquals(View.VISIBLE, favouriteTab.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void tabsReloadTheRestoredTabsAfterTheScreenIsMadeAgain() {
        // The activity is built without the launcher, so no content is downloaded. recreate makes
        // the activity again with its tabs restored from saved state.
        SecondActivity tabs = Robolectric.buildActivity(SecondActivity.class).setup().recreate().get();
        new FavouriteDatabase(tabs).toggleFavourite("3");
        ((ViewPager) tabs.findViewById(R.id.viewpager)).setCurrentItem(1);
        GridView grid = tab(tabs, FavouriteFragment.class).findViewById(R.id.gridView);
        waitFor(() -> grid.getChildCount() == 1);
    }
}
