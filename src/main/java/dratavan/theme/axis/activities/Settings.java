/*
 * Hosts two setting lists and turns a tap on a row into a radio dialog, and each dialog is pre-set
 * from one private preference file and reports back to it. The three get* methods read the saved
 * position, 0 if none, from the files app_theme, remove_app and drawer_slide, and pass it to their
 * dialog in the arguments bundle. The matching onPositiveClick_* callback writes the chosen
 * position back under the same position key, so the next dialog opens on the last choice. Theme
 * and launcher-component changes are applied in those callbacks right after saving.
 */
package dratavan.theme.axis.activities;

import android.app.ActionBar;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.analytics.tracking.android.MapBuilder;

import dratavan.theme.axis.MainActivity;
import dratavan.theme.axis.R;
import dratavan.theme.axis.ThemeApp;
import dratavan.theme.axis.activities.adapter.ListArrayAdapter;
import dratavan.theme.axis.dialog.settings.AppThemeDialog;
import dratavan.theme.axis.dialog.settings.DrawerSlideDialog;
import dratavan.theme.axis.dialog.settings.RemoveAppDialog;
import dratavan.theme.axis.util.ThemeUtil;

public class Settings extends FragmentActivity implements AppThemeDialog.AlertPositiveListener_app_theme, DrawerSlideDialog.AlertPositiveListener_nav_drawer, RemoveAppDialog.AlertPositiveListener_remove_app {

	final String TAG = "Settings"; 

