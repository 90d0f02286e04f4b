/*
 * Draws a week-long line graph on a custom Android view and shows a plotted point's date when that
 * point is touched. The constructor stores the date labels, values, sizes and flags. onDraw
 * derives a y scale from the sorted values and draws ten grid lines and seven day ticks for the
 * week holding the first label. It then places each value and records every point's screen
 * position in two lists, which onTouchEvent reads, so touches find points only after an onDraw.
 * Date helpers parse and format dd/MM/yyyy strings, and the normal-range methods map fixed bound
 * values onto grid maps shaped like the ones onDraw builds.
 */
package com.lantarel.mediterranean.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Drawing uses maxX and maxY from the constructor, not the measured size that onMeasure sets.
 */
public class WeeklyTimeGraphDrawView extends View {

	/**
	 * Draws the grid lines and x-axis tick marks, and gets bold type and larger text sizes in
	 * onDraw.
	 */
	Paint paint = new Paint();
	/**
	 * Fills the point dots and draws the segments between successive points.
	 */
	Paint paint_line_graph = new Paint();
	/**
	 * Replaced by the constructor's xx array; each entry must parse as dd/MM/yyyy, and index i
	 * lines up with y_axies_value[i].
	 */
	String x_Axies_Label_date[] = { "5/11/2000", "7/11/2000" };

