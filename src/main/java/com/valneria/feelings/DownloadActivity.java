/*
 * Lists the image files found in a folder under the shared Pictures directory and shows them as a
 * grid, or shows a no-data message when there are none. onCreate clears and refills the titles
 * list reached through Const.getInstance(), reverses it, and hands it to GridAdapter, which reads
 * that list for its count and for the file each cell loads with Glide. Tapping a cell opens
 * DownloadDisplayActivity with the cell position as the "INDEX" extra. That screen deletes files
 * from the same list and then sends message 1 to the static handler set up here, which rebinds or
 * hides the grid to match the list's new size.
 */
package com.valneria.feelings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.Collections;

public class DownloadActivity extends AppCompatActivity {
    /**
     * Reached through Const.getInstance(). It supplies the typeface, screen sizes, text scaling
     * and the titles list of file paths that this screen and DownloadDisplayActivity both work on.
     */
    Const constants;
    TextView noDataText;
    GridView gridView;
    GridAdapter adapter;
    /**
     * Static so DownloadDisplayActivity can post to it without holding a reference to this
     * activity. It is only set between onCreate and onDestroy, which nulls it.
     */
    public static Handler handler;

    private Toolbar toolbar;

    public DownloadActivity() {
        this.constants = Const.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloadactivity);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Saved Images!");

        // Apply the custom typeface to the toolbar's title view
        try {
            // Finds the toolbar child that shows the title by matching its text to getTitle().
            // Only the first match gets the typeface, because of the break.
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

        this.noDataText = (TextView) findViewById(R.id.no_data);
        this.gridView = (GridView) findViewById(R.id.gridView);
        this.noDataText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.constants.scaleToScreen(40.0f));
        this.noDataText.setTypeface(this.constants.typeface);

        // Spacing scales with width in whole pixels through integer division: a width of 1080
        // gives 2160 / 1280 = 1, and a width of 1280 gives 2.
        this.gridView.setVerticalSpacing((this.constants.screenWidth * 2) / 1280);
        this.gridView.setHorizontalSpacing((this.constants.screenWidth * 2) / 1280);
        // Emptied before the rescan so that reopening this screen doesn't append the same paths a
        // second time.
        this.constants.titles.clear();

