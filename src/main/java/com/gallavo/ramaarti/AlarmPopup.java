/*
 * Runs when an alarm fires: it reads Selected_day from the launch extras and finishes at once if
 * that day is earlier in the week than today. Otherwise it loops the tone at ArtiDesc.alarm_path
 * and shows Snooze, Dismiss and close. Dismiss, close and back call AlarmActivity.stopAlaram and
 * stop the player, while Snooze schedules this activity again ten minutes later. The MediaPlayer
 * in mp is shared by onCreate, the exit paths and onDestroy.
 */
package com.gallavo.ramaarti;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;

public class AlarmPopup extends Activity implements View.OnClickListener {
	private Button closebtn;
	private Button snooze;
	private Button dismiss;
	private TextView alarmHeading;
	private Bundle b;
	private int selected_day;
	private MediaPlayer mp;
	private Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_up_lang);
		ctx = this;

		try {
			b = getIntent().getExtras();

			// Without extras b is null, so this throws and selected_day stays 0; the b != null
			// test below then lets the tone play, which is how a snooze relaunch, sent without
			// extras, goes on to ring.
			selected_day = b.getInt("Selected_day");

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			Calendar cal = Calendar.getInstance();
			int today = cal.get(Calendar.DAY_OF_WEEK);

			// Example: a selected 2 (Monday) with today 4 (Wednesday) finishes silently, while a
			// selected 7 (Saturday) with today 1 (Sunday) rings, since 7 < 1 is false.
			if ((selected_day < today) && (b != null)) {
				AlarmPopup.this.finish();
			} else {

				try {
					mp = new MediaPlayer();
					mp.reset();
					mp.setDataSource(ArtiDesc.alarm_path);
					mp.prepare();
					mp.start();
					mp.setLooping(true);

				} catch (Exception e) {
					e.printStackTrace();

				}

				alarmHeading = (TextView) findViewById(R.id.tv_name_lang);
				closebtn = (Button) findViewById(R.id.btncloselang);
				// The layout's two language buttons are relabelled below and used as Snooze and
				// Dismiss.
				snooze = (Button) findViewById(R.id.btn_eng);
				dismiss = (Button) findViewById(R.id.btn_hindi);
				alarmHeading.setText("Alarm");
				snooze.setText("Snooze");
				dismiss.setText("Dismiss");
				closebtn.setOnClickListener(this);
				snooze.setOnClickListener(this);
				dismiss.setOnClickListener(this);
			}
		} catch (Exception ex) {

		}

	}

	@Override
	public void onBackPressed() {

		try {
			AlarmActivity alarmA = new AlarmActivity();
			alarmA.stopAlaram(ctx, getIntent());
			// mp is null if the popup closed early, or stop() throws if the tone never played; the
			// catch then finishes.
			mp.stop();
			mp.release();
			AlarmPopup.this.finish();

		} catch (Exception e) {
			AlarmPopup.this.finish();
		}

	}

	@Override
	public void onClick(View v) {
		try {
			if (v == dismiss || v == closebtn) {
				AlarmActivity alarmA = new AlarmActivity();
				alarmA.stopAlaram(ctx, getIntent());
				mp.stop();
				mp.release();
				AlarmPopup.this.finish();

			} else if (v == snooze) {
				Intent snoozeIntent = new Intent(AlarmPopup.this, AlarmPopup.class);
				// Request code 101 differs from the day alarms' codes 0 to 6, and snoozeIntent
				// carries no Selected_day, so the relaunch skips the day check.
				PendingIntent pendingSnooze = PendingIntent.getActivity(getBaseContext(),
						101, snoozeIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
				AlarmManager aManager = (AlarmManager) getBaseContext()
						.getSystemService(ALARM_SERVICE);
				// Snoozes for ten minutes.
				long timer = 10 * 60 * 1000L;
				// The trigger time is an absolute wall-clock time in milliseconds since the epoch,
				// because of RTC_WAKEUP, so the delay is added to now.
				aManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
						+ timer, pendingSnooze);

				mp.stop();
				mp.release();
				AlarmPopup.this.finish();
			}
		} catch (Exception e) {
			AlarmPopup.this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismiss, close, snooze and back release mp themselves; this covers any other way out.
		if (mp != null)
			mp.release();
	}

}
