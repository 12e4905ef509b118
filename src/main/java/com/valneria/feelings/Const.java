/*
 * Holds app-wide state for the Android application: screen size, content lists, ad ids, shared
 * preferences and a downloaded text template. onCreate sets up notifications and opens preferences
 * keyed by the app name. downloadContent fetches a JSON file from the Firebase Storage child named
 * by folderName, stores its template and status code, and reports through RefreshCallback.
 * buildTemplate and getImageFileName later combine that template with the names or ids lists, so
 * those lists must cover any index passed in.
 */
package com.valneria.feelings;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.StrictMode;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.storage.BytesFailureListener;
import com.google.firebase.storage.BytesStreamProcessor;
import com.google.firebase.storage.BytesSuccessListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StreamDownloadTask;
import com.google.firebase.storage.internal.Slashes;
import com.valneria.favourite.RefreshCallback;
import com.onesignal.OneSignal;

import java.util.ArrayList;

import org.json.JSONObject;

public class Const extends Application {

	public static Const instance;

	/**
	 * Defaults stand until something overwrites them; scaleToScreen reads screenHeight.
	 */
	public int screenWidth = 1280;// set default values
	public int screenHeight = 720;

	public int statusCode = 0;
	public final String DIRECTORY_NAME = "Status";
	public ArrayList<String> names = new ArrayList<>();
	public ArrayList<Integer> ids = new ArrayList<>();
	public ArrayList<String> titles = new ArrayList<>();

	public Typeface typeface;

	public String bannerAdUnitId = "YOUR_ADMOB_BANNER_UNIT_ID";
	public String interstitialAdUnitId = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

	public String rewardedAdUnitId = "YOUR_ADMOB_REWARDED_UNIT_ID";

	public String fbBannerPlacement = "YOUR_FB_BANNER_PLACEMENT_ID";
	public String fbInterstitialPlacement = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
	public String fbRewardPlacement = "YOUR_FB_REWARD_PLACEMENT_ID";

	public boolean dataLoaded = false, loading = false;

	//to fill the environment
	static SharedPreferences prefs;
	/**
	 * Static, so every Const object shares the handles opened in onCreate.
	 */
	static SharedPreferences.Editor prefsEditor;

	/**
	 * Empty until a successful downloadContent stores the JSON field "a".
	 */
	String template = "";

	@Override
	public void onCreate() {
		super.onCreate();

		//reset the StrictMode VM policy
		try {
			// Sets a VM policy built with no penalties or detections.
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		//initialize OneSignal Notification
		try {
			// Any exception during notification setup is swallowed, so startup continues without
			// it.
			OneSignal.Builder initBuilder = OneSignal.startInit(this);
			initBuilder.displayOptionCarryOver = false;
			initBuilder.displayOption = OneSignal.OSInFocusDisplayOption.Notification;
			initBuilder.unsubscribeWhenNotificationsAreDisabled = true;
			OneSignal.init(initBuilder);
		} catch (Exception ex) {

		}

		//to recover the current environment
		prefs = getSharedPreferences(getResources().getString(R.string.app_name), 0);
		prefsEditor = prefs.edit();
	}

	//to get an instance of application env
	public static Const getInstance() {
		// A Const built here is made directly, not by the system, so onCreate has not run on it.
		if (instance == null) {//if there is no instance available... create new one
			instance = new Const();
		}
		return instance;
	}

	//to scale content
	public final float scaleToScreen(float des) {
		// Scales linearly against a 720-pixel reference height, e.g. screenHeight 1080 and des 10
		// give 15; at the default height des is returned unchanged.
		return ((float) this.screenHeight * des) / (float) 720;
	}

	//to fill in the template
	public final String buildTemplate(int index, boolean online) {
		// Every "ROWAN" occurrence is replaced: online with names.get(index), offline with the
		// index digits, e.g. index 3 gives "3".
		return online ? template.replace("ROWAN", "" + names.get(index)) : template.replace("ROWAN", String.valueOf(index));
	}

	//to get image filename
	public final String getImageFileName(int index, boolean online) {
		// Online uses the stored name, offline the id at the same position, e.g. ids [42] and
		// index 0 give "image_42.jpg".
		return online ? "image_" + names.get(index) + ".jpg" : "image_" + String.valueOf(ids.get(index)) + ".jpg";
	}

	//firebase storage folder
	public String folderName = "feelings";

	public static boolean isNetworkAvailable(Context context) {
		if (context == null) return false;
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// && binds tighter than ||, so this is true when either the mobile or the wifi network
		// reports CONNECTED.
		return connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
				&& connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
				|| connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
				&& connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
	}

	//to get content
	public final void downloadContent(StorageReference storageReference, final RefreshCallback callback) {
		final String childPathSegment = folderName;
		if (TextUtils.isEmpty(childPathSegment)) {
			throw new IllegalArgumentException("childName cannot be null or empty");
		}

		// Encodes the segment while keeping its slashes, then normalizes slashes before appending
		// it to the parent URI.
		final String encodedPathSegments = Slashes.preserveSlashEncode(childPathSegment);
		Uri uri = storageReference.storageUri.buildUpon().appendEncodedPath(Slashes.normalizeSlashes(encodedPathSegments)).build();
		StorageReference childRef = new StorageReference(uri, storageReference.storage);

		//create the task
		TaskCompletionSource<byte[]> completionSource = new TaskCompletionSource<>();

		//download it
		StreamDownloadTask downloadTask = new StreamDownloadTask(childRef);

		//attach the stream processor, set listeners and start downloading
		BytesStreamProcessor streamProcessor = new BytesStreamProcessor(childRef, completionSource);
		Preconditions.checkNotNull(streamProcessor);
		// A task accepts only one processor; this check fails if one is already set.
		Preconditions.checkState(downloadTask.processor == null);
		downloadTask.processor = streamProcessor;
		downloadTask.addOnSuccessListener(new BytesSuccessListener(childRef, completionSource)).addOnFailureListener(new BytesFailureListener(childRef, completionSource));
		// The task is scheduled only when the state change succeeds; the bytes listeners then
		// complete completionSource.
		if (downloadTask.tryChangeState(2)) {
			downloadTask.schedule();
		}

		//add listener to get done
		completionSource.task.addOnSuccessListener(new OnSuccessListener<byte[]>() {
			@Override
			public final void onSuccess(byte[] bytes) {
				try {
					String jsonString = new String(bytes, "UTF-8");
					JSONObject json = new JSONObject(jsonString);
					// Both values are stored before onCompleted runs, so the callback sees them; a
					// missing key or bad JSON goes to onError.
					template = json.getString("a");
					statusCode = json.getInt("b");
					callback.onCompleted();
				} catch (Exception e) {
					// Also reached if onCompleted itself throws, so a callback may see both calls.
					callback.onError();
					e.printStackTrace();
				}
			}
		}).

				addOnFailureListener(new OnFailureListener() {
					@Override
					public final void onFailure(Exception exception) {
						// Download failures reported by the storage task end here.
						callback.onError();
						exception.printStackTrace();
					}
				});
	}
}
