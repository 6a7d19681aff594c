/*
 * Loads the stored search icons back from SQLite on a background thread, publishes them to
 * ThemeApp, and closes the splash on the main thread. readIcons resolves the drawable ids again
 * from the names; the table holds no ids. updateActivity must run before execute.
 */
package dratavan.theme.axis.fragment.icons.search;

import android.content.Context;
import android.os.AsyncTask;

import dratavan.theme.axis.StartActivity;
import dratavan.theme.axis.ThemeApp;
import dratavan.theme.axis.fragment.icons.IconBoolean;

/** Reads the search icons from the database, then closes the splash. */
public class AsyncTaskIconsSearchLoad2 extends AsyncTask<Void, Void, SearchObject> {

	private Context context;

	public void updateActivity(Context context) {
		this.context = context;
	}

	@Override
	protected SearchObject doInBackground(Void... params) {
		SearchDbHelper dbHelper = new SearchDbHelper(context);
		dbHelper.open();
		SearchObject icons = dbHelper.readIcons();
		dbHelper.close();
		return icons;
	}

	@Override
	protected void onPostExecute(SearchObject icons) {
		ThemeApp.setSearchIcons(icons);
		// IconBoolean picks which close the splash takes; in both cases the icons are set before
		// it.
		if (IconBoolean.getValue()) {
			StartActivity.closeStartActivity2();
		} else {
			StartActivity.closeStartActivity();
		}
	}
}
