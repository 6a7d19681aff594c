/*
 * Offers the settings_remove_app choices; on OK the chosen index goes to the host activity, which
 * must implement AlertPositiveListener_remove_app or the cast throws.
 */
package dratavan.theme.axis.dialog.settings;

import dratavan.theme.axis.R;

public class RemoveAppDialog extends SingleChoiceDialog {

	public interface AlertPositiveListener_remove_app {
		void onPositiveClick_remove_app(int position);
	}

	@Override
	protected int getItems() {
		return R.array.settings_remove_app;
	}

	@Override
	protected void onPositiveClick(int position) {
		((AlertPositiveListener_remove_app) getActivity()).onPositiveClick_remove_app(position);
	}
}