	/**
	 * Full weekday name of the date last passed to weekOfGivenMonth.
	 */
	String dayOfweek;
	String[] monthNameArray = { "Jan", "Feb", "Mar", "Apr", "May", "Jun",
			"Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

	HashMap<String, Float> y_Axis_val_cordinates = new HashMap<String, Float>();
	ArrayList<String> y_Axis_Unique_Val = new ArrayList<String>();
	int maxWidth = 0;
	/**
	 * Pinch zoom factor, kept between 0.1 and 5.0 by ScaleListener.
	 */
	private float mScaleFactor = 1.f;

	public WeeklyTimeGraphDrawView(Context context, String measurementName,
			int x, int y, String[] xx, Float[] yy, Float[] yySorted,
			String graphname, boolean weekdaysChecked2, boolean isBlankGraph) {
		super(context);
		paint_for_X_Y_axis.setColor(Color.rgb(161, 138, 120));
		paint.setColor(Color.rgb(124, 92, 74));
		paint_line_graph.setColor(Color.rgb(82, 140, 38));
		// Alpha 120 makes the 15 px ring around each point a translucent halo of the line colour.
		paint_for_circle.setColor(Color.argb(120, 82, 140, 38));
		paint_for_X_Y_background.setColor(Color.rgb(214, 212, 189));
		paint_for_text.setColor(Color.BLACK);
		x_Axies_Label_date = xx;
		y_axies_value = yy;
		// yySorted must be ascending, because onDraw reads its last element as the largest value.
		y_axies_value1 = yySorted;
		// The right edge of the plot sits 10 px inside the given width.
		maxX = x - 10;
		maxY = y;
		this.context = context;
		graphName = graphname;
		this.myTestMeasurementName = measurementName;
		weekdaysChecked = weekdaysChecked2;
		this.isBlankGraph = isBlankGraph;
	}

	int maxX;
	int maxY;
	Float[] y_axies_value;
	Float[] y_axies_value1;
	Paint paint_for_X_Y_axis = new Paint();
	Paint paint_for_circle = new Paint();
	Paint paint_for_X_Y_background = new Paint();
	Paint paint_for_text = new Paint();
	static String unit_str;
	Context context;
	private PopupWindow popUp;
	private View view;
	/**
	 * Screen position of each plotted point, filled by onDraw in label order so that index i
	 * matches x_Axies_Label_date[i]; both lists stay empty for a blank graph.
	 */
	ArrayList<Float> StoredYaxesValueCordinate = new ArrayList<Float>();
	ArrayList<Float> StoredXaxesValueCordinate = new ArrayList<Float>();
	String myTestMeasurementName;
	boolean weekdaysChecked;
	String graphName;
	/**
	 * When true, the axes, grid and ticks are drawn but no points.
	 */
	boolean isBlankGraph;
	String gender = "";

	/**
	 * Hit-tests the touch against each stored point with a 20 by 20 px box centred on it.
	 * Returning false means the view does not claim the gesture, so it normally sees only the down
	 * event of each touch.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		for (int i = 0; i < StoredXaxesValueCordinate.size(); i++) {

			// show the date of a plotted point touched within 10 px
			if (event.getX() <= StoredXaxesValueCordinate.get(i).floatValue()
					+ 10
					&& event.getX() >= (StoredXaxesValueCordinate.get(i)
							.floatValue() - 10)
					&& event.getY() <= (StoredYaxesValueCordinate.get(i)
							.floatValue() + 10)
					&& event.getY() >= (StoredYaxesValueCordinate.get(i)
							.floatValue() - 10)) {

				// The same index works in the label array because onDraw filled the coordinate
				// lists in label order.
				String date = com.lantarel.mediterranean.util.CommonUtils
						.changeDateFormat(x_Axies_Label_date[i], "dd/MM/yyyy",
								"dd/MMM/yyyy");

				Toast.makeText(context, date, Toast.LENGTH_SHORT).show();
				// When boxes overlap, only the first point in label order is shown.
				break;
			}

		}

		return false;
	}

	@Override
	public void onDraw(Canvas c) {
		SharedPreferences sharePref = context.getSharedPreferences(
				"profilePref", Context.MODE_PRIVATE);
		sharePref.getInt("gender_index", -1);

		// margin is the x of the y axis, and hei_dif is the y of the x axis, leaving 200 px below
		// it where the rotated day labels go.
		float margin = 70;
		float hei_dif = maxY - 200;

		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.DEFAULT_BOLD);

		paint_for_text.setStrokeWidth(2);
		paint_for_text.setAntiAlias(true);
		paint_for_text.setTypeface(Typeface.DEFAULT_BOLD);

		// Views 700 px tall or more get 18 px text; views of 1200 px or more also get the thicker
		// strokes set below.
		if (maxY >= 700) {
			paint.setTextSize(18);
			paint.setStrokeWidth(3);
			paint_for_text.setStrokeWidth(3);
			paint_for_text.setTextSize(18);
		}

		paint.setStrokeWidth(3);
		paint_line_graph.setStrokeWidth(2);
		paint_line_graph.setAntiAlias(true);
		paint_line_graph.setTypeface(Typeface.DEFAULT_BOLD);
		paint_for_circle.setStrokeWidth(3);
		paint_for_circle.setAntiAlias(true);
		paint_for_circle.setTypeface(Typeface.DEFAULT_BOLD);
		paint_for_X_Y_background.setStrokeWidth(3);

		paint_for_X_Y_background.setTypeface(Typeface.DEFAULT_BOLD);
		paint_for_X_Y_axis.setAntiAlias(true);
		paint_for_X_Y_axis.setAntiAlias(true);
		paint_for_X_Y_axis.setTypeface(Typeface.DEFAULT_BOLD);
		paint_for_X_Y_axis.setStrokeWidth(3);

		if (maxY >= 1200) {

			paint.setTextSize(18);
			paint.setStrokeWidth(4);
			paint_for_text.setStrokeWidth(4);
			paint_for_text.setTextSize(18);
			paint_for_X_Y_axis.setStrokeWidth(4);
			paint_for_X_Y_background.setStrokeWidth(4);
			paint_line_graph.setStrokeWidth(3);

		}

		// Background fill behind the plot, from 2 px outside the axes up to the top edge.
		c.drawRect(margin - 2, hei_dif - 2, maxX, (0), paint_for_X_Y_background);

		// The x axis runs along hei_dif from margin to maxX; the y axis runs along margin from the
		// top down to hei_dif.
		c.drawLine(margin, hei_dif, maxX, hei_dif, paint_for_X_Y_axis);

		c.drawLine(margin, (0), margin, hei_dif, paint_for_X_Y_axis);

		float wid_dif = maxX - margin;

		// Both these values and the week ticks come from dateInMilli with the same pattern, so one
		// day maps to one local-midnight value and the exact-equality match below can work.
		ArrayList<Long> listOfDatesInMillisecValue = new ArrayList<Long>();
		for (String date : x_Axies_Label_date) {
			listOfDatesInMillisecValue.add(dateInMilli(date, "dd/MM/yyyy"));
		}

		ArrayList<Long> listofDatesInMillisec = new ArrayList<Long>();
		String startDate = x_Axies_Label_date[0];
		ArrayList<String> weekdateList = new ArrayList<>();

		// The week list and its ticks are built only when weekdaysChecked is set.
		if (weekdaysChecked) {
			int weekNext = 0;
			// Seven consecutive dates starting on the locale's first day of the week that holds
			// the first label.
			weekdateList = weekOfGivenMonth(weekNext, startDate);
			for (int i = 0; i < weekdateList.size(); i++) {
				long dateInMillisec = dateInMilli(weekdateList.get(i),
						"dd/MM/yyyy");
				listofDatesInMillisec.add(dateInMillisec);
			}
		}

		long totalRange = listofDatesInMillisec.isEmpty() ? 0 : listofDatesInMillisec
				.get(listofDatesInMillisec.size() - 1)
				- listofDatesInMillisec.get(0);

		// Precondition: y_axies_value1 is non-empty and ascending, so its last element, rounded up
		// to a whole number, is the maximum.
		int valueListLength = y_axies_value1.length - 1;
		int maxYaxys = (int) Math.ceil(y_axies_value1[valueListLength]);
		float uneaven_difference_of_values_in_x_axis = maxYaxys
				- y_axies_value1[0];

		// round the top of the y axis up to a multiple of 50
		if (maxYaxys <= 50) {
			maxYaxys = 50;
		} else if (maxYaxys % 50 != 0) {
			// Example: a maximum of 137 leaves remainder 37, adds 13 and becomes 150; a maximum of
			// 30 becomes 50 in the branch above.
			int multipleDigit = maxYaxys % 50;
			int satisfyingdigit = 50 - multipleDigit;
			maxYaxys = maxYaxys + satisfyingdigit;
		}
		// Ten equal steps; because the top is a multiple of 50, the step is a multiple of 5, e.g.
		// 150 gives 15.
		int divisionValue = maxYaxys / 10;
		int divisionPoslimit = divisionValue;
		// Pixel gap between grid lines: with maxY 700, hei_dif is 500 and the gap is 48, so the
		// top line sits 20 px below the view's top.
		float increPos = (hei_dif - 20) / 10;

		// Grid lines start at dif + 20, which is the axis, and the labels are drawn at dif - 20,
		// 40 px to its left.
		float dif = margin - 20;

		// Maps each grid index to its pixel y and to its label value; later steps read keys 0 and
		// 1 and scan all ten in order.
		HashMap<Integer, Float> storedYaxisCoordinate = new HashMap<Integer, Float>();
		float storedYxsCoordinate = 0;
		HashMap<Integer, Integer> storedYaxisCoordinateValue = new HashMap<Integer, Integer>();
		// ten horizontal grid lines with their y-axis labels
		for (int i = 0; i < 10; i++) {
			// The first grid line is one step above the axis, with a lone 0 drawn at the axis
			// itself; index i then holds value (i+1)*divisionValue at y hei_dif-(i+1)*increPos.
			if (i == 0) {
				storedYxsCoordinate = hei_dif - increPos;
				c.drawText("0", dif - 20, hei_dif, paint_for_text);
			}
			storedYaxisCoordinate.put(i, storedYxsCoordinate);
			storedYaxisCoordinateValue.put(i, divisionPoslimit);
			c.drawLine(dif + 20, storedYxsCoordinate, maxX,
					storedYxsCoordinate, paint);
			c.drawText(divisionPoslimit + "", (dif - 20), storedYxsCoordinate,
					paint_for_text);
			divisionPoslimit = divisionPoslimit + divisionValue;
			storedYxsCoordinate = storedYxsCoordinate - increPos;
		}

		// Tick marks span 5 px on either side of the x axis.
		float dif3 = hei_dif - 5;
		float dif4 = hei_dif + 5;
		float delt_temp = wid_dif;
		// Six gaps, so seven ticks run from margin to maxX; with maxX 710 the gap is 640/6, about
		// 106.7 px.
		delt_temp = delt_temp / 6;
		ArrayList<Float> xCordinateValueList = new ArrayList<Float>();
		ArrayList<Long> xCordinatedataList = new ArrayList<Long>();
		if (weekdaysChecked) {
			float temp = margin;

			for (int i = 0; i < listofDatesInMillisec.size(); i++) {
				// The first tick sits on the y axis, and each later one is one gap further right.
				if (i != 0) {
					temp = temp + delt_temp;
				}
				// Produces a month/day label: a string with day 07 and month 03 gives 03/07.
				String xLabel = getMonthDayNotches(weekdateList.get(i));
				c.drawLine(temp, dif3, temp, dif4, paint);

				// save and restore keep the -30 degree rotation out of later drawing; the label
				// turns about its own start point, which sits 10 px lower on views of 1200 px or
				// more.
				c.save();
				if (maxY >= 1200) {
					c.rotate(-30, temp - 30, dif4 + 35);
					c.drawText(xLabel, temp - 30, dif4 + 35, paint_for_text);

				} else {
					c.rotate(-30, temp - 30, dif4 + 25);
					c.drawText(xLabel, temp - 30, dif4 + 25, paint_for_text);
				}
				c.restore();

				// Each tick's x is stored with its date's milliseconds, index for index, for the
				// point lookup below.
				xCordinateValueList.add(temp);
				xCordinatedataList.add(listofDatesInMillisec.get(i));
			}

		}

		float oldXcord = 0;
		float newXcord = 0;
		float oldYcord = 0;
		float newYcord = 0;

		float yDiffenceValue = 0;
		float yDiffenceValueInPix = 0, differenceInPixForYaxis = 0;

		// Pixels per value unit is the grid gap divided by the step, e.g. 48 / 15 = 3.2.
		float incrementCoordinate = (storedYaxisCoordinate.get(0).floatValue() - storedYaxisCoordinate
				.get(1).floatValue());
		float incrementValue = (storedYaxisCoordinateValue.get(1).intValue() - storedYaxisCoordinateValue
				.get(0).intValue());
		differenceInPixForYaxis = incrementCoordinate / incrementValue;
		// Cleared every frame so the hit-test lists hold only this frame's points, in label order.
		StoredXaxesValueCordinate.clear();
		StoredYaxesValueCordinate.clear();
		if (!(isBlankGraph)) {
			for (int j = 0; j < y_axies_value.length; j++) {
				// Finds the first grid line whose value is at or above the point and measures down
				// from it. Example with step 15, 3.2 px per unit and hei_dif 500: value 40 stops
				// at 45, index 2, y 356, and lands 5 × 3.2 = 16 px lower at 372. Values below the
				// first line use index 0 the same way.
				for (int d = 0; d < storedYaxisCoordinateValue.size(); d++) {
					if (y_axies_value[j] <= storedYaxisCoordinateValue.get(d)
							.intValue()) {
						yDiffenceValue = storedYaxisCoordinateValue.get(d)
								.intValue() - y_axies_value[j];
						yDiffenceValueInPix = yDiffenceValue
								* differenceInPixForYaxis;
						newYcord = storedYaxisCoordinate.get(d).floatValue()
								+ yDiffenceValueInPix;
						break;

					}

				}
				// Matches the label's milliseconds to a tick's date by exact equality and takes
				// that tick's x.
				for (int a = 0; a < xCordinatedataList.size(); a++) {

					if (xCordinatedataList.get(a).equals(
							listOfDatesInMillisecValue.get(j))) {

						newXcord = xCordinateValueList.get(a);

						break;

					}

				}

				StoredXaxesValueCordinate.add(newXcord);
				StoredYaxesValueCordinate.add(newYcord);
				// The first point has no predecessor; each later point also gets a segment back to
				// the one before it.
				if (j == 0) {

					// A solid 6 px dot with a translucent 15 px ring around it.
					c.drawCircle(newXcord, newYcord, 6,
							paint_line_graph);
					c.drawCircle(newXcord, newYcord, 15, paint_for_circle);
				} else {
					c.drawCircle(newXcord, newYcord, 6,
							paint_line_graph);
					c.drawCircle(newXcord, newYcord, 15, paint_for_circle);

					c.drawLine(oldXcord, oldYcord, newXcord, newYcord,
							paint_line_graph);
				}
				oldXcord = newXcord;
				oldYcord = newYcord;
			}
		}

		// vertical graph title beside the y axis
		c.save();
		// Rotated -90 degrees about its start so the title reads bottom to top, 20 px from the
		// left edge, near the vertical middle of the plot.
		c.rotate(-90, dif - 30, hei_dif / 2 + 10);
		c.drawText(graphName, dif - 30, hei_dif / 2 + 10, paint_for_text);
		c.restore();

	}

	/**
	 * Converts both dd/MM/yyyy strings with dateInMilliSec into local variables; an unparseable
	 * string makes that call throw.
	 */
	public void dateSortMethod(String PreveiousDate, String NextDate) {

		String PreveiousDateFormat = "dd/MM/yyyy";
		String PreveiousDateFormat1 = "dd/MM/yyyy";
		long date = dateInMilliSec(PreveiousDate, PreveiousDateFormat);
		long date1 = dateInMilliSec(NextDate, PreveiousDateFormat1);

	}

	/**
	 * Returns local midnight of the parsed day by copying year, month and day into the Date
	 * constructor, which counts years from 1900, hence the subtraction. If parsing fails, d stays
	 * null and getTime throws NullPointerException.
	 */
	public static long dateInMilliSec(String date1, String pre_DateFormat) {

		Date d = null;
		DateFormat df = new SimpleDateFormat(pre_DateFormat);
		Calendar c = Calendar.getInstance();

		try {

			c.setTime(df.parse(date1));

			int year = c.get(Calendar.YEAR);

			int month = c.get(Calendar.MONTH);

			int day = c.get(Calendar.DAY_OF_MONTH);

			int upYear = year - 1900;

			d = new Date(upYear, month, day);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		long mil = d.getTime();
		return mil;
	}

	/**
	 * Parses both dd/MM/yyyy strings; a parse failure leaves a date null, and the subtraction
	 * below then throws NullPointerException. The divisor is the number of milliseconds in one
	 * day.
	 */
	private int getDaysDiffrence(String days1, String days2) {
		SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
		Date date1 = null;
		Date date2 = null;

		try {
			date1 = outputFormat.parse(days1);
			date2 = outputFormat.parse(days2);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		int diffence = (int) ((date2.getTime() - date1.getTime()) / (1000 * 60 * 60 * 24));
		return 1;

	}

	/**
	 * Multiplies by the display density and adds 0.5 so the int cast rounds to nearest, e.g. 10 dp
	 * at density 1.75 gives 17.5 + 0.5 = 18.
	 */
	public int convertDipToPixels(float dips) {
		return (int) (dips * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Each pinch step multiplies the running factor and clamps it, e.g. 4.0 × 1.5 = 6.0 becomes
	 * 5.0. Returning true marks the event handled, so the detector measures the next factor from
	 * this one.
	 */
	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			mScaleFactor *= detector.getScaleFactor();
			mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 5.0f));
			invalidate();
			return true;
		}
	}

	/**
	 * The parent's specs are passed on, but the helpers decode fixed values instead.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	/**
	 * 20001 has neither mode bit set, so MeasureSpec reads it as UNSPECIFIED with size 20001, and
	 * that width is returned whatever the parent asked.
	 */
	private int measureWidth(int measureSpec) {
		// fixed spec instead of the one passed in
		int fixedSpec = 20001;
		int result = 0, specSize = 0, specMode = MeasureSpec
				.getMode(fixedSpec);
		specSize = MeasureSpec.getSize(fixedSpec);
		if (specMode == MeasureSpec.AT_MOST) {

			result = specSize;
		} else if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		}
		if (specMode == MeasureSpec.UNSPECIFIED) {
			result = specSize;
		}
		return result;
	}

