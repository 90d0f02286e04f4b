/*
 * Shows helper popups for an activity: a message dialog, an instruction text panel, a calendar
 * shortcut panel and a countdown timer. One PopupWindow is created per instance and reused, so
 * each show call replaces the content of the previous one. The timer state is split between
 * instance fields (minutes, the current CountDownTimer, the text view) and a static start flag. A
 * start press creates a fresh CountDownTimer from the chosen minutes, and the plus and minus
 * buttons rebuild it while it runs.
 */
package com.lantarel.mediterranean.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantarel.mediterranean.FitnessScreen;
import com.lantarel.mediterranean.MedicationScreen;
import com.lantarel.mediterranean.R;
import com.lantarel.mediterranean.WeightScreen;

public class CommonPopUp {
	private Activity _activity;
	private String _msg;
	private PopupWindow instruction_popup;
	/**
	 * True means the timer is stopped and the button reads start; being static, it is shared by
	 * every instance.
	 */
	private static boolean start_flag = true;
	private TextView timer_text;
	/**
	 * count_number is the chosen duration in whole minutes; totalTimeCountInMilliseconds is that
	 * value converted for the timer.
	 */
	private int count_number, totalTimeCountInMilliseconds;
	CountDownTimer countDownTimer;
	CustomizeDialog customizeDialog;

	public CommonPopUp(Activity activity) {
		_activity = activity;
		instruction_popup = new PopupWindow(_activity);
		customizeDialog = new CustomizeDialog(_activity);
	}

	public void showMsg(String msg) {
		
		customizeDialog.setTitle("");
		customizeDialog.setMessage(msg);
		customizeDialog.show();
		// The dialog is made non-cancelable after showing, so the back key and outside touches do
		// not close it.
		customizeDialog.setCancelable(false);


	}

	public void showInstruction(Button img , String data) {
		
		LinearLayout viewGroup = (LinearLayout) _activity.findViewById(R.id.instrunction);
		LayoutInflater layoutInflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.instruction_detail, viewGroup);

