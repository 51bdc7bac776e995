/*
 * Runs the download paths against a local AartiServiceServer serving files from a temporary
 * folder, with the JVM's HTTP proxy pointed at it so the app's requests reach it. Tests cover
 * single aarti rows, the reader's settings download, the play-without-audio offers, the
 * download-all flow through GodCheckActivity and DownloadData, the link parser and DownloadFile's
 * failure handling. Files land under external storage and are named by the Hindi titles; waitFor
 * polls real time because the tasks use real threads and sockets.
 */
package com.gallavo.ramaarti;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;

import com.gallavo.common.DownloadData;
import com.gallavo.common.DownloadFile;
import com.gallavo.common.Services;
import com.gallavo.parser.GodDetailsParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.AartiServiceServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private AartiServiceServer server;
	private File root;
	private String[] titles;

	@Before
	public void startServer() throws Exception {
		// Ram/N.mp3 feeds download-all, Ram/aarti/N.mp3 the single downloads; each body is short,
		// distinct text so an assertion can tell which server file was saved where.
		root = tmp.newFolder("server");
		put(root, "Ram/0_chalisa.mp3", "all-chalisa");
		for (int i = 1; i <= 6; i++) {
			put(root, "Ram/" + i + ".mp3", "all-" + i);
			put(root, "Ram/aarti/" + i + ".mp3", "aarti-" + i);
		}
		put(root, "Ram/chalisa/chalisa.mp3", "chalisa");
		put(root, "RamRakshaStotra/Aarti/raksha.mp3", "raksha");
		put(root, "RamBhujanga/Aarti/bhujanga.mp3", "bhujanga");
		// getPort() gives the port actually in use, which the proxy settings below need.
		server = AartiServiceServer.start(root, 0);
		// http.proxyHost and http.proxyPort are standard Java properties that send plain HTTP
		// connections through the given proxy, so requests for the service's host end at the stub.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		// These statics keep their values between tests, so each test starts from zero.
		MainActivity.aartiNo = 0;
		SampleActivity.chkPanch = 0;
		DownloadFile.exception = "";
		// The saved files are named titles[i] + ".mp3", as the assertions below read them.
		titles = RuntimeEnvironment.getApplication().getResources()
				.getStringArray(R.array.ramjiaarti_title_hindi);
	}

	@After
	public void stopServer() {
		// Clearing the proxy keeps later tests from connecting to a stopped server.
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void aartiRowDownloadSavesTitleMp3AndHidesIcon() throws Exception {
		grantStorage();
		Aarti aarti = Robolectric.buildActivity(Aarti.class).setup().get();
		ListView list = aarti.findViewById(R.id.lv_aarti);
		// Row 2 is the third aarti, so it must receive aarti/3.mp3 ("aarti-3") under titles[2].
		rowIcon(list, 2).performClick();
		File saved = ramFile(titles[2] + ".mp3");
		waitFor(() -> "aarti-3".equals(read(saved)));
		// a key such as volume on the download dialog leaves the file alone
		Dialog progress = ReflectionHelpers.getField(aarti, "mProgressDialog");
		// The dialog is read from Aarti's private mProgressDialog field.
		progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals("aarti-3", read(saved));
		// Hiding the icon can come after the bytes land, so both are polled; row 1 keeps its icon.
		waitFor(() -> "aarti-3".equals(read(saved)) && rowIcon(list, 2).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, rowIcon(list, 1).getVisibility());

		// the service lists fewer songs than the row's index: nothing is saved under its title
		new File(tmp.getRoot(), "server/Ram/aarti/5.mp3").delete();
		new File(tmp.getRoot(), "server/Ram/aarti/6.mp3").delete();
		rowIcon(list, 4).performClick();
		// Both the lookup dialog and the progress dialog must close before the missing file proves
		// anything.
		Dialog looking = ShadowDialog.getLatestDialog();
		waitFor(() -> !looking.isShowing() && !progress.isShowing());
		assertFalse(ramFile(titles[4] + ".mp3").exists());
	}

	@Test
	public void aartiRowDownloadAsksPermissionFirstAndNeedsNetwork() {
		Aarti aarti = Robolectric.buildActivity(Aarti.class).setup().get();
		ListView list = aarti.findViewById(R.id.lv_aarti);
		// No storage permission yet: the tap asks for WRITE_EXTERNAL_STORAGE and saves nothing.
		rowIcon(list, 0).performClick();
		idle();
		assertArrayEquals(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
				shadowOf(aarti).getLastRequestedPermission().requestedPermissions);
		assertFalse(ramFile(titles[0] + ".mp3").exists());
		// denied once: the next tap says why and asks again
		Object asked = shadowOf(aarti).getLastRequestedPermission();
		// Rationale true is how the system reports an earlier denial.
		shadowOf(aarti.getPackageManager()).setShouldShowRequestPermissionRationale(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		rowIcon(list, 0).performClick();
		idle();
		assertNotSame(asked, shadowOf(aarti).getLastRequestedPermission());
		assertEquals("Storage permission is needed to save the aarti", ShadowToast.getTextOfLatestToast());

		grantStorage();
		ConnectivityManager cm = (ConnectivityManager) aarti.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what the app reads as being offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		rowIcon(list, 0).performClick();
		idle();
		assertEquals("No Network", ShadowToast.getTextOfLatestToast());
		assertFalse(ramFile(titles[0] + ".mp3").exists());
	}

	@Test
	public void readerSettingsDownloadSavesCurrentAartiAndPlayThenPlaysIt() {
		// songNo "4" is the fifth aarti, so its file is titles[4] and its body "aarti-5".
		File saved = ramFile(titles[4] + ".mp3");
		// A one-slot array, because the create listener lambda cannot assign a local variable.
		ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
		// the pager's first page change seeks the still empty player: no seek completion to report
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> (player[0] = shadow).setSeekDelay(-1));
		// Media info exists only once the file does, so the player cannot prepare audio before the
		// download lands.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> saved.exists() ? new ShadowMediaPlayer.MediaInfo(60000, 0) : null);
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ArtiDesc.class);
		in.putExtra("songNo", "4");
		ArtiDesc reader = Robolectric.buildActivity(ArtiDesc.class, in).setup().get();
		idle();
		reader.findViewById(R.id.btnsetting).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rel_download).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_eng).performClick();
		waitFor(() -> "aarti-5".equals(read(saved)));
		// After the download, Play must start the player on the new file.
		reader.findViewById(R.id.btnPlay).performClick();
		idle();
		assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());

		// the service lists one song less: the next aarti gets no file, not the last one's audio
		new File(tmp.getRoot(), "server/Ram/aarti/6.mp3").delete();
		File next = ramFile(titles[5] + ".mp3");
		reader.findViewById(R.id.btnNext).performClick();
		reader.findViewById(R.id.btnsetting).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rel_download).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_eng).performClick();
		// Also stops on a wrong copy of "aarti-5", which the next assertion then rejects, instead
		// of waiting out the timeout.
		waitFor(() -> "aarti-5".equals(read(next)) || !DownloadFile.exception.isEmpty() && !next.exists());
		assertFalse(next.exists());
	}

	@Test
	public void playWithoutAudioDownloadsChalisaAndStotras() {
		File ext = Environment.getExternalStorageDirectory();
		playThenDownload(Chalisha.class, new File(ext, "DevotionalAudio/Ram/Ram_chalisa.mp3"), "chalisa");
		playThenDownload(RamRakshaStotra.class,
				new File(ext, "VincentAarti/RamRakshaStotra/RamRakshaStotra.mp3"), "raksha");
		playThenDownload(RamBhujanga.class, new File(ext, "SampleAarti/RamBhujanga/RamBhujanga.mp3"), "bhujanga");
		// exception is reset as each task starts, so this covers the last of the three; the
		// earlier ones were checked by content.
		assertEquals("", DownloadFile.exception);
	}

	@Test
	public void downloadAllSavesChalisaAndEveryAarti() {
		// The paused executor holds AsyncTask work until runNext or runAll, so the test can stop
		// between files.
		PausedExecutorService tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		GodCheckActivity god = startGodCheck();
		TableLayout table = god.findViewById(R.id.god_name_table);
		// The table holds two children; the box used is in child 1.
		assertEquals(2, table.getChildCount());
		table.getChildAt(1).findViewById(R.id.chk_exactMatch).performClick();
		god.findViewById(R.id.img_btn_swipeLeft).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.yesbutton).performClick();
		// The first file task is queued only after the service's list comes back.
		waitFor(tasks::hasQueuedTasks);
		// one of the seven files saved: the screen waits for the rest
		tasks.runNext();
		idle();
		assertFalse(god.isFinishing());
		tasks.runAll();
		waitFor(() -> {
			for (int i = 0; i < 6; i++) {
				if (!("all-" + (i + 1)).equals(read(ramFile(titles[i] + ".mp3")))) {
					return false;
				}
			}
			// Six aartis from Ram/1..6 plus ram_chalisa.mp3 from 0_chalisa.mp3: seven files in
			// all.
			return "all-chalisa".equals(read(ramFile("ram_chalisa.mp3"))) && god.isFinishing();
		});
		// The result code equals the 4 passed as RequestCode.
		assertEquals(4, shadowOf(god).getResultCode());
	}

	@Test
	public void downloadAllShowsNoNetworkDropsAFailedFileAndEndsWithNothingToFetch() throws Exception {
		// A bare Activity hosts DownloadData so its finish and result can be observed.
		Activity first = Robolectric.buildActivity(Activity.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) first.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Saved so the network can be restored after the offline check.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		new DownloadData(first, first, new String[] { "Ram" }, 4).Download();
		// Offline, the toast shows and the dialog closes, but the host stays open.
		waitFor(() -> "No Network".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(first.isFinishing());

		shadowOf(cm).setActiveNetworkInfo(online);
		PausedExecutorService tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		new DownloadData(first, first, new String[] { "Ram" }, 4).Download();
		waitFor(tasks::hasQueuedTasks);
		// the third aarti goes missing on the server after the list was sent
		assertTrue(new File(root, "Ram/3.mp3").delete());
		tasks.runAll();
		waitFor(first::isFinishing);
		assertFalse(ramFile(titles[2] + ".mp3").exists());
		assertEquals("all-4", read(ramFile(titles[3] + ".mp3")));

		// every file is there now: nothing to fetch, and the screen still ends
		put(root, "Ram/3.mp3", "all-3");
		// A one-byte file stands in the gap, so all seven names exist on disk.
		Files.write(ramFile(titles[2] + ".mp3").toPath(), new byte[] { 1 });
		Activity second = Robolectric.buildActivity(Activity.class).setup().get();
		new DownloadData(second, second, new String[] { "Ram" }, 4).Download();
		waitFor(second::isFinishing);
		// Nothing is queued: files already present are not fetched again.
		assertFalse(tasks.hasQueuedTasks());
		assertEquals(4, shadowOf(second).getResultCode());
	}

	@Test
	public void godCheckNeedsABoxAndSeesACompleteFolder() throws Exception {
		GodCheckActivity god = startGodCheck();
		god.findViewById(R.id.img_btn_swipeLeft).performClick();
		// Without a ticked box the swipe is refused and the screen stays.
		assertEquals("Please check at least one box", ShadowToast.getTextOfLatestToast());
		assertFalse(god.isFinishing());

		// An empty name gives the Ram folder itself.
		ramFile("").mkdirs();
		Files.write(ramFile("ram_chalisa.mp3").toPath(), new byte[] { 1 });
		for (String title : titles) {
			Files.write(ramFile(title + ".mp3").toPath(), new byte[] { 1 });
		}
		// With every file present the screen shows its toast and finishes as soon as it opens.
		GodCheckActivity done = startGodCheck();
		assertEquals("Aalready downloaded", ShadowToast.getTextOfLatestToast());
		assertTrue(done.isFinishing());
	}

	@Test
	public void parserReadsSongLinksInOrderAndGivesNullForNonXml() {
		GodDetailsParser parser = new GodDetailsParser();
		// Services().get returns the service's reply, which the parser turns into six links in
		// song order.
		String[] links = parser.parseGodDetailParser(new Services().get("Ram", "aarti"));
		assertEquals(6, links.length);
		for (int i = 0; i < 6; i++) {
			assertEquals("http://aarti-service.example/files/Ram/aarti/" + (i + 1) + ".mp3", links[i]);
		}
		// Text that is not XML gives null, whether the parser is new or has already parsed a good
		// reply.
		assertNull(new GodDetailsParser().parseGodDetailParser("java.net.ConnectException: refused"));
		// a reply that fails after a good one on the same parser gives null, not the old links
		assertNull(parser.parseGodDetailParser("java.net.ConnectException: refused"));
	}

	@Test
	public void downloadFileFailureKeepsErrorAndDeletesFile() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Created first so that its deletion proves the failure path ran.
		File file = tmp.newFile("missing.mp3");
		new DownloadFile(file.getPath(), activity, file).execute("http://aarti-service.example/files/Ram/none.mp3");
		waitFor(() -> !file.exists());
		// HttpURLConnection throws FileNotFoundException when the server answers a missing file
		// with an error; the message argument prints the stored text if the check fails.
		assertTrue(DownloadFile.exception, DownloadFile.exception.contains("FileNotFoundException"));
	}

	/**
	 * Play with no audio offers a download; btn_eng accepts it and the file must then hold bytes.
	 */
	private void playThenDownload(Class<? extends Activity> screen, File saved, String bytes) {
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		activity.findViewById(R.id.btnPlay).performClick();
		Dialog offer = ShadowDialog.getLatestDialog();
		offer.findViewById(R.id.btn_eng).performClick();
		waitFor(() -> bytes.equals(read(saved)));
	}

	private GodCheckActivity startGodCheck() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), GodCheckActivity.class);
		// RequestCode 4 is the code the finished screen returns.
		in.putExtra("RequestCode", 4);
		return Robolectric.buildActivity(GodCheckActivity.class, in).setup().get();
	}

	private static View rowIcon(ListView list, int row) {
		// Idling first lets the list lay out its rows; getChildAt counts only laid-out rows, so
		// child index equals position only while the list is scrolled to the top.
		idle();
		return list.getChildAt(row).findViewById(R.id.download);
	}

	private static File ramFile(String name) {
		return new File(Environment.getExternalStorageDirectory(), "VincentAarti/Ram/" + name);
	}

	private static void grantStorage() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	private static void put(File root, String path, String text) throws Exception {
		File file = new File(root, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * null for a missing or unreadable file, so polling conditions never throw.
	 */
	private static String read(File file) {
		try {
			return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
		} catch (Exception e) {
			return null;
		}
	}

	private static void idle() {
		// Runs main-looper tasks due within the next 20 ms of the fake clock and moves that clock
		// forward.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/**
	 * Alternates looper idling with a real 20 ms sleep so that background threads and the server
	 * make progress; fails after 15 s of real time.
	 */
	private static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (done.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
