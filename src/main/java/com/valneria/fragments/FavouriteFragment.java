/*
 * Shows the names stored in FavouriteDatabase as an image grid. loadFavourites copies the rows
 * into the shared Const names list and sets visibleCount to its size. It then shows either the
 * no-data text or the grid, creating the adapter on the first non-empty load. Each cell loads the
 * model that buildTemplate builds from its position with the flag true. A tap starts
 * FavDisplayActivity for a result through the host activity, with request code 111 and the
 * position as "INDEX".
 */
package com.valneria.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valneria.favourite.FavouriteDatabase;
import com.valneria.feelings.Const;
import com.valneria.feelings.FavDisplayActivity;
import com.valneria.feelings.R;

public final class FavouriteFragment extends Fragment {

    TextView noDataView;
    GridView gridView;
    FavouriteAdapter adapter;
    FavouriteDatabase favouriteDatabase;
    Const constants = Const.getInstance();

    /**
     * The count the adapter reports. loadFavourites sets it to names.size(), and the scroll
     * listener clamps it back to that size.
     */
    int visibleCount = 60;
    /**
     * Cleared on the first clamp in the scroll listener. loadFavourites does not reset it.
     */
    boolean hasMore = true;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.gridlayout, viewGroup, false);
        // A new helper is made for every created view. loadFavourites reads from it.
        favouriteDatabase = new FavouriteDatabase(getActivity());
        noDataView = (TextView) inflate.findViewById(R.id.no_data);
        // The size is given in pixels, as computed by scaleToScreen(40).
        noDataView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.constants.scaleToScreen(40.0f));
        noDataView.setTypeface(constants.typeface);
        gridView = (GridView) inflate.findViewById(R.id.gridView);
        gridView.setHorizontalSpacing((constants.screenWidth * 2) / 1280);
        gridView.setVerticalSpacing((constants.screenWidth * 2) / 1280);
        // A view made again for the same fragment gives its new grid the existing adapter.
        if (adapter != null) {
            gridView.setAdapter(adapter);
        }
        // Must run after noDataView, gridView and favouriteDatabase are set above, because
        // loadFavourites dereferences all three.
        loadFavourites();
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Because visibleCount already equals names.size(), adding 60 always crosses it.
                // For example, 5 names gives 65, clamped to 5, and the adapter is notified only
                // while hasMore is true.
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    visibleCount += 60;
                    if (visibleCount < constants.names.size()) {
                        try {
                            // adapter is still null if every load so far found no favourites. The
                            // catch absorbs the exception that call would throw.
                            adapter.notifyDataSetChanged();
                            return;
                        } catch (Exception e) {

                        }
                    } else {
                        visibleCount = constants.names.size();
                        if (hasMore) {
                            hasMore = false;
                            try {
                                adapter.notifyDataSetChanged();
                                return;
                            } catch (Exception e2) {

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
     * Replaces constants.names with a fresh read of the table. It needs the views from
     * onCreateView to exist.
     */
    public final void loadFavourites() {
        constants.names = favouriteDatabase.getFavourites();
        // Every favourite is shown at once, so the grid starts at the full count rather than 60.
        visibleCount = constants.names.size();
        if (constants.names.size() > 0) {
            noDataView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            // The first non-empty load creates and attaches the adapter. Later loads only notify
            // it of the new names and count.
            if (adapter == null) {
                adapter = new FavouriteAdapter();
                gridView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            // When the list is empty the grid is hidden and the adapter, if any, is left as it
            // was.
            noDataView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }
    }

    final class FavouriteAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            // Returns visibleCount without a min. It relies on visibleCount never exceeding
            // names.size(), which loadFavourites and the scroll clamp keep.
            return visibleCount;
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
            final FavouriteAdapter.FavouriteViewHolder holder;

            // Builds and sizes a new cell exactly as the main grid does, but has no ad container.
            if (inflate == null) {
                inflate = getLayoutInflater().inflate(R.layout.grid_list_item, viewGroup, false);
                holder = new FavouriteAdapter.FavouriteViewHolder();
                holder.frame = inflate.findViewById(R.id.main_frame);
                holder.image = inflate.findViewById(R.id.image);
                holder.fav = inflate.findViewById(R.id.fav);
                holder.progressBar = inflate.findViewById(R.id.progressBar1);

                // The cell height is screenHeight/2.03, so 1920 gives 945. -1 is MATCH_PARENT and
                // 17 is Gravity.CENTER.
                holder.frame.setLayoutParams(new FrameLayout.LayoutParams(-1, (int) (((double) constants.screenHeight) / 2.03), 17));
                int b = constants.screenWidth;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1, 17);
                layoutParams.topMargin = (1 * b) / 1280;
                layoutParams.bottomMargin = (b * 1) / 1280;
                layoutParams.leftMargin = (1 * b) / 1280;
                layoutParams.rightMargin = (b * 1) / 1280;
                holder.image.setLayoutParams(layoutParams);
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) holder.fav.getLayoutParams();
                int i3 = (constants.screenHeight * 50) / 720;
                layoutParams2.width = i3;
                layoutParams2.height = i3;
                int i5 = (constants.screenHeight * 5) / 720;
                layoutParams2.bottomMargin = i5;
                layoutParams2.rightMargin = i5;
                int i6 = constants.screenHeight / 9;
                holder.progressBar.setLayoutParams(new FrameLayout.LayoutParams(i6, i6, 17));
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.frame.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                inflate.setTag(holder);
            } else {
                holder = (FavouriteAdapter.FavouriteViewHolder) inflate.getTag();
            }
            // Shows the spinner again because a recycled cell may have hidden it after an earlier
            // load.
            holder.progressBar.setVisibility(View.VISIBLE);
            final FavouriteAdapter.FavouriteViewHolder finalHolder = holder;
            // Passes the position itself with true, not an id from a list.
            Glide.with(getActivity()).asBitmap().load(constants.buildTemplate(position, true)).diskCacheStrategy(DiskCacheStrategy.DATA).listener(new RequestListener<Bitmap>() {
                @Override
                public final boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public final boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    // Hides the spinner when the bitmap arrives. On failure it stays visible.
                    finalHolder.progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(holder.image);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent(getActivity(), FavDisplayActivity.class);
                    intent.putExtra("INDEX", position);
                    // Started on the host activity, so the result for request code 111 goes to the
                    // activity's onActivityResult, not to this fragment.
                    getActivity().startActivityForResult(intent, 111);
                }
            });
            return inflate;
        }

        final class FavouriteViewHolder {
            FrameLayout frame;
            ImageView image;
            ImageView fav;
            ProgressBar progressBar;
        }
    }
}
