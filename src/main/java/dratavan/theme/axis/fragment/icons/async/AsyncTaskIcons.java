/*
 * Resolves each category's drawable names into resource ids off the main thread and holds them in
 * fields. It then publishes all five lists to ThemeApp at once on the main thread. updateActivity
 * must set the context before execute, because loadIcons reads it.
 */
package dratavan.theme.axis.fragment.icons.async;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import java.util.ArrayList;

import dratavan.theme.axis.R;
import dratavan.theme.axis.ThemeApp;

/** Reads the icon categories, arrays of drawable names, into the ThemeApp lists. */
public class AsyncTaskIcons extends AsyncTask<Void, Void, Void> {

	private Context context;
	/**
	 * Written in the background and read only in onPostExecute, after the background work has
	 * finished.
	 */
	private ArrayList<Integer> mNew, mApps, mGames, mSystem, mMisc;

	public void updateActivity(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		mNew = loadIcons(R.array.icons_new);
		mApps = loadIcons(R.array.icons_apps);
		mGames = loadIcons(R.array.icons_games);
		mSystem = loadIcons(R.array.icons_system);
		mMisc = loadIcons(R.array.icons_misc);
		return null;
	}

	private ArrayList<Integer> loadIcons(int arrayId) {
		Resources res = context.getResources();
		ArrayList<Integer> icons = new ArrayList<Integer>();
		for (String name : res.getStringArray(arrayId)) {
			// getIdentifier gives 0 for a name with no drawable, and that 0 is still added.
			icons.add(res.getIdentifier(name, "drawable", context.getPackageName()));
		}
		return icons;
	}

	@Override
	protected void onPostExecute(Void result) {
		// The five setters run one after another on the main thread, so main-thread readers see
		// either the old lists or all five new ones.
		ThemeApp.setIconsNew(mNew);
		ThemeApp.setIconsApps(mApps);
		ThemeApp.setIconsGames(mGames);
		ThemeApp.setIconsSystem(mSystem);
		ThemeApp.setIconsMisc(mMisc);
	}
}
