/*
 * Checks the smaller helpers one at a time under Robolectric: DataHelper's god rows and song
 * paths, ArtiDesc moving between stored songs, FacebookShared signing in, posting, reusing a saved
 * token and logging out, SoundManager's playback rate, TextFragment's size and typeface setters,
 * and RamKawachAdapter's paired rows. Static state in MainActivity, SampleActivity, ArtiDesc and
 * Common is reset before each test, because those fields keep their values from one test to the
 * next.
 */
package com.gallavo.ramaarti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioPlaybackConfiguration;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.android.Facebook;
import com.gallavo.adapter.RamKawachAdapter;
import com.gallavo.collection.GodDetails;
import com.gallavo.common.Common;
import com.gallavo.common.SoundManager;
import com.gallavo.db.DataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	private Context app;

	@Before
	public void reset() {
		app = RuntimeEnvironment.getApplication();
		MainActivity.aartiNo = 0;
		SampleActivity.chkPanch = 0;
		ArtiDesc.aartiHeader = "";
		ArtiDesc.file_path = "";
		Common.textSize = 20;
		Common.textTypeFace = null;
	}

	/**
	 * Checks first, idles the main looper fully between 20 ms sleeps, and asserts once after up to
	 * 10 s.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Builds a row without an image URL; none of the tests here reads one back.
	 */
	private static GodDetails god(String id, String name, String desc, String total) {
		GodDetails g = new GodDetails();
		g.setGodId(id);
		g.setGodName(name);
		g.setGodDesc(desc);
		g.setTotalAarti(total);
		return g;
	}

	@Test
	public void dataHelperStoresAndReadsGodRowsAndSongPaths() {
		DataHelper db = new DataHelper(app);
		db.open();
		// Rows come back in insert order with all four fields intact.
		db.insertGodDetails(new ArrayList<>(Arrays.asList(god("0", "Ram", "Lord Ram", "6"),
				god("1", "Sita", "Mother Sita", "2"))));
		List<GodDetails> rows = db.getGodDetails();
		assertEquals(2, rows.size());
		assertEquals("0", rows.get(0).getGodId());
		assertEquals("Ram", rows.get(0).getGodName());
		assertEquals("Lord Ram", rows.get(0).getGodDesc());
		assertEquals("6", rows.get(0).getTotalAarti());
		assertEquals("Sita", rows.get(1).getGodName());

		db.insertSongDetail("3", "/sdcard/a.mp3");
		assertEquals("/sdcard/a.mp3", db.getSongDesc("3"));
		// An id with no stored path reads as "-1", not as null.
		assertEquals("-1", db.getSongDesc("4"));

		// deleteAll clears the song paths as well as the god rows.
		db.deleteAll();
		assertTrue(db.getGodDetails().isEmpty());
		assertEquals("-1", db.getSongDesc("3"));
		db.close();
	}

	@Test
	public void artiDescNextAndPreviousSongNewLoadTheStoredPaths() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "VincentAarti/Ram");
		folder.mkdirs();
		String first = new File(folder, "first.mp3").getPath();
		String second = new File(folder, "second.mp3").getPath();
		// The files must exist on disk; the media info provider gives each a 3 s length so the
		// shadow player can prepare it.
		new File(first).createNewFile();
		new File(second).createNewFile();
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		DataHelper db = new DataHelper(app);
		db.open();
		db.insertSongDetail("0", first);
		db.insertSongDetail("1", second);

		Bundle extras = new Bundle();
		extras.putString("songNo", "1");
		ArtiDesc desc = Robolectric.buildActivity(ArtiDesc.class,
				new Intent(app, ArtiDesc.class).putExtras(extras)).setup().get();
		// songNo "1" opens the second song; a non-empty header signals that loading is done.
		await(() -> !ArtiDesc.aartiHeader.isEmpty());
		MediaPlayer mp = ReflectionHelpers.getField(desc, "mp");

		// Moves back to index 0, stores its path in file_path and leaves the player prepared, not
		// playing.
		desc.PreviousSongNew();
		assertEquals(0, desc.currentSongIndex);
		assertEquals(first, ArtiDesc.file_path);
		assertEquals(DataSource.toDataSource(first), shadowOf(mp).getDataSource());
		assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(mp).getState());

		// And forward again to index 1 with the second path.
		desc.nextSongNew();
		assertEquals(1, desc.currentSongIndex);
		assertEquals(second, ArtiDesc.file_path);
		assertEquals(DataSource.toDataSource(second), shadowOf(mp).getDataSource());
		assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(mp).getState());
	}

	@Test
	public void facebookSharedSignsInPostsReusesTokenAndLogsOut() throws Exception {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// The activity's own preferences, where the test reads the saved token and expiry.
		SharedPreferences prefs = act.getPreferences(Activity.MODE_PRIVATE);
		FacebookShared share = new FacebookShared(act, act);
		share.setData("aarti text", "aarti title", "http://img/ram.png");
		// Signs in and then posts the data given to setData.
		share.loginToFacebook();
		// the post runs off the UI thread; its toast and prompt come back through the main looper
		await(() -> ShadowToast.shownToastCount() == 1);

		// The token is saved with an expiry that lies in the future.
		String token = prefs.getString("access_token", null);
		assertNotNull(token);
		assertTrue(prefs.getLong("access_expires", 0) > System.currentTimeMillis());
		List<Bundle> posted = ((Facebook) ReflectionHelpers.getField(share, "facebook")).posted;
		assertEquals(1, posted.size());
		// setData(text, title, picture) maps to the description, name and picture keys of the
		// post.
		assertEquals("aarti text", posted.get(0).getString("description"));
		assertEquals("aarti title", posted.get(0).getString("name"));
		assertEquals("http://img/ram.png", posted.get(0).getString("picture"));
		assertEquals("Your Message has been Submitted Successfully.", ShadowToast.getTextOfLatestToast());

		// A new instance finds the saved token: it posts again, and showAccessTokens shows the
		// same token, so no new one was issued.
		FacebookShared again = new FacebookShared(act, act);
		again.setData("second", "t2", "p2");
		again.loginToFacebook();
		await(() -> ShadowToast.shownToastCount() == 2);
		again.showAccessTokens();
		assertEquals("Access Token: " + token, ShadowToast.getTextOfLatestToast());
		posted = ((Facebook) ReflectionHelpers.getField(again, "facebook")).posted;
		assertEquals("second", posted.get(0).getString("description"));

		// The stand-in's profile has no name or email, so no toast follows.
		again.getProfileInformation();
		// The profile call runs off the main thread, so the test waits before idling the looper.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Access Token: " + token, ShadowToast.getTextOfLatestToast());

		// The latest dialog is the prompt that followed the post; its yes button logs out.
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		prompt.findViewById(R.id.yesbutton).performClick();
		// Logging out removes the token, sets the expiry back to 0 and closes the prompt.
		await(() -> prefs.getString("access_token", null) == null);
		assertEquals(0, prefs.getLong("access_expires", 0));
		assertFalse(prompt.isShowing());

		// a stored token that has expired signs in again and posts
		prefs.edit().putString("access_token", "old").putLong("access_expires", 1).commit();
		// An expiry of 1 ms after the epoch has long passed, so the stored token is not used.
		FacebookShared third = new FacebookShared(act, act);
		third.loginToFacebook();
		List<Bundle> thirdPosts = ((Facebook) ReflectionHelpers.getField(third, "facebook")).posted;
		await(() -> thirdPosts.size() == 1);
		// Signing in again replaces the expired token.
		assertNotEquals("old", prefs.getString("access_token", null));
	}

	@Test
	public void soundManagerPlaysClipsWithClampedRateAndReleases() {
		SoundManager sounds = new SoundManager(app);
		SoundPool pool = ReflectionHelpers.getField(sounds, "sndPool");
		ShadowSoundPool shadow = shadowOf(pool);
		// Construction plays this clip path three times, after which the record is cleared.
		String clip = Environment.getExternalStorageDirectory() + "/SampleAppAarti/ganesh/"
				+ "जय गणेश,जय गणेश.3gp";
		assertEquals(3, shadow.getPathPlaybacks(clip).size());
		shadow.clearPlayed();

		// Each call plays the same clip: speed 5 gives rate 2.0, 0 gives 0.01, and 1.5 passes
		// unchanged.
		sounds.setSpeed(5f);
		sounds.themeSound();
		sounds.setSpeed(0f);
		sounds.popupEnterSound();
		sounds.setSpeed(1.5f);
		sounds.popupExitSound();
		List<ShadowSoundPool.Playback> plays = shadow.getPathPlaybacks(clip);
		assertEquals(3, plays.size());
		assertEquals(2.0f, plays.get(0).rate, 0f);
		assertEquals(0.01f, plays.get(1).rate, 0f);
		assertEquals(1.5f, plays.get(2).rate, 0f);

		// unloadAll releases the pool, which the test reads from its private mState field.
		sounds.unloadAll();
		assertEquals(AudioPlaybackConfiguration.PLAYER_STATE_RELEASED,
				(int) ReflectionHelpers.getField(pool, "mState"));
	}

	@Test
	public void textFragmentShowsItsTextAndTakesSizeAndTypeface() {
		FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		TextFragment frag = new TextFragment();
		frag.setVal("aarti block");
		// No view yet: these are ignored.
		frag.setTextSizeInFragment(40);
		// Before the fragment has a view these setters change nothing, as the assertions after
		// attaching show.
		frag.setTypefaceFragment(Typeface.MONOSPACE);
		act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commit();
		act.getSupportFragmentManager().executePendingTransactions();
		TextView tv = (TextView) frag.getView().findViewById(R.id.aartitv);
		assertEquals("aarti block", tv.getText().toString());
		// Neither the size nor the typeface set earlier is applied.
		assertNotEquals(40f, tv.getTextSize(), 0.01f);
		assertNotEquals(Typeface.MONOSPACE, tv.getTypeface());

		Typeface face = Typeface.createFromAsset(act.getAssets(), "fonts/DroidHindi.ttf");
		// Once the view exists the size applies at once; the pixel check holds because the test
		// display maps one sp to one pixel.
		frag.setTextSizeInFragment(33);
		frag.setTypefaceFragment(face);
		assertEquals(33f, tv.getTextSize(), 0.01f);
		assertSame(face, tv.getTypeface());
	}

	@Test
	public void ramKawachRowsShowBothTextsWithCommonSizeAndFont() {
		// Set before the rows are built, because each row reads Common when it is made.
		Common.textSize = 27;
		Common.textTypeFace = Typeface.createFromAsset(app.getAssets(), "fonts/DroidHindi.ttf");
		RamKawachAdapter adapter = new RamKawachAdapter(app, new String[] { "left 1", "left 2" },
				new String[] { "right 1", "right 2" });
		assertEquals(2, adapter.getCount());
		FrameLayout parent = new FrameLayout(app);
		for (int i = 0; i < 2; i++) {
			// A null convertView makes the adapter inflate a fresh row, and both of its texts get
			// the same size and typeface instance.
			android.view.View row = adapter.getView(i, null, parent);
			TextView left = (TextView) row.findViewById(R.id.txt_listDataNameLeft);
			TextView right = (TextView) row.findViewById(R.id.txt_listDataNameRight);
			assertEquals("left " + (i + 1), left.getText().toString());
			assertEquals("right " + (i + 1), right.getText().toString());
			assertEquals(27f, left.getTextSize(), 0.01f);
			assertEquals(27f, right.getTextSize(), 0.01f);
			assertSame(Common.textTypeFace, left.getTypeface());
			assertSame(Common.textTypeFace, right.getTypeface());
		}
	}
}
