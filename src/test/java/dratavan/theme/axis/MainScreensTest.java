/*
 * Checks MainActivity's home pager, drawer jumps and rows, Help, the icon browser and search, and
 * an icon pick returned to the caller. pager takes the ViewPager as the first child of the
 * content_frame fragment's view, and tapRow finds a page's ListView by a tag equal to its tab
 * index, so both depend on that layout. Results are read through next, which pops one started
 * intent per call.
 */
package dratavan.theme.axis;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.support.v4.view.*;
import android.view.*;
import android.widget.*;
import dratavan.theme.axis.fragment.*;
import dratavan.theme.axis.fragment.icons.*;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;

/** The home tabs and Help, the icons and the icon pick. */
public class MainScreensTest extends AppTestBase {

	private static ViewPager pager(MainActivity main) {
		// Looked up afresh on each call, since drawer taps change the fragment in content_frame.
		return (ViewPager) ((ViewGroup) main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView()).getChildAt(0);
	}

	/** Turns the shown MainFrag to a tab and taps a row. */
	private void tapRow(MainActivity main, int tab, int row) {
		pager(main).setCurrentItem(tab);
		// Runs pending work so that the newly current page exists before its list is looked up.
		runTasks();
		((ListView) pager(main).findViewWithTag(tab)).performItemClick(null, row, row);
	}

	@Test
	public void tabsDrawerItemsAndHelpOpenTheirPages() {
		MainActivity main = startMain(null);
		// Page 1 is shown first.
		assertEquals(1, pager(main).getCurrentItem());
		// Pairs of drawer position and expected tab: drawer 0 goes to tab 1, 4 goes to tab 0, and
		// 6 goes to tab 3.
		int[] drawerToTab = {0, 1, 4, 0, 6, 3};
		for (int i = 0; i < drawerToTab.length; i += 2) {
			tapDrawer(main, drawerToTab[i]);
			assertEquals(drawerToTab[i + 1], pager(main).getCurrentItem());
		}
		// Tab 0 row 1 opens a store search, tab 2 row 0 this app's store page, and tab 3 row 0 a
		// mail address.
		tapRow(main, 0, 1);
		assertEquals("market://search?q=pub:DevTwo", next(main).getDataString());
		tapRow(main, 2, 0);
		assertEquals("market://details?id=dratavan.theme.axis", next(main).getDataString());
		tapRow(main, 3, 0);
		assertEquals("mailto:icons@devone.example", next(main).getDataString());

		// Drawer 7 is Help; its text is the first child of the fragment root's first child.
		ViewGroup help = (ViewGroup) ((ViewGroup) tapDrawer(main, 7).getView()).getChildAt(0);
		assertTrue(((TextView) help.getChildAt(0)).getText().toString().startsWith("Apply: pick your launcher"));
	}

	@Test
	public void applyRowsSendTheLaunchersIntents() {
		MainActivity main = startMain(null);
		// actions[row] and extras[row] belong to apply row row, and each extra carries this app's
		// package name.
		String[] actions = {"org.adw.launcher.SET_THEME", "com.teslacoilsw.launcher.APPLY_ICON_THEME", "com.anddoes.launcher.SET_THEME"};
		String[] extras = {"org.adw.launcher.theme.NAME", "com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE", "com.anddoes.launcher.THEME_PACKAGE_NAME"};
		for (int row = 0; row < 3; row++) {
			tapRow(main, 1, row);
			Intent intent = next(main);
			assertEquals(actions[row], intent.getAction());
			assertEquals("dratavan.theme.axis", intent.getStringExtra(extras[row]));
		}
		// From here on, starting an activity that nothing resolves throws
		// ActivityNotFoundException, so row 1 starts nothing and shows a toast instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tapRow(main, 1, 1);
		assertNull(next(main));
		assertEquals("Nova is not installed", ShadowToast.getTextOfLatestToast());
	}


	@Test
	public void categoriesAndSearchShowTheirIcons() {
		// Loads the search icons into ThemeApp before the icons screen is opened.
		startSplash();
		MainActivity main = startMain(null);
		IconsFrag icons = (IconsFrag) tapDrawer(main, 2);
		Spinner category = (Spinner) icons.getView().findViewById(R.id.icons_category);
		GridView grid = (GridView) icons.getView().findViewById(R.id.icons_grid);
		// counts[i] is the number of icons in category i.
		int[] counts = {2, 3, 1, 2, 1};
		for (int i = 0; i < counts.length; i++) {
			category.setSelection(i);
			runTasks();
			assertEquals(counts[i], grid.getAdapter().getCount());
		}
		EditText search = (EditText) icons.getView().findViewById(R.id.icons_search);
		// There is no runTasks here, so filtering must happen as the text changes. "CA" matches
		// two icons, ic_calculator first, so case is ignored.
		search.setText("CA");
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(R.drawable.ic_calculator, grid.getAdapter().getItem(0));
		search.setText("nothing");
		assertEquals(0, grid.getAdapter().getCount());

		// When main was not started for a pick, a tap on the grid leaves it running.
		grid.performItemClick(null, 0, 0);
		assertFalse(main.isFinishing());
	}

	@Test
	public void aPickedIconGoesBackToTheLauncher() {
		startSplash();
		for (String action : new String[]{Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK, "org.adw.launcher.icons.ACTION_PICK_ICON"}) {
			// Cleared on each pass, so every pick starts without search icons.
			ThemeApp.setSearchIcons(null);
			MainActivity main = startMain(new Intent(action));
			// The search icons are not loaded: the splash loads them and returns to the pick.
			assertEquals(StartActivity.class.getName(), next(main).getComponent().getClassName());
			// MainActivity sets LoadBoolean when it hands over to the splash.
			assertTrue(LoadBoolean.getValue());
			// With LoadBoolean set, the splash finishes without starting anything and clears the
			// flag.
			assertNull(startSplash());
			assertFalse(LoadBoolean.getValue());
			// All seven search icons are back in ThemeApp.
			assertEquals(7, ThemeApp.getSearchIcons().getNames().size());

			// The pick opens main on the icons screen, drawer position 2.
			assertEquals(2, ((ListView) main.findViewById(R.id.left_drawer)).getCheckedItemPosition());
			GridView grid = (GridView) main.findViewById(R.id.icons_grid);
			grid.performItemClick(null, 0, 0);
			assertTrue(main.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
			// The picked icon comes back as a Bitmap extra named icon, 48 pixels wide.
			assertEquals(48, ((Bitmap) shadowOf(main).getResultIntent().getParcelableExtra("icon")).getWidth());
		}
		// LoadBoolean alone, with no pick waiting, also makes the splash start nothing and clear
		// the flag.
		LoadBoolean.setValue(true);
		assertNull(startSplash());
		assertFalse(LoadBoolean.getValue());
	}
}