	/**
	 * 1501 likewise decodes as UNSPECIFIED with size 1501, so the measured height is 1501 px; a
	 * spec with any other mode would give 0 here.
	 */
	private int measureHeight(int measureSpec) {
		// fixed spec instead of the one passed in
		int fixedSpec = 1501;
		int result = 0, specSize = 0, specMode = MeasureSpec
				.getMode(fixedSpec);
		specSize = MeasureSpec.getSize(fixedSpec);

		if (specMode == MeasureSpec.UNSPECIFIED) {
			result = specSize;
		}
		return result;
	}

	/**
	 * Steps one day at a time from start to end inclusive, formatting and printing each day. A
	 * start three days before the end yields four strings, an end before the start yields none,
	 * and a parse failure returns the empty list.
	 */
	public ArrayList<String> getListOfDates(String str_date, String end_date) {

		List<Date> dates = new ArrayList<Date>();
		ArrayList<String> Listofdates = new ArrayList<String>();
		DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
		Date startDate;
		try {
			startDate = formatter.parse(str_date);
			Date endDate = formatter.parse(end_date);
			Calendar day = Calendar.getInstance();
			day.setTime(startDate);
			long endTime = endDate.getTime();
			// Both dates parse to local midnight and Calendar.add keeps that time, so the <= test
			// includes the end day.
			while (day.getTimeInMillis() <= endTime) {
				dates.add(day.getTime());
				day.add(Calendar.DATE, 1);
			}
			for (int i = 0; i < dates.size(); i++) {
				Date lDate = dates.get(i);
				String ds = formatter.format(lDate);
				Listofdates.add(ds);
				System.out.println(" Date is ..." + ds);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return Listofdates;
	}

	/**
	 * Rounds size / 7 up: 14 gives 2, 15 gives 3 and 0 gives 0.
	 */
	int makeDivisionOnXAxies(int x_axies_label_size) {
		int x_axies_divison = 0;
		x_axies_divison = (x_axies_label_size / 7);
		if (x_axies_label_size % 7 != 0) {

			x_axies_divison = (x_axies_label_size / 7) + 1;

		}
		return x_axies_divison;
	}

	/**
	 * Returns the parsed day's local midnight straight from the Calendar. If parsing fails, the
	 * Calendar still holds the current time, so that time is returned and no exception reaches the
	 * caller.
	 */
	public static long dateInMilli(String date1, String pre_DateFormat) {
		DateFormat df = new SimpleDateFormat(pre_DateFormat);
		Calendar c = Calendar.getInstance();

		try {
			c.setTime(df.parse(date1));

			int year = c.get(Calendar.YEAR);
			@SuppressWarnings("unused")
			int month = c.get(Calendar.MONTH);
			@SuppressWarnings("unused")
			int day = c.get(Calendar.DAY_OF_MONTH);
			@SuppressWarnings("unused")
			int upYear = year - 1900;

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return c.getTimeInMillis();

	}

	/**
	 * Gives the same inclusive day-by-day listing as getListOfDates, with the same empty result
	 * when either string fails to parse.
	 */
	public ArrayList<String> getNumberOfDays(String days1, String days2) {
		SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
		Date date1 = null;
		Date date2 = null;
		ArrayList<String> Listofdates = new ArrayList<String>();
		try {
			date1 = outputFormat.parse(days1);
			date2 = outputFormat.parse(days2);
			List<Date> dates = new ArrayList<Date>();
			DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

			Calendar day = Calendar.getInstance();
			day.setTime(date1);
			long endTime = date2.getTime();
			while (day.getTimeInMillis() <= endTime) {
				dates.add(day.getTime());
				day.add(Calendar.DATE, 1);
			}
			for (int i = 0; i < dates.size(); i++) {
				Date lDate = dates.get(i);
				String ds = formatter.format(lDate);
				Listofdates.add(ds);
				System.out.println(" Date is ..." + ds);
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return Listofdates;

	}

	/**
	 * 
	 * Computes the y coordinates of the hemoglobin normal range bounds.
	 * 
	 * @param storedYaxisCoordinateValue
	 * @param storedYaxisCoordinate
	 * @param differenceInPixForYaxis
	 */
	public HashMap<String, Float> hemoglobinNormalRange(
			HashMap<Integer, Integer> storedYaxisCoordinateValue,
			HashMap<Integer, Float> storedYaxisCoordinate,
			float differenceInPixForYaxis) {
		// Each bound uses the same search as point placement in onDraw: find the first grid index
		// whose label reaches a threshold, then go down by the gap from that label times pixels
		// per unit. Keys must run from 0 upward, as in onDraw's maps, and a key is left out when
		// no label reaches its threshold.
		float yDiffenceValue = 0;
		float yDiffenceValueInPix = 0;
		float circleYcoord = 0;
		HashMap<String, Float> normalRangeMap = new HashMap<String, Float>();
		for (int j = 0; j < storedYaxisCoordinateValue.size(); j++) {
			// Threshold 12 picks the line, but the y is placed at value 11.5; with labels 5, 10,
			// 15 and 9.6 px per unit, it is the 15 line plus 3.5 × 9.6 = 33.6 px.
			if (12 <= storedYaxisCoordinateValue.get(j).intValue()) {
				yDiffenceValue = (float) (storedYaxisCoordinateValue.get(j)
						.intValue() - 11.5);
				yDiffenceValueInPix = yDiffenceValue * differenceInPixForYaxis;
				circleYcoord = storedYaxisCoordinate.get(j).floatValue()
						+ yDiffenceValueInPix;
				normalRangeMap.put("NormalYcoordMinFemale", circleYcoord);
				break;

			}
		}

		for (int j = 0; j < storedYaxisCoordinateValue.size(); j++) {
			if (13 <= storedYaxisCoordinateValue.get(j).intValue()) {
				yDiffenceValue = storedYaxisCoordinateValue.get(j)
						.intValue() - 13;
				yDiffenceValueInPix = yDiffenceValue * differenceInPixForYaxis;
				circleYcoord = storedYaxisCoordinate.get(j).floatValue()
						+ yDiffenceValueInPix;
				normalRangeMap.put("NormalYcoordMinMale", circleYcoord);
				break;

			}
		}
		for (int j = 0; j < storedYaxisCoordinateValue.size(); j++) {
			// Likewise, threshold 16 picks the line and the y is placed at value 15.5.
			if (16 <= storedYaxisCoordinateValue.get(j).intValue()) {
				yDiffenceValue = (float) (storedYaxisCoordinateValue.get(j)
						.intValue() - 15.5);
				yDiffenceValueInPix = yDiffenceValue * differenceInPixForYaxis;
				circleYcoord = storedYaxisCoordinate.get(j).floatValue()
						+ yDiffenceValueInPix;
				normalRangeMap.put("NormalYcoordMaxFemale", circleYcoord);
				break;

			}
		}
		for (int j = 0; j < storedYaxisCoordinateValue.size(); j++) {
			if (18 <= storedYaxisCoordinateValue.get(j).intValue()) {
				yDiffenceValue = storedYaxisCoordinateValue.get(j)
						.intValue() - 18;
				yDiffenceValueInPix = yDiffenceValue * differenceInPixForYaxis;
				circleYcoord = storedYaxisCoordinate.get(j).floatValue()
						+ yDiffenceValueInPix;
				normalRangeMap.put("NormalYcoordMaxMale", circleYcoord);
				break;

			}
		}
		return normalRangeMap;

	}

	/**
	 * 
	 * Computes the y coordinates of the hematocrit normal range bounds.
	 * 
	 * @param storedYaxisCoordinateValue
	 * @param storedYaxisCoordinate
	 * @param differenceInPixForYaxis
	 */
	public HashMap<String, Float> hematocritNormalRange(
			HashMap<Integer, Integer> storedYaxisCoordinateValue,
			HashMap<Integer, Float> storedYaxisCoordinate,
			float differenceInPixForYaxis) {
		float yDiffenceValue = 0;
		float yDiffenceValueInPix = 0;
		float circleYcoord = 0;
		HashMap<String, Float> normalRangeMap = new HashMap<String, Float>();
		for (int j = 0; j < storedYaxisCoordinateValue.size(); j++) {
			// Example with labels 5 to 50 and 9.6 px per unit, hei_dif 500: 36 first reaches the
			// 40 line at index 7, y 116, and lands 4 × 9.6 = 38.4 px lower at 154.4, the same as
			// 500 − 36 × 9.6.
			if (36 <= storedYaxisCoordinateValue.get(j).intValue()) {
				yDiffenceValue = storedYaxisCoordinateValue.get(j)
						.intValue() - 36;
				yDiffenceValueInPix = yDiffenceValue * differenceInPixForYaxis;
				circleYcoord = storedYaxisCoordinate.get(j).floatValue()
						+ yDiffenceValueInPix;
				normalRangeMap.put("NormalYcoordMinFemale", circleYcoord);
				break;

			}
		}

		for (int j = 0; j < storedYaxisCoordinateValue.size(); j++) {
			if (38 <= storedYaxisCoordinateValue.get(j).intValue()) {
				yDiffenceValue = storedYaxisCoordinateValue.get(j)
						.intValue() - 38;
				yDiffenceValueInPix = yDiffenceValue * differenceInPixForYaxis;
				circleYcoord = storedYaxisCoordinate.get(j).floatValue()
						+ yDiffenceValueInPix;
				normalRangeMap.put("NormalYcoordMinMale", circleYcoord);
				break;

			}
		}
		for (int j = 0; j < storedYaxisCoordinateValue.size(); j++) {
			if (45 <= storedYaxisCoordinateValue.get(j).intValue()) {
				yDiffenceValue = storedYaxisCoordinateValue.get(j)
						.intValue() - 45;
				yDiffenceValueInPix = yDiffenceValue * differenceInPixForYaxis;
				circleYcoord = storedYaxisCoordinate.get(j).floatValue()
						+ yDiffenceValueInPix;
				normalRangeMap.put("NormalYcoordMaxFemale", circleYcoord);
				break;

			}
		}
		// On a grid like onDraw's, whose top label is at least 50, this key and the three above
		// are always found.
		for (int j = 0; j < storedYaxisCoordinateValue.size(); j++) {
			if (50 <= storedYaxisCoordinateValue.get(j).intValue()) {
				yDiffenceValue = storedYaxisCoordinateValue.get(j)
						.intValue() - 50;
				yDiffenceValueInPix = yDiffenceValue * differenceInPixForYaxis;
				circleYcoord = storedYaxisCoordinate.get(j).floatValue()
						+ yDiffenceValueInPix;
				normalRangeMap.put("NormalYcoordMaxMale", circleYcoord);
				break;

			}
		}
		return normalRangeMap;

	}

	/**
	 * 
	 * Computes the y coordinates of the platelet normal range bounds.
	 * 
	 * @param storedYaxisCoordinateValue
	 * @param storedYaxisCoordinate
	 * @param differenceInPixForYaxis
	 */
	public HashMap<String, Float> plateletNormalRange(
			HashMap<Integer, Integer> storedYaxisCoordinateValue,
			HashMap<Integer, Float> storedYaxisCoordinate,
			float differenceInPixForYaxis) {
		float yDiffenceValue = 0;
		float yDiffenceValueInPix = 0;
		float circleYcoord = 0;
		HashMap<String, Float> normalRangeMap = new HashMap<String, Float>();

		// The 400 key is added only when the top grid label is 400 or more, so a top of 300 yields
		// just the minimum.
		for (int j = 0; j < storedYaxisCoordinateValue.size(); j++) {
			if (140 <= storedYaxisCoordinateValue.get(j).intValue()) {
				yDiffenceValue = storedYaxisCoordinateValue.get(j)
						.intValue() - 140;
				yDiffenceValueInPix = yDiffenceValue * differenceInPixForYaxis;
				circleYcoord = storedYaxisCoordinate.get(j).floatValue()
						+ yDiffenceValueInPix;
				normalRangeMap.put("NormalYcoordMin", circleYcoord);
				break;

			}
		}

		for (int j = 0; j < storedYaxisCoordinateValue.size(); j++) {
			if (400 <= storedYaxisCoordinateValue.get(j).intValue()) {
				yDiffenceValue = storedYaxisCoordinateValue.get(j)
						.intValue() - 400;
				yDiffenceValueInPix = yDiffenceValue * differenceInPixForYaxis;
				circleYcoord = storedYaxisCoordinate.get(j).floatValue()
						+ yDiffenceValueInPix;
				normalRangeMap.put("NormalYcoordMax", circleYcoord);
				break;

			}
		}
		return normalRangeMap;
	}

	/**
	 * Being an inner class, an instance needs an enclosing view; addDays returns a new Date
	 * shifted by whole calendar days.
	 */
	public class DateUtil {

		public Date addDays(Date date, int days) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cal.add(Calendar.DATE, days); // minus number would decrement the
											// days
			return cal.getTime();
		}

	}

	/**
	 * Parses, adds days with Calendar rollover and formats back, e.g. day 28 plus 5 in a 30-day
	 * month gives day 3 of the next month. On a parse failure the days are added to the current
	 * date.
	 */
	public String addNumberofDaysToDate(String date, int numofdays) {
		String inputPattern = "dd/MM/yyyy";
		SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
		String dateInString = date;

		Calendar c = Calendar.getInstance();
		try {
			c.setTime(inputFormat.parse(dateInString));

		} catch (ParseException e) {
			e.printStackTrace();
		}

		c.add(Calendar.DATE, numofdays); // number of days to add
		SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
		Date resultdate = new Date(c.getTimeInMillis());

		return sdf1.format(resultdate);
	}

	/**
	 * Splits on the slashes and swaps the first two parts, so dd/MM/yyyy becomes MM/dd with zero
	 * padding kept and the year dropped; input without a slash throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getMonthDayNotches(String date) {

		SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
		Calendar cal = Calendar.getInstance();

		String dateInString = date;

		String[] dateSplitArray = dateInString.split("/");

		String monthday = dateSplitArray[1] + "/" + dateSplitArray[0];

		return monthday;

	}

	/**
	 * Seven labels at offsets growing by 5 days, except that a 30-day month adds 4 after the sixth
	 * label. From offset 0, a 31-day month gives 0, 5, 10, 15, 20, 25, 30 and a 30-day month gives
	 * 0, 5, 10, 15, 20, 25, 29.
	 */
	public ArrayList<String> getMonthDayNotchesList(String startDate,
			int numofdaystoAdd, int numberofdays_in_month) {

		ArrayList<String> notchesList = new ArrayList<String>();
		String dateString = "";
		int numofdaystoAdd_local = numofdaystoAdd;
		for (int i = 0; i < 7; i++) {
			dateString = addNumberofDaysToDate(startDate, numofdaystoAdd_local);
			dateString = getMonthDayNotches(dateString);
			notchesList.add(dateString);
			if (i == 5 && numberofdays_in_month == 30) {
				numofdaystoAdd_local = numofdaystoAdd_local + 4;

			} else {
				numofdaystoAdd_local = numofdaystoAdd_local + 5;
			}
		}
		return notchesList;

	}

	/**
	 * Lists seven consecutive dd/MM/yyyy dates from the locale's first day of the parsed date's
	 * week, which can cross into a neighbouring month, and stores the date's full weekday name in
	 * dayOfweek. If the first parse fails, the current date's week is used.
	 */
	private ArrayList<String> weekOfGivenMonth(int weekNext, String str) {
		ArrayList<String> weekdateList = new ArrayList<String>();
		Date dt = null;

		Calendar c = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		try {
			c.setTime(sdf.parse(str));
			dt = c.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// WEEK_OF_MONTH is read before the sets, so setting it back together with the first day of
		// week moves the Calendar to that week's start.
		int dayofWeek1 = c.getFirstDayOfWeek();
		int weekofMonth = c.get(Calendar.WEEK_OF_MONTH);
		Date date;
		try {
			date = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
					.parse(str);
			dayOfweek = (String) android.text.format.DateFormat.format("EEEE", date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		c.set(Calendar.WEEK_OF_MONTH, weekofMonth);
		c.set(Calendar.DAY_OF_WEEK, dayofWeek1);
		for (int i = 0; i < 7; i++) {

			weekdateList.add(sdf.format(c.getTime()));
			c.add(Calendar.DATE, 1);
		}

		return weekdateList;

	}

}
