/*
 * Gives each test a paused AsyncTask executor, reset static flags, and helpers that start screens
 * and run the app until it is still. Tasks run only inside runTasks, so a test can inspect a state
 * while work is pending, as RequestTest does with its progress dialog. next pops one intent from
 * an activity's started list.
 */
package dratavan.theme.axis;

import android.app.*;
import android.content.*;
import android.os.*;
import android.support.v4.app.Fragment;
import android.widget.*;
import dratavan.theme.axis.fragment.icons.*;
import dratavan.theme.axis.util.*;
import java.time.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.util.concurrent.*;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;

/** The app's tasks run on a paused executor; the app's statics, which outlive a test, are cleared. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	private PausedExecutorService bg;

	@Before
	public void pauseTasks() {
		bg = new PausedExecutorService();
		// Every AsyncTask executed after this waits on bg until runAll.
		ShadowPausedAsyncTask.overrideExecutor(bg);
		ThemeApp.setSearchIcons(null);
		ClickBoolean.setValue(false);
		IconBoolean.setValue(false);
		LoadBoolean.setValue(false);
		// Back to 0, so a theme chosen by another test does not carry over.
		ThemeUtil.sTheme = 0;
		// Again, on the paused executor.
		ThemeApp.loadIconCategories();
	}

	/** Until the tasks and the main looper, with its frames, are idle. */
	void runTasks() {
		// Each pass idles the main looper for a second, then runs the queued tasks. A nonzero
		// runAll means a task ran whose result, posted to the main looper, may queue further
		// tasks, so the loop goes round again.
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		} while (bg.runAll() > 0);
	}

	/** Starts the splash, runs it until it finishes, and returns what it started. */
	Intent startSplash() {
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		runTasks();
		// The splash must have finished itself; the intent it started is returned, or null if it
		// started none.
		assertTrue(splash.isFinishing());
		return next(splash);
	}

	MainActivity startMain(Intent intent) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		runTasks();
		return main;
	}

	/** Taps a drawer row and returns what content_frame then shows. */
	Fragment tapDrawer(MainActivity main, int position) {
		((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, position, position);
		runTasks();
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
