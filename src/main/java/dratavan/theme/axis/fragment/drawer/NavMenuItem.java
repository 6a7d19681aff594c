/*
 * A drawer entry that is built only through create, which resolves the icon from a drawable name
 * in this package, with no setters afterwards.
 */
package dratavan.theme.axis.fragment.drawer;

import android.content.Context;

public class NavMenuItem implements NavDrawerItem {

	private int id;
	private String label;
	private int icon;
	private boolean updateActionBarTitle;

	public static NavMenuItem create(int id, String label, String iconName, boolean updateActionBarTitle, Context context) {
		NavMenuItem item = new NavMenuItem();
		item.id = id;
		item.label = label;
		// getIdentifier returns 0 for an unknown name, and the row then shows no icon.
		item.icon = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
		item.updateActionBarTitle = updateActionBarTitle;
		return item;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public int getIcon() {
		return icon;
	}

	@Override
	public boolean updateActionBarTitle() {
		return updateActionBarTitle;
	}

	@Override
	public String toString() {
		// ArrayAdapter shows toString, so the label becomes the row text.
		return label;
	}
}
