/*
 * Robolectric tests for ArtiDesc, the aarti reader: paging, playback and seeking, recording,
 * settings, alarm tone and ringtone, volume, sharing and the rating prompt. setUp resets the
 * static state the reader reads and fixes the save folder on external storage. It also grants
 * permissions and hooks the shadow MediaPlayer, so every player is recorded and reports 60 s for
 * any file in that folder. Tests create empty files there to act as downloads and recordings. They
 * then open the reader with a row number, as the Aarti list does, and wait for its progress bar to
 * go before acting.
 */
package com.gallavo.ramaarti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gallavo.common.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The aarti reader (ArtiDesc) as opened from the Aarti list. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	Application app;
	File dir;
	String[] titles;
	/**
	 * Every shadow player created during a test, in order, so the last one belongs to the most
	 * recently opened reader.
	 */
	List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		MainActivity.aartiNo = 0;
		SampleActivity.chkPanch = 0;
		Common.textSize = 20;
		Common.textLanguage = 1;
		Common.textTypeFace = null;
		ArtiDesc.songReady = true;
		ArtiDesc.rating_status = true;
		ArtiDesc.file_path = "";
		ArtiDesc.alarm_path = "";
		// The folder where the reader looks for saved mp3 and 3gp files; tests create files there
		// directly.
		dir = new File(Environment.getExternalStorageDirectory(), "VincentAarti/Ram");
		titles = app.getResources().getStringArray(R.array.ramjiaarti_title_hindi);
		// the host's player: it knows the files saved in the folder, 60 s long each, and answers
		// a call made in a wrong state as a device does
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			// A data source matches when it equals the one built from a file's path in the folder;
			// anything else gets null. If the folder does not exist, listFiles returns null and
			// the loop is skipped.
			File[] files = dir.listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				if (ds.equals(DataSource.toDataSource(files[i].getAbsolutePath()))) {
					return new ShadowMediaPlayer.MediaInfo(60000, 0);
				}
			}
			return null;
		});
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> {
			shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
			players.add(shadow);
		});
		// Granted up front so the reader's checks for these permissions pass without a prompt.
		shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_SETTINGS);
	}

	/** Opens the reader at a row as Aarti.onItemClick does, and waits for its pager. */
	ArtiDesc open(int row) throws Exception {
		// songNo travels as a string of the zero-based row.
		Intent i = new Intent(app, ArtiDesc.class).putExtra("songNo", String.valueOf(row));
		ArtiDesc a = Robolectric.buildActivity(ArtiDesc.class, i).setup().get();
		// Up to 500 passes of a 10 ms real sleep, about 5 s in all, while the progress bar shows;
		// the idle after the loop runs whatever the last step posted.
		for (int t = 0; t < 500 && a.findViewById(R.id.progressbar).getVisibility() != View.GONE; t++) {
			Thread.sleep(10);
			idle();
		}
		idle();
		return a;
	}

	void idle() {
		// Runs only the tasks already due and does not move the clock, unlike HomeTest's idle.
		shadowOf(Looper.getMainLooper()).idle();
	}

	File save(String name) throws Exception {
		// mkdirs comes first because the folder may not exist yet. An empty file is enough, as the
		// player's length comes from the info provider, matched by path.
		dir.mkdirs();
		File f = new File(dir, name);
		new FileOutputStream(f).close();
		return f;
	}

	void click(Object owner, int id) {
		// The idle after the click lets posted work finish before the test reads anything.
		VerseScreensTest.view(owner, id).performClick();
		idle();
	}

	static String text(Object owner, int id) {
		return VerseScreensTest.text(owner, id);
	}

	/** The text view of the page on screen, once the pager's scroll has run its course. */
	TextView page(ArtiDesc a) {
		// A second on the clock lets a smooth scroll run out. Drawing the window into a bitmap of
		// its size then calls the pager's computeScroll, which moves its scroll offset to where
		// the scroller is.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View d = a.getWindow().getDecorView();
		Canvas screen = new Canvas(Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888));
		d.draw(screen);
		d.draw(screen);
		idle();
		ViewPager p = a.findViewById(R.id.pager);
		// The page on screen is the child whose left edge equals the pager's scroll offset.
		// Neighbouring pages stay laid out beside it, so the first child is not always the one
		// shown. The method returns null if no child lines up.
		for (int i = 0; i < p.getChildCount(); i++) {
			View c = p.getChildAt(i);
			if (c.getLeft() == p.getScrollX()) {
				return c.findViewById(R.id.aartitv);
			}
		}
		return null;
	}

	/** A finger moved across a view from one point to another, as a quick stroke. */
	static void drag(View v, float x0, float y0, float x1, float y1) {
		// From 250,100 to 50,100 the moves land at x 210, 170, 130, 90 and 50, 10 ms apart, with
		// UP at 60 ms. With equal start and end points, the stroke is a tap at that spot.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int s = 1; s <= 5; s++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + s * 10, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * s / 5, y0 + (y1 - y0) * s / 5, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	@Test
	public void pagesAndTitleFollowNextPreviousAndSwipeStoppingAtTheEnds() throws Exception {
		ArtiDesc a = open(4);
		String[] texts = a.getResources().getStringArray(R.array.ramaarti_array_hindi);
		assertEquals(titles[4], text(a, R.id.headertxt_navratri));
		assertEquals(texts[4], page(a).getText().toString());

		// Two Nexts from row 4 end on row 5, the last of the six, so the second one leaves the
		// reader where it was.
		click(a, R.id.btnNext);
		click(a, R.id.btnNext);
		assertEquals(titles[5], text(a, R.id.headertxt_navratri));
		assertEquals(texts[5], page(a).getText().toString());

		// Only five Previous are needed to get from row 5 to row 0, so the sixth checks the reader
		// stays on row 0.
		for (int i = 0; i < 6; i++) {
			click(a, R.id.btnPrevious);
		}
		assertEquals(titles[0], text(a, R.id.headertxt_navratri));
		assertEquals(texts[0], page(a).getText().toString());

		ViewPager pager = a.findViewById(R.id.pager);
		// A 200 px stroke from right to left turns from page 0 to page 1, and the title follows.
		drag(pager, 250, 100, 50, 100);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(titles[1], text(a, R.id.headertxt_navratri));
		assertEquals(texts[1], page(a).getText().toString());
	}

	@Test
	public void playStartsTheSavedMp3WithTimesAndSeekElseOffersTheDownload() throws Exception {
		ArtiDesc a = open(0);
		// With no mp3 saved, Play offers the download in a dialog instead of playing.
		click(a, R.id.btnPlay);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		assertEquals("Download", text(offer, R.id.btn_eng));

		// downloaded meanwhile (the downloads' own tests are elsewhere); the reader opens again
		File mp3 = save(titles[0] + ".mp3");
		// The reader is opened again so it sees the new file.
		a = open(0);
		ShadowMediaPlayer player = players.get(players.size() - 1);
		// from here frames wait for the clock, so the player's time is the test's alone
		ShadowChoreographer.setPaused(true);
		click(a, R.id.btnPlay);
		assertEquals(State.STARTED, player.getState());
		assertEquals(DataSource.toDataSource(mp3.getAbsolutePath()), player.getDataSource());
		// After 1.5 s the total label shows 60 000 ms as 1:00, and the current label shows 1500 ms
		// as 0:01, in whole seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals("1:00", text(a, R.id.songTotalDurationLabel));
		assertEquals("0:01", text(a, R.id.songCurrentDurationLabel));

		// Play on a started player pauses it.
		click(a, R.id.btnPlay);
		assertEquals(State.PAUSED, player.getState());

		SeekBar seek = a.findViewById(R.id.seekBar);
		// The middle is paddingLeft plus half the track between the paddings. A tap there seeks to
		// half the track, 30 000 of 60 000 ms, with the bar at 50.
		float middle = seek.getPaddingLeft() + (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight()) / 2f;
		drag(seek, middle, 5, middle, 5);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(30000, player.getCurrentPositionRaw());
		assertEquals("0:30", text(a, R.id.songCurrentDurationLabel));
		assertEquals(50, seek.getProgress());

		// Play after the pause goes on from there
		click(a, R.id.btnPlay);
		assertEquals(State.STARTED, player.getState());
		// The position is still 30 000 straight after the start, since the clock has not moved.
		assertEquals(30000, player.getCurrentPositionRaw());
	}

	@Test
	public void recordStopsIntoA3gpThatCanBeDeletedOrKeptAndThenChosenToPlay() throws Exception {
		// Saving the mp3 first means a downloaded file sits beside the recording when Play is
		// pressed later.
		save(titles[1] + ".mp3");
		ArtiDesc a = open(1);
		ShadowMediaPlayer player = players.get(players.size() - 1);
		File rec = new File(dir, titles[1] + ".3gp");

		// The first Rec starts recording and shows a toast; the second stops it and shows a dialog
		// for the take.
		click(a, R.id.btnRec);
		assertEquals("Click again for stop recording", ShadowToast.getTextOfLatestToast());
		save(rec.getName()); // what the microphone wrote
		click(a, R.id.btnRec);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("Play Recording", text(offer, R.id.yes_btn));
		assertEquals(View.VISIBLE, offer.findViewById(R.id.save_btn).getVisibility());
		// no_btn throws the take away, deleting the 3gp.
		click(offer, R.id.no_btn);
		assertFalse(rec.exists());

		click(a, R.id.btnRec);
		save(rec.getName());
		click(a, R.id.btnRec);
		// save_btn keeps the 3gp on disk.
		click(ShadowDialog.getLatestDialog(), R.id.save_btn);
		assertTrue(rec.exists());

		// With both files present, Play asks which to play; yes chooses the 3gp.
		click(a, R.id.btnPlay);
		Dialog choice = ShadowDialog.getLatestDialog();
		assertEquals("Recorded file", text(choice, R.id.yes_btn));
		assertEquals("Downloaded file", text(choice, R.id.no_btn));
		click(choice, R.id.yes_btn);
		assertEquals(DataSource.toDataSource(rec.getAbsolutePath()), player.getDataSource());
		assertEquals(State.STARTED, player.getState());
	}

	@Test
	public void settingsSetBrightnessTextSizeLanguageAndFont() throws Exception {
		// With the size at 30 before opening, big A leaves the page at 30 and small A takes it
		// down to 29.
		Common.textSize = 30;
		ArtiDesc a = open(0);
		click(a, R.id.btnsetting);
		Dialog settings = ShadowDialog.getLatestDialog();

		((SeekBar) settings.findViewById(R.id.brigthness_seekbar)).setProgress(40);
		// Brightness progress 40 is applied to the window as 0.4.
		assertEquals(0.4f, a.getWindow().getAttributes().screenBrightness, 0.001f);

		click(settings, R.id.setting_big_a);
		assertEquals(30f, page(a).getTextSize(), 0.01f);
		click(settings, R.id.setting_small_a);
		assertEquals(29f, page(a).getTextSize(), 0.01f);

		// English shows the title Aarti 1 and the English text, and brings up the font row;
		// switching back to Hindi later hides that row again.
		click(settings, R.id.rel_language);
		click(ShadowDialog.getLatestDialog(), R.id.btn_eng);
		assertEquals("Aarti 1", text(a, R.id.headertxt_navratri));
		assertEquals(a.getResources().getStringArray(R.array.ramaarti_array_english)[0],
				page(a).getText().toString());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.rel_font).getVisibility());

		click(settings, R.id.rel_font);
		click(ShadowDialog.getLatestDialog(), R.id.verdanaBtn);
		// The Verdana choice is kept in Common.textTypeFace and applied to the page.
		assertNotNull(Common.textTypeFace);
		assertEquals(Common.textTypeFace, page(a).getTypeface());

		click(settings, R.id.rel_language);
		click(ShadowDialog.getLatestDialog(), R.id.btn_hindi);
		assertEquals(titles[0], text(a, R.id.headertxt_navratri));
		assertEquals(a.getResources().getStringArray(R.array.ramaarti_array_hindi)[0],
				page(a).getText().toString());
		assertEquals(View.GONE, settings.findViewById(R.id.rel_font).getVisibility());
	}

	@Test
	public void alarmToneAndRingtoneUseTheSavedFilesElseSaySo() throws Exception {
		// With no files saved, the alarm option toasts that a download is needed. In the ringtone
		// dialog, yes (the recording) toasts that a recording is needed and no (the download)
		// toasts that a download is needed; no screen is started.
		ArtiDesc a = open(0);
		click(a, R.id.btnsetting);
		click(ShadowDialog.getLatestDialog(), R.id.rel_alarm);
		assertEquals("Please download first", ShadowToast.getTextOfLatestToast());
		click(a, R.id.btnsetting);
		click(ShadowDialog.getLatestDialog(), R.id.rel_rington);
		click(ShadowDialog.getLatestDialog(), R.id.yes_btn);
		assertEquals("Please record first", ShadowToast.getTextOfLatestToast());
		click(a, R.id.btnsetting);
		click(ShadowDialog.getLatestDialog(), R.id.rel_rington);
		click(ShadowDialog.getLatestDialog(), R.id.no_btn);
		assertEquals("Please download first", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(a).getNextStartedActivity());

		File mp3 = save(titles[0] + ".mp3");
		click(a, R.id.btnsetting);
		// Once the mp3 exists, the alarm option starts AlarmActivity and keeps the file's path in
		// ArtiDesc.alarm_path.
		click(ShadowDialog.getLatestDialog(), R.id.rel_alarm);
		Intent alarm = shadowOf(a).getNextStartedActivity();
		assertEquals(AlarmActivity.class.getName(), alarm.getComponent().getClassName());
		assertEquals(mp3.getAbsolutePath(), ArtiDesc.alarm_path);

		// Registered under the media authority so the reader's ringtone insert reaches
		// MediaStoreHost. The row uri it returns, the given uri plus "/1", is what ends up in the
		// ringtone setting.
		ShadowContentResolver.registerProviderInternal("media", new MediaStoreHost());
		click(a, R.id.btnsetting);
		click(ShadowDialog.getLatestDialog(), R.id.rel_rington);
		click(ShadowDialog.getLatestDialog(), R.id.no_btn);
		assertEquals("Rington is set", ShadowToast.getTextOfLatestToast());
		ShadowContentResolver.InsertStatement insert = shadowOf(a.getContentResolver()).getInsertStatements().get(0);
		assertEquals(mp3.getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
		assertEquals(true, insert.getContentValues().getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
		assertEquals(insert.getUri() + "/1", Settings.System.getString(a.getContentResolver(), Settings.System.RINGTONE));
	}

	/** The host's media store, as a device has it: rows go in, a delete of no row deletes none. */
	static class MediaStoreHost extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return "audio/mpeg"; }
		/**
		 * Every insert returns the given uri with "1" appended, which the ringtone assertion
		 * relies on.
		 */
		public Uri insert(Uri u, ContentValues v) { return Uri.withAppendedPath(u, "1"); }
		/**
		 * Reports no rows deleted.
		 */
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void speakerShowsTheVolumeSliderThatSetsTheMusicVolume() throws Exception {
		ArtiDesc a = open(0);
		View slider = a.findViewById(R.id.SeekBar01);
		click(a, R.id.btnspeaker);
		assertEquals(View.VISIBLE, a.findViewById(R.id.sound).getVisibility());
		// A tap near the slider's bottom sets music volume to 0, and one at its top sets it to the
		// maximum, so the slider rises upward.
		drag(slider, slider.getWidth() / 2f, slider.getHeight() - 1, slider.getWidth() / 2f, slider.getHeight() - 1);
		AudioManager audio = (AudioManager) a.getSystemService(AudioManager.class);
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		drag(slider, slider.getWidth() / 2f, 0, slider.getWidth() / 2f, 0);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
				audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Speaker toggles the sound panel: the second click hides it again.
		click(a, R.id.btnspeaker);
		assertEquals(View.GONE, a.findViewById(R.id.sound).getVisibility());
	}

	@Test
	public void shareSendsTheTextThroughAChooser() throws Exception {
		ArtiDesc a = open(0);
		click(a, R.id.btnshare);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
	}

	@Test
	public void ratingDialogRateOpensTheStoreAndStopsPromptsLaterKeepsThem() throws Exception {
		// With rating_status false the reader shows the rating dialog on opening. Remind later
		// closes it, but the next open shows it again.
		ArtiDesc.rating_status = false;
		ArtiDesc a = open(0);
		Dialog rating = ShadowDialog.getLatestDialog();
		assertNotNull(rating.findViewById(R.id.btn_rating));
		click(rating, R.id.btn_remindLater);
		assertFalse(rating.isShowing());

		a = open(0);
		rating = ShadowDialog.getLatestDialog();
		assertTrue(rating.isShowing());
		// Rate starts a view intent for the app's store page, and after that a further open adds
		// no new dialog.
		click(rating, R.id.btn_rating);
		Intent store = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));

		int shown = ShadowDialog.getShownDialogs().size();
		open(0);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}
}
