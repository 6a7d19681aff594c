/*
 * Lists wallpaper categories as header rows, each followed by its indented wallpapers, with mUrls
 * kept parallel to the rows. The data comes from the "list_cache" argument when present; otherwise
 * FeedTask downloads and parses the feed at wallpaper_url off the main thread. Tapping a wallpaper
 * row starts SetWallpaperTask, which streams that image into the system wallpaper and toasts the
 * outcome. "list_position" scrolls the list back to a saved row.
 */
package dratavan.theme.axis.fragment;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import dratavan.theme.axis.R;
import dratavan.theme.axis.wallpaper.core.NodeCategory;

/** The wallpaper feed by category; a tapped one is set. Both arguments are optional. */
public class WallpaperFrag extends Fragment {

	private static final String TAG = "WallpaperFrag";

	private ListView mList;
	private TextView mStatus;
	/**
	 * -1 means there is no saved row to scroll to.
	 */
	private int mPosition = -1;
	/**
	 * One entry per list row in the same order: null for a category header and the resolved URL
	 * for a wallpaper.
	 */
	private final ArrayList<String> mUrls = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_wallpaper, container, false);
		mList = (ListView) view.findViewById(R.id.wallpaper_list);
		mStatus = (TextView) view.findViewById(R.id.wallpaper_status);
		// The status view shows while the list has no rows, for example during loading or after a
		// failed feed.
		mList.setEmptyView(mStatus);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Category rows have no URL.
				if (mUrls.get(position) != null) {
					// The application context means the task holds no activity, and its toast
					// still works after the fragment is gone.
					new SetWallpaperTask(getActivity().getApplicationContext()).execute(mUrls.get(position));
				}
			}
		});

		ArrayList<NodeCategory> data = null;
		Bundle args = getArguments();
		if (args != null) {
			data = (ArrayList<NodeCategory>) args.getSerializable("list_cache");
			mPosition = args.getInt("list_position", -1);
		}
		// A cached list skips the network; without one the feed is fetched on every view creation.
		if (data == null) {
			new FeedTask().execute(getString(R.string.wallpaper_url));
		} else {
			showList(data);
		}
		return view;
	}

	private void showList(ArrayList<NodeCategory> data) {
		ArrayList<String> rows = new ArrayList<String>();
		// Cleared first so indices restart at 0 with the rows; for example categories A {x, y} and
		// B {z} give rows A, x, y, B, z and URLs null, x, y, null, z.
		mUrls.clear();
		for (NodeCategory category : data) {
			rows.add(category.getName());
			mUrls.add(null);
			for (int i = 0; i < category.getWallpaperNames().size(); i++) {
				rows.add("    " + category.getWallpaperNames().get(i));
				mUrls.add(category.getWallpaperUrls().get(i));
			}
		}
		mList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
		// Set after the adapter so the saved row exists.
		if (mPosition >= 0) {
			mList.setSelection(mPosition);
		}
	}

	/** {@code <wallpapers><category name><wallpaper name url/>}, URLs relative to the feed's. */
	private static ArrayList<NodeCategory> readFeed(String feedUrl) throws Exception {
		URL url = new URL(feedUrl);
		// The stream is closed in finally even when parsing throws.
		InputStream in = url.openStream();
		try {
			XmlPullParser parser = Xml.newPullParser();
			// A null encoding lets the parser detect it from the document.
			parser.setInput(in, null);
			ArrayList<NodeCategory> categories = new ArrayList<NodeCategory>();
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "category".equals(parser.getName())) {
					categories.add(new NodeCategory(parser.getAttributeValue(null, "name")));
				} else if (event == XmlPullParser.START_TAG && "wallpaper".equals(parser.getName())) {
					categories.get(categories.size() - 1).addWallpaper(parser.getAttributeValue(null, "name"),
							new URL(url, parser.getAttributeValue(null, "url")).toString());
				}
			}
			return categories;
		} finally {
			in.close();
		}
	}

	private class FeedTask extends AsyncTask<String, Void, ArrayList<NodeCategory>> {

		@Override
		protected ArrayList<NodeCategory> doInBackground(String... urls) {
			try {
				// Any network or parse failure becomes null, which onPostExecute reports as the
				// feed failure.
				return readFeed(urls[0]);
			} catch (Exception e) {
				Log.e(TAG, "feed", e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<NodeCategory> data) {
			// The download can finish after the fragment has left its activity; then getActivity
			// and the views can no longer be used.
			if (!isAdded()) {
				return;
			}
			if (data == null) {
				mStatus.setText(R.string.wallpaper_feed_failed);
				Toast.makeText(getActivity(), R.string.wallpaper_feed_failed, Toast.LENGTH_SHORT).show();
			} else {
				showList(data);
			}
		}
	}

	/**
	 * Static, so the task keeps no reference to the fragment.
	 */
	private static class SetWallpaperTask extends AsyncTask<String, Void, Boolean> {

		private final Context context;

		SetWallpaperTask(Context context) {
			this.context = context;
		}

		@Override
		protected Boolean doInBackground(String... urls) {
			try {
				InputStream in = new URL(urls[0]).openStream();
				try {
					// setStream decodes the downloaded image and applies it as the system
					// wallpaper; a failure is logged and reported as false.
					WallpaperManager.getInstance(context).setStream(in);
					return true;
				} finally {
					in.close();
				}
			} catch (Exception e) {
				Log.e(TAG, "set wallpaper", e);
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean done) {
			Toast.makeText(context, done ? R.string.wallpaper_set : R.string.wallpaper_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
