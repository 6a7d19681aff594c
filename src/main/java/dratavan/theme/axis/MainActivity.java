/*
 * Hosts the theme's screens inside a navigation drawer and swaps one fragment at a time into
 * content_frame through the shared fragment manager. onCreate applies the light or dark style from
 * the app_theme preference before super.onCreate runs, and may show a changelog dialog. On a fresh
 * start it shows MainFrag, or the wallpaper or icon screen when the launching intent carries a
 * wallpaper or icon-pick action. Drawer taps arrive in onNavItemSelected as ids 101–108. The
 * RequestIconsFrag.TaskCallbacks methods drive a progress dialog found by the tag "DIALOG_F2",
 * then hand the finished file to an email chooser.
 */
package dratavan.theme.axis;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.analytics.tracking.android.MapBuilder;

import java.io.File;
import java.util.ArrayList;

import dratavan.theme.axis.activities.About;
import dratavan.theme.axis.activities.Settings;
import dratavan.theme.axis.dialog.ChangelogDialog;
import dratavan.theme.axis.dialog.ProgressDialogRequestIcons;
import dratavan.theme.axis.fragment.HelpFrag;
import dratavan.theme.axis.fragment.IconsFrag;
import dratavan.theme.axis.fragment.MainFrag;
import dratavan.theme.axis.fragment.RequestIconsFrag;
import dratavan.theme.axis.fragment.WallpaperFrag;
import dratavan.theme.axis.fragment.drawer.AbstractNavDrawerActivity;
import dratavan.theme.axis.fragment.drawer.NavDrawerActivityConfiguration;
import dratavan.theme.axis.fragment.drawer.NavDrawerAdapter;
import dratavan.theme.axis.fragment.drawer.NavDrawerItem;
import dratavan.theme.axis.fragment.drawer.NavMenuItem;
import dratavan.theme.axis.fragment.icons.ClickBoolean;
import dratavan.theme.axis.fragment.icons.LoadBoolean;
import dratavan.theme.axis.util.ChangeLogUtil;
import dratavan.theme.axis.util.ThemeUtil;
import dratavan.theme.axis.wallpaper.core.NetworkUtil;
import dratavan.theme.axis.wallpaper.core.NodeCategory;
import dratavan.theme.axis.wallpaper.core.RetryFragment;

public class MainActivity extends AbstractNavDrawerActivity implements RequestIconsFrag.TaskCallbacks {

    /**
     * Obtained once when the activity is constructed and shared by every transaction and dialog
     * lookup below.
     */
    private FragmentManager fm = getSupportFragmentManager();
    /**
     * Stays -1 unless restored from saved state in onCreate; it is passed to WallpaperFrag
     * together with mDataCat.
     */
    public int mPosition = -1;
    /**
     * Null until restored from the saved bundle under KEY_LIST_DATA; handed to WallpaperFrag as a
     * serializable argument.
     */
    public ArrayList<NodeCategory> mDataCat;

    private final String TAG = "MainActivity";
    public ArrayList<Integer> mThumbs;

    /**
     * These keys serve both for reading the saved state in onCreate and for naming the
     * WallpaperFrag arguments.
     */
    final private String KEY_LIST_DATA = "list_cache";
    final private String KEY_LIST_POSITION = "list_position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.i(TAG, "onCreate");

        // The theme is read before super.onCreate so the style is in place before any view is
        // inflated. Any stored value other than 0 or 1 sets neither style and leaves
        // ThemeUtil.sTheme unchanged.
        int theme = getSharedPreferences("app_theme", MODE_PRIVATE).getInt("position", 0);
        if (theme == 0) {
            this.setTheme(R.style.AppTheme_Light);
            ThemeUtil.sTheme = 0;
        }
        if (theme == 1) {
            this.setTheme(R.style.AppTheme);
            ThemeUtil.sTheme = 1;
        }
        super.onCreate(savedInstanceState);

        final SharedPreferences sharedPrefs = getSharedPreferences(getResources().getString(R.string.theme_title), MODE_PRIVATE);

