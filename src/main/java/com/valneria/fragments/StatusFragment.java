/*
 * Lists every entry of the public Pictures directory's DIRECTORY_NAME subfolder as an image grid.
 * loadStatuses fills the shared Const titles list with absolute paths, in the reverse of the order
 * listFiles returned. It then shows either the no-data text or the grid. There is no paging: the
 * adapter's count is titles.size(), and the scroll listener does nothing. Each cell loads its file
 * through Glide, and a tap starts DownloadDisplayActivity for a result through the host activity
 * with request code 112.
 */
package com.valneria.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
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
import com.valneria.feelings.DownloadDisplayActivity;
import com.valneria.feelings.R;

import java.io.File;
import java.util.Collections;

public final class StatusFragment extends Fragment {

    TextView noDataView;
    GridView gridView;
    StatusAdapter adapter;
    FavouriteDatabase favouriteDatabase;
    Const constants = Const.getInstance();
    
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.gridlayout, viewGroup, false);
        favouriteDatabase = new FavouriteDatabase(getActivity());
        noDataView = (TextView) inflate.findViewById(R.id.no_data);
        noDataView.setTextSize(TypedValue.COMPLEX_UNIT_PX, constants.scaleToScreen(40.0f));
        noDataView.setTypeface(constants.typeface);
        // Replaces the layout's no-data text for this grid.
        noDataView.setText("No Any Downloaded Status Found!!");
        gridView = (GridView) inflate.findViewById(R.id.gridView);
        gridView.setHorizontalSpacing((constants.screenWidth * 2) / 1280);
        gridView.setVerticalSpacing((constants.screenWidth * 2) / 1280);
        // A view made again for the same fragment gives its new grid the existing adapter.
        if (adapter != null) {
            gridView.setAdapter(adapter);
        }
        // Must follow the view lookups above, because loadStatuses uses noDataView and gridView.
        loadStatuses();
        // Both callbacks are empty, since every file is already counted by the adapter.
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public final void onScrollStateChanged(AbsListView absListView, int i) {
            }
        });
        return inflate;
    }

    /**
     * Rebuilds titles from scratch on each call. Clearing first keeps repeated calls from adding
     * the same paths twice.
     */
    public final void loadStatuses() {
        constants.titles.clear();
        // The path is the public Pictures directory, a separator, then DIRECTORY_NAME.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + constants.DIRECTORY_NAME;
        File file = new File(path);
        // A missing path, or a path that is a plain file, leaves titles empty and shows the
        // no-data text.
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            // listFiles returns null on an I/O error. Every entry is added, subdirectories
            // included.
            if (listFiles != null && listFiles.length > 0) {
                for (int i = 0; i < listFiles.length; i++) {
                    constants.titles.add(listFiles[i].getAbsolutePath());
                }
            }
        }
        if (constants.titles.size() > 0) {
            try {
                // For example, [a, b, c] becomes [c, b, a]. The position passed on a tap indexes
                // this reversed list.
                Collections.reverse(constants.titles);
            } catch (Exception e) {

            }
            noDataView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            // The first non-empty load creates and attaches the adapter. Later loads only notify
            // it.
            if (adapter == null) {
                adapter = new StatusAdapter();
                gridView.setAdapter(adapter);
                return;
            }
            adapter.notifyDataSetChanged();
            return;
        }
        noDataView.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
    }

    final class StatusAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            // The count follows titles directly, so any change to titles must be followed by
            // notifyDataSetChanged.
            return constants.titles.size();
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
        public final View getView(final int i, View inflate, ViewGroup viewGroup) {
            final StatusAdapter.StatusViewHolder holder;

            // New cells are sized as in the other grids: a height of screenHeight/2.03, and a
            // progress bar with side screenHeight/9.
            if (inflate == null) {
                inflate = getLayoutInflater().inflate(R.layout.grid_list_item, viewGroup, false);
                holder = new StatusAdapter.StatusViewHolder();
                holder.frame = inflate.findViewById(R.id.main_frame);
                holder.image = inflate.findViewById(R.id.image);
                holder.fav = inflate.findViewById(R.id.fav);
                holder.progressBar = inflate.findViewById(R.id.progressBar1);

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
                holder = (StatusAdapter.StatusViewHolder) inflate.getTag();
            }
            // Shows the spinner again because a recycled cell may have hidden it.
            holder.progressBar.setVisibility(View.VISIBLE);
            final StatusAdapter.StatusViewHolder finalHolder = holder;
            // Loads the local file at this position's path. DATA caches the source bytes on disk.
            Glide.with(getActivity()).asBitmap().load(new File(constants.titles.get(i))).diskCacheStrategy(DiskCacheStrategy.DATA).listener(new RequestListener<Bitmap>() {
                @Override
                public final boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public final boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    finalHolder.progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(holder.image);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Intent intent = new Intent(getActivity(), DownloadDisplayActivity.class);
                    intent.putExtra("INDEX", i);
                    // Started on the host activity, so the result for request code 112 reaches the
                    // activity's onActivityResult, not this fragment.
                    getActivity().startActivityForResult(intent, 112);
                }
            });
            return inflate;
        }

        final class StatusViewHolder {
            FrameLayout frame;
            ImageView image;
            ImageView fav;
            ProgressBar progressBar;
        }
    }
}
