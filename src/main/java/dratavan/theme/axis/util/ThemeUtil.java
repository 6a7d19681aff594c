/*
 * Keeps the chosen app theme in a static field and applies it to each activity as it is created. A
 * change takes effect by finishing the activity and starting it anew.
 */
package dratavan.theme.axis.util;

import android.app.Activity;
import android.content.Intent;

import dratavan.theme.axis.R;

/** The app theme of the screens: 0 Light, 1 Dark. */
public class ThemeUtil {

	public static int sTheme;

	/** Keeps the theme and restarts the activity, so that it inflates again in that theme. */
	public static void changeToTheme(Activity activity, int theme) {
		sTheme = theme;
		activity.finish();
		activity.startActivity(new Intent(activity, activity.getClass()));
	}

	/**
	 * Must run before the activity inflates its views, since setTheme affects only later
	 * inflation. Values other than 0 and 1 leave the activity's own theme.
	 */
	public static void onActivityCreateSetTheme(Activity activity) {
		switch (sTheme) {
		case 0:
			activity.setTheme(R.style.AppTheme_Light);
			break;
		case 1:
			activity.setTheme(R.style.AppTheme);
			break;
		}
	}
}
