/*
 * onCreate asks the subclass for its configuration, sets that layout and wires the drawer list,
 * its shadow and the action bar toggle from it. A tap on a drawer row goes to selectItem.
 * selectItem looks up the configured item at that position, passes its id to onNavItemSelected,
 * checks the row, retitles the activity if the item asks for it, and closes the drawer.
 */
package dratavan.theme.axis.fragment.drawer;

import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import dratavan.theme.axis.R;

/** An activity with a navigation drawer, built from the subclass's configuration. */
public abstract class AbstractNavDrawerActivity extends FragmentActivity {

	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	protected ListView mDrawerList;
	private NavDrawerActivityConfiguration navConf;

	protected abstract NavDrawerActivityConfiguration getNavDrawerConfiguration();

	protected abstract void onNavItemSelected(int id);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before any view exists, so the subclass must build the configuration without
		// its own views.
		navConf = getNavDrawerConfiguration();
		setContentView(navConf.getMainLayout());

		mDrawerLayout = (DrawerLayout) findViewById(navConf.getDrawerLayoutId());
		mDrawerList = (ListView) findViewById(navConf.getLeftDrawerId());
		mDrawerList.setAdapter(navConf.getBaseAdapter());
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});
		// The shadow goes on the side given by the list's gravity in the DrawerLayout.
		mDrawerLayout.setDrawerShadow(navConf.getDrawerShadow(), ((DrawerLayout.LayoutParams) mDrawerList.getLayoutParams()).gravity);

		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.app_ic_drawer, navConf.getDrawerOpenDesc(), navConf.getDrawerCloseDesc());
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the toggle's indicator with the drawer state restored during onCreate.
		mDrawerToggle.syncState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes the home button press to open or close the drawer; every other item
		// falls through to the default handling.
		return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	public void selectItem(int position) {
		// The position indexes navItems, so the adapter's rows must be in the same order as that
		// array.
		NavDrawerItem selectedItem = navConf.getNavItems()[position];
		onNavItemSelected(selectedItem.getId());
		mDrawerList.setItemChecked(position, true);
		if (selectedItem.updateActionBarTitle()) {
			setTitle(selectedItem.getLabel());
		}
		mDrawerLayout.closeDrawer(mDrawerList);
	}
}
