/*
 * Builds the search icons from resources on a background thread, then publishes them and hands on
 * to the splash on the main thread. Each name in the icons_search string array is resolved to a
 * drawable id of this package, in the array's order. updateActivity must run before execute so
 * that the context is set.
 */
package dratavan.theme.axis.fragment.icons.search;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import dratavan.theme.axis.R;
import dratavan.theme.axis.StartActivity;
import dratavan.theme.axis.ThemeApp;

/** Builds the search icons from the resources, then has the splash store them in the database. */
public class AsyncTaskIconsSearchLoad extends AsyncTask<Void, Void, SearchObject> {

	private Context context;

	public void updateActivity(Context context, Activity activity) {
		this.context = context;
	}

	@Override
	protected SearchObject doInBackground(Void... params) {
		SearchObject icons = new SearchObject();
		for (String name : context.getResources().getStringArray(R.array.icons_search)) {
			// getIdentifier gives 0 for a name with no drawable, so such a name is still added,
			// with id 0.
			icons.add(name, context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
		}
		return icons;
	}

	@Override
	protected void onPostExecute(SearchObject icons) {
		// Set first, so ThemeApp already holds these icons when the two splash calls run, in this
		// order.
		ThemeApp.setSearchIcons(icons);
		StartActivity.updateIconDB();
		StartActivity.loadIconDB();
	}
}