        // Only a result of 0 shows the changelog dialog; any other value skips it.
        final int version_back = ChangeLogUtil.checkBuild(this, sharedPrefs);

        if (version_back == 0) {
            // create empty dialog
            ChangelogDialog dialog = new ChangelogDialog();
            dialog.show(fm, "Dialog");
        }

        if (savedInstanceState == null) {
            Log.i(TAG, "savedInstanceState is null");
        } else {
            Log.i(TAG, "savedInstanceState not null");

            // The cast is unchecked: whatever was stored under the key is taken to be a list of
            // NodeCategory.
            mDataCat = (ArrayList<NodeCategory>) savedInstanceState.get(KEY_LIST_DATA);
            mPosition = savedInstanceState.getInt(KEY_LIST_POSITION);

        }

        // Only on first creation; after a recreation the fragment manager restores the previously
        // shown fragment itself.
        if (savedInstanceState == null) {
            Log.i(TAG, "savedInstanceState is null");
            fm.beginTransaction().replace(R.id.content_frame, new MainFrag(), "MainFrag").commit();
            // Position 0 is the Apply entry. The static tab is set right after commit, which is
            // still before the fragment is built, because commit runs asynchronously.
            mDrawerList.setItemChecked(0, true);
            MainFrag.setCurrentTab(1);
        }

        Intent intent = getIntent();
        String action = intent.getAction();

        // A wallpaper-chooser launch replaces the MainFrag just committed; drawer position 1 is
        // Wallpapers.
        if ("android.intent.action.SET_WALLPAPER".equalsIgnoreCase(action)) {

            if (savedInstanceState == null) {
                Log.i(TAG, "Action Wallpaper Drawer");
                fm.beginTransaction().replace(R.id.content_frame, new WallpaperFrag(), "WallpaperFrag").commit();
                setTitle("Wallpapers");
                mDrawerList.setItemChecked(1, true);
            }
        }

