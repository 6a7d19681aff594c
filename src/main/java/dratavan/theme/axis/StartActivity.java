/*
 * Splash screen that prepares the icon search data before MainActivity is shown. onCreate chooses
 * among three paths. On first run it starts the full icon load. On an icon-pick launch flagged by
 * LoadBoolean it loads and finishes back to the caller. Otherwise checkDBversion compares the
 * helper's database version with the one saved in the "currentDB" preference. Static fields hold
 * the latest instance, its status TextView and the database helper, so the public static methods
 * can update the text, record the database version and close the splash. They work only after
 * onCreate has run.
 */
package dratavan.theme.axis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import dratavan.theme.axis.fragment.icons.IconBoolean;
import dratavan.theme.axis.fragment.icons.LoadBoolean;
import dratavan.theme.axis.fragment.icons.search.AsyncTaskIconsDBLoad;
import dratavan.theme.axis.fragment.icons.search.SearchDbHelper;

public class StartActivity extends Activity {

    public static AsyncTaskIconsDBLoad asyncTaskIconsDBLoad;

    /**
     * Copied from LoadBoolean once in onCreate, and tested only when this is not the first run.
     */
    public Boolean iconLoad;
    public int saved_db_version;
    /**
     * Static so that updateIconDB can store it without an instance.
     */
    public static int current_db_version;

    private static SearchDbHelper mDbHelper;
    private static TextView textView;
    private static Activity activity;
    private static Context context;
    private final String TAG = "StartActivity";
    private static final String TAG2 = "StartActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        StartActivity.activity = this;
        context = getApplicationContext();

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_splash);

        textView = (TextView) findViewById(R.id.textViewLoading);
        mDbHelper = new SearchDbHelper(activity);
        current_db_version = mDbHelper.getDatabaseVersion();

        SharedPreferences sharedPref = getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        // The default is the helper's own version, so a missing preference counts as up to date.
        // For example, helper version 3 with nothing stored gives saved 3, which falls into the
        // equal branch of checkDBversion.
        saved_db_version = sharedPref.getInt("currentDB", mDbHelper.getDatabaseVersion());

        iconLoad = LoadBoolean.getValue();

        // initialize searchicons fields if needed
        SharedPreferences sharedPrefs = getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        boolean firstrun_new = sharedPrefs.getBoolean("firstrun_new", true);

        if (firstrun_new) {
            textView.setText("Initializing App");
            ThemeApp.loadSearchIcons(activity);
            Log.i(TAG, "firstrun = true");
            // The first-run flag is cleared right after the load is started, with a synchronous
            // commit.
            sharedPrefs.edit().putBoolean("firstrun_new", false).commit(); // set to false

        } else {

            if (iconLoad) {
                Log.i(TAG, "iconLoad");
                textView.setText("Loading Icons");
                ThemeApp.loadSearchIcons2();
                IconBoolean.setValue(true);
                // Loaded already: no task runs to return to the pick.
                if (ThemeApp.getSearchIcons() != null) {
                    closeStartActivity2();
                }
            } else {
                Log.i(TAG, "firstrun = false");
                textView.setText("Initializing App");
                checkDBversion();
            }
        }
    }

    public static Activity getActivity() {
        Log.i(TAG2, "getActivity");
        return StartActivity.activity;
    }

    public void checkDBversion() {
        Log.i(TAG, "checkDBversion");
        textView.setText("Checking Icon Database");

        // For example, current 4 against saved 3 triggers a full reload. Any other pair reaches
        // the else-if, whose condition is then always true.
        if (current_db_version > saved_db_version) // app has updated icondatabase
        {
            Log.i(TAG, "current_db_version > saved_db_version");
            textView.setText("Icon database needs to be updated");
            ThemeApp.loadSearchIcons(activity);

        } else if (current_db_version <= saved_db_version) {

            Log.i(TAG, "current_db_version <= saved_db_version");

            // With no icons in memory yet, the database is opened and the icons are loaded, and
            // the splash stays up. When icons already exist, it goes straight on to MainActivity.
            if (ThemeApp.getSearchIcons() == null) {
                textView.setText("Icon database is current");
                mDbHelper = new SearchDbHelper(activity);
                mDbHelper.open();
                ThemeApp.loadSearchIcons2();
                textView.setText("Loading App Data");
            } else {
                textView.setText("Starting App");
                mDbHelper = new SearchDbHelper(activity);
                mDbHelper.open();
                closeStartActivity();
            }
        }
    }

    public static void setStatusText(String statusText) {
        Log.i(TAG2, "setStatusText");
        textView.setText(statusText);
    }

    public static void updateIconDB() {
        Log.i(TAG2, "updateIconDB");

        // Records current_db_version as "currentDB" once the database is open, so the next
        // checkDBversion sees equal versions and skips the reload.
        mDbHelper = new SearchDbHelper(activity);
        textView.setText("Initializing Icon Database");
        mDbHelper.open();

        Log.i(TAG2, "Setting CurrentDB preference");
        SharedPreferences sharedPref = activity.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        sharedPref.edit().putInt("currentDB", current_db_version).commit();
    }

    public static void loadIconDB() {
        Log.i(TAG2, "loadIconDB");
        textView.setText("Loading icons into database");
        // A new task is created on each call and given the application context, the splash
        // activity and the current search icons.
        asyncTaskIconsDBLoad = new AsyncTaskIconsDBLoad();
        asyncTaskIconsDBLoad.updateActivity(context, activity, ThemeApp.getSearchIcons());
        asyncTaskIconsDBLoad.execute();
    }

    public static void closeStartActivity() {
        Log.i(TAG2, "closeStartActivity");
        // Close splash, start main activity
        textView.setText("Starting App");
        // MainActivity is started before the splash finishes, so Back does not return to the
        // splash.
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Finishes without starting anything, which returns to whatever activity opened the splash.
     * The pick's flags are cleared, so a later start is not taken for a pick.
     */
    public static void closeStartActivity2() {
        Log.i(TAG2, "closeStartActivity2");
        IconBoolean.setValue(false);
        LoadBoolean.setValue(false);
        textView.setText("Starting App");
        activity.finish();
    }
}
