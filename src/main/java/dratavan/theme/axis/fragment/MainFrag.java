/*
 * Builds a pager of list tabs whose titles come from main_tabs and whose rows come from TAB_ROWS
 * at the same index. Each list is tagged with its tab index, and the single onItemClick dispatches
 * on that tag. Tab 0 searches the store for the row's publisher, tab 1 sends a launcher's
 * apply-theme intent, tab 2 opens this app's store page and tab 3 starts an email. start turns a
 * missing handler app into a toast instead of a crash.
 */
package dratavan.theme.axis.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import dratavan.theme.axis.R;

/** The home tabs: More Themes, Apply, Rate, Contact, each a list of rows that start intents. */
public class MainFrag extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Indexed by page position, so it needs one entry per main_tabs title in the same order; a
	 * shorter array throws in instantiateItem.
	 */
	private static final int[] TAB_ROWS = {R.array.tab_more_themes, R.array.tab_apply, R.array.tab_rate, R.array.tab_contact};
	/**
	 * Static, so the start tab is shared by every instance; setCurrentTab must run before the view
	 * is created to take effect, and it defaults to 1, the apply tab.
	 */
	private static int currentTab = 1;

	public static void setCurrentTab(int tab) {
		currentTab = tab;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewPager pager = (ViewPager) inflater.inflate(R.layout.fragment_main, container, false);
		final String[] titles = getResources().getStringArray(R.array.main_tabs);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return titles.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles[position];
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ListView list = new ListView(getActivity());
				// The tag carries the tab index to onItemClick, which otherwise only has the list
				// to go on.
				list.setTag(position);
				list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
						getResources().getStringArray(TAB_ROWS[position])));
				list.setOnItemClickListener(MainFrag.this);
				container.addView(list);
				// The list itself is the page key, which isViewFromObject compares by identity and
				// destroyItem removes.
				return list;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		// Applied after setAdapter, because the pager has no pages before that.
		pager.setCurrentItem(currentTab);
		return pager;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String packageName = getActivity().getPackageName();
		// Unboxes the Integer tag set in instantiateItem; a tag outside 0 to 3 matches no case and
		// the tap does nothing.
		switch ((Integer) parent.getTag()) {
		case 0: // the rows are the publishers' names
			start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + parent.getItemAtPosition(position))), "Cannot Find Play Store to open");
			break;
		case 1:
			// The row's label names the launcher in the not-installed toast.
			start(getApplyIntent(position, packageName), parent.getItemAtPosition(position) + " is not installed");
			break;
		case 2:
			start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)), "Cannot Find Play Store to open");
			break;
		case 3:
			start(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.app_email))), "No email app found");
			break;
		}
	}

	/** The public intent of the launcher in row ADW, Nova or Apex that applies this icon theme. */
	private static Intent getApplyIntent(int position, String packageName) {
		// Rows of tab_apply must follow these cases: rows 0 and 1 get the first two intents, and
		// every other row gets the third.
		switch (position) {
		case 0:
			return new Intent("org.adw.launcher.SET_THEME")
					.putExtra("org.adw.launcher.theme.NAME", packageName);
		case 1:
			// Only this intent names an explicit package, so it resolves only when that package is
			// installed.
			return new Intent("com.teslacoilsw.launcher.APPLY_ICON_THEME")
					.setPackage("com.teslacoilsw.launcher")
					.putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_TYPE", "GO")
					.putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE", packageName);
		default:
			return new Intent("com.anddoes.launcher.SET_THEME")
					.putExtra("com.anddoes.launcher.THEME_PACKAGE_NAME", packageName);
		}
	}

	private void start(Intent intent, String notFound) {
		try {
			// ActivityNotFoundException means no app handles the intent, for example an absent
			// launcher or email client; the caller's message is shown instead.
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getActivity(), notFound, Toast.LENGTH_SHORT).show();
		}
	}
}
