/*
 * Tells whether this is the first call since the installed version code changed, by comparing it
 * with the code kept in the given preferences.
 */
package dratavan.theme.axis.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

public class ChangeLogUtil {

	private static final String KEY_VERSION_CODE = "version_code";

	/** 0 on the first start of the installed version code, which is then stored; 1 after that. */
	public static int checkBuild(Context context, SharedPreferences sharedPrefs) {
		// Stays 0 when the package lookup fails, and 0 is then compared like any other code.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("ChangeLogUtil", "checkBuild", e);
		}
		// Any difference counts, a downgrade too, and -1 is read when nothing is stored. For
		// example, stored 5 and installed 6: 6 is committed synchronously, 0 is returned, and the
		// next call returns 1.
		if (sharedPrefs.getInt(KEY_VERSION_CODE, -1) != versionCode) {
			sharedPrefs.edit().putInt(KEY_VERSION_CODE, versionCode).commit();
			return 0;
		}
		return 1;
	}
}
