/*
 * Robolectric tests of planning a recipe from AddEvents and reading plans and weight entries back
 * on CalendarScreen. The helpers drive AddEvents through its date dialog, meal wheel and add
 * button. They find a day in CalendarScreen's month grid by computing its cell index, and day keys
 * use the d-MMMM-yyyy form made by key. Grid cells are read through the adapter, whose item text
 * ends in "\nR" for a planned recipe and "\nW" for a weight entry. Tapping a cell either shows the
 * day popup or opens CalendarDetailView.
 */
package com.lantarel.mediterranean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.lantarel.mediterranean.database.RecipeDataSource;
import com.lantarel.mediterranean.database.WeightDatabaseHandler;
import com.lantarel.mediterranean.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

	/**
	 * Day-key format that the tests compare with stored events and with the date button; 9 June
	 * 2025 gives "9-June-2025" in an English locale.
	 */
	private static String key(Calendar c) {
		return new SimpleDateFormat("d-MMMM-yyyy").format(c.getTime());
	}

	/**
	 * Every AddEvents screen here plans the recipe named in the "receipeName" extra.
	 */
	private AddEvents addEvents() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddEvents.class);
		intent.putExtra("receipeName", "Lemon Scones");
		return Robolectric.buildActivity(AddEvents.class, intent).setup().get();
	}

	/**
	 * Opens the date dialog from the date field, sets the picker and confirms with done; the
	 * field's text then shows whether the date was accepted.
	 */
	private void pickDate(AddEvents add, Calendar c) {
		add.findViewById(R.id.et_date).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.datepicker_dailog)).updateDate(
				c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialog.findViewById(R.id.datepicker_done).performClick();
	}

	/**
	 * Chooses wheel item 1 directly instead of dragging, and leaves the confirmation dialog open
	 * for the caller.
	 */
	private void planLunch(Calendar day) {
		AddEvents add = addEvents();
		pickDate(add, day);
		add.findViewById(R.id.et_catagory).performClick();
		((WheelView) add.findViewById(R.id.p1)).setCurrentItem(1);
		add.findViewById(R.id.addtocal_btn).performClick();
	}

	/** Position of day c in the grid of c's month (blank cells before the 1st, weeks from Sunday). */
	private int cell(Calendar c) {
		Calendar first = (Calendar) c.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// If the 1st is a Wednesday, DAY_OF_WEEK is 4 and SUNDAY is 1, so there are 3 blank cells
		// and the 10th is cell 3 + 10 - 1 = 12.
		return first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + c.get(Calendar.DAY_OF_MONTH) - 1;
	}

	private String cellText(CalendarScreen screen, Calendar c) {
		return ((GridView) screen.findViewById(R.id.calendar_grid)).getAdapter().getItem(cell(c)).toString();
	}

	/**
	 * Clicks the cell's item with a freshly bound view and returns the popup that the click shows,
	 * failing if none is showing.
	 */
	private PopupWindow tapDay(CalendarScreen screen, Calendar c) {
		GridView grid = (GridView) screen.findViewById(R.id.calendar_grid);
		int pos = cell(c);
		grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}

	@Test
	public void recipePlannedThroughAddEventsShowsOnThatDaysPopupAndMarksTheDay() {
		AddEvents add = addEvents();
		Calendar day = Calendar.getInstance();
		// A date a month ahead is in the future, so AddEvents accepts it.
		day.add(Calendar.MONTH, 1);
		pickDate(add, day);

		add.findViewById(R.id.et_catagory).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		WheelView wheel = (WheelView) add.findViewById(R.id.p1);
		// Drags the wheel 5000 pixels upward in one gesture, after which it must rest on "Dinner".
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, -5000, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 10, -5000, 0));
		assertEquals("Dinner", ((Button) add.findViewById(R.id.et_catagory)).getText().toString());
		add.findViewById(R.id.done_btn).performClick();

		add.findViewById(R.id.addtocal_btn).performClick();
		// Confirming the saved dialog is what moves on to CalendarScreen.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_text_TV).performClick();
		Intent next = shadowOf(add).getNextStartedActivity();
		assertEquals(CalendarScreen.class.getName(), next.getComponent().getClassName());

		// The screen is built from AddEvents' intent, and cell(day) indexes day's own month, so
		// the test expects the grid to show that month.
		CalendarScreen screen = Robolectric.buildActivity(CalendarScreen.class, next).setup().get();
		assertEquals(day.get(Calendar.DAY_OF_MONTH) + "\nR", cellText(screen, day));
		ListView list = (ListView) tapDay(screen, day).getContentView().findViewById(R.id.listinpopup);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Lemon Scones", ((TextView) row.findViewById(R.id.recepname)).getText().toString());
		assertEquals("Dinner", ((TextView) row.findViewById(R.id.recepcategory)).getText().toString());
	}

	@Test
	public void theSameRecipeForTheSameMealAndDayIsPlannedOnce() {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.MONTH, 1);
		planLunch(day);
		// The first plan's dialog is dismissed before the same day and meal are planned again.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_text_TV).performClick();

		planLunch(day);
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_tv);
		assertEquals("Event already saved to app calendar", message.getText().toString().trim());
		RecipeDataSource events = new RecipeDataSource(RuntimeEnvironment.getApplication());
		events.open();
		// The duplicate must also be refused in storage: only one event under the day key.
		assertEquals(1, events.getAllEventsForDate(key(day)).size());
		events.close();
	}

	@Test
	public void aPastDateIsRefusedAndADateNextYearIsAccepted() {
		AddEvents add = addEvents();
		Button date = (Button) add.findViewById(R.id.et_date);
		Calendar past = Calendar.getInstance();
		past.add(Calendar.MONTH, -1);
		pickDate(add, past);
		// A refused date leaves the button's placeholder text.
		assertEquals("Select Date", date.getText().toString());

		Calendar nextYear = Calendar.getInstance();
		// January 1st of next year checks that a later year is allowed even though its month and
		// day come before today's.
		nextYear.set(nextYear.get(Calendar.YEAR) + 1, Calendar.JANUARY, 1);
		pickDate(add, nextYear);
		assertEquals(key(nextYear), date.getText().toString());
	}

	@Test
	public void aWeightEntrysDayOpensCalendarDetailViewWithThatEntry() {
		Calendar today = Calendar.getInstance();
		// The fifth argument is key(today), and the test expects today's cell to carry the weight
		// marker.
		new WeightDatabaseHandler(RuntimeEnvironment.getApplication()).addWeight(
				"150", "Monday 9 June 2025", "June 2025", "9/6/2025", key(today), "after a run");
		CalendarScreen screen = Robolectric.buildActivity(CalendarScreen.class).setup().get();
		assertEquals(today.get(Calendar.DAY_OF_MONTH) + "\nW", cellText(screen, today));

		tapDay(screen, today);
		// A day with a weight entry opens CalendarDetailView and passes the day key as "date".
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(CalendarDetailView.class.getName(), next.getComponent().getClassName());
		assertEquals(key(today), next.getStringExtra("date"));
		CalendarDetailView detail = Robolectric.buildActivity(CalendarDetailView.class, next).setup().get();
		LinearLayout weights = (LinearLayout) detail.findViewById(R.id.lnrWeight);
		assertEquals(1, weights.getChildCount());
		assertEquals("150", ((TextView) weights.getChildAt(0).findViewById(R.id.textView2)).getText().toString());
	}

	@Test
	public void pasteInTheDayPopupPutsTheClipboardTextInTheField() {
		CalendarScreen screen = Robolectric.buildActivity(CalendarScreen.class).setup().get();
		((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE))
				.setPrimaryClip(ClipData.newPlainText("goal", "Walk 30 minutes"));
		View content = tapDay(screen, Calendar.getInstance()).getContentView();
		// A day with nothing saved only shows the popup and starts no activity.
		assertNull(shadowOf(screen).getNextStartedActivity());

		// Paste copies the clipboard's plain text into the goal field.
		content.findViewById(R.id.pasteid).performClick();
		assertEquals("Walk 30 minutes", ((EditText) content.findViewById(R.id.goaleditid)).getText().toString());
	}
}
