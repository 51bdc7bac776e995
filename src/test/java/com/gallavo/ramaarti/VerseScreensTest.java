/*
 * Opens the Chalisha, Mantra, RamRakshaStotra and RamBhujanga activities directly and drives them
 * by clicks on views and dialogs. The tests check pages, text language, size and typeface, the
 * player and recorder, sharing, the alarm and the ringtone. setUp resets static fields the screens
 * read, and it makes the files written by save the only sources the shadow player knows, each 60 s
 * long. players collects each shadow player as it is created, so after opening a screen a test
 * takes the last one as that screen's player. Each click idles the main looper afterwards, so
 * dialogs and toasts exist before the next assertion.
 */
package com.gallavo.ramaarti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.media.MediaRecorder;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The chalisa, mantra, Ram Raksha Stotra and Ram Bhujanga screens, opened as the menu opens them. */
@RunWith(RobolectricTestRunner.class)
public class VerseScreensTest {

	/**
	 * The Robolectric application, used for resource arrays and permission grants.
	 */
	Application app;
	/**
	 * Holds the files written by save. The media info provider knows only these, and only while
	 * they exist, so a deleted recording can no longer be played.
	 */
	List<File> saved = new ArrayList<>();
	/**
	 * Holds every shadow player in creation order; the last entry is the newest.
	 */
	List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Static fields outlive a single test, so each one the screens read is reset before every
		// test.
		MainActivity.aartiNo = 0;
		SampleActivity.chkPanch = 0;
		// Size 20 is the base that the size checks expect to become 21 after one tap on the big A.
		Common.textSize = 20;
		Common.textLanguage = 1;
		Common.textTypeFace = null;
		// Left blank so that the alarm test reads only the path the screen writes itself.
		ArtiDesc.alarm_path = "";
		ArtiDesc.aartiHeader = "";
		// the host's player knows the files saved on the card, 60 s each
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			for (File f : saved) {
				// The source is compared with a DataSource built from the absolute path, so a
				// screen must use that same path string for the file to be found.
				if (f.exists() && ds.equals(DataSource.toDataSource(f.getAbsolutePath()))) {
					// The arguments are a 60000 ms length and a 0 ms preparation delay.
					return new ShadowMediaPlayer.MediaInfo(60000, 0);
				}
			}
			// Any source that is not a saved file gets no media info.
			return null;
		});
		// Registered before any screen opens, so no player is missed.
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
		// Granted up front so that the screens' permission checks pass with no prompt.
		shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_SETTINGS);
	}

	<T extends Activity> T open(Class<T> screen) {
		// setup() drives the activity through create, start, resume and visible; the idle that
		// follows runs the work it posted.
		T a = Robolectric.buildActivity(screen).setup().get();
		idle();
		return a;
	}

	void idle() {
		// Runs only the tasks already due; the looper clock does not move.
		shadowOf(Looper.getMainLooper()).idle();
	}

	File save(String path) throws Exception {
		// Writes an empty file. Its content is irrelevant because the provider supplies the
		// length.
		File f = new File(path);
		// getParentFile() is null for a bare name, so the path must include a folder.
		f.getParentFile().mkdirs();
		new FileOutputStream(f).close();
		saved.add(f);
		return f;
	}

	static View view(Object owner, int id) {
		// Dialog and Activity are not Views, so each kind is searched its own way. Any other owner
		// fails the cast to Activity.
		return owner instanceof Dialog ? ((Dialog) owner).findViewById(id)
				: owner instanceof View ? ((View) owner).findViewById(id) : ((Activity) owner).findViewById(id);
	}

	void click(Object owner, int id) {
		// performClick runs the listener at once, and idling then lets any posted dialog or
		// activity start settle.
		view(owner, id).performClick();
		idle();
	}

	static String text(Object owner, int id) {
		// Throws ClassCastException if the id does not name a TextView.
		return ((TextView) view(owner, id)).getText().toString();
	}

	String[] array(int id) {
		return app.getResources().getStringArray(id);
	}

	/** Where the footer's last slide leaves it, across its parent. */
	static float slidTo(View footer) {
		// The footer must still hold its last animation, because getAnimation returns null
		// otherwise.
		Animation slide = footer.getAnimation();
		View parent = (View) footer.getParent();
		// The animation must be initialized with both sizes before any relative or parent-relative
		// delta can resolve to pixels.
		slide.initialize(footer.getWidth(), footer.getHeight(), parent.getWidth(), parent.getHeight());
		slide.setStartTime(0);
		Transformation end = new Transformation();
		// Sampling 10 s after a start of 0 reads the transform at the animation's end, provided it
		// lasts less than 10 s.
		slide.getTransformation(10000, end);
		float[] m = new float[9];
		end.getMatrix().getValues(m);
		// Returns only the x translation. For example, a footer slid fully across a 480 px parent
		// gives 480, and one back at home gives 0.
		return m[Matrix.MTRANS_X];
	}

	@Test
	public void chalisaPagesDohasInBothHalvesItsArrowHidesAndShowsThePlayerAndShareSendsText() {
		Chalisha c = open(Chalisha.class);
		ViewPager pager = c.findViewById(R.id.chalishapager);
		// The pager has one page per entry of the first English array.
		assertEquals(array(R.array.ram_chalisha_english_first).length, pager.getAdapter().getCount());
		View page = null;
		// The current page is the child whose left edge sits at the pager's scroll position; the
		// other children are neighbours already built.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				page = pager.getChildAt(i);
			}
		}
		assertEquals("1", text(page, R.id.doha_no).trim());
		assertEquals(array(R.array.ram_chalisha_english_first)[0], text(page, R.id.chalishatv1));
		assertEquals(array(R.array.ram_chalisha_english_second)[0], text(page, R.id.chalishatv2));

		View footer = c.findViewById(R.id.player_footer_bg);
		// The first tap slides the footer across its parent and disables Play; the second brings
		// it back to 0 and enables Play again.
		click(c, R.id.playervisivility);
		assertEquals(((View) footer.getParent()).getWidth(), slidTo(footer), 0.5f);
		assertFalse(c.findViewById(R.id.btnPlay).isEnabled());
		click(c, R.id.playervisivility);
		assertEquals(0f, slidTo(footer), 0.5f);
		assertTrue(c.findViewById(R.id.btnPlay).isEnabled());

		click(c, R.id.btnshare);
		// Share opens a chooser that wraps an ACTION_SEND intent whose text holds a
		// play.google.com link.
		Intent chooser = shadowOf(c).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
	}

	@Test
	public void recordingOnChalisaIsDeletedOrKeptThenOfferedBesideTheDownloadAndItsAlarmToneOpens() throws Exception {
		Chalisha c = open(Chalisha.class);
		// The screen's player is the last one created when the screen opened.
		ShadowMediaPlayer player = players.get(players.size() - 1);
		// the screen's own mp3, as it hands it to the alarm (none saved yet)
		click(c, R.id.btnsetting);
		click(ShadowDialog.getLatestDialog(), R.id.rel_alarm);
		assertEquals("Please download first", ShadowToast.getTextOfLatestToast());
		String mp3 = ArtiDesc.alarm_path;
		// The recording path is the mp3 path with its extension swapped, so …/Ram_chalisa.mp3
		// becomes …/Ram_chalisa.3gp.
		String rec = mp3.replaceAll("\\.mp3$", ".3gp");

		click(c, R.id.btnRec);
		assertEquals("Click again for stop recording", ShadowToast.getTextOfLatestToast());
		save(rec); // what the microphone wrote
		// The second tap stops recording and offers the file in a dialog; no_btn then deletes it.
		click(c, R.id.btnRec);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("Play Recording", text(offer, R.id.yes_btn));
		click(offer, R.id.no_btn);
		assertFalse(new File(rec).exists());

		click(c, R.id.btnRec);
		save(rec);
		click(c, R.id.btnRec);
		// This time save_btn keeps the recording on disk.
		click(ShadowDialog.getLatestDialog(), R.id.save_btn);
		assertTrue(new File(rec).exists());

		save(mp3); // downloaded (the downloads' own tests are elsewhere)
		// With both a recording and an mp3 present, Play asks which one to use, and yes_btn picks
		// the recording.
		click(c, R.id.btnPlay);
		Dialog choice = ShadowDialog.getLatestDialog();
		assertEquals("Recorded file", text(choice, R.id.yes_btn));
		assertEquals("Downloaded file", text(choice, R.id.no_btn));
		click(choice, R.id.yes_btn);
		assertEquals(DataSource.toDataSource(rec), player.getDataSource());
		assertEquals(State.STARTED, player.getState());

		click(c, R.id.btnsetting);
		// Once the mp3 exists, the alarm option opens AlarmActivity and sets aartiHeader for it.
		click(ShadowDialog.getLatestDialog(), R.id.rel_alarm);
		assertEquals(AlarmActivity.class.getName(),
				shadowOf(c).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Ram_chalisa", ArtiDesc.aartiHeader);
	}

	@Test
	public void chalisaFontReachesThePagesAlreadyBuilt() {
		Chalisha c = open(Chalisha.class);
		click(c, R.id.btnsetting);
		click(ShadowDialog.getLatestDialog(), R.id.rel_font);
		// Choosing verdana must reach the pages the pager has already built, not only pages built
		// later.
		click(ShadowDialog.getLatestDialog(), R.id.verdanaBtn);
		ViewPager pager = c.findViewById(R.id.chalishapager);
		// Guards against a loop over zero pages passing without checking anything.
		assertTrue(pager.getChildCount() > 0);
		for (int i = 0; i < pager.getChildCount(); i++) {
			for (int id : new int[] { R.id.doha_no, R.id.chalishatv1, R.id.chalishatv2 }) {
				assertEquals(Common.textTypeFace, ((TextView) view(pager.getChildAt(i), id)).getTypeface());
			}
		}
	}

	@Test
	public void downloadedFileChosenBesideARecordingEnablesTheSeekBar() throws Exception {
		// The external storage root; each screen looks for its files in its own folder below it.
		String ext = android.os.Environment.getExternalStorageDirectory() + "/";
		downloadedFileEnablesTheSeekBar(Chalisha.class, ext + "DevotionalAudio/Ram/Ram_chalisa");
		downloadedFileEnablesTheSeekBar(RamRakshaStotra.class, ext + "VincentAarti/RamRakshaStotra/RamRakshaStotra");
		downloadedFileEnablesTheSeekBar(RamBhujanga.class, ext + "SampleAarti/RamBhujanga/RamBhujanga");
	}

	/**
	 * Saves both a recording and an mp3 before the screen opens, so Play offers a choice. Picking
	 * no_btn plays the mp3 and enables the seek bar.
	 */
	void downloadedFileEnablesTheSeekBar(Class<? extends Activity> screen, String file) throws Exception {
		save(file + ".3gp");
		save(file + ".mp3");
		Activity s = open(screen);
		ShadowMediaPlayer player = players.get(players.size() - 1);
		assertFalse(s.findViewById(R.id.seekBar).isEnabled());
		click(s, R.id.btnPlay);
		click(ShadowDialog.getLatestDialog(), R.id.no_btn);
		assertEquals(DataSource.toDataSource(file + ".mp3"), player.getDataSource());
		assertEquals(State.STARTED, player.getState());
		assertTrue(s.findViewById(R.id.seekBar).isEnabled());
	}

	@Test
	public void pausedSongResumesWhereItStoppedAndLeavingReleasesPlayerAndRecorder() throws Exception {
		String ext = android.os.Environment.getExternalStorageDirectory() + "/";
		ShadowChoreographer.setPaused(true);
		// Each screen is left once by home and once by back, except RamBhujanga, which is left
		// only by back.
		resumeThenLeave(Chalisha.class, ext + "DevotionalAudio/Ram/Ram_chalisa.mp3", true);
		resumeThenLeave(Chalisha.class, ext + "DevotionalAudio/Ram/Ram_chalisa.mp3", false);
		resumeThenLeave(RamRakshaStotra.class, ext + "VincentAarti/RamRakshaStotra/RamRakshaStotra.mp3", true);
		resumeThenLeave(RamRakshaStotra.class, ext + "VincentAarti/RamRakshaStotra/RamRakshaStotra.mp3", false);
		resumeThenLeave(RamBhujanga.class, ext + "SampleAarti/RamBhujanga/RamBhujanga.mp3", false);
	}

	/** Plays 5 s, pauses, plays on, pauses again, records, then leaves by home or back. */
	void resumeThenLeave(Class<? extends Activity> screen, String mp3, boolean home) throws Exception {
		// The mp3 must exist before opening so that the player can be given it.
		save(mp3);
		Activity s = open(screen);
		ShadowMediaPlayer player = players.get(players.size() - 1);
		click(s, R.id.btnPlay);
		// 5 s of looper time while playing moves the shadow player's position to at least 5000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		click(s, R.id.btnPlay);
		assertEquals(State.PAUSED, player.getState());
		click(s, R.id.btnPlay);
		assertEquals(State.STARTED, player.getState());
		// Resuming keeps the position; a restart from 0 would read less than 5000.
		assertTrue(player.getCurrentPositionRaw() >= 5000);
		click(s, R.id.btnPlay);
		// Recording is started so that leaving has a live recorder to release.
		click(s, R.id.btnRec);
		if (home) {
			click(s, R.id.btnhome_navratri);
		} else {
			s.onBackPressed();
			idle();
		}
		assertTrue(s.isFinishing());
		// END means release() was called on the player.
		assertEquals(State.END, player.getState());
		// The screen's mRecorder field holds an object whose recorder field is the MediaRecorder.
		// Both are reached by reflection, so renaming either field breaks this check.
		Object recorder = ReflectionHelpers.getField(ReflectionHelpers.getField(s, "mRecorder"), "recorder");
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, ((ShadowMediaRecorder) shadowOf((MediaRecorder) recorder)).getState());
	}

	@Test
	public void ramRakshaStotraRingtoneSaysWhetherItWasSet() throws Exception {
		save(android.os.Environment.getExternalStorageDirectory() + "/VincentAarti/RamRakshaStotra/RamRakshaStotra.mp3");
		RamRakshaStotra s = open(RamRakshaStotra.class);
		// no media store to take the entry
		click(s, R.id.btnsetting);
		click(ShadowDialog.getLatestDialog(), R.id.rel_rington);
		// Both rounds press no_btn in the ringtone dialog; the only difference between them is the
		// registered provider.
		click(ShadowDialog.getLatestDialog(), R.id.no_btn);
		assertEquals("Rington is not set", ShadowToast.getTextOfLatestToast());
		// ReaderTest.MediaStoreHost is registered under the media authority, so the second attempt
		// has a store to insert into.
		ShadowContentResolver.registerProviderInternal("media", new ReaderTest.MediaStoreHost());
		click(s, R.id.btnsetting);
		click(ShadowDialog.getLatestDialog(), R.id.rel_rington);
		click(ShadowDialog.getLatestDialog(), R.id.no_btn);
		assertEquals("Rington is set", ShadowToast.getTextOfLatestToast());
	}

	static TextView row(Activity a, int index, int id) {
		// The index counts the ListView's current children, that is the rows on screen, not
		// adapter positions.
		return ((ViewGroup) ((ListView) a.findViewById(R.id.ma_name)).getChildAt(index)).findViewById(id);
	}

	@Test
	public void mantraRowsFollowLanguageSizeAndFontAndHomeReturnsToMain() {
		Mantra m = open(Mantra.class);
		// The list has one row per entry of the English mantra array.
		assertEquals(array(R.array.ram_mantra_english).length, ((ListView) m.findViewById(R.id.ma_name)).getCount());
		assertEquals(array(R.array.ram_mantra_english)[0], row(m, 0, R.id.txt_listDataNameLeft).getText().toString());

		click(m, R.id.btnsetting);
		// The settings dialog stays open beneath the language dialog, so it is clicked again
		// later.
		Dialog settings = ShadowDialog.getLatestDialog();
		click(settings, R.id.rel_language);
		click(ShadowDialog.getLatestDialog(), R.id.btn_hindi);
		assertEquals(array(R.array.ram_mantra_hindi)[0], row(m, 0, R.id.txt_listDataNameLeft).getText().toString());
		click(settings, R.id.setting_big_a);
		// One tap on the big A gives 20 + 1 = 21. This reads as 21 px at Robolectric's default
		// density of 1.
		assertEquals(21f, row(m, 0, R.id.txt_listDataNameLeft).getTextSize(), 0.01f);

		click(settings, R.id.rel_language);
		click(ShadowDialog.getLatestDialog(), R.id.btn_eng);
		click(settings, R.id.rel_font);
		click(ShadowDialog.getLatestDialog(), R.id.verdanaBtn);
		// After switching back to English and picking verdana, the rebuilt first row shows both
		// the English text and the new typeface.
		TextView first = row(m, 0, R.id.txt_listDataNameLeft);
		assertEquals(array(R.array.ram_mantra_english)[0], first.getText().toString());
		assertEquals(Common.textTypeFace, first.getTypeface());

		// Home starts MainActivity and finishes the mantra screen.
		click(m, R.id.btnhome_navratri);
		assertEquals(MainActivity.class.getName(),
				shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		assertTrue(m.isFinishing());
	}

	@Test
	public void ramRakshaStotraAndRamBhujangaListTwoColumnVersesInTheChosenLanguageAndSize() {
		versesFollowLanguageAndSize(RamRakshaStotra.class, R.array.Ram_Raksha_first_array_english,
				R.array.Ram_Raksha_second_array_english, R.array.Ram_Raksha_first_array_hindi,
				R.array.Ram_Raksha_second_array_hindi);
		versesFollowLanguageAndSize(RamBhujanga.class, R.array.Ram_Bhujanga_first_array_english,
				R.array.Ram_Bhujanga_second_array_english, R.array.Ram_Bhujanga_first_array_hindi,
				R.array.Ram_Bhujanga_second_array_hindi);
	}

	void versesFollowLanguageAndSize(Class<? extends Activity> screen, int englishLeft, int englishRight,
			int hindiLeft, int hindiRight) {
		// Reset here because the second call runs after the first one has switched to Hindi and
		// enlarged the text.
		Common.textLanguage = 1;
		Common.textSize = 20;
		Activity s = open(screen);
		assertEquals(array(englishLeft)[0], row(s, 0, R.id.txt_listDataNameLeft).getText().toString());
		assertEquals(array(englishRight)[0], row(s, 0, R.id.txt_listDataNameRight).getText().toString());

		click(s, R.id.btnsetting);
		Dialog settings = ShadowDialog.getLatestDialog();
		click(settings, R.id.rel_language);
		click(ShadowDialog.getLatestDialog(), R.id.btn_hindi);
		assertEquals(array(hindiLeft)[0], row(s, 0, R.id.txt_listDataNameLeft).getText().toString());
		assertEquals(array(hindiRight)[0], row(s, 0, R.id.txt_listDataNameRight).getText().toString());
		// The big A must keep the Hindi text while enlarging both columns to 21.
		click(settings, R.id.setting_big_a);
		assertEquals(array(hindiLeft)[0], row(s, 0, R.id.txt_listDataNameLeft).getText().toString());
		assertEquals(21f, row(s, 0, R.id.txt_listDataNameLeft).getTextSize(), 0.01f);
		assertEquals(21f, row(s, 0, R.id.txt_listDataNameRight).getTextSize(), 0.01f);
	}
}
