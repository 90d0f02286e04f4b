/*
 * Lets the user give the recipe named in the "receipeName" extra a date and a meal category, then
 * saves it as an event. Tapping the category button shows a wheel, and the done view hides it
 * again. The date comes from DatePickerDailog, which accepts only today or later. The add button
 * checks the date, the category and whether the same event already exists, then shows a
 * confirmation dialog. Its OK inserts the event through RecipeDataSource, stores the date in
 * preferences and opens CalendarScreen. All warnings go through getAlertToast.
 */
package com.lantarel.mediterranean;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lantarel.mediterranean.database.RecipeDataSource;
import com.lantarel.mediterranean.entities.Events;
import com.lantarel.mediterranean.util.CommonActivity;
import com.lantarel.mediterranean.wheel.ArrayWheelAdapter;
import com.lantarel.mediterranean.wheel.OnWheelChangedListener;
import com.lantarel.mediterranean.wheel.OnWheelScrollListener;
import com.lantarel.mediterranean.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class AddEvents extends CommonActivity implements View.OnClickListener {
	Button ecategory;
	Button edate;
	TextView done, addcalander;
	SharedPreferences sh_Pref;
	SharedPreferences.Editor editor;
	Calendar dateandtime;
	/**
	 * These are the wheel labels. The wheel's current index picks the category, so index 0 means
	 * "Breakfast".
	 */
	String[] wheelMenu1 = new String[] { "Breakfast", "Lunch", "Dinner" };
	WheelView wheelViewCategory;
	/**
	 * An empty selctedDate means no valid date yet. It is filled only when the picked day is not
	 * earlier than today, and it is reset to empty otherwise.
	 */
	String selctedDate = "",receipeName;
	/**
	 * Stays null until updateStatus runs, which the add-to-calendar check treats as no category
	 * chosen.
	 */
	String selectedCategory;
	RecipeDataSource rds;
	Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.addeven);
		init();
	}

	

	private void init() {
		ctx = this;
		receipeName=getIntent().getStringExtra("receipeName");
		dateandtime = Calendar.getInstance((Locale.US));
		edate = (Button) findViewById(R.id.et_date);
		ecategory = (Button) findViewById(R.id.et_catagory);
		addcalander=(TextView)findViewById(R.id.addtocal_btn);
		done = (TextView) findViewById(R.id.done_btn);
		wheelViewCategory = (WheelView) findViewById(R.id.p1);
		alldatesadded=new ArrayList<String>();
		edate.setOnClickListener(this);
		ecategory.setOnClickListener(this);
		addcalander.setOnClickListener(this);
		done.setOnClickListener(this);
		rds = new RecipeDataSource(ctx);
	}

	/**
	 * Runs on every tap of the category button and sets the wheel back to index 0 each time.
	 */
	private void initWheel1(WheelView wheel) {
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(ctx, wheelMenu1));
		wheel.setVisibleItems(2);
		wheel.setCurrentItem(0);

		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scrolledListener);

	}

	/**
	 * While this flag is true, changedListener skips updateStatus. onScrollStarts sets it and
	 * onScrollEnds clears it.
	 */
	private boolean wheelScrolled = false;
	ArrayList<String> alldatesadded;
	OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
		}

		// wheel starts scrolling
		public void onScrollStarts(WheelView wheel) {
			wheelScrolled = true;
		}

		// wheel ends scrolling
		public void onScrollEnds(WheelView wheel) {
			wheelScrolled = false;
			updateStatus();
		}

	};

	private final OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (!wheelScrolled) {
				updateStatus();
			}
		}
	};
	/**
	 * Reads the wheel's current index into both the field and the button text. For example, index
	 * 2 gives "Dinner" in both.
	 */
	private void updateStatus() {

		selectedCategory = wheelMenu1[getWheel(R.id.p1).getCurrentItem()];
		ecategory.setText(wheelMenu1[getWheel(R.id.p1).getCurrentItem()]);
		}

	/**
	 * Returns wheel by Id
	 * 
	 * @param id
	 *            the wheel Id
	 * @return the wheel with passed Id
	 */
	private WheelView getWheel(int id) {
		return (WheelView) findViewById(id);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.et_catagory:
			done.setVisibility(View.VISIBLE);
			wheelViewCategory.setVisibility(View.VISIBLE);
			initWheel1(wheelViewCategory);

			break;
		case R.id.et_date:
			try {
				// The dialog opens at dateandtime, so a second use starts from the date picked
				// before.
				DatePickerDailog dp = new DatePickerDailog(ctx, dateandtime,
						new DatePickerDailog.DatePickerListner() {

							@Override
							public void OnDoneButton(Dialog datedialog,
									Calendar c) {
								datedialog.dismiss();
								// Only year, month and day are copied, and the time of day in
								// dateandtime is left as it was.
								dateandtime.set(Calendar.YEAR,
										c.get(Calendar.YEAR));
								dateandtime.set(Calendar.MONTH,
										c.get(Calendar.MONTH));
								dateandtime.set(Calendar.DATE,
										c.get(Calendar.DATE));
								Calendar cal = Calendar.getInstance();
								System.out.println("Current time => "
										+ cal.getTime());
								SimpleDateFormat df = new SimpleDateFormat(
										"d-MMMM-yyyy");
								SimpleDateFormat df_month = new SimpleDateFormat(
										"M");
								SimpleDateFormat df_day = new SimpleDateFormat(
										"d");
								SimpleDateFormat df_year = new SimpleDateFormat(
										"yyyy");
								String formattedDate_month = df_month
										.format(dateandtime.getTime());
								String formattedDate_day = df_day
										.format(dateandtime.getTime());
								String formattedDate_year = df_year
										.format(dateandtime.getTime());
								String formattedDate_c = df_month.format(cal
										.getTime());
								String formattedDate_d = df_day.format(cal
										.getTime());
								String formattedDate_y = df_year.format(cal
										.getTime());
								int selected_month = Integer
										.parseInt(formattedDate_month);
								int selected_day = Integer
										.parseInt(formattedDate_day);
								int selected_year = Integer
										.parseInt(formattedDate_year);
								int current_month = Integer
										.parseInt(formattedDate_c);
								int current_day = Integer
										.parseInt(formattedDate_d);
								int current_year = Integer
										.parseInt(formattedDate_y);
								// Each date is packed as year*10000+month*100+day. Year Y month 12
								// day 31 gives Y*10000+1231, which is less than year Y+1 month 1
								// day 1 at (Y+1)*10000+101, so the order holds across year ends.
								// An equal value (today) is accepted.
								if (selected_year * 10000 + selected_month * 100 + selected_day
										>= current_year * 10000 + current_month * 100 + current_day) {

									((Button) v).setText(new SimpleDateFormat(
											"d-MMMM-yyyy").format(c.getTime()));
									// This "d-MMMM-yyyy" string, with the month name in the
									// default locale, is the same key later passed to
									// getAllEventsForDate and insertEvent.
									selctedDate = new SimpleDateFormat(
											"d-MMMM-yyyy").format(c.getTime());
								} else {
									((Button) v).setText("Select Date");
									selctedDate = "";
								}

							}

							@Override
							public void OnCancelButton(Dialog datedialog) {
								datedialog.dismiss();

							}
						});
				dp.show();

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.done_btn:
			// Hiding needs no extra save, because updateStatus has already copied the wheel
			// choice.
			wheelViewCategory.setVisibility(View.GONE);
			done.setVisibility(View.GONE);
			break;
		case R.id.addtocal_btn:
			rds.open();
			// Checks run in order: date, then a null category, then the button still showing
			// "Select Category". Only the first failing check shows a message.
			if (selctedDate.isEmpty()) {
				String message="Select a Date";
				getAlertToast(message);
			} else if (selectedCategory == null) {
				String message="Select a Category";
				getAlertToast(message);
			} else if (ecategory.getText().equals("Select Category")) {
				String message="Select a Category";
				getAlertToast(message);
			} else {

				Boolean isDataSelected = false;
				// Also requires the recipe name from the intent. selctedDate cannot be null here,
				// since it starts as "" and is only set to strings.
				isDataSelected = (receipeName != null
						&& selectedCategory != null && selctedDate != null) ? true
						: false;

				if (!isDataSelected) {
String message="   Please select event details.   ";
getAlertToast(message);
					
				} else {

					Boolean checkiftaskExistinDb = false;
					rds.open();
					ArrayList<Events> cItemsList = rds
							.getAllEventsForDate(selctedDate);
					if (cItemsList.size() > 0) {
						// Looks for an event on that date with the same recipe name and category,
						// both compared ignoring case. The loop stops at the first match, so the
						// false assignment never clears a found match.
						for (int i = 0; i < cItemsList.size(); i++) {
							if (cItemsList.get(i).getRecipeName()
									.equalsIgnoreCase(receipeName)) {

								if (cItemsList.get(i).getRecipeCategory()
										.equalsIgnoreCase(selectedCategory)) {
									checkiftaskExistinDb = true;
									break;
								}
	
							} else {
								checkiftaskExistinDb = false;
							}
						}
					}
					// A duplicate closes the data source and leaves the switch, so no confirmation
					// dialog appears.
					if (checkiftaskExistinDb) {
						rds.close();
						getAlertToast("   Event already saved to app calendar   ");
						break;
					}
					
					// The dialog text says the event is saved, but the insert happens only when
					// its OK view is tapped.
					final Dialog dialog = new Dialog(AddEvents.this);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));				
					dialog.setContentView(R.layout.toast_event_saveto_calendar);
					TextView ok_text_TV =  (TextView) dialog.findViewById(R.id.ok_text_TV);
					TextView message_TV =  (TextView) dialog.findViewById(R.id.message_TV);
				
					ok_text_TV.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {

							if (receipeName != null
									&& selectedCategory != null
									&& selctedDate != null) {
								rds.insertEvent(receipeName,selectedCategory,selctedDate);
								rds.close();
								Intent screen = new Intent(getApplicationContext(),
										CalendarScreen.class);
								// commit writes the date synchronously, so it is in the "datefile"
								// preferences before CalendarScreen starts.
								sh_Pref = getSharedPreferences("datefile",
										Context.MODE_PRIVATE);
								editor = sh_Pref.edit();
								editor.putString("date", selctedDate);

								editor.commit();
								
								startActivity(screen);
								
							}
							// The dialog closes whether or not the insert ran.
							dialog.cancel();
						}
					});
					message_TV.setText("   Event saved to app calendar   ");

					dialog.show();
						

				}

			}
			break;
		}
	}


	/**
	 * Shows message in a dialog that cannot be cancelled, so only its OK view closes it.
	 */
	private void getAlertToast(String message) {
		final Dialog dialog = new Dialog(AddEvents.this);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));				 
		dialog.setContentView(R.layout.toast_addto_calendar);
		dialog.setCancelable(false);           
		TextView ok_tv=(TextView) dialog.findViewById(R.id.ok_text);
		TextView message_tv=(TextView) dialog.findViewById(R.id.message_tv);
		ok_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss(); 
			}
		});
		message_tv.setText(message);
		dialog.show();
		
		}

}