	@Override
	public void onCreate(Bundle savedInstanceState) {

		ThemeUtil.onActivityCreateSetTheme(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_list);

		// Show the Up button in the action bar.
		ActionBar actionBar = this.getActionBar();
		// getActionBar can return null, for example when the theme has no action bar, so the Up
		// button is enabled only when an action bar exists.
		if (actionBar != null)
			actionBar.setDisplayHomeAsUpEnabled(true);


		ListView listview_theme_app = (ListView) this.findViewById(R.id.listview_theme_app);
		ListView listview_navigation = (ListView) this.findViewById(R.id.listview_navigation);

		String[] header_theme_app = this.getResources().getStringArray(R.array.settings_theme_app);

		String[] header_navigation = this.getResources().getStringArray(R.array.settings_navigation);

		String[] details_theme_app = this.getResources().getStringArray(R.array.settings_details_theme_app);

		String[] details_navigation = this.getResources().getStringArray(R.array.settings_details_navigation);

		// Each adapter gets a header array and a details array taken from resources. Row positions
		// follow the order of those arrays, and the click switches below rely on that order.
		ListArrayAdapter adapter_theme_app = new ListArrayAdapter(this, header_theme_app, details_theme_app);
		listview_theme_app.setAdapter(adapter_theme_app);

		ListArrayAdapter adapter_navigation = new ListArrayAdapter(this, header_navigation, details_navigation);
		listview_navigation.setAdapter(adapter_navigation);



		listview_theme_app.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Sent for every tap on this list, with the same label whichever row was tapped.
				ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "button_press", "change_app_theme", null).build());

				// Row 0 opens the theme dialog and row 1 opens the remove-app dialog; any other
				// position is ignored.
				switch(position) {
				case 0:
					getAppTheme();
					break;
				case 1:
					getRemoveApp();
					break;
				}
			}

		});


		listview_navigation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "button_press", "change_navigation", null).build());

				switch(position) {
				case 0:
					getDrawerSlide();
					break;
				}
			}

		});


	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		Log.i(TAG, "onPrepareOptionsMenu");

		// This runs before each showing of the menu, so clearing first keeps the items from being
		// added again on every call.
		menu.clear();

		MenuInflater inflater = this.getMenuInflater();

		inflater.inflate(R.menu.settings_menu, menu);

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.i(TAG, "onOptionsItemSelected");
		switch (item.getItemId()) {

		// Only the about item is handled here; any other item, the Up button included, goes to the
		// default handling.
		case R.id.about:

			startActivity(new Intent(Settings.this, About.class));
			return true;

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPositiveClick_nav_drawer(int position) {

		SharedPreferences sharedPreferences = this.getSharedPreferences("drawer_slide", Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = sharedPreferences.edit(); 
		editor.putInt("position", position); 
		// commit writes synchronously and returns only after the value is stored, so a dialog
		// opened right after reads the new position.
		editor.commit(); 

	}

	@Override
	public void onPositiveClick_app_theme(int position) {

		SharedPreferences sharedPreferences = this.getSharedPreferences("app_theme", Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = sharedPreferences.edit(); 
		editor.putInt("position", position); 
		editor.commit();

		// Only positions 0 and 1 switch the theme; any other value is saved but not applied.
		if (position == 0)
			ThemeUtil.changeToTheme(this, 0);

		if (position == 1)
			ThemeUtil.changeToTheme(this, 1);
	}

	@Override
	public void onPositiveClick_remove_app(int position) {


		SharedPreferences sharedPreferences = this.getSharedPreferences("remove_app", Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = sharedPreferences.edit(); 
		editor.putInt("position", position); 
		editor.commit();

		// Position 0 disables the StartActivity component and position 1 enables it again.
		// DONT_KILL_APP keeps the process alive during the change, so this screen stays open.
		if (position == 0) {
			ComponentName componentToDisable = new ComponentName(getPackageName(), getPackageName() + ".StartActivity");
			getPackageManager().setComponentEnabledSetting(componentToDisable, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
			Toast.makeText(this, getString(R.string.removeiconconfirm), Toast.LENGTH_LONG).show();
		}

		if (position == 1) {
			ComponentName componentToDisable = new ComponentName(getPackageName(), getPackageName() + ".StartActivity");
			getPackageManager().setComponentEnabledSetting(componentToDisable, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
			Toast.makeText(this, getString(R.string.undo_removeiconconfirm), Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onBackPressed() {
		// With CLEAR_TOP, if a MainActivity is already in the task, the activities above it are
		// closed, and finish then removes this screen as well.
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		this.finish();
	}

	public void getAppTheme() {
		FragmentManager fm = this.getSupportFragmentManager();
		AppThemeDialog alert_theme = new AppThemeDialog();
		Bundle b = new Bundle();
		SharedPreferences sharedPreferences = this.getSharedPreferences("app_theme", Context.MODE_PRIVATE);
		int prefPosition = sharedPreferences.getInt("position", 0);
		b.putInt("position", prefPosition);
		alert_theme.setArguments(b);
		// The tag lets the fragment manager keep and find the dialog by name, for example after
		// the activity is recreated.
		alert_theme.show(fm, "app_theme_radio");
	}

	public void getRemoveApp() {
		FragmentManager fm = this.getSupportFragmentManager();
		RemoveAppDialog alert_remove = new RemoveAppDialog();
		Bundle b = new Bundle();
		SharedPreferences sharedPreferences = this.getSharedPreferences("remove_app", Context.MODE_PRIVATE);
		int prefPosition = sharedPreferences.getInt("position", 0);
		b.putInt("position", prefPosition);
		alert_remove.setArguments(b);
		alert_remove.show(fm, "remove_app_radio");
	}

	public void getDrawerSlide() {
		FragmentManager fm = this.getSupportFragmentManager();
		DrawerSlideDialog alert_drawer_slide = new DrawerSlideDialog();
		Bundle b = new Bundle();
		SharedPreferences sharedPreferences = this.getSharedPreferences("drawer_slide", Context.MODE_PRIVATE);
		int prefPosition = sharedPreferences.getInt("position", 0);
		b.putInt("position", prefPosition);
		alert_drawer_slide.setArguments(b);
		alert_drawer_slide.show(fm, "drawer_slide_radio");
	}

	@Override
	public void onStart() {
		super.onStart();
		// Records one screen view per start, with the TAG value as the screen name, the same way
		// About does.
		ThemeApp.getGaTracker().send(MapBuilder.createAppView().set("&cd", TAG).build());
	}	

}
