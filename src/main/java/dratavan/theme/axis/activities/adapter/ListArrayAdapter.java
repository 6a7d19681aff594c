/*
 * Shows each header with its detail in the platform two-line row, with headers and details as
 * parallel arrays matched by position.
 */
package dratavan.theme.axis.activities.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** Two-line rows: a header and its detail. */
public class ListArrayAdapter extends ArrayAdapter<String> {

	private final String[] details;

	public ListArrayAdapter(Context context, String[] headers, String[] details) {
		super(context, android.R.layout.simple_list_item_2, android.R.id.text1, headers);
		this.details = details;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base adapter has already put headers[position] into text1; details is read at the
		// same position for text2, so it must be at least as long as headers.
		View view = super.getView(position, convertView, parent);
		((TextView) view.findViewById(android.R.id.text2)).setText(details[position]);
		return view;
	}
}
