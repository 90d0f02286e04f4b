/*
 * Robolectric tests of the weight, fitness and medication trackers and of the goal/task screen,
 * driven through their popups as a user would. Each tracker test adds an entry from the plus
 * button's popup, dates it in the date dialog, edits it through the row dialog, checks that
 * EventCalendarUtility's date map moved from day 5 to day 20, and deletes it. Further tests check
 * that an edit keeps an entry in its month, that next month from the 31st lands in the following
 * month, and the separate goal and task tabs, paste and long-press deletion.
 */
package com.lantarel.mediterranean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lantarel.mediterranean.database.WeightDatabaseHandler;
import com.lantarel.mediterranean.util.CustomizedDialogTwo;
import com.lantarel.mediterranean.util.EventCalendarUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TrackersTest {

	/**
	 * Each call reads the newest popup the application showed, so after a click that opens another
	 * popup the helpers act on that one.
	 */
	private static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static void type(int id, String text) {
		((EditText) popup().findViewById(id)).setText(text);
	}

	private static void pickDayAndSave(int day) {
		pickDayAndSave(0, day);
	}

	/**
	 * Opens the date dialog from the popup's calendar field, moves the picker back monthsBack
	 * months from its current date, sets the day, confirms, then saves the popup; for example (1,
	 * 25) dates the entry on the 25th of last month.
	 */
	private static void pickDayAndSave(int monthsBack, int day) {
		popup().findViewById(R.id.calendartextid_md).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		DatePicker date = picker.findViewById(R.id.datePicker);
		date.updateDate(date.getYear(), date.getMonth() - monthsBack, day);
		picker.findViewById(R.id.btnSetDateTime).performClick();
		popup().findViewById(R.id.saveid_md).performClick();
	}

	/**
	 * Adapter items are maps from column keys such as "item1" to the text shown.
	 */
	private static Object firstRow(ListView list, String key) {
		return ((Map<?, ?>) list.getAdapter().getItem(0)).get(key);
	}

	/**
	 * Builds row 0 fresh and clicks it, which is expected to fill CustomizedDialogTwo's static
	 * edit and delete buttons used next.
	 */
	private static void rowAction(ListView list, boolean edit) {
		list.getAdapter().getView(0, null, list).performClick();
		(edit ? CustomizedDialogTwo.edit_btn : CustomizedDialogTwo.delete_btn).performClick();
	}

	/**
	 * Calendar values are an unpadded day followed by "-Month-year" of this month; the edit must
	 * have moved the entry from day 5 to day 20.
	 */
	private static void assertMovedFromDay5To20(Map<String, String> calendarDates) {
		String monthYear = new SimpleDateFormat("-MMMM-yyyy", Locale.ENGLISH).format(new Date());
		assertTrue(calendarDates.containsValue("20" + monthYear));
		assertFalse(calendarDates.containsValue("5" + monthYear));
	}

	@Test
	public void weightIsAddedEditedAndDeleted() {
		WeightScreen screen = Robolectric.setupActivity(WeightScreen.class);
		ListView list = screen.findViewById(R.id.weightlistid);
		screen.findViewById(R.id.plusid).performClick();
		type(R.id.weightfieldid, "150");
		pickDayAndSave(5);
		assertEquals("150lbs", firstRow(list, "item1"));

		rowAction(list, true);
		type(R.id.weightfieldid, "155");
		pickDayAndSave(20);
		assertEquals("155lbs", firstRow(list, "item1"));
		// A new EventCalendarUtility is built before its static map is read, so the map is
		// expected to show the edit.
		new EventCalendarUtility(screen);
		assertMovedFromDay5To20(EventCalendarUtility.cal_date_wt);
		// The trend table row must also carry the new day, as day/month/year with no zero padding.
		Cursor trend = new WeightDatabaseHandler(screen).getReadableDatabase()
				.rawQuery("select date_trend from weight_paleo", null);
		trend.moveToFirst();
		assertEquals(new SimpleDateFormat("20/M/yyyy").format(new Date()), trend.getString(0));

		rowAction(list, false);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void fitnessIsAddedEditedAndDeleted() {
		FitnessScreen screen = Robolectric.setupActivity(FitnessScreen.class);
		ListView list = screen.findViewById(R.id.fitnesslistid);
		screen.findViewById(R.id.plusid).performClick();
		// Position 2 of the level list is expected to read "Normal".
		popup().findViewById(R.id.excersielevelfieldid).performClick();
		((ListView) popup().findViewById(R.id.levellistid)).performItemClick(null, 2, 2);
		type(R.id.durationfieldid, "30");
		pickDayAndSave(5);
		assertEquals("Normal", firstRow(list, "item2"));
		assertEquals("30 Min", firstRow(list, "item3"));

		rowAction(list, true);
		type(R.id.durationfieldid, "45");
		pickDayAndSave(20);
		assertEquals("45 Min", firstRow(list, "item3"));
		new EventCalendarUtility(screen);
		assertMovedFromDay5To20(EventCalendarUtility.cal_date_ft);

		rowAction(list, false);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void medicationIsAddedEditedAndDeleted() {
		MedicationScreen screen = Robolectric.setupActivity(MedicationScreen.class);
		ListView list = screen.findViewById(R.id.medicationlistid);
		screen.findViewById(R.id.plusid).performClick();
		type(R.id.medicationfieldid, "Aspirin");
		type(R.id.dosageid, "1 tablet");
		pickDayAndSave(5);
		assertEquals("Aspirin", firstRow(list, "item1"));

		rowAction(list, true);
		type(R.id.medicationfieldid, "Ibuprofen");
		pickDayAndSave(20);
		assertEquals("Ibuprofen", firstRow(list, "item1"));
		new EventCalendarUtility(screen);
		assertMovedFromDay5To20(EventCalendarUtility.cal_date_med);

		rowAction(list, false);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void anEditedEntryStaysInItsOwnMonth() {
		// Each row holds the screen class, the list id, the id of the value field, and the map key
		// that shows that value.
		Object[][] trackers = { { WeightScreen.class, R.id.weightlistid, R.id.weightfieldid, "item1" },
				{ FitnessScreen.class, R.id.fitnesslistid, R.id.durationfieldid, "item3" },
				{ MedicationScreen.class, R.id.medicationlistid, R.id.medicationfieldid, "item1" } };
		for (Object[] t : trackers) {
			Activity screen = Robolectric.setupActivity((Class<? extends Activity>) t[0]);
			ListView list = screen.findViewById((Integer) t[1]);
			// Two entries per tracker: day 5 of this month, then day 25 of last month (5 + 20 ×
			// 1).
			for (int monthsBack = 0; monthsBack < 2; monthsBack++) {
				screen.findViewById(R.id.plusid).performClick();
				// Fitness gets a level and medication a dosage, as in the single-tracker tests.
				if (t[0] == FitnessScreen.class) {
					popup().findViewById(R.id.excersielevelfieldid).performClick();
					((ListView) popup().findViewById(R.id.levellistid)).performItemClick(null, 2, 2);
				} else if (t[0] == MedicationScreen.class) {
					type(R.id.dosageid, "1 tablet");
				}
				type((Integer) t[2], "40");
				pickDayAndSave(monthsBack, 5 + 20 * monthsBack);
			}
			rowAction(list, true);
			type((Integer) t[2], "50");
			// Saves straight away, keeping the entry's date.
			popup().findViewById(R.id.saveid_md).performClick();
			// One row stays listed and it shows the new value, so the edit kept the entry in its
			// month and did not bring the other month's entry into this list.
			assertEquals(1, list.getAdapter().getCount());
			assertTrue(((String) firstRow(list, (String) t[3])).startsWith("50"));
		}
	}

	/**
	 * Through reflection, sets the private _calendar to the 31st of January and the month and year
	 * fields to match, then taps next month; a one-month step from the 31st must still land in
	 * February.
	 */
	private static String nextMonthFrom31January(Class<? extends Activity> type, String monthField, String yearField)
			throws Exception {
		Activity screen = Robolectric.setupActivity(type);
		for (String[] field : new String[][] { { "_calendar", null }, { monthField, "1" }, { yearField, "2025" } }) {
			Field f = type.getDeclaredField(field[0]);
			f.setAccessible(true);
			// GregorianCalendar counts months from 0, so 0 is January, while the screen's month
			// field holds 1.
			f.set(screen, field[1] == null ? new GregorianCalendar(2025, 0, 31) : Integer.valueOf(field[1]));
		}
		screen.findViewById(R.id.nextMonth).performClick();
		return ((TextView) screen.findViewById(R.id.currentMonth)).getText().toString();
	}

	@Test
	public void nextMonthFromThe31stShowsTheFollowingMonth() throws Exception {
		// The trackers name their month and year fields differently, hence the field names passed
		// in.
		assertEquals("February 2025", nextMonthFrom31January(WeightScreen.class, "month_w", "year_w"));
		assertEquals("February 2025", nextMonthFrom31January(FitnessScreen.class, "month", "year"));
		assertEquals("February 2025", nextMonthFrom31January(MedicationScreen.class, "month", "year"));
	}

	private static void addFromPopup(GoalTask screen, int button, String text) {
		screen.findViewById(R.id.plusid).performClick();
		type(R.id.goaleditid, text);
		popup().findViewById(button).performClick();
	}

	@Test
	public void goalsAndTasksAreAddedOnTheirOwnTab() {
		GoalTask screen = Robolectric.setupActivity(GoalTask.class);
		ListView list = screen.findViewById(R.id.goallistid);
		screen.findViewById(R.id.goal).performClick();
		addFromPopup(screen, R.id.goalid, "Walk every day");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Walk every day", firstRow(list, "item1"));

		screen.findViewById(R.id.task).performClick();
		// Goals are not shown on the task tab, which starts empty.
		assertEquals(0, list.getAdapter().getCount());
		addFromPopup(screen, R.id.taskid, "Buy olive oil");
		assertEquals("Buy olive oil", firstRow(list, "item1"));
		screen.findViewById(R.id.goal).performClick();
		// Switching back shows the goal again, so each tab keeps its own entries.
		assertEquals("Walk every day", firstRow(list, "item1"));
	}

	@Test
	public void pasteFillsTheFieldAndLongPressDeletes() {
		GoalTask screen = Robolectric.setupActivity(GoalTask.class);
		ListView list = screen.findViewById(R.id.goallistid);
		((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE))
				.setPrimaryClip(ClipData.newPlainText("", "Cook lentils"));
		screen.findViewById(R.id.plusid).performClick();
		// Paste fills the field from the clipboard text set above.
		popup().findViewById(R.id.pasteid).performClick();
		assertEquals("Cook lentils", ((TextView) popup().findViewById(R.id.goaleditid)).getText().toString());
		popup().findViewById(R.id.taskid).performClick();
		assertEquals("Cook lentils", firstRow(list, "item1"));

		// A long press on the row text is expected to raise a confirmation alert whose positive
		// button deletes the entry.
		list.getAdapter().getView(0, null, list).findViewById(R.id.text1id).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the posted work that follows the confirmation before the count is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getAdapter().getCount());
	}
}
