/*
 * Checks the About and Settings screens through Robolectric: About's links, and what Settings'
 * list dialogs change, namely the app theme, launcher icon visibility and drawer side. choose runs
 * pending tasks after the row tap, so the dialog is shown, and again after OK, so whatever the
 * choice starts has run. next pops one started intent per call, so each assertion consumes one.
 */
package dratavan.theme.axis;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.preference.*;
import android.widget.*;
import dratavan.theme.axis.activities.*;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;

public class AboutSettingsTest extends AppTestBase {

	private final Settings settings = Robolectric.buildActivity(Settings.class).setup().get();

	/** Taps a row of a Settings list, then a choice of its dialog and OK. */
	private void choose(int list, int row, int choice) {
		((ListView) settings.findViewById(list)).performItemClick(null, row, row);
		runTasks();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getListView().performItemClick(null, choice, choice);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runTasks();
	}

	@Test
	public void aboutLinksOpenTheirPages() {
		About about = Robolectric.buildActivity(About.class).setup().get();
		int[] links = {R.id.visitbigdxblog, R.id.visitbigdxthemes, R.id.visitslcblog, R.id.visitslcthemes};
		String[] pages = {"http://devone.example/", "market://search?q=pub:DevOne", "http://www.devtwo.example/", "market://search?q=pub:DevTwo"};
		for (int i = 0; i < links.length; i++) {
			about.findViewById(links[i]).performClick();
			// pages[i] is the page that link i must open; each click's intent is popped so that
			// the next one is checked.
			assertEquals(pages[i], next(about).getDataString());
		}
	}

	@Test
	public void darkThemeRestartsSettingsAndMainDark() {
		// Row 0 of the app theme list, choice 1, which must give R.style.AppTheme.
		choose(R.id.listview_theme_app, 0, 1);
		assertTrue(settings.isFinishing());
		Intent restart = next(settings);
		assertEquals(Settings.class.getName(), restart.getComponent().getClassName());
		assertEquals(R.style.AppTheme, Robolectric.buildActivity(Settings.class, restart).setup().get().getThemeResId());
		// ThemeUtil.sTheme is static, so a MainActivity built afterwards gets the same theme.
		assertEquals(R.style.AppTheme, startMain(null).getThemeResId());
	}

	@Test
	public void trackingOptOutIsHeardAfterAGc() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
		// SharedPreferences holds change listeners only weakly, so this collection drops any
		// listener that nothing else references before the changes below.
		System.gc();
		prefs.edit().putBoolean("trackingPreference", true).commit();
		// Cleared just before the send, so only logs from the send and the following change are
		// checked.
		ShadowLog.clear();
		ThemeApp.getGaTracker().send(null);
		prefs.edit().putBoolean("trackingPreference", false).commit();
		assertTrue(ShadowLog.getLogsForTag("GAV").isEmpty());
	}

	@Test
	public void launcherIconHidesAndShows() {
		ComponentName start = new ComponentName(settings, StartActivity.class);
		PackageManager pm = settings.getPackageManager();
		// Row 1 of the same list: choice 0 disables StartActivity's component and shows the
		// confirm toast, and choice 1 enables it again.
		choose(R.id.listview_theme_app, 1, 0);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(start));
		assertEquals(settings.getString(R.string.removeiconconfirm), ShadowToast.getTextOfLatestToast());
		choose(R.id.listview_theme_app, 1, 1);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(start));
	}

	@Test
	public void drawerSideRightMovesTheDrawerAndMenuAndBackLeave() {
		// Row 0 of the navigation list, choice 1, moves the drawer to the right side.
		choose(R.id.listview_navigation, 0, 1);
		assertNotNull(startMain(null).findViewById(R.id.right_drawer));

		assertTrue(shadowOf(settings).clickMenuItem(R.id.about));
		assertEquals(About.class.getName(), next(settings).getComponent().getClassName());
		settings.onBackPressed();
		Intent back = next(settings);
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		// Masking isolates the CLEAR_TOP bit, so other flags on the intent don't affect the check.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
}
