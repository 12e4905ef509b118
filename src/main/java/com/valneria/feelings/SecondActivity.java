/*
 * Hosts three tabs in a pager: a new DisplayFragment, a favourites fragment and a
 * downloaded-statuses fragment. For the last two, fragments restored by the fragment manager are
 * reused, so the fields point at the instances on screen. Both lists reload whenever any page is
 * selected, or when a child screen returns result code 123 for request 111 or 112.
 */
package com.valneria.feelings;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valneria.fragments.DisplayFragment;
import com.valneria.fragments.FavouriteFragment;
import com.valneria.fragments.StatusFragment;

import java.util.ArrayList;
import java.util.List;

public class SecondActivity extends AppCompatActivity {

    /**
     * Kept so page changes and returned results can tell these fragments to reload.
     */
    FavouriteFragment favoritesFragment;
    StatusFragment downloadedFragment;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    Const constants = Const.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // With three pages, a limit of 2 keeps all of them alive whichever tab is shown.
        viewPager.setOffscreenPageLimit(2);

        favoritesFragment = new FavouriteFragment();
        downloadedFragment = new StatusFragment();
        // After a recreation the pager shows the fragments that the manager restored, not these.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Each restored instance found replaces the fresh one made above; a class that isn't
            // found keeps its new instance.
            if (fragment instanceof FavouriteFragment)
                favoritesFragment = (FavouriteFragment) fragment;
            if (fragment instanceof StatusFragment)
                downloadedFragment = (StatusFragment) fragment;
        }
        TabsAdapter adapter = new TabsAdapter(getSupportFragmentManager());
        // Tab order follows these calls: 0 is status, 1 is favourites, 2 is downloaded.
        adapter.addFragment(new DisplayFragment(), "STATUS");
        adapter.addFragment(favoritesFragment, "Favorite");
        adapter.addFragment(downloadedFragment, "Downloaded");
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Both lists reload on every page change, whichever tab became visible.
                if (favoritesFragment != null)
                    favoritesFragment.loadFavourites();

                if (downloadedFragment != null)
                    downloadedFragment.loadStatuses();
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tab titles come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        try {
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                View v = toolbar.getChildAt(i);
                if (v instanceof TextView) {
                    TextView txt = (TextView) v;
                    if (txt.getText().equals(toolbar.getTitle())) {
                        txt.setTypeface(constants.typeface);
                        break;
                    }
                }
            }
            // The TabLayout's first child holds one view per tab, and each TextView inside a tab
            // gets the app typeface; a view tree that differs from this throws, and the exception
            // is only logged.
            ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
            int tabsCount = vg.getChildCount();
            for (int j = 0; j < tabsCount; j++) {
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
                int tabChildsCount = vgTab.getChildCount();
                for (int i = 0; i < tabChildsCount; i++) {
                    View tabViewChild = vgTab.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(constants.typeface);
                    }
                }
            }

        }
        catch (Exception ignored) {ignored.printStackTrace();}

        AdManager.getInstance().showInterstitial(this, false);
        AdManager.getInstance().showBanner(this, (FrameLayout) findViewById(R.id.ad_bar));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 111 reloads favourites and 112 reloads statuses, each only when the child screen
        // finished with result 123.
        if (requestCode == 111 && resultCode == 123 && favoritesFragment != null)
            favoritesFragment.loadFavourites();
        else if (requestCode == 112 && resultCode == 123 && downloadedFragment != null)
            downloadedFragment.loadStatuses();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdManager.getInstance().showInterstitial(this, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Holds the pages in the order they were added; titles is a parallel list, so index i in each
     * list belongs to the same tab.
     */
    class TabsAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<Fragment>();
        private final List<String> titles = new ArrayList<String>();

        public TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
