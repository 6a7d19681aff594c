/*
 * Inflates the static help layout and adds no behaviour; attachToRoot is false because the
 * fragment manager adds the returned view itself.
 */
package dratavan.theme.axis.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dratavan.theme.axis.R;

public class HelpFrag extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_help, container, false);
	}
}
