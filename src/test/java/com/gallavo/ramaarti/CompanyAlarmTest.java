/*
 * Drives the info screen and the alarm screens under Robolectric. Company, service and share
 * buttons switch the ViewFlipper to its second child and load a page in the WebView, and back
 * returns to the first child without finishing. The mail form and the email and call buttons are
 * checked through the intents they start. Weekday boxes on AlarmActivity set and cancel weekly
 * alarms aimed at AlarmPopup, whose looping tone is released on Dismiss, on Snooze (which
 * schedules a later ring) and on leaving the screen.
 */
package com.gallavo.ramaarti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CompanyAlarmTest {

	private VitPagesActivity page;
	private ViewFlipper flipper;
	private WebView web;

	@Before
	public void setUp() {
		// alarm_path is static, so a value set by one test would otherwise reach the next one.
		ArtiDesc.alarm_path = "";
		page = Robolectric.buildActivity(VitPagesActivity.class).setup().get();
		flipper = page.findViewById(R.id.vf_main);
		web = page.findViewById(R.id.web_view);
	}

	/**
	 * Taps the view, requires that the flipper now shows the web page (child 1), and returns the
	 * URL the WebView loaded last.
	 */
	private String shows(int id) {
		page.findViewById(id).performClick();
		assertEquals(1, flipper.getDisplayedChild());
		return shadowOf(web).getLastLoadedUrl();
	}

	/**
	 * Shadow of the application's AlarmManager, which records every alarm the screens set or
	 * cancel.
	 */
	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void companyLinksShowTheirPageAndBackReturns() {
		assertEquals("http://www.orbitsoft.example/", shows(R.id.web1_text));
		// Back on the web page only flips back to child 0; the activity must stay open, as the
		// final assertion checks.
		page.onBackPressed();
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals("http://www.brightcode.example/index.aspx", shows(R.id.web2_text));
		page.onBackPressed();
		assertEquals("http://www.orbitsoft.example/con_erp.html", shows(R.id.services_btn));
		page.onBackPressed();
		assertEquals(0, flipper.getDisplayedChild());
		assertFalse(page.isFinishing());
	}

	@Test
	public void shareDialogButtonsOpenTheirPages() {
		// ids[i] pairs with urls[i]; the share dialog is opened again on each pass because tapping
		// one of its buttons dismisses it.
		int[] ids = { R.id.fb_btn, R.id.twtr_btn, R.id.lin_btn };
		String[] urls = { "http://www.facebook.com/Brightcode", "https://twitter.com/brightcode",
				"http://www.linkedin.com/in/brightcode" };
		for (int i = 0; i < ids.length; i++) {
			page.findViewById(R.id.share_btn).performClick();
			Dialog d = ShadowDialog.getLatestDialog();
			assertTrue(d.isShowing());
			d.findViewById(ids[i]).performClick();
			assertFalse(d.isShowing());
			assertEquals(1, flipper.getDisplayedChild());
			assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());
			page.onBackPressed();
		}
	}

	@Test
	public void mailFormAndEmailStartMailto() {
		// nothing in the app shows the mail form: its own method does
		page.shwDialog(page.DIALOG_MAIL);
		// The form just shown is the latest dialog.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.subject)).setText("Hello");
		((EditText) d.findViewById(R.id.body)).setText("A note");
		// Send closes the form and starts a mailto intent whose subject and text extras are the
		// two typed fields.
		d.findViewById(R.id.send_btn).performClick();
		assertFalse(d.isShowing());
		Intent mail = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:info@orbitsoft.example", mail.getDataString());
		assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("A note", mail.getStringExtra(Intent.EXTRA_TEXT));

		// The email button starts the same mailto address directly, with no form.
		page.findViewById(R.id.email_btn).performClick();
		assertEquals("mailto:info@orbitsoft.example", shadowOf(page).getNextStartedActivity().getDataString());
	}

	@Test
	public void callButtonsStartACall() {
		// The permission is granted first so that tapping takes the path that places the call.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		page.findViewById(R.id.call_btn_indiaa).performClick();
		Intent call = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:01234567890", call.getDataString());
		page.findViewById(R.id.call_btn_india).performClick();
		assertEquals("tel:+910000000000", shadowOf(page).getNextStartedActivity().getDataString());
	}

	@Test
	public void weekdayBoxesSetAndCancelWeeklyAlarms() {
		AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class).setup().get();
		CheckBox monday = alarm.findViewById(R.id.chk_monday);
		// With the picker untouched, ticking a day is refused: the box is unchecked again, a toast
		// asks for a time and no alarm is set.
		monday.performClick();
		assertFalse(monday.isChecked());
		assertEquals("Please first select time", ShadowToast.getTextOfLatestToast());
		assertTrue(alarms().getScheduledAlarms().isEmpty());

		TimePicker time = alarm.findViewById(R.id.tp_time);
		time.setHour(7);
		time.setMinute(30);
		monday.performClick();
		assertTrue(monday.isChecked());
		ShadowAlarmManager.ScheduledAlarm set = alarms().peekNextScheduledAlarm();
		// Repeats every seven days; the first trigger, read back in the default time zone, lands
		// on a Monday at 7:30.
		assertEquals(AlarmManager.INTERVAL_DAY * 7, set.interval);
		Calendar when = Calendar.getInstance();
		when.setTimeInMillis(set.triggerAtTime);
		assertEquals(Calendar.MONDAY, when.get(Calendar.DAY_OF_WEEK));
		assertEquals(7, when.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, when.get(Calendar.MINUTE));
		// The pending intent opens AlarmPopup and passes the day as Selected_day, Calendar.MONDAY
		// here.
		Intent popup = shadowOf(set.operation).getSavedIntent();
		assertEquals(AlarmPopup.class.getName(), popup.getComponent().getClassName());
		assertEquals(Calendar.MONDAY, popup.getIntExtra("Selected_day", 0));

		// Unticking cancels the same alarm, leaving none scheduled.
		monday.performClick();
		assertTrue(alarms().getScheduledAlarms().isEmpty());

		// today's box at this minute, whose start has passed: the first ring is a week on
		Calendar now = Calendar.getInstance();
		time.setHour(now.get(Calendar.HOUR_OF_DAY));
		time.setMinute(now.get(Calendar.MINUTE));
		// Ordered Sunday to Saturday so index DAY_OF_WEEK - 1 picks today's box; a Wednesday (4)
		// gives index 3, chk_wednesday.
		int[] days = { R.id.chk_sunday, R.id.chk_monday, R.id.chk_tuesday, R.id.chk_wednesday,
				R.id.chk_thursday, R.id.chk_friday, R.id.chk_sat };
		alarm.findViewById(days[now.get(Calendar.DAY_OF_WEEK) - 1]).performClick();
		// The bounds check only that the first ring is still ahead and at most one week away.
		long first = alarms().peekNextScheduledAlarm().triggerAtTime;
		assertTrue(first > now.getTimeInMillis());
		assertTrue(first <= now.getTimeInMillis() + AlarmManager.INTERVAL_DAY * 7);
	}

	/**
	 * Opens the popup the way a ring does, with today's day as Selected_day.
	 */
	private AlarmPopup ring() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), AlarmPopup.class);
		in.putExtra("Selected_day", Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
		return Robolectric.buildActivity(AlarmPopup.class, in).setup().get();
	}

	/**
	 * Reads the popup's private mp field by reflection, so the test can inspect the player's
	 * shadow.
	 */
	private static MediaPlayer player(AlarmPopup popup) throws Exception {
		Field f = AlarmPopup.class.getDeclaredField("mp");
		f.setAccessible(true);
		return (MediaPlayer) f.get(popup);
	}

	@Test
	public void alarmPopupLoopsTheToneUntilDismissOrSnooze() throws Exception {
		ArtiDesc.alarm_path = "/sdcard/VincentAarti/Ram/tone.mp3";
		// Gives every data source a 60 s length so the shadow player can prepare the tone file.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		AlarmPopup popup = ring();
		MediaPlayer mp = player(popup);
		assertTrue(mp.isPlaying());
		assertTrue(mp.isLooping());
		// The player reads the path stored in ArtiDesc.alarm_path.
		assertEquals(DataSource.toDataSource(ArtiDesc.alarm_path), shadowOf(mp).getDataSource());
		popup.findViewById(R.id.btn_hindi).performClick(); // Dismiss
		// END is the shadow player's state after release().
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
		assertTrue(popup.isFinishing());

		popup = ring();
		mp = player(popup);
		popup.findViewById(R.id.btn_eng).performClick(); // Snooze
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
		assertTrue(popup.isFinishing());
		// Snooze must leave a later alarm that opens AlarmPopup again.
		ShadowAlarmManager.ScheduledAlarm snoozed = alarms().peekNextScheduledAlarm();
		assertTrue(snoozed.triggerAtTime > System.currentTimeMillis());
		Intent again = shadowOf(snoozed.operation).getSavedIntent();
		assertEquals(AlarmPopup.class.getName(), again.getComponent().getClassName());

		// left some other way (home, then destroyed): the tone is released
		ActivityController<AlarmPopup> left = Robolectric.buildActivity(AlarmPopup.class,
				ring().getIntent()).setup();
		mp = player(left.get());
		// No button is pressed here: leaving through the lifecycle alone must release the tone.
		left.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
	}
}
