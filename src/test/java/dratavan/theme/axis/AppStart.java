/*
 * Runs the app from its launcher intent through the splash to MainActivity and its open drawer.
 * For each screen it saves a PNG under target/screens and prints the visible texts. It does not
 * extend AppTestBase, so the AsyncTask executor is not overridden, and start polls until the
 * splash starts something. main lets it run as a plain Java program through JUnitCore.
 */
package dratavan.theme.axis;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.support.v4.widget.*;
import android.view.*;
import android.widget.*;
import java.io.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.*;

import static org.robolectric.Shadows.*;

/** The app's start (README): each screen's texts are printed and drawn. Not a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	public static void main(String[] args) {
		JUnitCore.main(AppStart.class.getName());
	}

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
		show("splash", splash);

		Intent next;
		// Sleeps, then idles the main looper so that posted results run, until the splash has
		// started an activity. The loop has no limit, so it waits forever if the splash starts
		// nothing.
		while ((next = shadowOf(splash).getNextStartedActivity()) == null) {
			Thread.sleep(10);
			shadowOf(splash.getMainLooper()).idle();
		}
		System.out.println("splash hands over to " + next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Advances the paused main looper's clock by one second and runs everything due in it, so
		// delayed posts settle before drawing.
		shadowOf(main.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		show("main", main);
		((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
		shadowOf(main.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		show("main-drawer", main);
	}

	private static void show(String name, Activity activity) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// Sized to the decor as laid out; NATIVE graphics mode makes draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		StringBuilder texts = new StringBuilder();
		collectTexts(decor, texts);
		System.out.println("== " + name + ": " + activity.getClass().getSimpleName() + ", title \"" + activity.getTitle() + "\"" + texts);
	}

	private static void collectTexts(View view, StringBuilder texts) {
		// getGlobalVisibleRect is false for views with no visible area, so hidden or clipped texts
		// are skipped, as are empty ones; the recursion is depth-first, so texts print in
		// view-tree order.
		if (view instanceof TextView && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).getText().length() > 0) {
			texts.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
