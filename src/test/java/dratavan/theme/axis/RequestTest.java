/*
 * Checks the icon request screen: listing launchable apps, mailing the checked ones, and
 * cancelling. @Before registers three launcher activities with the package manager and opens
 * drawer position 5. The browser already appears in appfilter.xml, so only the other two are
 * listed. sendChecked idles just the main looper, not the paused tasks, so the progress dialog is
 * still up when it returns.
 */
package dratavan.theme.axis;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.net.*;
import android.os.*;
import android.support.v4.app.DialogFragment;
import android.widget.*;
import java.io.*;
import java.nio.file.*;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;

public class RequestTest extends AppTestBase {

	private MainActivity main;
	private ListView apps;

	/** Three launchable apps, the browser in appfilter.xml. */
	@Before
	public void openRequestIcons() {
		// Each row holds a package, an activity class and a label.
		String[][] installed = {{"com.android.browser", "com.android.browser.BrowserActivity", "Browser"},
				{"com.example.notes", "com.example.notes.NotesActivity", "Notes"},
				{"com.example.chess", "com.example.chess.Main", "Chess Club"}};
		for (String[] app : installed) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.applicationInfo = new ApplicationInfo();
			info.activityInfo.packageName = app[0];
			info.activityInfo.name = app[1];
			// loadLabel returns nonLocalizedLabel without a resource lookup.
			info.nonLocalizedLabel = app[2];
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
					new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
		}
		main = startMain(null);
		apps = (ListView) tapDrawer(main, 5).getView().findViewById(R.id.request_list);
	}

	private DialogFragment sendChecked(int... positions) {
		for (int position : positions) {
			apps.setItemChecked(position, true);
		}
		main.findViewById(R.id.request_send).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// DIALOG_F2 is the tag of the request's progress DialogFragment.
		return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DIALOG_F2");
	}

	@Test
	public void checkedAppsAreMailedAsAppfilterLines() throws Exception {
		// Two apps, listed by label; Notes comes first.
		assertEquals(2, apps.getCount());
		assertEquals("Notes", apps.getItemAtPosition(0));
		main.findViewById(R.id.request_send).performClick();
		// Sending with nothing checked only shows a toast.
		assertEquals("Check at least one app", ShadowToast.getTextOfLatestToast());
		assertNull(next(main));

		assertTrue(sendChecked(0, 1).getDialog().isShowing());
		// Running the tasks completes the request: the dialog goes away and the chooser is
		// started.
		runTasks();
		assertNull(main.getSupportFragmentManager().findFragmentByTag("DIALOG_F2"));
		Intent chooser = next(main);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail intent travels inside the chooser as EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[]{"icons@devone.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		File file = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		// One comment line and one item line per app. The drawable name is the label in lower case
		// with spaces turned to underscores, so "Chess Club" becomes chess_club.
		assertEquals("<!-- Notes -->\n<item component=\"ComponentInfo{com.example.notes/com.example.notes.NotesActivity}\" drawable=\"notes\" />\n"
				+ "<!-- Chess Club -->\n<item component=\"ComponentInfo{com.example.chess/com.example.chess.Main}\" drawable=\"chess_club\" />\n",
				new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}

	@Test
	public void cancelDismissesTheProgressAndMailsNothing() {
		ProgressDialog progress = (ProgressDialog) sendChecked(1).getDialog();
		// Cancel is the negative button; after the tasks run, no chooser has been started.
		progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		runTasks();
		assertFalse(progress.isShowing());
		assertNull(main.getSupportFragmentManager().findFragmentByTag("DIALOG_F2"));
		assertNull(next(main));
	}
}
