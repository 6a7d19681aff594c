/*
 * On creation it parses appfilter.xml for its item components and keeps the other apps' launcher
 * activities that are missing from that set. They are held as parallel ActivityInfo and label
 * lists and shown in a multiple-choice list. Send copies the checked positions into mChecked and
 * starts RequestTask, which writes a comment line and an item line per checked app to
 * icon_request.txt in the app's external files directory. The task reports start, progress,
 * cancellation and the finished file to the host activity through TaskCallbacks. The fragment is
 * retained, so the lists and a running task survive rotation while onAttach and onDetach swap
 * mCallbacks.
 */
package dratavan.theme.axis.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import dratavan.theme.axis.R;

/** Apps without an icon in appfilter.xml; Send writes their lines for the activity to mail. */
public class RequestIconsFrag extends Fragment {

	/**
	 * The host activity implements this; AsyncTask calls every method on the main thread, and
	 * onProgressUpdate receives percentages from 1 to 100.
	 */
	public interface TaskCallbacks {
		void onPreExecute();

		void onProgressUpdate(int... percent);

		void onCancelled();

		void onPostExecute(File outfile);
	}

	private static final String TAG = "RequestIconsFrag";

	/**
	 * Null between onDetach and the next onAttach; the progress, cancel and result callbacks check
	 * for that before use.
	 */
	private TaskCallbacks mCallbacks;
	private RequestTask mTask;
	/**
	 * mApps and mLabels are parallel lists: index i is the same app in both, and list row i shows
	 * mLabels at i.
	 */
	private ArrayList<ActivityInfo> mApps;
	private ArrayList<String> mLabels;
	/**
	 * Indices into mApps and mLabels, fixed when Send is pressed and read by the task on its
	 * background thread.
	 */
	private ArrayList<Integer> mChecked;
	private ListView mList;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCallbacks = (TaskCallbacks) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Because the instance is retained, onCreate and therefore loadApps run once per fragment
		// rather than on every activity recreation.
		setRetainInstance(true);
		loadApps();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_request, container, false);
		mList = (ListView) view.findViewById(R.id.request_list);
		mList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice, mLabels));
		view.findViewById(R.id.request_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		return view;
	}

	private void loadApps() {
		HashSet<String> themed = new HashSet<String>();
		XmlResourceParser parser = getResources().getXml(R.xml.appfilter);
		try {
			// The parser starts at START_DOCUMENT, and the loop visits every event until
			// END_DOCUMENT.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
					// Each component attribute is stored in the form componentInfo builds, so the
					// membership test below can compare them directly.
					themed.add(parser.getAttributeValue(null, "component"));
				}
			}
		} catch (Exception e) {
			// A parse error keeps the components read so far, so apps listed after that point
			// count as missing.
			Log.e(TAG, "appfilter", e);
		} finally {
			parser.close();
		}

		PackageManager pm = getActivity().getPackageManager();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		mApps = new ArrayList<ActivityInfo>();
		mLabels = new ArrayList<String>();
		for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
			ActivityInfo app = info.activityInfo;
			// Skips this app's own launcher activity and every activity already present in
			// appfilter.
			if (!app.packageName.equals(getActivity().getPackageName()) && !themed.contains(componentInfo(app))) {
				mApps.add(app);
				mLabels.add(info.loadLabel(pm).toString());
			}
		}
	}

	private static String componentInfo(ActivityInfo app) {
		// For example, package com.example.app with activity com.example.app.Main gives
		// "ComponentInfo{com.example.app/com.example.app.Main}".
		return "ComponentInfo{" + app.packageName + "/" + app.name + "}";
	}

	private void send() {
		mChecked = new ArrayList<Integer>();
		SparseBooleanArray positions = mList.getCheckedItemPositions();
		for (int i = 0; i < mApps.size(); i++) {
			// get returns false for positions never touched, so only checked rows are collected.
			if (positions.get(i)) {
				mChecked.add(i);
			}
		}
		// With nothing checked there is only a toast; no task runs, so the callbacks and the file
		// are untouched.
		if (mChecked.isEmpty()) {
			Toast.makeText(getActivity(), R.string.request_none, Toast.LENGTH_SHORT).show();
			return;
		}
		mTask = new RequestTask();
		// FileWriter truncates, so every run replaces the previous request file.
		mTask.execute(new File(getActivity().getExternalFilesDir(null), "icon_request.txt"));
	}

	public void cancelTask() {
		if (mTask != null) {
			// Passing false lets the current write finish; the loop checks isCancelled before each
			// app, and onCancelled then runs instead of onPostExecute.
			mTask.cancel(false);
		}
	}

	private class RequestTask extends AsyncTask<File, Integer, File> {

		@Override
		protected void onPreExecute() {
			mCallbacks.onPreExecute();
		}

		@Override
		protected File doInBackground(File... outfile) {
			try {
				Writer writer = new FileWriter(outfile[0]);
				try {
					for (int i = 0; i < mChecked.size() && !isCancelled(); i++) {
						// The drawable name is the label lowercased, with each run of other
						// characters turned into one underscore; for example "Foo Bar 2" gives
						// "foo_bar_2".
						String label = mLabels.get(mChecked.get(i));
						writer.write("<!-- " + label + " -->\n<item component=\"" + componentInfo(mApps.get(mChecked.get(i)))
								+ "\" drawable=\"" + label.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "_") + "\" />\n");
						// Integer division; for three apps the published values are 33, 66 and
						// 100.
						publishProgress((i + 1) * 100 / mChecked.size());
					}
				} finally {
					writer.close();
				}
			} catch (IOException e) {
				Log.e(TAG, "request", e);
				// An I/O failure cancels the task, so the host receives onCancelled rather than
				// the file.
				cancel(false);
			}
			return outfile[0];
		}

		@Override
		protected void onProgressUpdate(Integer... percent) {
			if (mCallbacks != null) {
				mCallbacks.onProgressUpdate(percent[0]);
			}
		}

		@Override
		protected void onCancelled() {
			if (mCallbacks != null) {
				mCallbacks.onCancelled();
			}
		}

		@Override
		protected void onPostExecute(File result) {
			if (mCallbacks != null) {
				mCallbacks.onPostExecute(result);
			}
		}
	}
}
