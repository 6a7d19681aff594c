/*
 * Shows the changelog string resource in an alert with a title and a single OK button.
 */
package dratavan.theme.axis.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import dratavan.theme.axis.R;

public class ChangelogDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// OK has no listener, so pressing it only dismisses the alert.
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.changelog_title)
				.setMessage(R.string.changelog)
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
