/*
 * Shows the saved images one per page in a ViewPager, starting at the "INDEX" extra, and lets the
 * user share or delete the current image. currentPosition tracks the visible page and indexes the
 * titles list reached through Const.getInstance(), which is the same list the grid screen fills. A
 * delete removes the file and its list entry, and sends message 1 to DownloadActivity.handler so
 * the grid refreshes. It then either rebuilds the pager at a clamped position or, when the list is
 * empty, finishes with result code 123. Sharing builds a SEND intent that carries a store link
 * made from the package name and a file URI for the current image.
 */
package com.valneria.feelings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.Random;

public class DownloadDisplayActivity extends AppCompatActivity implements View.OnClickListener {
    Const constants;
    TextView statusText;
    DisplayPagerAdapter pagerAdapter;
    MenuItem deleteItem;
    MenuItem favoriteItem;
    private Toolbar toolbar;
    private ViewPager viewPager;
    /**
     * Index into the titles list of the page on screen. It is kept in step by onPageSelected and
     * clamped after a delete.
     */
    int currentPosition;
    /**
     * Elapsed-realtime milliseconds of the last accepted delete tap. It starts at 0, so the first
     * tap passes the 500 ms check.
     */
    long lastDeleteTime;

    public DownloadDisplayActivity() {
        this.constants = Const.getInstance();
        this.currentPosition = 0;
        this.lastDeleteTime = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_activity);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Saved Images!");
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        this.statusText = (TextView) findViewById(R.id.whatsapp_status);
        this.statusText.setTypeface(this.constants.typeface);
        this.statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.constants.scaleToScreen(30.0f));
        this.statusText.setOnClickListener(this);
        LinearLayout.LayoutParams layoutParamsbottom = (LinearLayout.LayoutParams) this.statusText.getLayoutParams();
        // The share bar's height scales with width: 1080 gives 108000 / 1280 = 84 px.
        layoutParamsbottom.height = (this.constants.screenWidth * 100) / 1280;
        layoutParamsbottom.bottomMargin = (this.constants.screenWidth * 1) / 1280;
        this.pagerAdapter = new DisplayPagerAdapter();
        this.viewPager.setAdapter(this.pagerAdapter);
        // Bundle.getInt returns 0 when the key is absent. The page listener is attached further
        // down, so currentPosition is set from the extra here rather than left to onPageSelected.
        this.currentPosition = getIntent().getExtras().getInt("INDEX");
        this.viewPager.setCurrentItem(this.currentPosition);

        // Apply the custom typeface to the toolbar's title view
        try {
            for (int i = 0; i < this.toolbar.getChildCount(); i++) {
                View v = this.toolbar.getChildAt(i);
                if (v instanceof TextView) {
                    TextView tv = (TextView) v;
                    if (tv.getText().equals(this.toolbar.getTitle())) {
                        tv.setTypeface(this.constants.typeface);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only page selection matters; the scroll callbacks are left empty.
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int i) {
            }

            public void onPageScrolled(int i, float v, int i2) {
            }

            public void onPageSelected(int i) {
                currentPosition = i;
            }
        });
        (AdManager.getInstance()).showInterstitial(this, false);
        (AdManager.getInstance()).showBanner(this, (FrameLayout)findViewById(R.id.ad_bar));

    }

    /**
     * Handles taps on the status bar only. Its share is aimed at one messaging app by package
     * name, and it falls back to a toast when that package is not installed.
     */
    public void onClick(View v) {
        if (v == this.statusText) {
            Intent sendIntent;
            if (isWhatsAppInstalled()) {
                sendIntent = new Intent();
                sendIntent.setAction("android.intent.action.SEND");
                sendIntent.setType("image/text");
                sendIntent.setPackage("com.whatsapp");
                String text = "http://play.google.com/store/apps/details?id=" + getPackageName();
                sendIntent.putExtra("android.intent.extra.TEXT", text);
                sendIntent.putExtra("android.intent.extra.STREAM", Uri.parse("file:///" + this.constants.titles.get(this.currentPosition)));
                startActivity(Intent.createChooser(sendIntent, "Share Image by..."));
                return;
            }
            Toast.makeText(this, "You don't have install WhatsApp!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks the package up through PackageManager. A NameNotFoundException is the only signal used
     * to treat the package as absent.
     */
    private boolean isWhatsAppInstalled() {
        try {
            getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.save:
                // The "save" item acts as delete here; ignore rapid repeated taps
                if (SystemClock.elapsedRealtime() - this.lastDeleteTime >= 500) {
                    // Stamped before the delete is attempted, so even a failed attempt blocks
                    // another tap for 500 ms.
                    this.lastDeleteTime = SystemClock.elapsedRealtime();
                    try {
                        File file = new File(this.constants.titles.get(this.currentPosition));
                        // If the file is gone or cannot be deleted, the list and the pager stay
                        // unchanged and control falls through to the outer break.
                        if (file.exists() && file.delete()) {
                            // Removing by int index drops the entry at currentPosition, which
                            // keeps the list aligned with the files still on disk.
                            this.constants.titles.remove(this.currentPosition);
                            Message message = new Message();
                            message.what = 1;
                            // The grid screen nulls this handler in onDestroy, so the message is
                            // sent only while that screen still exists.
                            if (DownloadActivity.handler != null) {
                                DownloadActivity.handler.sendMessage(message);
                            }
                            if (this.constants.titles.size() > 0) {
                                // Clamps when the last page was removed: with 3 paths and position
                                // 2, the list shrinks to 2 and the position becomes 1.
                                if (this.currentPosition >= this.constants.titles.size()) {
                                    this.currentPosition--;
                                }
                                Random rnd = new Random();
                                // nextInt(3) yields 0, 1 or 2, so the interstitial call runs on
                                // about one delete in three.
                                if (rnd.nextInt(3) == 0) {
                                    (AdManager.getInstance()).showInterstitial(this, true);
                                }
                                // A fresh adapter rebuilds every page from the shortened list.
                                // This adapter does not override getItemPosition, so
                                // notifyDataSetChanged alone would keep the stale pages.
                                this.viewPager.setAdapter(new DisplayPagerAdapter());
                                this.viewPager.setCurrentItem(this.currentPosition);
                                break;
                            }
                            // No images remain, so the screen closes with the same result code
                            // that onBackPressed sets.
                            setResult(123);
                            finish();
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
                break;
            // Unlike the status-bar share, this intent has no package set, so the chooser lists
            // any app that accepts it.
            case R.id.share:
                intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType("image/text");
                String shareText = "http://play.google.com/store/apps/details?id=" + getPackageName();
                intent.putExtra("android.intent.extra.TEXT", shareText);
                intent.putExtra("android.intent.extra.STREAM", Uri.parse("file:///" + this.constants.titles.get(this.currentPosition)));
                startActivity(Intent.createChooser(intent, "Share Image by..."));
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Sets result code 123 and finishes, then makes the interstitial call. The same code is set
     * when the last image is deleted.
     */
    public void onBackPressed() {
        setResult(123);
        finish();
        (AdManager.getInstance()).showInterstitial(this, true);
    }


    /**
     * The menu's save item is given the delete icon and is the item that onOptionsItemSelected
     * treats as delete. The favorite item is hidden.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.display_top, menu);
        this.deleteItem = menu.findItem(R.id.save);
        this.deleteItem.setIcon(R.drawable.delete);
        this.favoriteItem = menu.findItem(R.id.favorite);
        this.favoriteItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Creates one page per path in the titles list. The root view of each page also serves as the
     * key object that instantiateItem returns.
     */
    final class DisplayPagerAdapter extends PagerAdapter {
        DisplayPagerAdapter() {
        }

        public int getCount() {
            return constants.titles.size();
        }

        /**
         * This check works because instantiateItem returns the inflated view itself as the key.
         */
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        public Object instantiateItem(ViewGroup container, int position) {
            View view = getLayoutInflater().inflate(R.layout.display_list_item, container, false);
            assert view != null;
            final FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.main_frame);
            final ImageView imageView = (ImageView) view.findViewById(R.id.image);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
            FrameLayout.LayoutParams layoutParams_frame = new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER);
            frameLayout.setLayoutParams(layoutParams_frame);
            FrameLayout.LayoutParams layoutParamsLayout = new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER);
            imageView.setLayoutParams(layoutParamsLayout);
            // Spinner size is screenHeight / 7, so 1920 gives 274 px.
            int prg_sz = constants.screenHeight / 7;
            FrameLayout.LayoutParams prgLayoutParams = new FrameLayout.LayoutParams(prg_sz, prg_sz, Gravity.CENTER);
            progressBar.setLayoutParams(prgLayoutParams);
            // FIT_CENTER shows the whole image on each page, unlike the grid's CENTER_CROP cells.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            progressBar.setVisibility(View.VISIBLE);
            // Same Glide setup as the grid cells. The spinner is hidden only when the bitmap
            // arrives.
            Glide.with(getApplicationContext()).asBitmap().load(new File(constants.titles.get(position))).diskCacheStrategy(DiskCacheStrategy.DATA).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).
                    into(imageView);
            // The page is added to the container before it is returned. destroyItem removes the
            // same view when the pager drops the page.
            container.addView(view, 0);
            return view;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
