/*
 * Drawer row contract read by AbstractNavDrawerActivity.selectItem and NavDrawerAdapter.
 */
package dratavan.theme.axis.fragment.drawer;

public interface NavDrawerItem {

	int getId();

	String getLabel();

	int getIcon();

	boolean updateActionBarTitle();
}
