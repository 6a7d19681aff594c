/*
 * Wraps a horizontal progress dialog for the icon request task. The host pushes percentages
 * through setProgress and ends it with dialogDismiss. Cancel does not close it; it asks the
 * fragment tagged RequestIconsFrag to cancel its task.
 */
package dratavan.theme.axis.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import dratavan.theme.axis.R;
import dratavan.theme.axis.fragment.RequestIconsFrag;

/** Progress of the icon request task; it stays until the activity dismisses it. */
public class ProgressDialogRequestIcons extends DialogFragment {

	private ProgressDialog mDialog;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Back presses and outside touches cannot close it, so only the host ends it.
		setCancelable(false);
		mDialog = new ProgressDialog(getActivity());
		mDialog.setMessage(getString(R.string.request_progress));
		mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// A max of 100 matches the percentages the request task publishes.
		mDialog.setMax(100);
		// The null listener only makes the button exist, so that onStart can find it and attach
		// its own handler.
		mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
		return mDialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		// On the button, since the dialog's handler would dismiss it.
		mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((RequestIconsFrag) getFragmentManager().findFragmentByTag("RequestIconsFrag")).cancelTask();
			}
		});
	}

	/**
	 * Expects 0 to 100 and may only be called after onCreateDialog has built mDialog.
	 */
	public void setProgress(int percent) {
		mDialog.setProgress(percent);
	}

	public void dialogDismiss() {
		dismiss();
	}
}
