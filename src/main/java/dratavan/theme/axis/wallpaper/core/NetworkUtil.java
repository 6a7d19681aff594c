/*
 * Reports whether an active network exists and is connected; when there is no active network,
 * getActiveNetworkInfo gives null and that counts as not connected.
 */
package dratavan.theme.axis.wallpaper.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	public static boolean getNetworkState(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
