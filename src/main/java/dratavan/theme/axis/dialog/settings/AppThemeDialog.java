/*
 * Offers the settings_theme choices; on OK the chosen index goes to the host activity, which must
 * implement AlertPositiveListener_app_theme or the cast throws.
 */
package dratavan.theme.axis.dialog.settings;

import dratavan.theme.axis.R;

public class AppThemeDialog extends SingleChoiceDialog {

	public interface AlertPositiveListener_app_theme {
		void onPositiveClick_app_theme(int position);
	}

	@Override
	protected int getItems() {
		return R.array.settings_theme;
	}

	@Override
	protected void onPositiveClick(int position) {
		((AlertPositiveListener_app_theme) getActivity()).onPositiveClick_app_theme(position);
	}
}
