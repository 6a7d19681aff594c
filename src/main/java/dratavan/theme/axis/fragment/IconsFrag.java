/*
 * Shows drawable ids in a grid, and showIcons rebuilds it whenever the spinner selection or the
 * search text changes. An empty query lists the selected category from ThemeApp. Any other text
 * lists the searchable icons whose names contain it, ignoring case. While ClickBoolean is set, a
 * tapped icon is decoded to a bitmap and returned as the "icon" extra with RESULT_OK, and the
 * activity finishes. onDestroy clears the flag once that activity is finishing.
 */
package dratavan.theme.axis.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Locale;

import dratavan.theme.axis.R;
import dratavan.theme.axis.ThemeApp;
import dratavan.theme.axis.fragment.icons.ClickBoolean;
import dratavan.theme.axis.fragment.icons.search.SearchObject;

/** A category's or a search's icons; in an icon pick a tapped one goes to the launcher. */
public class IconsFrag extends Fragment {

	private EditText mSearch;
	private Spinner mCategory;
	private GridView mGrid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_icons, container, false);
		mSearch = (EditText) view.findViewById(R.id.icons_search);
		mCategory = (Spinner) view.findViewById(R.id.icons_category);
		mGrid = (GridView) view.findViewById(R.id.icons_grid);

		// Spinner rows must follow getCategory's order: row 0 is the new icons, and rows 1 to 4
		// are apps, games, system and misc.
		mCategory.setAdapter(ArrayAdapter.createFromResource(getActivity(), R.array.icons_categories, android.R.layout.simple_spinner_dropdown_item));
		mCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				showIcons();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		mSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showIcons();
			}
		});
		mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Outside an icon pick, taps do nothing.
				if (ClickBoolean.getValue()) {
					Intent result = new Intent();
					// Grid items are the Integer drawable ids from showIcons's adapter; the
					// decoded bitmap travels in the result intent.
					result.putExtra("icon", BitmapFactory.decodeResource(getResources(), (Integer) parent.getItemAtPosition(position)));
					getActivity().setResult(Activity.RESULT_OK, result);
					getActivity().finish();
				}
			}
		});
		showIcons();
		return view;
	}

	private void showIcons() {
		// Both the query and the names are lowercased with Locale.US, so the match ignores case
		// whatever the device locale; for example "Cam" matches "camera".
		String query = mSearch.getText().toString().toLowerCase(Locale.US);
		SearchObject search = ThemeApp.getSearchIcons();
		ArrayList<Integer> icons = new ArrayList<Integer>();
		// With an empty query a null category list adds nothing, so the grid is shown empty.
		if (query.length() == 0) {
			ArrayList<Integer> category = getCategory(mCategory.getSelectedItemPosition());
			if (category != null) {
				icons.addAll(category);
			}
		} else if (search != null) {
			for (int i = 0; i < search.getNames().size(); i++) {
				if (search.getNames().get(i).toLowerCase(Locale.US).contains(query)) {
					icons.add(search.getIds().get(i));
				}
			}
		}
		// The layout id 0 is never inflated, because getView builds ImageViews itself and reuses
		// convertView when the grid recycles one.
		mGrid.setAdapter(new ArrayAdapter<Integer>(getActivity(), 0, icons) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView image = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
				image.setImageResource(getItem(position));
				return image;
			}
		});
	}

	/**
	 * Maps the spinner index to a ThemeApp list; 0 and any index above 4 give the new icons.
	 */
	private ArrayList<Integer> getCategory(int position) {
		switch (position) {
		case 1:
			return ThemeApp.getIconsApps();
		case 2:
			return ThemeApp.getIconsGames();
		case 3:
			return ThemeApp.getIconsSystem();
		case 4:
			return ThemeApp.getIconsMisc();
		default:
			return ThemeApp.getIconsNew();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The pick ends with the activity, whether an icon was tapped or not.
		if (getActivity().isFinishing()) {
			ClickBoolean.setValue(false);
		}
	}
}
