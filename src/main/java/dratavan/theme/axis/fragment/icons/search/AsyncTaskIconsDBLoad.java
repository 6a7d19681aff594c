/*
 * Stores a SearchObject's icon names in SQLite on a background thread, then closes the splash on
 * the main thread. updateActivity must run before execute, because doInBackground builds its
 * helper from the kept context.
 */
package dratavan.theme.axis.fragment.icons.search;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import dratavan.theme.axis.StartActivity;

/** Writes the search icons into the database, then closes the splash. */
public class AsyncTaskIconsDBLoad extends AsyncTask<Void, Void, Void> {

	private Context context;
	private SearchObject icons;

	public void updateActivity(Context context, Activity activity, SearchObject icons) {
		this.context = context;
		this.icons = icons;
	}

	@Override
	protected Void doInBackground(Void... params) {
		SearchDbHelper dbHelper = new SearchDbHelper(context);
		dbHelper.open();
		// onPostExecute runs only after this returns, so the splash closes once the table holds
		// exactly this list.
		dbHelper.writeIcons(icons);
		dbHelper.close();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		StartActivity.closeStartActivity();
	}
}
