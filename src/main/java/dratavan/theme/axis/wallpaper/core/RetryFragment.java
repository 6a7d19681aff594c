/*
 * Shows a retry button in place of the wallpapers. Each tap checks the network again. If
 * connected, a new WallpaperFrag replaces this fragment in content_frame; if not, a short toast
 * reports no network and this fragment stays.
 */
package dratavan.theme.axis.wallpaper.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import dratavan.theme.axis.R;
import dratavan.theme.axis.fragment.WallpaperFrag;

/** Shown instead of the wallpapers when there is no network. Retry opens them once there is. */
public class RetryFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_retry, container, false);
		view.findViewById(R.id.retry_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkUtil.getNetworkState(getActivity())) {
					// The "WallpaperFrag" tag is what a later findFragmentByTag looks it up by.
					getFragmentManager().beginTransaction()
							.replace(R.id.content_frame, new WallpaperFrag(), "WallpaperFrag")
							.commit();
				} else {
					Toast.makeText(getActivity(), R.string.no_network, Toast.LENGTH_SHORT).show();
				}
			}
		});
		return view;
	}
}
