/*
 * Shows a grid of images, one per entry in the shared Const ids list, loading each through Glide
 * from the model that buildTemplate builds for that id. Cells are revealed in steps of 60 as the
 * user scrolls to the bottom. The scroll listener and the adapter's getCount share visibleCount
 * and hasMore. Entries equal to 9999 show a native ad instead of an image. Tapping an image cell
 * starts DisplayActivity with the cell position as "INDEX".
 */
package com.valneria.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valneria.feelings.AdManager;
import com.valneria.feelings.Const;
import com.valneria.feelings.DisplayActivity;
import com.valneria.feelings.R;

public final class DisplayFragment extends Fragment {

    GridView gridView;
    DisplayAdapter adapter;
    /**
     * Shared singleton that supplies ids, screenWidth, screenHeight and buildTemplate to the grid
     * and its cells.
     */
    Const constants = Const.getInstance();

    /**
     * The cell count the adapter reports, never more than constants.ids.size(). It starts at 60,
     * grows by 60 at each bottom scroll and is clamped to constants.ids.size().
     */
    int visibleCount = 60;
    /**
     * Stays true until the first bottom scroll that clamps visibleCount to ids.size(). After that,
     * bottom scrolls still clamp the count but no longer notify the adapter.
     */
    boolean hasMore = true;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.gridlayout, viewGroup, false);
        gridView = (GridView) inflate.findViewById(R.id.gridView);
        // Spacing is screenWidth*2/1280 using integer division. For example, a width of 1080 gives
        // 2160/1280 = 1 pixel.
        gridView.setHorizontalSpacing((constants.screenWidth * 2) / 1280);
        gridView.setVerticalSpacing((constants.screenWidth * 2) / 1280);

        if (adapter == null) {
            adapter = new DisplayAdapter();
        }
        // Every inflated grid gets the adapter, also when the view is made again.
        gridView.setAdapter(adapter);

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True once the last visible cell reaches the end of the adapter. For example,
                // first 54, visible 6 and total 60 gives 60 >= 60.
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    visibleCount += 60;
                    // With 150 ids, the count goes from 60 to 120 and the adapter is notified. The
                    // next bottom scroll makes it 180, which is clamped to 150 and notified once,
                    // and hasMore turns false.
                    if (visibleCount < constants.ids.size()) {
                        try {
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {

                        }
                    } else {
                        visibleCount = constants.ids.size();
                        if (hasMore) {
                            hasMore = false;
                            try {
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }

            @Override
            public final void onScrollStateChanged(AbsListView absListView, int i) {
            }
        });
        return inflate;
    }

    /**
     * Adapter over constants.ids. getItem and getItemId both return the position itself.
     */
    final class DisplayAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            // The min keeps the count valid when ids holds fewer than visibleCount entries, for
            // example 40 ids with the initial 60.
            return Math.min(visibleCount, constants.ids.size());
        }

        @Override
        public final Object getItem(int i) {
            return i;
        }

        @Override
        public final long getItemId(int i) {
            return i;
        }

        @Override
        public final View getView(final int position, View inflate, ViewGroup viewGroup) {
            final DisplayViewHolder holder;

            // A new cell builds its holder and sizes its children once. A recycled cell gets the
            // same holder back from its tag.
            if (inflate == null) {
                inflate = getLayoutInflater().inflate(R.layout.grid_list_item, viewGroup, false);
                holder = new DisplayViewHolder();
                holder.frame = inflate.findViewById(R.id.main_frame);
                holder.adsLayout = inflate.findViewById(R.id.ads_layout);
                holder.image = inflate.findViewById(R.id.image);
                holder.fav = inflate.findViewById(R.id.fav);
                holder.progressBar = inflate.findViewById(R.id.progressBar1);

                // -1 is MATCH_PARENT and 17 is Gravity.CENTER. The cell height is
                // screenHeight/2.03, so a height of 1920 gives 945.8, truncated to 945.
                holder.frame.setLayoutParams(new FrameLayout.LayoutParams(-1, (int) (((double) constants.screenHeight) / 2.03), 17));
                int b = constants.screenWidth;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1, 17);
                // Each margin is screenWidth/1280 in integer division: a width of 1080 gives 0 and
                // a width of 1440 gives 1.
                layoutParams.topMargin = (1 * b) / 1280;
                layoutParams.bottomMargin = (b * 1) / 1280;
                layoutParams.leftMargin = (1 * b) / 1280;
                layoutParams.rightMargin = (b * 1) / 1280;
                holder.image.setLayoutParams(layoutParams);
                // The image and the ad container share one LayoutParams instance, so they take the
                // same size and margins.
                holder.adsLayout.setLayoutParams(layoutParams);
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) holder.fav.getLayoutParams();
                // The favourite icon is sized screenHeight*50/720 (1920 gives 133), and its bottom
                // and right margins are screenHeight*5/720 (1920 gives 13).
                int i3 = (constants.screenHeight * 50) / 720;
                layoutParams2.width = i3;
                layoutParams2.height = i3;
                int i5 = (constants.screenHeight * 5) / 720;
                layoutParams2.bottomMargin = i5;
                layoutParams2.rightMargin = i5;
                // The progress bar is a centred square of side screenHeight/9, so a height of 1920
                // gives 213.
                int i6 = constants.screenHeight / 9;
                holder.progressBar.setLayoutParams(new FrameLayout.LayoutParams(i6, i6, 17));
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.frame.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                inflate.setTag(holder);
            } else {
                holder = (DisplayAdapter.DisplayViewHolder) inflate.getTag();
            }

            // an id of 9999 marks a slot that shows an ad instead of an image
            if (constants.ids.get(position) == 9999) {
                // Clears any click listener left on a recycled image cell, so an ad cell does not
                // open DisplayActivity.
                inflate.setOnClickListener(null);
                holder.image.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.adsLayout.setVisibility(View.VISIBLE);
                AdManager.getInstance().showNativeAd(getActivity(), holder.adsLayout, 1);
            } else {
                // Both branches set all three visibilities because a recycled cell may have last
                // been drawn by the other branch.
                holder.adsLayout.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                // A final copy so the anonymous listener can reach this cell's progress bar.
                final DisplayViewHolder finalHolder = holder;
                // DiskCacheStrategy.DATA caches the fetched source data on disk, not the decoded
                // or transformed bitmap.
                Glide.with(getActivity()).asBitmap().load(constants.buildTemplate(constants.ids.get(position), false)).diskCacheStrategy(DiskCacheStrategy.DATA).listener(new RequestListener<Bitmap>() {
                    @Override
                    public final boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false lets Glide go on with its usual failure handling. The
                        // progress bar stays visible on failure.
                        return false;
                    }

                    @Override
                    public final boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Hides the spinner once the bitmap is ready. Returning false lets Glide
                        // still set it into the ImageView.
                        finalHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(holder.image);
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        Intent intent = new Intent(getActivity(), DisplayActivity.class);
                        // The position indexes constants.ids, which includes the ad slots.
                        intent.putExtra("INDEX", position);
                        DisplayFragment fragment = DisplayFragment.this;
                        // Throws IllegalStateException instead of starting through a null host
                        // while the fragment is not attached.
                        if (fragment.getHost() == null) {
                            throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
                        }
                        fragment.startActivity(intent);
                    }
                });
            }
            return inflate;
        }

        final class DisplayViewHolder {
            FrameLayout frame;
            FrameLayout adsLayout;
            ImageView image;
            ImageView fav;
            ProgressBar progressBar;
        }
    }
}