		TextView inst_text=(TextView) layout.findViewById(R.id.instructiontext);
		ImageView close=(ImageView)layout.findViewById(R.id.closeid);
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				instruction_popup.dismiss();
			}
		});
		
		inst_text.setText(data);
		
		DisplayMetrics dm = new DisplayMetrics();
		_activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		instruction_popup.setContentView(layout);
		instruction_popup.setWidth(LayoutParams.MATCH_PARENT);
		instruction_popup.setHeight(LayoutParams.WRAP_CONTENT);
		instruction_popup.setFocusable(true);

		instruction_popup.setBackgroundDrawable(new BitmapDrawable());
		instruction_popup
				.setAnimationStyle(R.style.PopupWindowAnimation);
		// The x offset pulls the popup left by almost a screen width, e.g. w = 1080 and a
		// 100-pixel button give -1080 + 50 + 10 = -1020.
		instruction_popup.showAsDropDown(img, -w + img.getWidth()/2 +10, 0);

		
	}
	
	public void showCalendarPopup(ImageView img){
		
		LinearLayout viewGroup = (LinearLayout) _activity.findViewById(R.id.calendar_innerpopup);
		LayoutInflater layoutInflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.calendar_popup, viewGroup);

		Button med_img=(Button) layout.findViewById(R.id.medicationid);
		Button weight_img=(Button) layout.findViewById(R.id.weightid);
		Button fit_img=(Button) layout.findViewById(R.id.fitnessid);
		Button close=(Button)layout.findViewById(R.id.cancelid);
		
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				instruction_popup.dismiss();
			}
		});
		
		med_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				_activity.startActivity(new Intent(_activity,MedicationScreen.class));
				
			}
		});
		
		weight_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				_activity.startActivity(new Intent(_activity,WeightScreen.class));
				
			}
		});
		
		fit_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				_activity.startActivity(new Intent(_activity,FitnessScreen.class));
				
			}
		});
		
		
		DisplayMetrics dm = new DisplayMetrics();
		_activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		instruction_popup.setContentView(layout);
		instruction_popup.setWidth(LayoutParams.WRAP_CONTENT);
		instruction_popup.setHeight(LayoutParams.WRAP_CONTENT);
		instruction_popup.setFocusable(true);

		instruction_popup.setBackgroundDrawable(new BitmapDrawable());
		instruction_popup
				.setAnimationStyle(R.style.PopupWindowAnimation);
		// Here the offset is positive, e.g. w = 1080 and a 100-pixel image give 1080 + 50 + 10 =
		// 1140 pixels to the right of the image.
		instruction_popup.showAsDropDown(img, w + img.getWidth()/2 +10, 0);

		
	}
	public void showTimer(ImageView img) {
		LinearLayout viewGroup = (LinearLayout) _activity
				.findViewById(R.id.timerlayoutid);
		LayoutInflater layoutInflater = (LayoutInflater) _activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.timer_layout, viewGroup);

		timer_text = (TextView) layout.findViewById(R.id.timertext);
		final ImageView close = (ImageView) layout.findViewById(R.id.closeid);
		final Button plus = (Button) layout.findViewById(R.id.plusid);
		final Button minus = (Button) layout.findViewById(R.id.minusid);
		final Button start = (Button) layout.findViewById(R.id.startid);
		// Each call resets the duration to 10 minutes and the state to stopped, even if a timer
		// from an earlier call still exists.
		count_number = 10;
		start_flag = true;
		
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				instruction_popup.dismiss();
				// Cancelling on close keeps the timer from ticking on and updating the hidden
				// text.
				if (countDownTimer != null)
					countDownTimer.cancel();
			}
		});

		start.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (start_flag) {
					if (countDownTimer != null) {
						countDownTimer.cancel();
					}
					// A new timer is always built from the current minutes, so stopping and
					// starting again begins the full duration, not where it paused.
					setActionListeners2(count_number);
					start.setText("stop");
					start_flag = false;

					countDownTimer.start();

				} else {
					
					start_flag = true;
					start.setText("start");
					countDownTimer.cancel();
				}

			}
		});

		plus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				count_number++;
				timer_text.setText(count_number + ":00");
				// While running, the timer is restarted with the new total; while stopped, only
				// the label changes and the next start uses the new value.
				if (!start_flag) {
					countDownTimer.cancel();
					setActionListeners2(count_number);
					countDownTimer.start();
				}
			}
		});

		minus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The duration never drops below one minute; pressing minus at 1 does nothing.
				if (count_number > 1) {
					count_number--;
					timer_text.setText(count_number + ":00");
					if (!start_flag) {
						countDownTimer.cancel();
						setActionListeners2(count_number);
						countDownTimer.start();

					}
				}
			}
		});

		DisplayMetrics dm = new DisplayMetrics();
		_activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		instruction_popup.setContentView(layout);
		instruction_popup.setWidth(LayoutParams.MATCH_PARENT);
		instruction_popup.setHeight(LayoutParams.WRAP_CONTENT);
		instruction_popup.setFocusable(true);

		instruction_popup.setBackgroundDrawable(new BitmapDrawable());
		instruction_popup
				.setAnimationStyle(R.style.PopupWindowAnimation);
		instruction_popup.showAsDropDown(img, -w + img.getWidth()/2 +10, 0);

	}

	/**
	 * Splits milliseconds into hours, minutes and whole seconds, dropping the hours part when
	 * zero, e.g. 3,725,000 gives "01:02:05" and 65,000 gives "01:05"; fractions of a second are
	 * truncated.
	 */
	public static String getTimeString(long millis) {
		StringBuffer buf = new StringBuffer();

		int hours = (int) (millis / (1000 * 60 * 60));
		int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
		int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

		if (hours > 0)
			buf.append(String.format("%02d", hours)).append(":");
		buf.append(String.format("%02d", minutes)).append(":")
				.append(String.format("%02d", seconds));

		return buf.toString();
	}

	private void setActionListeners2(int totalTimeInMinutes) {
		

		// Plain int arithmetic, e.g. 10 minutes becomes 600,000 milliseconds.
		totalTimeCountInMilliseconds = totalTimeInMinutes * 60 * 1000;

		countDownTimer = new CountDownTimer(totalTimeCountInMilliseconds, 500) {
			// 500 means, onTick function will be called at every 500
			// milliseconds

			@Override
			public void onTick(long leftTimeInMilliseconds) {

				// Ticking every half second keeps the displayed seconds from skipping a value
				// despite tick jitter.
				timer_text.setText(getTimeString(leftTimeInMilliseconds));

			}

			@Override
			public void onFinish() {
				// this function will be called when the timecount is finished
				timer_text.setText("Time up!");
				// Finishing returns to the stopped state and relabels the start button found
				// through the text view's root, since the button is not kept in a field.
				start_flag = true;
				((Button) timer_text.getRootView().findViewById(R.id.startid)).setText("start");

			}
		};

	}

}
