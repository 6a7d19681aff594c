/*
 * The base adapter writes each item's toString, which is its label, into the TextView, and getView
 * then adds the item's icon at the start.
 */
package dratavan.theme.axis.fragment.drawer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** The layout is a TextView: the item's label with its icon. */
public class NavDrawerAdapter extends ArrayAdapter<NavDrawerItem> {

	public NavDrawerAdapter(Context context, int textViewResourceId, NavDrawerItem[] objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		// Zeros leave the top, right and bottom slots empty; an icon id of 0 also shows no icon.
		view.setCompoundDrawablesWithIntrinsicBounds(getItem(position).getIcon(), 0, 0, 0);
		return view;
	}
}
