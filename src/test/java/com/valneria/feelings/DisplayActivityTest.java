package com.valneria.feelings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.io.File;

public class DisplayActivityTest extends AppTest {

    @Test
    public void savesFavouritesAndSharesThePicture() {
        SecondActivity tabs = openTabs();
        GridView grid = tab(tabs, DisplayFragment.class).findViewById(R.id.gridView);
        waitFor(() -> grid.getChildCount() > 1);
        grid.getChildAt(1).performClick();
        DisplayActivity viewer = opened(tabs, DisplayActivity.class);

        ViewPager pager = viewer.findViewById(R.id.viewpager);
        pager.setCurrentItem(6, false);
        pager.setCurrentItem(4, false);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Status/image_5.jpg");
        MenuItem save = select(viewer, R.id.save);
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
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("file:///" + saved.getAbsolutePath()), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
