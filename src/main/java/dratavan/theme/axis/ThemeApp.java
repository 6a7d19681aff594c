/*
 * Keeps process-wide state in static fields, set up once in onCreate: it stores the application
 * context, replaces the default typefaces, configures the analytics tracker and starts a
 * background task for the icon categories. Other classes reach this state through static getters
 * and setters, so the icon lists and the search data are null until a setter stores them. Search
 * data is loaded on demand by loadSearchIcons or loadSearchIcons2, and each of these starts its
 * task only while no search data is stored.
 */
package dratavan.theme.axis;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.Tracker;

import java.util.ArrayList;

import dratavan.theme.axis.fragment.icons.async.AsyncTaskIcons;
import dratavan.theme.axis.fragment.icons.search.AsyncTaskIconsSearchLoad;
import dratavan.theme.axis.fragment.icons.search.AsyncTaskIconsSearchLoad2;
import dratavan.theme.axis.fragment.icons.search.SearchObject;
import dratavan.theme.axis.util.FontsOverride;

public class ThemeApp extends Application {

	private static final String TAG = "ThemeApp";
	private static final String GA_PROPERTY_ID = "UA-00000000-0";
	private static final String TRACKING_PREF_KEY = "trackingPreference";
	private static final int GA_DISPATCH_PERIOD = 30;
	private static final boolean GA_IS_DRY_RUN = false;
	private static final Logger.LogLevel GA_LOG_VERBOSITY = Logger.LogLevel.INFO;
	/**
	 * Set only in initializeGa, so getGaInstance and getGaTracker return null if they are read
	 * before onCreate has run.
	 */
	private static GoogleAnalytics mGa;
	private static Tracker mTracker;

	public static AsyncTaskIconsSearchLoad aTaskSearch;
	public static AsyncTaskIconsSearchLoad2 aTaskSearch2;
	public static AsyncTaskIcons aTaskIcons;
	/**
	 * Each category list is kept as the reference the setter received, so the setter's caller and
	 * every getter caller share the same list object.
	 */
	private static ArrayList<Integer> mThumbsNew;
	private static ArrayList<Integer> mThumbsApps;
	private static ArrayList<Integer> mThumbsGames;
	private static ArrayList<Integer> mThumbsSystem;
	private static ArrayList<Integer> mThumbsDocks;
	private static ArrayList<Integer> mThumbsMisc;
	private static Context context;
	private static SearchObject iconsSearch = null;
	// Preferences hold their listeners only weakly.
	private SharedPreferences.OnSharedPreferenceChangeListener trackingListener;

	@Override
	public void onCreate() {
		Log.i(TAG, "onCreate");
		super.onCreate();

		// Must run first, because loadIconCategories below reads it through getAppContext, which
		// returns null until this line has run.
		context = getApplicationContext();

		overrideFonts();

		// Initialize Google Analytics
		initializeGa();

		loadIconCategories();

	}

