/*
 * Checks what the splash does with the SQLite icon store, the preferences and the stored version,
 * and that MainActivity's drawer and menu open their screens. The PREFERENCE preferences hold
 * firstrun_new and currentDB, which storeIcons sets so that a start looks like a later one with a
 * given stored database version. db returns a new helper each call, already opened.
 */
package dratavan.theme.axis;

import android.content.*;
import android.support.v4.app.*;
import dratavan.theme.axis.activities.*;
import dratavan.theme.axis.fragment.*;
import dratavan.theme.axis.fragment.icons.search.*;
import java.util.*;
import org.junit.*;
import org.robolectric.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;

public class StartTest extends AppTestBase {

	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);

	private SearchDbHelper db() {
		SearchDbHelper helper = new SearchDbHelper(app);
		helper.open();
		return helper;
	}

	private void storeIcons(int dbVersion, String... names) {
		prefs.edit().putBoolean("firstrun_new", false).putInt("currentDB", dbVersion).commit();
		SearchObject icons = new SearchObject();
		for (String name : names) {
			// Ids are 0 here: only names are stored, and reading resolves the ids again.
			icons.add(name, 0);
		}
		db().writeIcons(icons);
	}

	@Test
	public void firstStartWritesTheIconsToSqliteAndOpensMain() {
		// With nothing stored yet, the splash writes all seven icons and hands over to
		// MainActivity.
		assertEquals(MainActivity.class.getName(), startSplash().getComponent().getClassName());
		assertEquals(7, db().readIcons().getNames().size());
		// 1 is SearchDbHelper's DATABASE_VERSION.
		assertEquals(1, prefs.getInt("currentDB", 0));
	}

	@Test
	public void laterStartReadsTheIconsFromSqlite() {
		// Stored version 1 equals DATABASE_VERSION, so the splash only reads the one stored name.
		storeIcons(1, "ic_star");
		assertEquals(MainActivity.class.getName(), startSplash().getComponent().getClassName());
		assertEquals(Arrays.asList("ic_star"), ThemeApp.getSearchIcons().getNames());
		// The id, written as 0, is resolved from the name when it is read.
		assertEquals(Arrays.asList(R.drawable.ic_star), ThemeApp.getSearchIcons().getIds());
	}

	@Test
	public void lowerStoredDbVersionReloadsTheIcons() {
		// Stored version 0 is below 1, so the icons are rebuilt from resources and written again,
		// replacing ic_star.
		storeIcons(0, "ic_star");
		startSplash();
		assertEquals(7, ThemeApp.getSearchIcons().getNames().size());
		assertEquals(7, db().readIcons().getNames().size());
		assertEquals(1, prefs.getInt("currentDB", 0));
	}

	@Test
	public void changelogShowsOnTheFirstStartOfAVersionOnly() {
		// Each startMain builds a new MainActivity; the change log dialog, tagged Dialog, shows
		// for the first only.
		assertNotNull(startMain(null).getSupportFragmentManager().findFragmentByTag("Dialog"));
		assertNull(startMain(null).getSupportFragmentManager().findFragmentByTag("Dialog"));
	}

	@Test
	public void drawerItemsOpenTheirScreens() {
		MainActivity main = startMain(null);
		// shown[i] is the fragment class expected at drawer position i; position 3 is not checked.
		Class<?>[] shown = {MainFrag.class, WallpaperFrag.class, IconsFrag.class, null, MainFrag.class,
				RequestIconsFrag.class, MainFrag.class, HelpFrag.class};
		for (int position = 0; position < shown.length; position++) {
			Fragment fragment = tapDrawer(main, position);
			if (shown[position] != null) {
				assertEquals(shown[position], fragment.getClass());
			}
		}
		// The last tap, Help, sets the title.
		assertEquals("Help", main.getTitle());
		// Across all eight taps exactly one activity was started, this app's store page.
		assertEquals("market://details?id=dratavan.theme.axis", next(main).getDataString());
		assertNull(next(main));
	}

	@Test
	public void optionsMenuOpensSettingsAndAbout() {
		MainActivity main = startMain(null);
		assertTrue(shadowOf(main).clickMenuItem(R.id.settings));
		assertEquals(Settings.class.getName(), next(main).getComponent().getClassName());
		assertTrue(shadowOf(main).clickMenuItem(R.id.about));
		assertEquals(About.class.getName(), next(main).getComponent().getClassName());
	}
}
