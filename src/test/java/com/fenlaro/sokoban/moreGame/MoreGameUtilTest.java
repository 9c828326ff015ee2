/*
 * Tests MoreGameUtil.updateData, which saves a "more games" page to /sdcard/fenlaro/moregames.htm
 * and the images it links to under images/. The first test serves pages and images from a local
 * HttpServer. The second points at a closed port, so the fetch fails and the page and images come
 * from the app assets. Each updateData call waits for the AsyncHttpRequest thread and then idles
 * the main looper, so the cache files are on disk before the asserts read them. Setup records
 * which of the three folders already existed, and cleanup deletes only the folders the test
 * created.
 */
package com.fenlaro.sokoban.moreGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreGameUtilTest {
	private static final File SDCARD = new File("/sdcard");
	private static final File FOLDER = new File("/sdcard/fenlaro");
	private static final File IMAGES = new File("/sdcard/fenlaro/images");
	private static final File PAGE = new File(FOLDER, "moregames.htm");
	private static final String[] IMAGE_NAMES = { "shot.png", "game1.png", "game2.png" };

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * One flag each for SDCARD, FOLDER and IMAGES, in the order clearCache checks them.
	 */
	private final boolean[] existed = new boolean[3];
	private HttpServer server;
	private String served;

	@Before
	public void clearCache() {
		File[] dirs = { SDCARD, FOLDER, IMAGES };
		for (int i = 0; i < dirs.length; i++) {
			existed[i] = dirs[i].exists();
		}
		deleteCacheFiles();
	}

	@After
	public void cleanUp() {
		if (server != null) {
			server.stop(0);
		}
		deleteCacheFiles();
		// Deletes the folders innermost first, because File.delete fails on a folder that is not
		// empty. Index 2 - i maps back to clearCache's order; for example, i = 0 is IMAGES and
		// reads existed[2].
		File[] dirs = { IMAGES, FOLDER, SDCARD };
		for (int i = 0; i < dirs.length; i++) {
			if (!existed[2 - i]) {
				dirs[i].delete();
			}
		}
	}

	private void deleteCacheFiles() {
		PAGE.delete();
		for (String name : IMAGE_NAMES) {
			new File(IMAGES, name).delete();
		}
	}

	/** Waits (bounded) for the request thread, then runs the handler that it posted. */
	private void updateData(String url) throws Exception {
		MoreGameUtil.updateData(context, url);
		// Scans every live thread for request threads, waiting at most 10 s for each. A thread
		// still alive after the wait fails the test instead of hanging it.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof AsyncHttpRequest) {
				thread.join(10000);
				assertFalse(thread.isAlive());
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private byte[] asset(String name) throws Exception {
		return ReadText.getStreamContentAsBytes(context.getAssets().open(name));
	}

	private String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	private void assertImage(String name) {
		// BitmapFactory.decodeFile gives null for a missing or broken file, so a bad image ends
		// the test with an exception here. A good one must be 96 pixels wide.
		assertEquals(name, 96, BitmapFactory.decodeFile(new File(IMAGES, name).getPath()).getWidth());
	}

	@Test
	public void updateDataCachesTheServedPageWithItsImages() throws Exception {
		final byte[] png = asset("moregames/game1.png");
		// Port 0 binds any free port on loopback; the real port is read back below.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext("/mg/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// Only shot.png gets real PNG bytes and game2.png gets a 404. Any other path gets the
			// current served text, which is read per request, so changing served changes what the
			// next fetch returns.
			byte[] body = path.equals("/mg/images/shot.png") ? png : served.getBytes();
			exchange.sendResponseHeaders(path.equals("/mg/images/game2.png") ? 404 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/mg/";

		// an image that fails to download leaves no file behind, so a later run fetches it again
		served = "<html><img src=\"images/game2.png\"/></html>";
		updateData(url);
		assertFalse(new File(IMAGES, "game2.png").exists());

		served = "<html><img src=\"images/shot.png\"/></html>";
		updateData(url);
		assertEquals(served, read(PAGE));
		assertImage("shot.png");

		// a cached page less than a day old is kept; an older one is replaced
		String first = served;
		served = "<html>new</html>";
		updateData(url);
		assertEquals(first, read(PAGE));
		// Backdates the page by two days, past the one-day limit, so the next run must fetch
		// again.
		assertTrue(PAGE.setLastModified(System.currentTimeMillis() - 2 * 24 * 3600000L));
		updateData(url);
		assertEquals(served, read(PAGE));
	}

	@Test
	public void updateDataRebuildsThePageAndImagesFromAssetsWhenTheFetchFails() throws Exception {
		int port;
		// Binds a free port and closes it at once, leaving a port with nothing listening, so the
		// fetch fails.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			port = socket.getLocalPort();
		}
		String url = "http://127.0.0.1:" + port + "/";
		updateData(url);
		assertEquals(new String(asset("moregames/moregames.txt")), read(PAGE));
		assertImage("game1.png");
		assertImage("game2.png");

		// with the page cached, a missing image is rebuilt from the links of the cached page
		Files.write(PAGE.toPath(), "<img src=\"images/game2.png\"/>".getBytes());
		new File(IMAGES, "game2.png").delete();
		updateData(url);
		assertEquals("<img src=\"images/game2.png\"/>", read(PAGE));
		assertImage("game2.png");
	}
}