        if (savedInstanceState == null) {

            // Launchers asking for an icon arrive with one of these three actions, and only on
            // first creation are they routed to the icon grid.
            if (Intent.ACTION_GET_CONTENT.equalsIgnoreCase(action) || Intent.ACTION_PICK.equalsIgnoreCase(action) || "org.adw.launcher.icons.ACTION_PICK_ICON".equals(action)) {
                Log.i(TAG, "Action Icon Drawer");

                // When search icons are not loaded yet, the splash is started on top with
                // LoadBoolean set. StartActivity then takes its iconLoad path and finishes back to
                // this activity. Both branches show IconsFrag at drawer position 2.
                if (ThemeApp.getSearchIcons() == null) {
                    startActivity(new Intent(this, StartActivity.class));
                    LoadBoolean.setValue(true);
                    fm.beginTransaction().replace(R.id.content_frame, new IconsFrag(), "IconsFrag").commit();
                    setTitle("Icons");
                    mDrawerList.setItemChecked(2, true);
                    ClickBoolean.setValue(true);

                } else {
                    fm.beginTransaction().replace(R.id.content_frame, new IconsFrag(), "IconsFrag").commit();
                    setTitle("Icons");
                    mDrawerList.setItemChecked(2, true);
                    ClickBoolean.setValue(true);
                }
            }
        }


    }

    @Override
    public void onStart() {
        Log.i(TAG, "onStart");
        // Each start sends one screen view named by TAG to the analytics tracker.
        super.onStart();
        // Report this screen view to Analytics
        ThemeApp.getGaTracker().send(MapBuilder.createAppView().set("&cd", TAG).build());
    }

    @Override
    public void onStop() {
        Log.i(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected NavDrawerActivityConfiguration getNavDrawerConfiguration() {
        Log.i(TAG, "getNavDrawerConfiguration");

        SharedPreferences sharedPref = getSharedPreferences("drawer_slide", MODE_PRIVATE);
        int drawer_slide_position = sharedPref.getInt("position", 0);

        // The same array feeds both the configuration and the adapter, so the list rows and the
        // ids stay in step.
        NavDrawerItem[] menu = new NavDrawerItem[]{
                NavMenuItem.create(101, "Apply", "app_ic_slide_apply", true, this),
                NavMenuItem.create(102, "Wallpapers", "app_ic_slide_wallpaper", true, this),
                NavMenuItem.create(103, "Icons", "app_ic_slide_icons", true, this),
                NavMenuItem.create(104, "Rate Theme", "app_ic_slide_rate", true, this),
                NavMenuItem.create(105, "More Themes", "app_ic_slide_more_themes", true, this),
                NavMenuItem.create(106, "Request Icons", "app_ic_slide_request", true, this),
                NavMenuItem.create(107, "Contact", "app_ic_slide_contact", true, this),
                NavMenuItem.create(108, "Help", "app_ic_slide_about", true, this)

        };

        NavDrawerActivityConfiguration navDrawerActivityConfiguration = new NavDrawerActivityConfiguration();

        if (drawer_slide_position == 0) {

            navDrawerActivityConfiguration.setMainLayout(R.layout.activity_drawer_left);
            navDrawerActivityConfiguration.setDrawerLayoutId(R.id.drawer_layout);
            navDrawerActivityConfiguration.setLeftDrawerId(R.id.left_drawer);

        } else {

            navDrawerActivityConfiguration
                    .setMainLayout(R.layout.activity_drawer_right);
            navDrawerActivityConfiguration
                    .setDrawerLayoutId(R.id.drawer_layout);
            // For the right-hand layout, the right_drawer id still goes through setLeftDrawerId,
            // the only drawer-id setter used here.
            navDrawerActivityConfiguration.setLeftDrawerId(R.id.right_drawer);

        }
        navDrawerActivityConfiguration.setNavItems(menu);
        navDrawerActivityConfiguration.setDrawerShadow(R.drawable.app_drawer_shadow);
        navDrawerActivityConfiguration.setDrawerOpenDesc(R.string.theme_title);
        navDrawerActivityConfiguration.setDrawerCloseDesc(R.string.theme_title);
        navDrawerActivityConfiguration.setBaseAdapter(
                new NavDrawerAdapter(this,
                        R.layout.activity_drawer_item, menu));

        return navDrawerActivityConfiguration;

    }

    @Override
    public void onNavItemSelected(int id) {
        Log.i(TAG, "onNavItemSelected");

        // One back-stack entry is popped and the options menu is rebuilt before the new fragment
        // is chosen.
        fm.popBackStack();
        invalidateOptionsMenu();

        switch (id) {

            case 101:
                fm.beginTransaction().replace(R.id.content_frame, new MainFrag(), "MainFrag").commit();
                MainFrag.setCurrentTab(1);
                break;

            case 102: // create wallpaper fragment
                // Without a network connection, RetryFragment is shown in place of the wallpaper
                // list.
                if (NetworkUtil.getNetworkState(this) == false) {
                    Fragment retryFragment = new RetryFragment();
                    Log.i(TAG, "No Network");
                    fm.beginTransaction()
                            .replace(R.id.content_frame, retryFragment, "RetryFragment")
                            .commit();
                } else {
                    Fragment walls = new WallpaperFrag();
                    Bundle args = new Bundle();
                    fm.beginTransaction()
                            .replace(R.id.content_frame, walls, "WallpaperFrag")
                            .commit();
                    // The arguments are attached after commit but before the fragment is created,
                    // since the transaction runs later. After a restore they carry the saved list
                    // and position; otherwise they hold null and -1.
                    args.putSerializable(KEY_LIST_DATA, mDataCat);
                    args.putInt(KEY_LIST_POSITION, mPosition);
                    walls.setArguments(args);
                }
                break;

            case 103: // create icons fragment
                Fragment icons = new IconsFrag();
                fm.beginTransaction()
                        .replace(R.id.content_frame, icons, "IconsFrag")
                        .commit();
                break;

            case 104: // open the Play Store listing
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("market://details?id=" + getPackageName()));
                // A device with no handler for market: URIs gets a toast instead of an
                // ActivityNotFoundException crash.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Cannot Find Play Store to open", Toast.LENGTH_SHORT).show();
                }
                break;

            case 105: // create home fragment more themes tab
                // More Themes reuses MainFrag. The tab indexes used here are 0 for More Themes, 1
                // for Apply and 3 for Contact.
                Fragment more = new MainFrag();
                fm.beginTransaction()
                        .replace(R.id.content_frame, more, "MainFrag")
                        .commit();
                MainFrag.setCurrentTab(0);
                break;

            case 106: // create request icons fragment
                Fragment iconRequest = new RequestIconsFrag();
                fm.beginTransaction()
                        .replace(R.id.content_frame, iconRequest, "RequestIconsFrag")
                        .commit();
                break;

            case 107: // create home fragment contact tab
                Fragment contact = new MainFrag();
                fm.beginTransaction()
                        .replace(R.id.content_frame, contact, "MainFrag")
                        .commit();
                MainFrag.setCurrentTab(3);
                break;

            case 108: // create fragment help
                Fragment support = new HelpFrag();
                fm.beginTransaction()
                        .replace(R.id.content_frame, support, "HelpFrag")
                        .commit();
                break;
        }
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();

        {
            // This runs on every resume, so ThemeUtil.sTheme follows the stored preference
            // whenever the activity returns to the foreground. Values other than 0 and 1 are again
            // ignored.
            int theme = getSharedPreferences("app_theme", MODE_PRIVATE).getInt("position", 0);
            if (theme == 0) {
                this.setTheme(R.style.AppTheme_Light);
                ThemeUtil.sTheme = 0;
            }
            if (theme == 1) {
                this.setTheme(R.style.AppTheme);
                ThemeUtil.sTheme = 1;
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // keep this here to prevent crash
        outState.putString("DO NOT CRASH", "OK");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the settings and about items handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.i(TAG, "onOptionsItemSelected");
        switch (item.getItemId()) {

            case R.id.settings:
                startActivity(new Intent(this, Settings.class));
                return true;

            case R.id.about:
                startActivity(new Intent(this, About.class));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();

    }

    @Override
    public void onPreExecute() {
        Log.i(TAG, "onPreExecute");
        // The dialog is added under the tag "DIALOG_F2", which the progress, cancel and finish
        // callbacks use to find it again.
        new ProgressDialogRequestIcons().show(fm, "DIALOG_F2");
    }

    @Override
    public void onProgressUpdate(int... percent) {
        // Only the first value of the varargs is used. Updates are dropped while the dialog is not
        // in the fragment manager.
        ProgressDialogRequestIcons progressDialog = (ProgressDialogRequestIcons) fm.findFragmentByTag("DIALOG_F2");
        if (progressDialog != null) {
            progressDialog.setProgress(percent[0]);
        }
    }

    @Override
    public void onCancelled() {
        // Pending transactions are run first so a dialog whose show is still queued can be found
        // and dismissed.
        fm.executePendingTransactions();
        final ProgressDialogRequestIcons progressDialog = (ProgressDialogRequestIcons) fm.findFragmentByTag("DIALOG_F2");
        if (progressDialog != null) {
            progressDialog.dialogDismiss();
        }
    }

    @Override
    public void onPostExecute(File outfile) {
        fm.executePendingTransactions();
        final ProgressDialogRequestIcons progressDialog = (ProgressDialogRequestIcons) fm.findFragmentByTag("DIALOG_F2");
        if (progressDialog != null) {
            progressDialog.dialogDismiss();
        }

        // The produced file is attached as a file URI, addressed to the app_email resource. The
        // body records the device and the Android release.
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        Uri uri = Uri.fromFile(outfile);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.app_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Icon Support for " + getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "I am using " + Build.DEVICE + " with Android version " + Build.VERSION.RELEASE);

        startActivity(Intent.createChooser(intent, "Send eMail.."));
    }
}
