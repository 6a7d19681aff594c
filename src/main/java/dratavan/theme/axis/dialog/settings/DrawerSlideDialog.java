/*
 * Offers the settings_drawer_slide choices; on OK the chosen index goes to the host activity,
 * which must implement AlertPositiveListener_nav_drawer or the cast throws.
 */
package dratavan.theme.axis.dialog.settings;

import dratavan.theme.axis.R;

public class DrawerSlideDialog extends SingleChoiceDialog {

	public interface AlertPositiveListener_nav_drawer {
		void onPositiveClick_nav_drawer(int position);
	}

	@Override
	protected int getItems() {
		return R.array.settings_drawer_slide;
	}

	@Override
	protected void onPositiveClick(int position) {
		((AlertPositiveListener_nav_drawer) getActivity()).onPositiveClick_nav_drawer(position);
	}
}