	/**
	 * Builds the tracker for the fixed property ID and sets a 30 second local dispatch period,
	 * INFO logging and live sending with dry run off. It then registers a listener that switches
	 * opt-out whenever the tracking preference changes; the stored value is not read here, only
	 * later changes.
	 */
	private void initializeGa() {

		Log.i(TAG, "initializeGa");

		mGa = GoogleAnalytics.getInstance(this);
		mTracker = mGa.getTracker(GA_PROPERTY_ID);
		GAServiceManager.getInstance().setLocalDispatchPeriod(GA_DISPATCH_PERIOD);
		mGa.getLogger().setLogLevel(GA_LOG_VERBOSITY);
		mGa.setDryRun(GA_IS_DRY_RUN);

		SharedPreferences userPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		userPrefs.registerOnSharedPreferenceChangeListener(trackingListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

			@Override 
			public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

				//  Check to see if the key received is the trackingPreference.
				if (key.equals(TRACKING_PREF_KEY)) {

					// Reads the new value with false as the default, so a missing key switches
					// opt-out off and hits are sent again.
					GoogleAnalytics.getInstance(getApplicationContext()).setAppOptOut(sharedPreferences.getBoolean(key, false));

				}
			}
		});
	}

	public static Context getAppContext() {
		return context;
	}

	/**
	 * Maps the bold slot to the regular weight and every other named slot to the light weight, so
	 * bold text comes out one step heavier than plain text.
	 */
	public void overrideFonts() {

		Log.i(TAG, "overrideFonts");

		FontsOverride.setDefaultFont(this, "DEFAULT", "Roboto-Light.ttf");
		FontsOverride.setDefaultFont(this, "DEFAULT_BOLD", "Roboto-Regular.ttf");
		FontsOverride.setDefaultFont(this, "MONOSPACE", "Roboto-Light.ttf");
		FontsOverride.setDefaultFont(this, "SANS_SERIF", "Roboto-Light.ttf");
		FontsOverride.setDefaultFont(this, "SERIF", "Roboto-Light.ttf");
	}

	/**
	 * Starts AsyncTaskIconsSearchLoad with the app context and the calling activity only while no
	 * search data is stored. Once setSearchIcons has stored a result, later calls do nothing.
	 */
	public static void loadSearchIcons(Activity activity) {

		Log.i(TAG, "loadSearchIcons");

		if (iconsSearch == null) {

			Log.i(TAG, "loadSearchIcons is null");

			ThemeApp.aTaskSearch = new AsyncTaskIconsSearchLoad();
			ThemeApp.aTaskSearch.updateActivity(getAppContext(), activity);
			ThemeApp.aTaskSearch.execute();
		}

	}

	/**
	 * Works like loadSearchIcons but starts AsyncTaskIconsSearchLoad2, which receives only the app
	 * context, so no activity is needed to call it.
	 */
	public static void loadSearchIcons2() {

		Log.i(TAG, "loadSearchIcons2");

		if (iconsSearch == null) {

			Log.i(TAG, "loadSearchIcons2 is null");

			ThemeApp.aTaskSearch2 = new AsyncTaskIconsSearchLoad2();
			ThemeApp.aTaskSearch2.updateActivity(getAppContext());
			ThemeApp.aTaskSearch2.execute();
		}

	}

	public static SearchObject getSearchIcons() {

		Log.i(TAG, "getSearchIcons");

		return iconsSearch;

	}

	/**
	 * Storing null makes the next loadSearchIcons or loadSearchIcons2 call start a fresh load.
	 */
	public static void setSearchIcons(SearchObject data) {

		Log.i(TAG, "setSearchIcons");

		iconsSearch = data;

	}

	/**
	 * Starts a new task on every call and overwrites aTaskIcons, so the field refers only to the
	 * latest task.
	 */
	public static void loadIconCategories() {

		Log.i(TAG, "loadIconCategories");

		ThemeApp.aTaskIcons = new AsyncTaskIcons();
		ThemeApp.aTaskIcons.updateActivity(getAppContext());
		ThemeApp.aTaskIcons.execute();

	}

	public static void setIconsNew(ArrayList<Integer> icons) {

		Log.i(TAG, "setIconsNew");

		mThumbsNew = icons;

	}

	public static void setIconsApps(ArrayList<Integer> icons) {

		Log.i(TAG, "setIconsApps");

		mThumbsApps = icons;

	}

	public static void setIconsGames(ArrayList<Integer> icons) {

		Log.i(TAG, "setIconsGames");

		mThumbsGames = icons;

	}

	public static void setIconsSystem(ArrayList<Integer> icons) {

		Log.i(TAG, "setIconsSystem");

		mThumbsSystem = icons;

	}

	public static void setIconsMisc(ArrayList<Integer> icons) {

		Log.i(TAG, "setIconsMisc");

		mThumbsMisc = icons;

	}

	public static ArrayList<Integer> getIconsNew() {

		Log.i(TAG, "getIconsNew");

		return mThumbsNew;

	}

	public static ArrayList<Integer> getIconsApps() {

		Log.i(TAG, "getIconsApps");

		return mThumbsApps;

	}

	public static ArrayList<Integer> getIconsGames() {

		Log.i(TAG, "getIconsGames");

		return mThumbsGames;

	}

	public static ArrayList<Integer> getIconsSystem() {

		Log.i(TAG, "getIconsSystem");

		return mThumbsSystem;

	}

	public static ArrayList<Integer> getIconsMisc() {

		Log.i(TAG, "getIconsMisc");

		return mThumbsMisc;

	}	

	public static Tracker getGaTracker() {

		Log.i(TAG, "getGaTracker");

		return mTracker;

	}
	public static GoogleAnalytics getGaInstance() {
		return mGa;
	}

}
