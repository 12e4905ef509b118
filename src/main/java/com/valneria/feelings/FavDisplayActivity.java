/*
 * Shows the favourite pictures in a swipeable pager and lets the user save, share or favourite the
 * picture on screen. The field index follows the visible page, and pictureUrl, pictureFileName and
 * pictureKey turn it into the download URL, the file name under the public Pictures folder and the
 * key in the favourite store. DownloadTask, WhatsAppShareTask and ShareTask each copy the current
 * picture to that file on a background thread, unless the file is already there. Each then writes
 * the path to imagePath and reports, rescans or shares the file. The save and favourite menu items
 * are refreshed when the page, the file or the favourite state changes, which relies on
 * onCreateOptionsMenu having stored them first.
 */
package com.valneria.feelings;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valneria.favourite.FavouriteDatabase;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Random;

public class FavDisplayActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Share button that starts WhatsAppShareTask; its height and margin are scaled to the screen
     * in onCreate.
     */
    TextView twhatsapp;


    ImagePagerAdapter imagePagerAdapter;
    private ViewPager viewPager;
    /**
     * One dialog field shared by all three tasks: each task replaces it in onPreExecute and
     * dismisses it in onPostExecute, so it always refers to the most recently started task's
     * dialog.
     */
    private ProgressDialog progressDialog;

    /**
     * Position of the page on screen, read by the picture helpers and by the tasks when their
     * background work runs, so the picture acted on is the one visible at that moment.
     */
    int index = 0;
    /**
     * Absolute path of the last file a task prepared; the share tasks put it into the intent they
     * send.
     */
    String imagePath;
    /**
     * Both menu items stay null until onCreateOptionsMenu runs.
     */
    MenuItem downloadItem;
    MenuItem favoritItem;

    FavouriteDatabase favoritesStore;

    private Toolbar toolbar;

    /**
     * Shared instance that holds the typeface, the screen sizes and the names list this screen
     * reads.
     */
    Const constants = Const.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Favorite Imaged!");

        favoritesStore = new FavouriteDatabase(getApplicationContext());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        twhatsapp= (TextView)findViewById(R.id.whatsapp_status);
        twhatsapp.setTypeface(constants.typeface);
        twhatsapp.setTextSize(TypedValue.COMPLEX_UNIT_PX, constants.scaleToScreen(30));
        twhatsapp.setOnClickListener(this);
        LinearLayout.LayoutParams paramsButtonShare = (LinearLayout.LayoutParams)twhatsapp.getLayoutParams();
        // Height and bottom margin scale with screen width against a 1280 base: on a 720 px wide
        // screen the height is 720 * 100 / 1280 = 56 and the margin 720 * 1 / 1280 = 0 by integer
        // division.
        paramsButtonShare.height =  constants.screenWidth * 100 / 1280;
        paramsButtonShare.bottomMargin = constants.screenWidth * 1 / 1280;

        imagePagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(imagePagerAdapter);

        // Get the bundle
        Bundle bundle = getIntent().getExtras();

        // Extract the data
        index = bundle.getInt("INDEX");

        // The adapter is set first so the pager has pages to jump to; INDEX from the launching
        // intent picks the starting picture.
        viewPager.setCurrentItem(index);

        try {
            // Finds the toolbar's title view by matching its text against the title and gives it
            // the app typeface; the loop stops at the first match.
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
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Keeping index in step with the pager lets the menu items and every later task
                // act on the visible picture.
                index = arg0;
                updateSaveItem();
                updateFavoriteIcon();
            }
        });

        AdManager.getInstance().showInterstitial(this, false);
        AdManager.getInstance().showBanner(this, (FrameLayout) findViewById(R.id.ad_bar));
    }

    /**
     * Shows the save item unless the current picture's file already exists, using the same path
     * the download tasks write; an exception while building or checking the path is swallowed and
     * the item stays visible.
     */
    void updateSaveItem() {
        downloadItem.setVisible(true);
        try {
            String targetDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + constants.DIRECTORY_NAME + File.separator + pictureFileName(index);
            File imageFile = new File(targetDirPath);
            if (imageFile.exists()) {
                downloadItem.setVisible(false);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClick(View arg0) {
        if (arg0 == twhatsapp) {
           // Each tap starts a new task, which downloads the picture if needed before sharing it.
           new WhatsAppShareTask().execute();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that is turned
     * into false.
     */
    boolean isWhatsAppInstalled(){

        PackageManager pm = getPackageManager();
        try{

        pm.getPackageInfo("com.whatsapp",PackageManager.GET_ACTIVITIES);
            return true;

        }catch(PackageManager.NameNotFoundException e){

        }

       return false;

    }
    @Override
    public void onBackPressed() {
        // Result code 123 is the value SecondActivity.onActivityResult checks before reloading its
        // favourite or downloaded list.
        setResult(123);
        finish();
        AdManager.getInstance().showInterstitial(this, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            onBackPressed();
        } else if (i == R.id.save) {
            if (Const.isNetworkAvailable(this)) {
                // nextInt(3) yields 0, 1 or 2, so an interstitial is attempted on about one save
                // in three.
                if (new Random().nextInt(3) == 0)
                    AdManager.getInstance().showInterstitial(this, true);
                new DownloadTask().execute(); // Start download
            } else {
                // When offline no download starts; the dialog only explains why.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Attention");
                builder.setMessage("You are not connected with Internet, Please check your Internet.");
                builder.setCancelable(true);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        } else if (i == R.id.share) {
            new ShareTask().execute();
        } else if (i == R.id.favorite) {
            if (new Random().nextInt(3) == 0)
                AdManager.getInstance().showInterstitial(this, true);
            // Flips the favourite state of the visible picture by its key, then redraws the icon
            // to match.
            favoritesStore.toggleFavourite(pictureKey(index));
            updateFavoriteIcon();
        }
        // Every item, handled here or not, is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.display_top, menu);
        // Stored so the update methods can change these items later; the two calls below set them
        // for the starting page, because onCreate ran before the menu existed.
        downloadItem = menu.findItem(R.id.save);
        favoritItem = menu.findItem(R.id.favorite);
        updateSaveItem();
        updateFavoriteIcon();
        return super.onCreateOptionsMenu(menu);
    }

    void updateFavoriteIcon() {

        try {
            // The icon reflects the stored favourite state; any exception, including favoritItem
            // still being null before the menu is built, is swallowed and the icon stays
            // unchanged.
            boolean isFavourite = favoritesStore.isFavourite(pictureKey(index));
            if (isFavourite) {
                favoritItem.setIcon(R.drawable.fav);
            } else {
                favoritItem.setIcon(R.drawable.disfav);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The page's picture: its URL, saved file name, favourite key and the page count. These read
     * constants.names; DisplayActivity reads constants.ids instead.
     */
    String pictureUrl(int position) {
        return constants.buildTemplate(position, true);
    }

    String pictureFileName(int position) {
        return constants.getImageFileName(position, true);
    }

    String pictureKey(int position) {
        // Appending an empty string turns the list element into its String form, so a null element
        // becomes the text null.
        return constants.names.get(position) + "";
    }

    /**
     * Page count that the adapter's getCount reports.
     */
    int pictureCount() {
        return constants.names.size();
    }

    /**
     * Shows an ad in the page's frame instead of a picture, and says whether it did. Pages here
     * are all pictures.
     */
    boolean showAdPage(int position, FrameLayout frame) {
        return false;
    }

    /**
     * Builds one page per picture on demand; the pager keys each page by the page view itself,
     * which is what instantiateItem returns and isViewFromObject compares.
     */
    class ImagePagerAdapter extends androidx.viewpager.widget.PagerAdapter {

        @Override
        public int getCount() {
            return pictureCount();
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            // Inflated with the collection as parent for its layout params but not attached, so it
            // can be added at index 0 below.
            View view = getLayoutInflater().inflate(R.layout.display_list_item, collection, false);
            assert view != null;
            final FrameLayout mainFrame = (FrameLayout) view.findViewById(R.id.main_frame);
            final ImageView imageView = (ImageView) view.findViewById(R.id.image);
            final ProgressBar pb = (ProgressBar) view.findViewById(R.id.progressBar1);
            FrameLayout.LayoutParams paramsFrame = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            mainFrame.setLayoutParams(paramsFrame);
            FrameLayout.LayoutParams paramsImage = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            imageView.setLayoutParams(paramsImage);
            // The spinner is a centred square one seventh of the screen height, e.g. 1280 / 7 =
            // 182 px.
            FrameLayout.LayoutParams paramsPb = new FrameLayout.LayoutParams(constants.screenHeight / 7, constants.screenHeight / 7, Gravity.CENTER);
            pb.setLayoutParams(paramsPb);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The spinner shows until Glide reports the bitmap ready.
            pb.setVisibility(View.VISIBLE);
            // If an ad page took the frame, no picture request is made.
            if (showAdPage(position, mainFrame)) {
                collection.addView(view, 0);
                return view;
            }
            // Loads the picture from its URL as a bitmap through the application context, caching
            // the fetched source data on disk.
            Glide.with(getApplicationContext()).asBitmap().load(pictureUrl(position)).diskCacheStrategy(DiskCacheStrategy.DATA).listener(new RequestListener<Bitmap>() {

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // Returning false leaves failure handling to Glide; the spinner stays visible
                    // because only the ready callback hides it.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    pb.setVisibility(View.GONE);
                    // Returning false lets Glide set the bitmap into the image view itself.
                    return false;
                }

            }).into(imageView);
            collection.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added, since that view is also the page's
            // key object.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }
    }

    /**
     * Saves the visible picture into the public Pictures folder behind a determinate progress
     * dialog, then reports success or failure in a toast.
     */
    final class DownloadTask extends AsyncTask {

        /**
         * Success flag set by the background step; it is reset in onPreExecute and read in
         * onPostExecute, since doInBackground always returns null.
         */
        boolean downloadImage = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            downloadImage = false;
            progressDialog = new ProgressDialog(FavDisplayActivity.this);
            progressDialog.setMessage("Downloading Image...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            // The dialog can't be cancelled, so it stays until onPostExecute dismisses it.
            progressDialog.show();
        }

        protected Object doInBackground(Object... args) {
            return downloadImage();
        }

        protected void onProgressUpdate(Object... obj) {
            // downloadImage passes a String[] to the Object varargs of publishProgress, so obj is
            // that array and element 0 holds the percentage as text.
            String[] progress = (String[]) obj;
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        protected void onPostExecute(Object result) {
            progressDialog.setProgress(0);
            progressDialog.dismiss();
            if (downloadImage) {
                Toast.makeText(FavDisplayActivity.this, "Image Downloaded Succesfully", Toast.LENGTH_SHORT).show();
                // The file now exists, so this call hides the save item.
                updateSaveItem();
            } else {
                Toast.makeText(FavDisplayActivity.this, "There is some problem to Download Image", Toast.LENGTH_SHORT).show();
            }
        }

        String downloadImage() {
            try {
                String path = "";
                // Target path is Pictures/DIRECTORY_NAME/ plus the visible page's file name, the
                // same path updateSaveItem checks.
                File targetDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), constants.DIRECTORY_NAME);
                if (!targetDir.exists()) {
                    targetDir.mkdirs();
                }
                path = targetDir.getPath() + File.separator + pictureFileName(index);
                File imageFile = new File(path);
                // Set before any download so the field points at this file even when it already
                // exists.
                imagePath = imageFile.getAbsolutePath();

                // An existing file counts as done: no network request is made and the task still
                // reports success.
                if (!imageFile.exists()) {
                    URL url = new URL(pictureUrl(index));
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // This connection is used only to read the announced length; the body is read
                    // through a separate stream opened by url.openStream.
                    int lenghtOfFile = connection.getContentLength();

                    try (InputStream input = new BufferedInputStream(url.openStream());
                         OutputStream output = new FileOutputStream(imagePath)) {
                        byte data[] = new byte[1024];
                        long total = 0;
                        int count;
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            // total is a long, so total * 100 can't overflow; e.g. 3,000 of 12,000
                            // bytes gives 300,000 / 12,000 = 25 percent.
                            publishProgress(new String[]{"" + (int) ((total * 100) / lenghtOfFile)});
                            output.write(data, 0, count);
                        }
                        output.flush();
                        // A connection that drops partway ends the stream before the announced length.
                        if (total < lenghtOfFile) {
                            throw new EOFException();
                        }
                    } catch (Exception e) {
                        // The partial file goes, so that it never counts as a saved image.
                        imageFile.delete();
                        // Rethrown to the outer catch, which prints it and leaves downloadImage
                        // false.
                        throw e;
                    }
                }

                // Reached only when the file already existed or was copied in full.
                downloadImage = true;

                try {
                    // Tell the media scanner about the new file so that it is immediately available to the user.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // Broadcast แบบใหม่
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        String filePath = imageFile.getAbsolutePath();
                        intent.setData(Uri.fromFile(new File(filePath)));
                        sendBroadcast(intent);
                    } else {
                        // Broadcast แบบเก่า
                        String filePath = Environment.getExternalStorageDirectory() + "";
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + filePath)));
                    }
                } catch (Exception e) {
                    // A failed scan broadcast is only logged; the download still counts as
                    // successful.
                    e.printStackTrace();
                }

            } catch (Exception e) {
                // Any failure ends here with the flag still false, so onPostExecute shows the
                // error toast.
                e.printStackTrace();
            }
            return null;
        }
    }
    /**
     * Copies the visible picture the same way DownloadTask does, then sends it to the app with
     * package name com.whatsapp if that app is installed.
     */
    final class WhatsAppShareTask extends AsyncTask {

        boolean succeeded = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            succeeded = false;
            // A spinner-style dialog: it has no horizontal style, and this task defines no
            // onProgressUpdate to feed it.
            progressDialog = new ProgressDialog(FavDisplayActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected Object doInBackground(Object... args) {
            return downloadImage();
        }

        protected void onPostExecute(Object result) {
            progressDialog.dismiss();

            runOnUiThread(new Runnable() {
                public void run() {
                    if (succeeded) {
                        // The package is checked only after a successful copy; a missing app gets
                        // its own toast.
                        if (isWhatsAppInstalled()) {

                                Intent share = new Intent();
                                share.setAction(Intent.ACTION_SEND);
                                // The send carries a store link built from this app's package name
                                // and a file URI for imagePath; setPackage limits it to that one
                                // app.
                                share.setType("image/text");
                                share.setPackage("com.whatsapp");
                                share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
                                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + imagePath));
                                startActivity(Intent.createChooser(share, "Share Image by..."));
                        }

                        else Toast.makeText(FavDisplayActivity.this, "You don't have install WhatsApp!", Toast.LENGTH_SHORT).show();
                        }
                    else {
                        Toast.makeText(FavDisplayActivity.this, "There is some problem, Please try again!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        /**
         * Same steps as DownloadTask.downloadImage, except that no media scan follows and success
         * sets succeeded.
         */
        String downloadImage() {
            try {
                String path = "";
                File targetDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), constants.DIRECTORY_NAME);
                if (!targetDir.exists()) {
                    targetDir.mkdirs();
                }
                path = targetDir.getPath() + File.separator + pictureFileName(index);
                File imageFile = new File(path);
                imagePath = imageFile.getAbsolutePath();

                if (!imageFile.exists()) {
                    URL url = new URL(pictureUrl(index));
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    int length = connection.getContentLength();

                    try (InputStream input = new BufferedInputStream(url.openStream());
                         OutputStream output = new FileOutputStream(imagePath)) {
                        byte data[] = new byte[1024];
                        long total = 0;
                        int count;
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            publishProgress("" + (int) ((total * 100) / length));
                            output.write(data, 0, count);
                        }
                        output.flush();
                        // A connection that drops partway ends the stream before the announced length.
                        if (total < length) {
                            throw new EOFException();
                        }
                    } catch (Exception e) {
                        // The partial file goes, so that it never counts as a saved image.
                        imageFile.delete();
                        throw e;
                    }
                }
                // Reached only when the file existed or was copied in full; any exception skips
                // it.
                succeeded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Copies the visible picture like the other tasks, then offers it through a chooser to any app
     * that accepts the send.
     */
    final class ShareTask extends AsyncTask {

        boolean succeeded = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            succeeded = false;
            progressDialog = new ProgressDialog(FavDisplayActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected Object doInBackground(Object... args) {
            return downloadImage();
        }

        protected void onPostExecute(Object result) {
            progressDialog.dismiss();

            runOnUiThread(new Runnable() {
                public void run() {
                    if (succeeded) {
                        // Same send as in WhatsAppShareTask but with no target package, so every
                        // matching app appears in the chooser.
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.setType("image/text");
                        share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
                        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + imagePath));
                        startActivity(Intent.createChooser(share, "Share Image by..."));
                    } else {
                        Toast.makeText(FavDisplayActivity.this, "There is some problem to Share this Image", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        /**
         * Same steps as WhatsAppShareTask.downloadImage; on failure the outer catch leaves
         * succeeded false and the error toast shows.
         */
        String downloadImage() {
            try {
                String path = "";
                File targetDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), constants.DIRECTORY_NAME);
                if (!targetDir.exists()) {
                    targetDir.mkdirs();
                }
                path = targetDir.getPath() + File.separator + pictureFileName(index);
                File imageFile = new File(path);
                imagePath = imageFile.getAbsolutePath();

                if (!imageFile.exists()) {
                    URL url = new URL(pictureUrl(index));
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    int length = connection.getContentLength();

                    try (InputStream input = new BufferedInputStream(url.openStream());
                         OutputStream output = new FileOutputStream(imagePath)) {
                        byte data[] = new byte[1024];
                        long total = 0;
                        int count;
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            publishProgress("" + (int) ((total * 100) / length));
                            output.write(data, 0, count);
                        }
                        output.flush();
                        // A connection that drops partway ends the stream before the announced length.
                        if (total < length) {
                            throw new EOFException();
                        }
                    } catch (Exception e) {
                        // The partial file goes, so that it never counts as a saved image.
                        imageFile.delete();
                        throw e;
                    }
                }
                succeeded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
