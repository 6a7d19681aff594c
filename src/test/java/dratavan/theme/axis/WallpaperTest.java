/*
 * Checks the wallpaper feed against a local HTTP server: listing it, setting a wallpaper from it,
 * opening it through the SET_WALLPAPER action, and the retry screen when there is no network.
 * serve answers every path with the file at that path under stubs/wallpapers, on the port of
 * R.string.wallpaper_url. NATIVE graphics mode lets the set wallpaper's pixels be read.
 */
package dratavan.theme.axis;

import android.app.*;
import android.content.*;
import android.net.*;
import android.widget.*;
import com.sun.net.httpserver.*;
import dratavan.theme.axis.fragment.*;
import dratavan.theme.axis.wallpaper.core.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest extends AppTestBase {

	private final Context app = RuntimeEnvironment.getApplication();

	/** Serves stubs/wallpapers as the README's server does. */
	private HttpServer serve() throws IOException {
		// A backlog of 0 lets the system choose its default.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Uri.parse(app.getString(R.string.wallpaper_url)).getPort()), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// The request path is resolved under stubs/wallpapers, and the whole file is sent
				// with status 200 and its exact length.
				byte[] body = Files.readAllBytes(Paths.get("stubs/wallpapers", exchange.getRequestURI().getPath()));
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	@Test
	public void theFeedIsListedAndATappedWallpaperIsSet() throws Exception {
		HttpServer server = serve();
		ListView list;
		try {
			MainActivity main = startMain(null);
			list = (ListView) tapDrawer(main, 1).getView().findViewById(R.id.wallpaper_list);
			// Six rows: category names and, indented by four spaces, their wallpapers. Row 3 is
			// the category Calm and row 4, the wallpaper Blue, follows it.
			assertEquals(6, list.getAdapter().getCount());
			assertEquals("Calm", list.getAdapter().getItem(3));
			assertEquals("    Blue", list.getAdapter().getItem(4));
			list.performItemClick(null, 4, 4);
			// Runs the download and the set while the server is still up.
			runTasks();
		} finally {
			// Stopped in finally, so the port is freed even when an assertion fails.
			server.stop(0);
		}
		// The first pixel of the system wallpaper must match the served image.
		assertEquals(0xFF1E88E5, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());

		// SET_WALLPAPER opens the list; with the server stopped it says the feed failed.
		MainActivity main = startMain(new Intent("android.intent.action.SET_WALLPAPER"));
		assertEquals(1, ((ListView) main.findViewById(R.id.left_drawer)).getCheckedItemPosition());
		// The failure shows both in wallpaper_status and as a toast.
		assertEquals("Could not load the wallpapers", ((TextView) main.findViewById(R.id.wallpaper_status)).getText().toString());
		assertEquals("Could not load the wallpapers", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noNetworkShowsRetryUntilTheNetworkIsBack() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so that it can be restored later.
		android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
		// A null active network makes NetworkUtil report no connection.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MainActivity main = startMain(null);
		Button retry = (Button) tapDrawer(main, 1).getView().findViewById(R.id.retry_button);
		retry.performClick();
		runTasks();
		assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
		// A failed retry keeps RetryFragment in content_frame.
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof RetryFragment);

		shadowOf(connectivity).setActiveNetworkInfo(network);
		// The same button, now with a network, replaces it with a WallpaperFrag found by its tag.
		retry.performClick();
		runTasks();
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("WallpaperFrag") instanceof WallpaperFrag);
	}
}
