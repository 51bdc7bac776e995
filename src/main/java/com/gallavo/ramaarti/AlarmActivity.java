/*
 * Schedules weekly alarms: the user picks a time on the TimePicker and ticks weekday boxes, and
 * once a time has been picked each tick calls forday to register an RTC_WAKEUP alarm that repeats
 * every seven days and opens AlarmPopup with the day in the "Selected_day" extra. Unticking a box
 * cancels that day's stored PendingIntent through AlarmManager. Ticks are refused until the picker
 * has been changed once, which the time listener records in timerflag. The Set button only reports
 * that state, because scheduling happens in onCheckedChanged. setMapping must run before the
 * listeners are attached, since it assigns every view field they use.
 */
package com.gallavo.ramaarti;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

public class AlarmActivity extends Activity implements
		CompoundButton.OnCheckedChangeListener {
	private TimePicker tpTime;
	private Button btnSetAlarm;
	private Button btnQuitAlarm;
	private TextView alarmTitle;
	/**
	 * Becomes true on the first picker change and is never reset in this class, so later time
	 * changes do not move alarms already scheduled; a day has to be unticked and ticked again to
	 * pick up the new time.
	 */
	private boolean timerflag = false;
	/**
	 * One Intent shared by all seven days; its Selected_day extra is overwritten just before each
	 * day's PendingIntent is created.
	 */
	private Intent popupIntent;
	/**
	 * Each day's PendingIntent is kept so that unticking can cancel it; a field stays null until
	 * its box has been ticked in this activity instance.
	 */
	private PendingIntent mondayOperation;
	private PendingIntent tuesdayOperation;
	private PendingIntent wednesdayOperation;
	private PendingIntent thursdayOperation;
	private PendingIntent fridayOperation;
	private PendingIntent saturdayOperation;
	private PendingIntent sundayOperation;
	private AlarmManager alarmManager;
	private Context ctx;
	private CheckBox chk_monday;
	private CheckBox chk_tuesday;
	private CheckBox chk_wednesday;
	private CheckBox chk_thursday;
	private CheckBox chk_friday;
	private CheckBox chk_sat;
	private CheckBox chk_sunday;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.alarm);
			ctx = this;
			Calendar calendar = Calendar.getInstance();

			calendar.get(Calendar.DAY_OF_WEEK);
			popupIntent = new Intent(AlarmActivity.this, AlarmPopup.class);

			alarmManager = (AlarmManager) getBaseContext().getSystemService(
					ALARM_SERVICE);
			// Must come before the listener calls below; if a view is left null they throw and the
			// catch ends setup with no message.
			setMapping();
			btnSetAlarm.setOnClickListener(setClickListener);
			btnQuitAlarm.setOnClickListener(quitClickListener);
			// The activity handles all seven boxes itself and tells them apart by identity in
			// onCheckedChanged.
			chk_monday.setOnCheckedChangeListener(this);
			chk_tuesday.setOnCheckedChangeListener(this);
			chk_wednesday.setOnCheckedChangeListener(this);
			chk_thursday.setOnCheckedChangeListener(this);
			chk_friday.setOnCheckedChangeListener(this);
			chk_sat.setOnCheckedChangeListener(this);
			chk_sunday.setOnCheckedChangeListener(this);
			tpTime.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

				public void onTimeChanged(TimePicker view, int hourOfDay,
						int minute) {

					// Any change, even one back to the starting time, enables ticking; forday
					// reads the chosen hour and minute later, when a box is ticked.
					timerflag = true;

				}

			});

		} catch (Exception ex) {

		}
	}

	/**
	 * Maps a Calendar.DAY_OF_WEEK value, 1 for Sunday through 7 for Saturday, to its box and ticks
	 * it; for example 4 ticks chk_wednesday, and values outside 1 to 7 do nothing. setChecked
	 * fires onCheckedChanged, so before a time is picked the tick is undone there with a toast.
	 */
	private void checkToday(int dayofWeek) {

		switch (dayofWeek) {
		case 1:// Sunday

			try {
				chk_sunday.setChecked(true);
			} catch (Exception e) {

			}
			break;
		case 2:// Monday
			try {
				chk_monday.setChecked(true);
			} catch (Exception e) {

			}
			break;
		case 3:
			try {
				chk_tuesday.setChecked(true);
			} catch (Exception e) {

			}
			break;
		case 4:
			try {
				chk_wednesday.setChecked(true);
			} catch (Exception e) {

			}
			break;
		case 5:
			try {
				chk_thursday.setChecked(true);
			} catch (Exception e) {

			}
			break;
		case 6:
			try {
				chk_friday.setChecked(true);
			} catch (Exception e) {

			}
			break;
		case 7:
			try {
				chk_sat.setChecked(true);
			} catch (Exception e) {

			}
			break;
		default:

			break;
		}

	}

	/**
	 * Only closes the screen; alarms already handed to AlarmManager stay scheduled.
	 */
	View.OnClickListener quitClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				AlarmActivity.this.finish();
			} catch (Exception ex) {

			}
		}
	};

	/**
	 * Schedules nothing and only shows a toast that reflects timerflag, because alarms are
	 * registered when the boxes are ticked.
	 */
	View.OnClickListener setClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				if (timerflag == false) {
					Toast.makeText(ctx, "Please first select time",
							Toast.LENGTH_LONG).show();

				} else {
					Toast.makeText(ctx, "Alarm set successfully",
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception ex) {

			}
		}
	};

	/**
	 * Binds the layout's views and shows ArtiDesc.aartiHeader as the sound title in the bundled
	 * font. If the font asset fails to load, the catch skips every assignment after it, and the
	 * buttons and boxes stay null.
	 */
	private void setMapping() {
		try {
			tpTime = (TimePicker) findViewById(R.id.tp_time);
			alarmTitle = (TextView) findViewById(R.id.soundtv);
			Typeface tf = Typeface.createFromAsset(getAssets(),
					"fonts/DroidSansFallback.ttf");
			alarmTitle.setTypeface(tf);
			alarmTitle.setText("Sound : " + ArtiDesc.aartiHeader);
			btnSetAlarm = (Button) findViewById(R.id.btn_set_alarm);
			btnQuitAlarm = (Button) findViewById(R.id.btn_quit_alarm);
			chk_monday = (CheckBox) findViewById(R.id.chk_monday);
			chk_tuesday = (CheckBox) findViewById(R.id.chk_tuesday);
			chk_wednesday = (CheckBox) findViewById(R.id.chk_wednesday);
			chk_thursday = (CheckBox) findViewById(R.id.chk_thursday);
			chk_friday = (CheckBox) findViewById(R.id.chk_friday);
			chk_sat = (CheckBox) findViewById(R.id.chk_sat);
			chk_sunday = (CheckBox) findViewById(R.id.chk_sunday);

		} catch (Exception ex) {

		}
	}

	/**
	 * Builds a broadcast PendingIntent for the given intent with request code 0, where
	 * FLAG_UPDATE_CURRENT replaces the extras of any match, then cancels it and shows a toast. It
	 * reads no field, so AlarmPopup calls it on a bare instance, passing its own context and
	 * launch intent.
	 */
	public void stopAlaram(Context context, Intent intent) {
		try {
			PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			pi.cancel();
			Toast.makeText(context, "Cancel!", Toast.LENGTH_LONG).show();
		} catch (Exception e) {

		}
	}

	/**
	 * day is a Calendar.DAY_OF_WEEK value; alarmIntent is the PendingIntent fired weekly at the picker's
	 * hour and minute, at zero seconds and milliseconds.
	 */
	public void forday(int day, PendingIntent alarmIntent) {

		try {

			Calendar alarmStartTime = Calendar.getInstance();
			int hr = tpTime.getCurrentHour().intValue();
			int min = tpTime.getCurrentMinute().intValue();
			// Sets the weekday, hour and minute of the current week; a time already past moves to the
			// same weekday next week. The alarm then repeats every seven days at that time.
			alarmStartTime.set(Calendar.DAY_OF_WEEK, day);
			alarmStartTime.set(Calendar.HOUR_OF_DAY, hr);
			alarmStartTime.set(Calendar.MINUTE, min);
			alarmStartTime.set(Calendar.SECOND, 0);
			alarmStartTime.set(Calendar.MILLISECOND, 0);
			// Example with Sunday as the first day of the week: on Wednesday at 09:00, Monday
			// 07:00 resolves to two days earlier, which is before now, so it moves to next Monday;
			// Friday 07:00 stays in this week.
			if (alarmStartTime.before(Calendar.getInstance())) {
				alarmStartTime.add(Calendar.WEEK_OF_YEAR, 1);
			}
			// Seven times INTERVAL_DAY is 604,800,000 ms, and the first trigger is the absolute
			// time computed above.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
					alarmStartTime.getTimeInMillis(),
					AlarmManager.INTERVAL_DAY * 7, alarmIntent);

		} catch (Exception ex) {

		}

	}

	/**
	 * Schedules or cancels only for the box that changed; the branches differ only in the extra
	 * value, the request code and the Calendar constant. Selected_day uses Calendar.DAY_OF_WEEK
	 * numbering, Monday 2 through Saturday 7 and Sunday 1, which AlarmPopup compares with today.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		try {
			if (timerflag) {

				if (buttonView == chk_monday) {
					if (isChecked) {
						Bundle b = new Bundle();
						b.putInt("Selected_day", 2);
						popupIntent.putExtras(b);
						// Request codes 0 to 6, Monday to Sunday, keep the seven PendingIntents
						// apart, because Intents that differ only in their extras would otherwise
						// match and share one PendingIntent.
						mondayOperation = PendingIntent.getActivity(
								getBaseContext(), 0, popupIntent,
								Intent.FLAG_ACTIVITY_NEW_TASK);
						forday(Calendar.MONDAY, mondayOperation);

					} else {
						// This local shadows the alarmManager field and fetches the same system
						// service again through ctx.
						AlarmManager alarmManager = (AlarmManager) ctx
								.getSystemService(Context.ALARM_SERVICE);
						// cancel the previous alarm instance
						alarmManager.cancel(mondayOperation);
					}
				} else if (buttonView == chk_tuesday) {
					if (isChecked) {
						Bundle b = new Bundle();
						b.putInt("Selected_day", 3);
						popupIntent.putExtras(b);
						tuesdayOperation = PendingIntent.getActivity(
								getBaseContext(), 1, popupIntent,
								Intent.FLAG_ACTIVITY_NEW_TASK);
						forday(Calendar.TUESDAY, tuesdayOperation);

					} else {
						AlarmManager alarmManager = (AlarmManager) ctx
								.getSystemService(Context.ALARM_SERVICE);
						// cancel the previous alarm instance
						alarmManager.cancel(tuesdayOperation);
					}
				} else if (buttonView == chk_wednesday) {
					if (isChecked) {
						Bundle b = new Bundle();
						b.putInt("Selected_day", 4);
						popupIntent.putExtras(b);
						wednesdayOperation = PendingIntent.getActivity(
								getBaseContext(), 2, popupIntent,
								Intent.FLAG_ACTIVITY_NEW_TASK);
						forday(Calendar.WEDNESDAY, wednesdayOperation);

					} else {
						AlarmManager alarmManager = (AlarmManager) ctx
								.getSystemService(Context.ALARM_SERVICE);
						// cancel the previous alarm instance
						alarmManager.cancel(wednesdayOperation);
					}
				} else if (buttonView == chk_thursday) {
					if (isChecked) {
						Bundle b = new Bundle();
						b.putInt("Selected_day", 5);
						popupIntent.putExtras(b);
						thursdayOperation = PendingIntent.getActivity(
								getBaseContext(), 3, popupIntent,
								Intent.FLAG_ACTIVITY_NEW_TASK);
						forday(Calendar.THURSDAY, thursdayOperation);

					} else {
						AlarmManager alarmManager = (AlarmManager) ctx
								.getSystemService(Context.ALARM_SERVICE);
						// cancel the previous alarm instance
						alarmManager.cancel(thursdayOperation);
					}
				} else if (buttonView == chk_friday) {
					if (isChecked) {
						Bundle b = new Bundle();
						b.putInt("Selected_day", 6);
						popupIntent.putExtras(b);
						fridayOperation = PendingIntent.getActivity(
								getBaseContext(), 4, popupIntent,
								Intent.FLAG_ACTIVITY_NEW_TASK);
						forday(Calendar.FRIDAY, fridayOperation);

					} else {
						AlarmManager alarmManager = (AlarmManager) ctx
								.getSystemService(Context.ALARM_SERVICE);
						// cancel the previous alarm instance
						alarmManager.cancel(fridayOperation);
					}

				} else if (buttonView == chk_sat) {
					if (isChecked) {
						Bundle b = new Bundle();
						b.putInt("Selected_day", 7);
						popupIntent.putExtras(b);
						saturdayOperation = PendingIntent.getActivity(
								getBaseContext(), 5, popupIntent,
								Intent.FLAG_ACTIVITY_NEW_TASK);
						forday(Calendar.SATURDAY, saturdayOperation);

					} else {
						AlarmManager alarmManager = (AlarmManager) ctx
								.getSystemService(Context.ALARM_SERVICE);
						// cancel the previous alarm instance
						alarmManager.cancel(saturdayOperation);
					}

				} else if (buttonView == chk_sunday) {
					if (isChecked) {
						Bundle b = new Bundle();
						b.putInt("Selected_day", 1);
						popupIntent.putExtras(b);
						sundayOperation = PendingIntent.getActivity(
								getBaseContext(), 6, popupIntent,
								Intent.FLAG_ACTIVITY_NEW_TASK);
						forday(Calendar.SUNDAY, sundayOperation);

					} else {
						AlarmManager alarmManager = (AlarmManager) ctx
								.getSystemService(Context.ALARM_SERVICE);
						// cancel the previous alarm instance
						alarmManager.cancel(sundayOperation);
					}

				}

			} else {
				// This re-enters onCheckedChanged with isChecked false and lands in this branch
				// again; the inner setChecked(false) then changes nothing and fires no callback,
				// so the recursion stops.
				buttonView.setChecked(false);
				Toast.makeText(ctx, "Please first select time",
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception ex) {

		}
	}

}