        String fullFeelingsPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + File.separator + this.constants.DIRECTORY_NAME;
        File file = new File(fullFeelingsPath);
        // A missing folder, an empty folder, or a null from listFiles on an I/O error all leave
        // the list empty, which leads to the no-data branch below.
        if (file.isDirectory()) {
            File[] listFile = file.listFiles();
            if (listFile != null && listFile.length > 0) {
                for (int i = 0; i < listFile.length; i++) {
                    String absolutePath = listFile[i].getAbsolutePath();
                    // Every entry is added as-is, with no filter on file type.
                    this.constants.titles.add(absolutePath);
                }
            }
        }
        if (this.constants.titles.size() > 0) {
            // Newest images first
            try {
                Collections.reverse(this.constants.titles);
            } catch (Exception e2) {
            }
            this.adapter = new GridAdapter();
            this.gridView.setAdapter(this.adapter);
            this.gridView.setVisibility(View.VISIBLE);
            this.noDataText.setVisibility(View.GONE);
        } else {
            this.gridView.setVisibility(View.GONE);
            this.noDataText.setVisibility(View.VISIBLE);
        }
        // Refreshes the grid when an image has been deleted from the display screen
        handler = new Handler(new Handler.Callback() {
            // Only message code 1 is acted on. After a delete the list may be empty, so both
            // visibility states are set again here. An adapter is created if onCreate found no
            // files, and otherwise the existing one is told to re-read getCount.
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    if (constants.titles.size() > 0) {
                        if (adapter == null) {
                            adapter = new GridAdapter();
                            gridView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        gridView.setVisibility(View.VISIBLE);
                        noDataText.setVisibility(View.GONE);
                    } else {
                        gridView.setVisibility(View.GONE);
                        noDataText.setVisibility(View.VISIBLE);
                    }
                }
                // Returning false leaves the message unhandled, so Handler.handleMessage is still
                // called afterwards. The base version of that method does nothing.
                return false;
            }
        });
        (AdManager.getInstance()).showBanner(this, (FrameLayout)findViewById(R.id.ad_bar));
        (AdManager.getInstance()).showInterstitial(this, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static handler would keep this screen alive; DownloadDisplayActivity skips a null one.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        (AdManager.getInstance()).showInterstitial(this, true);
    }

    /**
     * The home (up) arrow goes through onBackPressed, so it also reaches the interstitial call.
     * The result of super is returned in either case.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Binds one cell per path in the titles list. Item and id are both just the position, because
     * each cell looks up its path by index.
     */
    final class GridAdapter extends BaseAdapter {
        GridAdapter() {
        }

        public int getCount() {
            return constants.titles.size();
        }

        public Object getItem(int i) {
            return i;
        }

        public long getItemId(int i) {
            return i;
        }

        final class ViewHolder {
            FrameLayout frameLayout;
            ImageView imageView;
            ProgressBar progressBar;

            ViewHolder() {
            }
        }

        /**
         * Inflation and sizing happen only for a new view; a recycled view keeps its layout params
         * and the ViewHolder stored in its tag. Cell height is screenHeight / 3.1, so 1920 gives
         * 619 px. The spinner is screenHeight / 9, so 1920 gives 213 px. Image margins are
         * screenWidth / 1280, which is 0 when the width is below 1280 px.
         */
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.grid_list_item, viewGroup, false);
                holder = new ViewHolder();
                holder.frameLayout = (FrameLayout) view.findViewById(R.id.main_frame);
                holder.imageView = (ImageView) view.findViewById(R.id.image);
                holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
                FrameLayout.LayoutParams layoutParams_frame = new FrameLayout.LayoutParams(-1, (int) (constants.screenHeight / 3.1), Gravity.CENTER);
                holder.frameLayout.setLayoutParams(layoutParams_frame);
                FrameLayout.LayoutParams layoutParamsLayout = new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER);
                layoutParamsLayout.topMargin = (constants.screenWidth * 1) / 1280;
                layoutParamsLayout.bottomMargin = (constants.screenWidth * 1) / 1280;
                layoutParamsLayout.leftMargin = (constants.screenWidth * 1) / 1280;
                layoutParamsLayout.rightMargin = (constants.screenWidth * 1) / 1280;
                holder.imageView.setLayoutParams(layoutParamsLayout);
                int prg_sz = constants.screenHeight / 9;
                FrameLayout.LayoutParams prgLayoutParams = new FrameLayout.LayoutParams(prg_sz, prg_sz, Gravity.CENTER);
                holder.progressBar.setLayoutParams(prgLayoutParams);
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.frameLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Reset on every bind because a recycled cell may still have its spinner hidden from
            // the previous image.
            holder.progressBar.setVisibility(View.VISIBLE);

            final ViewHolder capturedHolder = holder;
            // Using the application context means the request is not tied to this activity's
            // lifecycle. DATA caches the file's source bytes rather than the decoded result.
            Glide.with(getApplicationContext()).asBitmap().load(new File(constants.titles.get(i))).diskCacheStrategy(DiskCacheStrategy.DATA).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // Returning false lets Glide handle the failure itself. The spinner is hidden
                    // only on success.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    capturedHolder.progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(holder.imageView);
            // Set again on every bind so that the captured position i always matches the path
            // currently shown in this cell.
            view.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    Intent intent = new Intent(DownloadActivity.this, DownloadDisplayActivity.class);
                    intent.putExtra("INDEX", i);
                    DownloadActivity.this.startActivity(intent);
                }
            });
            return view;
        }
    }
}
