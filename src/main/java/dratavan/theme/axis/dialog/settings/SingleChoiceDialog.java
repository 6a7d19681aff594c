/*
 * Subclasses supply the string array and receive the result. Tapping a row only records its index
 * in mPosition, and the handler runs only on OK, so Cancel or a dismiss leaves the setting
 * unchanged.
 */
package dratavan.theme.axis.dialog.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/** A list of choices with the argument "position" preselected; OK hands the choice on. */
public abstract class SingleChoiceDialog extends DialogFragment {

	private int mPosition;

	protected abstract int getItems();

	protected abstract void onPositiveClick(int position);

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Bundle.getInt returns 0 when the key is missing, so the first row is then preselected.
		mPosition = getArguments().getInt("position");
		return new AlertDialog.Builder(getActivity())
				.setSingleChoiceItems(getItems(), mPosition, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mPosition = which;
					}
				})
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onPositiveClick(mPosition);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}
}
