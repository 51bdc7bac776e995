/*
 * Robolectric tests for the home screen, its menu, the aarti list, the AboutGod page and the
 * download-all table. Each test drives screens by clicks and checks the intents they start and the
 * dialogs they show. Static fields are reset before each test, and the main looper's frames are
 * paused so the clock moves only when a test moves it. MainActivity runs flower timers on their
 * own threads, so every home a test builds is recorded. After each test, that home's two handler
 * fields are swapped for one that throws when used, which ends those timers.
 */
package com.gallavo.ramaarti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.gallavo.splashscreen.SplashScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Every MainActivity a test builds goes here so that endFlowerTimers, run after each test, can
	 * reach its handlers; as an instance field it starts empty for each test.
	 */
	private final List<MainActivity> homes = new ArrayList<>();

	@Before
	public void setUp() {
		// frames run only as the test moves the clock: flowers animating (here or left by an
		// earlier test) would otherwise move it on every idle
		ShadowChoreographer.setPaused(true);
		// These statics are shared by the screens under test, so they are set to the same values
		// each time, whatever an earlier test left in them.
		SplashScreen.mp = new MediaPlayer();
		MainActivity.aartiNo = 0;
		SampleActivity.chkPanch = 0;
		SampleActivity.aboutGodName = null;
	}

	// MainActivity's flower Timers end only at its onDestroy: a test ends them, or their flowers
	// animate on (moving the clock) through later tests
	@After
	public void endFlowerTimers() throws Exception {
		// Reflection swaps both handler fields for a main-looper Handler that overrides
		// sendMessageAtTime. Handler's post and sendMessage both end in that method, so the next
		// time a timer task hands work to either handler, the throw unwinds that task's thread.
		for (MainActivity main : homes) {
			for (String name : new String[] { "mHandler", "mCentredHandler" }) {
				Field f = MainActivity.class.getDeclaredField(name);
				f.setAccessible(true);
				f.set(main, new Handler(Looper.getMainLooper()) {
					@Override
					public boolean sendMessageAtTime(Message msg, long when) {
						throw new ThreadDeath(); // ends the Timer thread quietly
					}
				});
			}
		}
	}

	// a home whose flower Timers end at their first tick: the tests that use it need no flowers
	private MainActivity home() throws Exception {
		// The controller is kept so the activity can be recorded and its handlers swapped before
		// setup() creates, starts and resumes it; start() gives no such gap. Earlier homes in the
		// list get new handlers again, which does no harm.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
		homes.add(c.get());
		endFlowerTimers();
		return c.setup().get();
	}

	private static <T extends Activity> T start(Class<T> c) {
		// Builds the activity and runs the full create, start and resume in one step, for screens
		// with no timers to end.
		return Robolectric.buildActivity(c).setup().get();
	}

	// a frame's worth: a window's traversal lifts the barrier that holds posted messages
	private static void idle() {
		// Moves the main looper's clock on by 20 ms and runs whatever falls due in that time, so
		// short delayed posts fire too.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	private static String next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		// Gives the started activity's class name, or its data string when the intent names no
		// component (as for a web or store link), or null when nothing was started. Each call
		// takes one intent off the queue.
		return i == null ? null : i.getComponent() == null ? i.getDataString() : i.getComponent().getClassName();
	}

	private static Dialog clickFor(View v) {
		v.performClick();
		idle();
		// The dialog is read after a frame so a dialog shown from a posted step is in place. If
		// the click shows none, this is the last dialog shown before it.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void homeDropsFlowersAndShowsThePromoPanel() throws Exception {
		// Built by hand rather than through home(), because this test needs the flower timers to
		// keep running.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
		homes.add(c.get());
		MainActivity main = c.setup().get();
		ViewGroup flowers = main.findViewById(R.id.relchild1);
		// both timers tick at once, the 2 s one again while the test waits in real time
		long end = System.currentTimeMillis() + 8000;
		// Each pass sleeps 50 ms of real time for the timer threads and then moves the clock 20 ms
		// so their posted flowers get added. The 8 s bound ends the wait if fewer than three ever
		// arrive.
		while (flowers.getChildCount() < 3 && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(flowers.getChildCount() >= 3);

		View panel = main.findViewById(R.id.llout2);
		// The promo panel starts hidden and shows once five seconds have passed on the looper
		// clock.
		assertEquals(View.GONE, panel.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.llout1).getVisibility());
		main.findViewById(R.id.eyewitness).performClick();
		// The news link is started as an intent with no component, so next() returns its data
		// string.
		assertEquals("http://www.newsportal.example/", next(main));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.VISIBLE, main.findViewById(R.id.llout).getVisibility());
		main.findViewById(R.id.icomplt).performClick();
		assertTrue(next(main).startsWith("https://play.google.com/"));
		// Once cross closes the panel, it stays hidden through ten more seconds, so the round does
		// not start again by itself.
		main.findViewById(R.id.cross).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(View.GONE, panel.getVisibility());
		c.pause().resume().pause().resume(); // each resume starts the panel's round again
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Five seconds after the last resume the first panel shows again, and cross1 closes it.
		assertEquals(View.VISIBLE, main.findViewById(R.id.llout1).getVisibility());
		main.findViewById(R.id.cross1).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(View.GONE, panel.getVisibility());

		// once the home is destroyed no more flowers come
		c.pause().stop().destroy();
		// The count is taken after destroy. The test then sleeps 2.5 s of real time, longer than
		// the 2 s tick, so a timer still running would have added a flower.
		idle();
		int left = flowers.getChildCount();
		Thread.sleep(2500);
		idle();
		assertEquals(left, flowers.getChildCount());
	}

	@Test
	public void homeInfoDialogAndBackClosesEveryScreen() throws Exception {
		MainActivity main = home();
		View info = main.findViewById(R.id.btninfo);
		// The info dialog has three actions. Each labelled button closes the dialog and starts its
		// screen, and the close button only dismisses it.
		Dialog d = clickFor(info);
		TextView download = d.findViewById(R.id.btn_eng);
		assertEquals("Download All Aarties", download.getText().toString());
		download.performClick();
		assertFalse(d.isShowing());
		assertEquals(GodCheckActivity.class.getName(), next(main));
		d = clickFor(info);
		TextView about = d.findViewById(R.id.btn_hindi);
		assertEquals("About Company Info", about.getText().toString());
		about.performClick();
		assertFalse(d.isShowing());
		assertEquals(VitPagesActivity.class.getName(), next(main));
		d = clickFor(info);
		d.findViewById(R.id.btncloselang).performClick();
		assertFalse(d.isShowing());

		// All three screens are running when back is pressed on the home, and every one of them
		// must be finishing afterwards, not only the home.
		Activity[] open = { start(SampleActivity.class), start(Aarti.class), start(VitPagesActivity.class) };
		main.onBackPressed();
		idle();
		assertTrue(main.isFinishing());
		for (Activity a : open) {
			assertTrue(a.getClass().getSimpleName(), a.isFinishing());
		}
	}

	@Test
	public void menuOpensEachScreenAndGoesBackHome() throws Exception {
		MainActivity main = home();
		main.findViewById(R.id.main_image).performClick();
		assertEquals(SampleActivity.class.getName(), next(main));

		SampleActivity menu = start(SampleActivity.class);
		// ids and screens are parallel arrays: the button at index i must start the screen at the
		// same index.
		int[] ids = { R.id.btnmenuaarti, R.id.btnmenuchalisa, R.id.btnmenumantra, R.id.btnmenurakshakawach,
				R.id.btnmenurambhunjhang };
		Class<?>[] screens = { Aarti.class, Chalisha.class, Mantra.class, RamRakshaStotra.class, RamBhujanga.class };
		for (int i = 0; i < ids.length; i++) {
			menu.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), next(menu));
		}
		// backmenu and btnhomemenu both start the home and finish the menu, so a fresh menu is
		// started before the second is tried.
		menu.findViewById(R.id.backmenu).performClick();
		assertEquals(MainActivity.class.getName(), next(menu));
		assertTrue(menu.isFinishing());
		menu = start(SampleActivity.class);
		menu.findViewById(R.id.btnhomemenu).performClick();
		assertEquals(MainActivity.class.getName(), next(menu));
		assertTrue(menu.isFinishing());

		menu = start(SampleActivity.class);
		// The first back on the menu shows the rating dialog and leaves the menu open; after 1.5 s
		// on the clock, a second back finishes it.
		menu.onBackPressed();
		Dialog rating = ShadowDialog.getLatestDialog();
		assertTrue(rating.isShowing());
		assertTrue(rating.findViewById(R.id.btn_rating) != null);
		assertFalse(menu.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void godNameOpensAboutGodWithThatName() {
		SampleActivity menu = start(SampleActivity.class);
		menu.findViewById(R.id.tv_namegd).performClick();
		Intent i = shadowOf(menu).getNextStartedActivity();
		assertEquals(AboutGod.class.getName(), i.getComponent().getClassName());
		// The captured intent is used to build AboutGod, so whatever it carries reaches the new
		// screen, whose first content child reads Lord Ram.
		AboutGod about = Robolectric.buildActivity(AboutGod.class, i).setup().get();
		ViewGroup content = about.findViewById(android.R.id.content);
		assertEquals("Lord Ram", ((TextView) content.getChildAt(0)).getText().toString());
	}

	@Test
	public void aartiListShowsSixTimedTitlesAndOpensTheReader() {
		// The list is started with chkPanch at 1 rather than the 0 that setUp leaves.
		SampleActivity.chkPanch = 1;
		Aarti list = start(Aarti.class);
		ListView lv = list.findViewById(R.id.lv_aarti);
		// populateItems lays the rows out so getChildAt returns row views; before that the
		// ListView has no children to read.
		shadowOf(lv).populateItems();
		assertEquals(6, lv.getAdapter().getCount());
		String[] titles = list.getResources().getStringArray(R.array.ramjiaarti_title_hindi);
		View row = lv.getChildAt(0);
		assertEquals("1.", ((TextView) row.findViewById(R.id.tv_sr_num)).getText().toString());
		assertEquals(titles[0], ((TextView) row.findViewById(R.id.tv_aartirow)).getText().toString());
		// Rows are numbered from "1." and show a duration, 6:16 for the first; the sixth row is
		// "6.", matching the six adapter items.
		assertEquals("6:16", ((TextView) row.findViewById(R.id.tv_duraation)).getText().toString());
		assertEquals("6.", ((TextView) lv.getChildAt(5).findViewById(R.id.tv_sr_num)).getText().toString());

		Dialog d = clickFor(list.findViewById(R.id.btninfo_aarti));
		d.findViewById(R.id.btn_eng).performClick();
		assertEquals(GodCheckActivity.class.getName(), next(list));

		// Clicking position 2 sends songNo "2", so the extra is the zero-based row, the same value
		// ReaderTest.open passes.
		shadowOf(lv).performItemClick(2);
		Intent reader = shadowOf(list).getNextStartedActivity();
		assertEquals(ArtiDesc.class.getName(), reader.getComponent().getClassName());
		assertEquals("2", reader.getStringExtra("songNo"));
	}

	@Test
	public void downloadAllTableChecksEveryRowAndCancels() {
		GodCheckActivity check = start(GodCheckActivity.class);
		ViewGroup table = check.findViewById(R.id.god_name_table);
		// One row for All and one per name, which here is only Ram, so two rows.
		assertEquals(2, table.getChildCount());
		CheckBox all = box(table, 0);
		assertEquals("All", all.getText().toString());
		assertEquals("Ram", box(table, 1).getText().toString());
		// Checking All checks the other row too, and swipe right finishes the screen.
		all.performClick();
		assertTrue(box(table, 0).isChecked());
		assertTrue(box(table, 1).isChecked());
		check.findViewById(R.id.img_btn_swipeRight).performClick();
		assertTrue(check.isFinishing());
	}

	private static CheckBox box(ViewGroup table, int i) {
		// Every row holds its check box under the same id, so the search is kept within row i.
		return ((TableRow) table.getChildAt(i)).findViewById(R.id.chk_exactMatch);
	}
}
