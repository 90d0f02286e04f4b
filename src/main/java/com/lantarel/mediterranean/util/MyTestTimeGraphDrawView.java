/*
 * Draws a time-series line chart as an Android View: dated readings are plotted as joined circles
 * over a shaded plot area with ten labelled gridlines and x-axis ticks for days, months or years,
 * chosen by how far apart the first and last dates are. The constructor only stores the labels and
 * value arrays. onDraw does all the work: it parses dates to milliseconds with dateInMilli, turns
 * them into pixels, draws the grid, ticks, labels and points, and records each point's screen
 * position. onTouchEvent reads those recorded positions, so taps find points only after a draw has
 * filled them. Helper methods build day lists, tick labels and pixel positions for reference
 * ranges.
 */
package com.lantarel.mediterranean.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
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

/**
 * Each draw fully rebuilds StoredXaxesValueCordinate and StoredYaxesValueCordinate. These two
 * lists are the only drawing state the touch handler reads.
 */
public class MyTestTimeGraphDrawView extends View{

	Paint paint = new Paint();
	Paint paint_line_graph = new Paint(); 
	/**
	 * Placeholder labels that the constructor always replaces. Every label must be dd/MM/yyyy,
	 * because onDraw splits on '/' and reads the month at index 1 and the year at index 2.
	 */
	String[] x_Axies_Label_date = {"5/11/2000","7/11/2000"};
	String[] monthNameArray = {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec",};
	HashMap<String, Float> y_Axis_val_cordinates =new HashMap<String, Float>();
	ArrayList<String> y_Axis_Unique_Val =new  ArrayList<String>();
	/**
	 * maxX is the right edge of the plot and maxY the full height. The x-axis sits 100 px above
	 * maxY.
	 */
	int maxX,maxY,maxWidth=0; 
	/**
	 * Only ScaleListener changes this factor, and it clamps it to 0.1–5.
	 */
	private float mScaleFactor=1.f;
	Paint paint_for_X_Y_axis = new Paint(); 
	Paint paint_for_circle = new Paint(); 
	Paint paint_for_X_Y_background = new Paint(); 
	Paint paint_for_text = new Paint(); 
	/**
	 * Kept parallel to x_Axies_Label_date: entry i is the pixel centre of reading i, so a tap on
	 * point i shows label i.
	 */
	ArrayList<Float> StoredYaxesValueCordinate = new ArrayList<Float>();
	ArrayList<Float> StoredXaxesValueCordinate = new ArrayList<Float>();
	/**
	 * y_axies_value holds readings in date order. y_axies_value1 must be sorted ascending and
	 * non-empty, because onDraw treats its last element as the largest value.
	 */
	Float[] y_axies_value,y_axies_value1;
	Context context;
	private PopupWindow popUp;
	String graphName,myTestMeasurementName,gender="";
	private View view;
	boolean yearlyChecked;
	boolean isBlankGraph;
	static String unit_str;

	/**
	 * y_axies_value and mydateArray must have the same length and order, since reading i is placed
	 * at the date of label i.
	 */
	public MyTestTimeGraphDrawView(Context context, String myTestMeasurementName,int X, int Y,String[] mydateArray,Float[] YaxiesvalueArray,Float[] YsortedArray,String graphName,boolean yearlyChecked,boolean isBlankGraph,HashMap<String, Float> xval) {
		super(context);
		paint_for_X_Y_axis.setColor(Color.rgb(161, 138, 120));
		paint.setColor(Color.rgb(124, 92, 74));
		paint_line_graph.setColor(Color.rgb(82, 140, 38));
		paint_for_circle.setColor(Color.argb(120, 82, 140, 38));
		paint_for_X_Y_background.setColor(Color.rgb(214, 212, 189));
		paint_for_text.setColor(Color.BLACK);
		x_Axies_Label_date=mydateArray;
		this.y_axies_value=YaxiesvalueArray;
		this.y_axies_value1=YsortedArray;
		// Trims 10 px off the given width, so the background, gridlines and x-axis stop 10 px
		// short of the right edge.
		this.maxX = X-10;
		this.maxY = Y;
		this.context = context;
		this.graphName=graphName;
		this.myTestMeasurementName=myTestMeasurementName;
		this.yearlyChecked=yearlyChecked;
		this.isBlankGraph=isBlankGraph;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// Hit-tests each recorded point with a 20×20 px square centred on it. A tap inside the
		// square shows that reading's date as a short Toast.
		super.onTouchEvent(ev);

		for(int i=0;i<StoredXaxesValueCordinate.size();i++){

			if(ev.getX() <= StoredXaxesValueCordinate.get(i) + 10 && ev.getX() >= StoredXaxesValueCordinate.get(i) - 10 
					&& ev.getY() <= StoredYaxesValueCordinate.get(i) + 10 && ev.getY() >= StoredYaxesValueCordinate.get(i) - 10 ){
				// Reformats the label from dd/MM/yyyy to dd/MMM/yyyy through CommonUtils before
				// showing it.
				String date=CommonUtils.changeDateFormat(x_Axies_Label_date[i], "dd/MM/yyyy", "dd/MMM/yyyy");
				 Toast.makeText(context, date, Toast.LENGTH_SHORT).show();
	        		// Overlapping squares resolve to the earliest reading in the list.
	        		break;
			}
		}

		// Under Android touch dispatch, returning false for ACTION_DOWN means this view gets no
		// later events of that gesture, so each touch is handled once, at its down event.
		return false;
	}

	@Override
	public void onDraw(Canvas canvas){

		SharedPreferences sharePref = context.getSharedPreferences(
				"profilePref", Context.MODE_PRIVATE);

		sharePref.getInt("gender_index",-1);
		int fontBigSize=18;

		int i, j;
		float x_axies_line_start_cordinate = 70;
		// Reserves 100 px under the x-axis for rotated tick labels and the caption below them. The
		// y-axis starts at x = 70 to leave room for value labels.
		float y_draw_max=maxY - 100;
		int addValue=0,labelOnYaxis=0;

		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint_for_text.setStrokeWidth(2);
		paint_for_text.setAntiAlias(true);
		paint_for_text.setTypeface(Typeface.DEFAULT_BOLD);

		// Views at least 700 px tall get 18 px bold text. Smaller views keep the Paint's default
		// text size. The Paint objects are fields, so sizes set here carry over to later draws.
		if(maxY>=700){

			paint.setTextSize(fontBigSize);
			paint.setStrokeWidth(3);

			paint_for_text.setStrokeWidth(3);
			paint_for_text.setTextSize(fontBigSize);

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

		// Views at least 1200 px tall also get thicker axis, grid and line strokes.
		if(maxY>=1200){

			paint.setTextSize(fontBigSize);
			paint.setStrokeWidth(4);

			paint_for_text.setStrokeWidth(4);
			paint_for_text.setTextSize(fontBigSize);
			paint_for_X_Y_axis.setStrokeWidth(4);
			paint_for_X_Y_background.setStrokeWidth(4);
			paint_line_graph.setStrokeWidth(3);
		}


		getUnitForYaxis(this.graphName);

		// DRAW BACKGROUND FOR X & Y AXIS
		canvas.drawRect(x_axies_line_start_cordinate - 2, y_draw_max - 2, maxX, 0, paint_for_X_Y_background);
		// for drawing x & Y axis
		canvas.drawLine(x_axies_line_start_cordinate, y_draw_max, maxX,
				y_draw_max, paint_for_X_Y_axis);
		canvas.drawLine(x_axies_line_start_cordinate, 0,
				x_axies_line_start_cordinate, y_draw_max, paint_for_X_Y_axis);

		// All parameter for Help to draw and Store CORDINATES OF X AND Y AXIS
		float y_axisDifferenceInPixel;
		// Vertical span available for values: the axis height less another 100 px.
		y_axisDifferenceInPixel = y_draw_max - 100;
		float x_axisDifferenceInPixel;
		x_axisDifferenceInPixel = maxX - x_axies_line_start_cordinate;

	
		// Millisecond value of every reading's date, in reading order. Later each one is scaled
		// into that reading's x position.
		ArrayList<Long> listOfDatesInMillisecValue = new ArrayList<Long>();
		for(String dateStr:x_Axies_Label_date){
			listOfDatesInMillisecValue.add(dateInMilli(dateStr, "dd/MM/yyyy"));
		}
		String firstDateString;
		String lastDateString;
		ArrayList<String> listofDates= new ArrayList<String>();
		ArrayList<Long> listofDatesInMillisec= new ArrayList<Long>();
		firstDateString=x_Axies_Label_date[0];//DATE IN X-AXIS FIRST
		lastDateString=x_Axies_Label_date[x_Axies_Label_date.length-1];
		
		String str_date=firstDateString;
		String end_date=lastDateString;
		
		// A dd/MM/yyyy split gives [day, month, year]. Index 1 is the month and index 2 the year.
		String[] splitStartDate = x_Axies_Label_date[0].split("/");
		String[] splitEndDate = x_Axies_Label_date[x_Axies_Label_date.length-1].split("/");
		
		// When the years differ by exactly one, counts the calendar months covered. Start month 10
		// and end month 3 give 3 + (12 − 10 + 1) = 6.
		int differenceOfMonthForDifferenceOf_1_year=0;
		if(Integer.parseInt(splitEndDate[2])-Integer.parseInt(splitStartDate[2])==1){
			differenceOfMonthForDifferenceOf_1_year=(Integer.parseInt(splitEndDate[1])+
					(Integer.parseInt(splitStartDate[1])!=0?(12-Integer.parseInt(splitStartDate[1])+1):1));
		}
		// Same-year ranges, and next-year ranges of at most six months, widen to whole months. The
		// range then runs from the 1st of the start month to the last day of the end month.
		if(Integer.parseInt(splitEndDate[2])-Integer.parseInt(splitStartDate[2])==0 || 
				(Integer.parseInt(splitEndDate[2])-Integer.parseInt(splitStartDate[2])==1 && differenceOfMonthForDifferenceOf_1_year<=6)){

			DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
			Date date1 = null;
			Calendar calendar = Calendar.getInstance();
			int numDays = 0;
			str_date="1"+"/"+splitStartDate[1]+"/";
			str_date=str_date.concat(splitStartDate[2]);
			end_date="1"+"/"+splitEndDate[1]+"/";
			end_date=end_date.concat(splitEndDate[2]);
			try {
				date1 = df.parse(end_date);
				calendar.setTime(date1);
				// getActualMaximum yields the real month length, for example 29 for February of a
				// leap year.
				numDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			} catch (ParseException e) {

				e.printStackTrace();
			}
			end_date=numDays+"/"+splitEndDate[1]+"/";
			end_date=end_date.concat(splitEndDate[2]);

		}else{
			// Longer ranges widen to whole years, from 1 January of the start year to 31 December
			// of the end year.
			str_date="1"+"/01/";
			end_date="31"+"/12/";
			str_date=str_date.concat(splitStartDate[2]);
			end_date=end_date.concat(splitEndDate[2]);

		}

		// Yearly mode always uses whole calendar years, whatever the branches above chose.
		if(yearlyChecked){
			str_date="1"+"/01/";
			end_date="31"+"/12/";
			str_date=str_date.concat(splitStartDate[2]);
			end_date=end_date.concat(splitEndDate[2]);
		}
		
		// Every day in the widened range, inclusive at both ends. Its first and last milliseconds
		// set the x-axis span unless the single-month branch replaces them.
		listofDates = getNumberOfDays(str_date, end_date); // ALL DATES IN STRING BETWEEN DATE DIFFERENCE
		for (i = 0; i < listofDates.size(); i++) {
			//LISTOFDATE IN MILLISECONDES
			listofDatesInMillisec.add(dateInMilli(listofDates.get(i), "dd/MM/yyyy"));
		}
		
		int differenceInYear = Integer.parseInt(splitEndDate[2]) - Integer.parseInt(splitStartDate[2]);
		int differenceInMonth=Integer.parseInt(splitEndDate[1]) - Integer.parseInt(splitStartDate[1]);
		
		
		ArrayList<Long> firstDateInYearInMillisec = new ArrayList<Long>();
		ArrayList<Long> firstDateInMonthInMillisec = new ArrayList<Long>();
		ArrayList<String> firstDateInYear = new ArrayList<String>(); 
		ArrayList<String> firstDateInMonth = new ArrayList<String>();
		ArrayList<Long> dateInMonthListInMillisec = new ArrayList<Long>();
		ArrayList<String> dateInMonthList = new ArrayList<String>();

		ArrayList<Long> oneYearDifferenceAndLessThanSixMonth = new ArrayList<Long>();
		ArrayList<String> yearOneYearDifferenceAndLessThanSixMonth = new ArrayList<String>();
		if (yearlyChecked) {
			// Yearly mode: one tick at the 1st of each month of the start year, labelled Jan to
			// Dec, with the start year written once under the axis.
			for (i = 1; i <= 12; i++) {
				int tempYear = Integer.parseInt(splitStartDate[2]);
				String tempDate = "1" + "/" + i + "/";
				tempDate = tempDate.concat(tempYear + "");
				firstDateInMonth.add(monthNameArray[i - 1]);
				long dateInMilli = dateInMilli(tempDate, "dd/MM/yyyy");
				firstDateInMonthInMillisec.add(dateInMilli);
				yearOneYearDifferenceAndLessThanSixMonth.add(splitStartDate[2]);

				if(i == Integer.parseInt(splitStartDate[1])){
					oneYearDifferenceAndLessThanSixMonth.add(dateInMilli);
				}

			}
	
			// How far the year caption sits below the axis: 100 px for views at least 1200 tall,
			// otherwise 80 px when the width is at least 700, otherwise 50 px.
			if (maxY>=1200) {
				canvas.drawText(splitStartDate[2], maxX / 2, y_draw_max + 100,
						paint_for_text);
			} else if (maxX>=700) {
					
					canvas.drawText(splitStartDate[2], maxX / 2,y_draw_max + 80, paint_for_text);
			} else {
				canvas.drawText(splitStartDate[2], maxX / 2, y_draw_max + 50,
						paint_for_text);
			}
		} else if (differenceInYear == 0) {
			// Start and end fall in the same month, so the axis is day-level.
			if(differenceInMonth==0 && !yearlyChecked){
				DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
				Date date1 = null;
				Calendar calendar1 = Calendar.getInstance();
				int numDays = 0;
				str_date="1"+"/"+splitStartDate[1]+"/";
				str_date=str_date.concat(splitStartDate[2]);

				try {
					date1 = df.parse(str_date);
					calendar1.setTime(date1);
					numDays = calendar1.getActualMaximum(Calendar.DAY_OF_MONTH);
				} catch (ParseException e) {

					e.printStackTrace();
				}
				end_date=numDays+"/"+splitEndDate[1]+"/";
				end_date=end_date.concat(splitEndDate[2]);
				final ArrayList<String> listofDates1;
				listofDates1= getNumberOfDays(str_date, end_date); // ALL DATES IN STRING BETWEEN DATE DIFFERENCE
				listofDatesInMillisec = new ArrayList<Long>(); // ALL DATES IN MILLISECONDES BETWEEN DATE DIFFERENCE
				for (i = 0; i < listofDates1.size(); i++) {
					long	dateInMillisec=dateInMilli(listofDates1.get(i), "dd/MM/yyyy"); // LISTOFDATE IN MILLISECONDES
					listofDatesInMillisec.add(dateInMillisec);
					// Picks every fifth day (day 1, 6, 11, …) plus the last day when the month is
					// not 31 days long.
					if(i%5==0 || (i==listofDates1.size()-1 && listofDates1.size()!=31)){
						dateInMonthListInMillisec.add(dateInMillisec);
						dateInMonthList.add(listofDates1.get(i));
					}
				}
				
			// only the dates that have values
				dateInMonthList.clear();
				dateInMonthListInMillisec.clear();
				listofDatesInMillisec.clear();
				for(String d:x_Axies_Label_date){
					dateInMonthList.add(d);
					dateInMonthListInMillisec.add(dateInMilli(d, "dd/MM/yyyy"));
					listofDatesInMillisec.add(dateInMilli(d, "dd/MM/yyyy"));
				}

				// month name and year under the x-axis
				if (maxY>=1200) {
					// Month name and year caption. MM must be 01–12 to index monthNameArray.
					canvas.drawText(monthNameArray[Integer.parseInt(splitStartDate[1]) - 1] + " " + splitStartDate[2],
							maxX / 2, y_draw_max + 130, paint_for_text);
				} else {
					canvas.drawText(monthNameArray[Integer.parseInt(splitStartDate[1]) - 1] + " " + splitStartDate[2],
							maxX / 2, y_draw_max + 110, paint_for_text);
				}
				} else {
				// Several months of one year: a tick at the 1st of each month from start to end
				// inclusive. Months 3 to 5 give Mar, Apr and May.
				for (i = Integer.parseInt(splitStartDate[1]); i <= Integer
						.parseInt(splitEndDate[1]); i++) {
					int tempYear = Integer.parseInt(splitStartDate[2]);
					String tempDate = "1" + "/" + i + "/";
					tempDate = tempDate.concat(tempYear + "");
					firstDateInMonth.add(monthNameArray[i - 1]);
					firstDateInMonthInMillisec.add(dateInMilli(tempDate,
							"dd/MM/yyyy"));
					
				}
				if (maxY>=1200) {
					canvas.drawText(splitStartDate[2], maxX / 2, y_draw_max + 100, paint_for_text);
				} else if (maxX>=700) {
					canvas.drawText(splitStartDate[2], maxX / 2, y_draw_max + 80, paint_for_text);
		
				} else {
					canvas.drawText(splitStartDate[2], maxX / 2, y_draw_max + 50, paint_for_text);
				}
			}

		} else {

			// Different years: a tick at 1 January of each year from start to end inclusive. A
			// two-year difference gives three ticks.
			for (i = 0; i <= differenceInYear; i++) {
				int tempYear = Integer.parseInt(splitStartDate[2]) + i;
				String tempDate = "1" + "/" + "01" + "/";
				tempDate = tempDate.concat(tempYear + "");
				firstDateInYear.add(tempDate);
				firstDateInYearInMillisec.add(dateInMilli(tempDate,
						"dd/MM/yyyy"));
			}

		}

		// Span of the x-axis in milliseconds. Dividing the axis width by it gives pixels per
		// millisecond: a 30-day span of 2,592,000,000 ms over 500 px is about 1.93e-7 px/ms.
		long differenceInMillisec = (listofDatesInMillisec.get(listofDatesInMillisec.size() - 1) - listofDatesInMillisec.get(0));
		float unitsForXaxis = 1;
		if(differenceInMillisec!=0){
			unitsForXaxis=x_axisDifferenceInPixel / differenceInMillisec; // UINTS IN PIXEL FOR 1 Millisecond on x-axes
		}
	
		// Ceiling of the largest sorted value, which becomes the top gridline label after rounding
		// below.
		int MaxValue = (int) Math.ceil(y_axies_value1[y_axies_value1.length - 1]); // MaxValue IN Y AXis
		float diffeenceInValue = MaxValue - y_axies_value1[0];

		float pixelsPerValue = y_axisDifferenceInPixel / diffeenceInValue;

	
		// Rounds up to a multiple of 50, with 50 as the minimum. 30 becomes 50; 123 has remainder
		// 23, gets 27 added and becomes 150.
		if(MaxValue<=50){
			MaxValue=50;
		}else if(MaxValue%50!=0){
			int remainder=MaxValue%50;
			int add=50-remainder;
			MaxValue=MaxValue+add;
		}
		// Gridline step. MaxValue is a multiple of 50, so the division by 10 is exact: 150 gives
		// labels 15, 30, … 150.
		addValue=MaxValue/10;
		labelOnYaxis = addValue;
		
		
		// Gridline spacing. With maxY 700, y_draw_max is 600 and divMax is 58, so the ten lines
		// run from y 542 up to y 20.
		float divMax = (y_draw_max - 20) / 10.0f;

		float y_axies_x_cordinate_label_start = x_axies_line_start_cordinate - 20;
		float notch_yAxis_x_cordinate = y_axies_x_cordinate_label_start;
		float notch_yAxis_y_cordinate_label_start, notch_yAxis_y_cordinate_label_end;
		
		float kk = x_axies_line_start_cordinate + 5;// GRID GAP
		float bb = 0;
		// Grid index to pixel y, and grid index to label value. Point plotting and the
		// normal-range helpers both interpolate between these.
		HashMap<Integer, Float> storedYaxisCoordinate=new HashMap<Integer, Float>(); 
		HashMap<Integer, Integer> storedYaxisCoordinateValue=new HashMap<Integer, Integer>();

		for(i=0;i<10;i++){

			if(i == 0){
				// The first gridline sits one spacing above the axis. The axis itself carries the
				// label 0, so zero maps to y_draw_max.
				bb = bb - divMax + y_draw_max;
				canvas.drawText("0", y_axies_x_cordinate_label_start - 20,
						y_draw_max, paint_for_text);
				
			}
		
			storedYaxisCoordinate.put(i, bb);
			storedYaxisCoordinateValue.put(i, labelOnYaxis);
			notch_yAxis_y_cordinate_label_start = bb;
			notch_yAxis_y_cordinate_label_end = bb;

			// for drawing grids.
			canvas.drawLine(notch_yAxis_x_cordinate + 20, notch_yAxis_y_cordinate_label_start,
					maxX, notch_yAxis_y_cordinate_label_end, paint);
		
			// y-axies Label
			canvas.drawText(labelOnYaxis + "", y_axies_x_cordinate_label_start - 20,
					bb, paint_for_text);
			labelOnYaxis = labelOnYaxis + addValue;
			bb = bb - divMax;
		}

		// Ticks reach 5 px above and below the x-axis.
		float x_axies_y_cordinate_label_start = y_draw_max - 5;
		float x_axies_y_cordinate_label_end = y_draw_max + 5;

		// x-axies Notches for month days(Text and lines)
		if (Integer.parseInt(splitEndDate[2])
				- Integer.parseInt(splitStartDate[2]) == 0 && Integer.parseInt(splitEndDate[1])
				- Integer.parseInt(splitStartDate[1]) == 0) {

				for (i = 0; i < dateInMonthListInMillisec.size(); i++) {
					// x = 70 + (date − axis start) × pixels per millisecond. The same formula
					// places month ticks, year ticks and points.
					long reverseStartDate = (-listofDatesInMillisec.get(0));
					long dateInMonthListVal=dateInMonthListInMillisec.get(i) + reverseStartDate;
					float dateInMonthListDiff = dateInMonthListVal * unitsForXaxis;
					kk = x_axies_line_start_cordinate + dateInMonthListDiff;
					
					// Labels read MM/dd and are drawn rotated −70° about their anchor. Views at
					// least 800 tall get a lower anchor. save and restore keep the rotation from
					// affecting later drawing.
					String dateSplit = getMonthDayNotches(
							dateInMonthList.get(i));

					
					canvas.drawLine(kk, x_axies_y_cordinate_label_start, kk,
							x_axies_y_cordinate_label_end, paint);

					// rotated date label
						canvas.save();
						if (maxY >= 800) {
							canvas.rotate(-70, kk - 10,
									x_axies_y_cordinate_label_end + 60);
							canvas.drawText(dateSplit, kk - 10,
									x_axies_y_cordinate_label_end + 60,
									paint_for_text);
						} else {
							canvas.rotate(-70, kk - 5,
									x_axies_y_cordinate_label_end + 40);
							canvas.drawText(dateSplit, kk - 5,
									x_axies_y_cordinate_label_end + 40,
									paint_for_text);
						}
						canvas.restore();
			
				}

		}
		
		// x-axies Notches for months or years (Text and lines)
		if (differenceInYear == 0) {

			for (i = 0; i < firstDateInMonthInMillisec.size(); i++) {

				long reverseStartDate = (-listofDatesInMillisec.get(0));

				float firstDateInMonthInMilliktemp = firstDateInMonthInMillisec.get(i) + reverseStartDate;
				float firstDateInMonthInMillik = firstDateInMonthInMilliktemp * unitsForXaxis;
				kk = x_axies_line_start_cordinate + firstDateInMonthInMillik;

				canvas.drawLine(kk, x_axies_y_cordinate_label_start, kk, x_axies_y_cordinate_label_end, paint);

				canvas.save();
				canvas.rotate(-30, kk, x_axies_y_cordinate_label_end + 25);
				canvas.drawText(firstDateInMonth.get(i), kk-10, x_axies_y_cordinate_label_end + 25, paint_for_text);
				canvas.restore();
		}
		} else {

			for (i = 0; i < firstDateInYearInMillisec.size(); i++) {

				long reverseStartDate = (-listofDatesInMillisec.get(0));

				float firstDateInYearInMilliktemp = firstDateInYearInMillisec.get(i) + reverseStartDate;
				float firstDateInYearInMillikDiff = firstDateInYearInMilliktemp * unitsForXaxis;
	
				kk = x_axies_line_start_cordinate + firstDateInYearInMillikDiff;

				// A year tick shows only the year part of its 1 January date.
				String[] splitDateYear = firstDateInYear.get(i).split("/"); 

				canvas.drawLine(kk, x_axies_y_cordinate_label_start, kk,
						x_axies_y_cordinate_label_end, paint);

				canvas.save();
				canvas.rotate(-30, kk - 10, x_axies_y_cordinate_label_end + 25);
				canvas.drawText(splitDateYear[2], kk - 10,x_axies_y_cordinate_label_end + 25,paint_for_text);
				canvas.restore();
		}

		}
		// Drawing Points on X and Y axis
		float coordinate_x0 = 0;
		float coordinate_y0 = 0;
		float newXcoordinate  = 0;
		float newYcoordinate = 0;
		// Pixels per value unit, from the first two gridlines. With 542 and 484 labelled 15 and
		// 30, this is 58 / 15 ≈ 3.87.
		float differenceInPixForYaxis=(storedYaxisCoordinate.get(0) - storedYaxisCoordinate.get(1))/
				(storedYaxisCoordinateValue.get(1) - storedYaxisCoordinateValue.get(0));
		
		// Clearing before refilling means each draw replaces the tap targets. For a blank graph
		// they stay empty and taps find nothing.
		StoredXaxesValueCordinate.clear();
		StoredYaxesValueCordinate.clear();
		if(!isBlankGraph){
			for (i = 0;i<y_axies_value.length; i++) {

				// Finds the first gridline whose label is at least the reading, then moves down by
				// the gap times pixels per unit. A reading of 20 uses the 30 line at 484: 484 + 10
				// × 3.87 ≈ 522.7. Values below the first label extrapolate the same way, so 0
				// lands on the axis.
				for (j = 0; j < storedYaxisCoordinateValue.size(); j++) {

					if (y_axies_value[i] <= storedYaxisCoordinateValue.get(j)) {

						float y = storedYaxisCoordinateValue.get(j) - y_axies_value[i];
						newYcoordinate =  storedYaxisCoordinate.get(j) + y*differenceInPixForYaxis;
						break;
					}
				}

				long reverseStartDate1 = (- listofDatesInMillisec.get(0));

				float listOfDatesValueTemp = listOfDatesInMillisecValue.get(i) + reverseStartDate1;
				float listOfDatesValueDiff = listOfDatesValueTemp* unitsForXaxis;
				newXcoordinate = x_axies_line_start_cordinate + listOfDatesValueDiff;

				// Recorded at the same index as the reading, so onTouchEvent can map it back to
				// its date label.
				StoredXaxesValueCordinate.add(newXcoordinate);
				StoredYaxesValueCordinate.add(newYcoordinate);
				// Each point gets a 6 px solid dot and a 15 px translucent halo. Only points after
				// the first get a line back to the previous one.
				if (i == 0) {

					canvas.drawCircle(newXcoordinate, newYcoordinate, 6,
							paint_line_graph);

					canvas.drawCircle(newXcoordinate, newYcoordinate, 15,
							paint_for_circle);
				} else {

					canvas.drawCircle(newXcoordinate, newYcoordinate, 6,
							paint_line_graph);

					canvas.drawCircle(newXcoordinate, newYcoordinate, 15,
							paint_for_circle);

					canvas.drawLine(coordinate_x0, coordinate_y0, newXcoordinate,
							newYcoordinate, paint_line_graph);
				}
				coordinate_x0 = newXcoordinate;
				coordinate_y0 = newYcoordinate;

			}}
		// Text for y-axies
		canvas.save();
		// Writes the graph name rotated −90° beside the y-axis labels, centred on half the axis
		// height.
		canvas.rotate(-90, y_axies_x_cordinate_label_start - 30, y_draw_max/2 + 10);
		canvas.drawText(this.graphName, y_axies_x_cordinate_label_start - 30, y_draw_max/2 + 10, paint_for_text);
		canvas.restore();
		
	}

	/**
	 * Reports the constant sizes from the two helpers, whatever specs the parent passes.
	 */
	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

	/**
	 * Determines the width of this view from a fixed unspecified-mode spec
	 * 
	 * @param measureSpec
	 *            A measureSpec packed into an int (not used)
	 * @return The width of the view
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;

		// 20001 sets neither of the two top mode bits, so getMode yields UNSPECIFIED and getSize
		// yields 20001. The width is therefore always 20001 px.
		int fixedSpec = 20001;
		int specMode = MeasureSpec.getMode(fixedSpec);
		int specSize = MeasureSpec.getSize(fixedSpec);

		if (specMode == MeasureSpec.AT_MOST) {
			result = specSize;
		} else if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		}
		if(specMode==MeasureSpec.UNSPECIFIED){
			result=specSize;
		}

		return result; 
	}

	/***
	 * Figure out the height of this view from a fixed unspecified-mode spec
	 * 
	 * @param measureSpec
	 *            A measureSpec packed into an int (not used)
	 * @return The height of the view
	 */
	private int measureHeight(int measureSpec) {
		int result = 0;

		// Decoded the same way as the width: UNSPECIFIED mode and size 1501, so the height is
		// always 1501 px.
		int fixedSpec = 1501;
		int specMode = MeasureSpec.getMode(fixedSpec);
		int specSize = MeasureSpec.getSize(fixedSpec);

		if (specMode == MeasureSpec.UNSPECIFIED) {
			result = specSize;
		}
		return result; 
	}
	public void dateSortMethod(String prevDate, String nextDate) {
		String pattern = "dd/MM/yyyy";			
		dateInMilliSec(prevDate, pattern);
		dateInMilliSec(nextDate, pattern);				
	}				
	/**
	 * Rebuilds the parsed day as local midnight through the Date(year, month, day) constructor,
	 * which counts years from 1900; hence the subtraction.
	 */
	public static long dateInMilliSec(String date, String pattern) {
		Date dt = null;
		DateFormat formatter = new SimpleDateFormat(pattern);
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(formatter.parse(date));
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int pYear = year - 1900;
			dt = new Date(pYear, month, day);
		} catch (ParseException pe) {
			pe.printStackTrace();
		} 
		long mil = dt.getTime();				
		return mil;
	}	
	private int getDaysDiffrence(String startD,String endD){
		SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
		Date startDate = null;
		Date endDate = null;
		try {
			startDate = outputFormat.parse(startD);
			endDate = outputFormat.parse(endD);
		}catch (ParseException e) {
			e.printStackTrace();
		}
		int days = (int) ((endDate.getTime() - startDate.getTime()) / (1000 * 60 * 60 * 24));

		return 1;
	}
	
	
	public int convertDipToPixels(float dips) {
		// Adding 0.5 before truncation rounds positive results to the nearest pixel: 10 dp at
		// density 2.75 is 27.5 + 0.5, which gives 28.
		return (int) (dips * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Lists every day from start to end inclusive as dd/MM/yyyy, logging each one. The list is
	 * empty when end precedes start or either string fails to parse.
	 */
	public ArrayList<String> getListOfDates(String str_date, String end_date) {
		List<Date> dates = new ArrayList<Date>();
		ArrayList<String> Listofdates = new ArrayList<String>();

		DateFormat formatter;

		formatter = new SimpleDateFormat("dd/MM/yyyy");

		try {

			Date startDate = formatter.parse(str_date);
			Date endDate = formatter.parse(end_date);
			Calendar day = Calendar.getInstance();
			day.setTime(startDate);
			long endTime = endDate.getTime();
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

			return Listofdates;

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return Listofdates;
	}

	/**
	 * Ceiling division by 7: 14 gives 2, 15 gives 3, 0 gives 0.
	 */
	int makeDivisionOnXAxies(int x_axies_label_size) {
		int x_axies_divison = 0;
		x_axies_divison = x_axies_label_size / 7;
		if ((x_axies_label_size % 7) != 0) {
			x_axies_divison = x_axies_label_size / 7 + 1;
		}
		return x_axies_divison;
	}

	/**
	 * Returns the parsed date's millisecond value in the default time zone. If parsing fails, the
	 * Calendar keeps the current time from getInstance and that is returned.
	 */
	public static long dateInMilli(String date, String pattern) {

		DateFormat formatter = new SimpleDateFormat(pattern);

		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(formatter.parse(date));
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int pYear = year - 1900;
		} catch (ParseException pe) {
			pe.printStackTrace();
		}

		return calendar.getTimeInMillis();
	}

	/**
	 * onDraw's day enumerator. It steps the start date one calendar day at a time while it is not
	 * after the end date, so equal dates yield one entry.
	 */
	public ArrayList<String> getNumberOfDays(String startD, String endD) {

		Date endDate;
		SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
		Date startDate = null;
		ArrayList<String> Listofdates = new ArrayList<String>();
		try {
			startDate = outputFormat.parse(startD);
			endDate = outputFormat.parse(endD);

			List<Date> dates = new ArrayList<Date>();

			DateFormat formatter;

			formatter = new SimpleDateFormat("dd/MM/yyyy");

			Calendar day = Calendar.getInstance();
			day.setTime(startDate);
			long endTime = endDate.getTime();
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

			return Listofdates;

		} catch (ParseException e) {
			e.printStackTrace();
		}



		return Listofdates;
	}

	/**
	 * Maps the four graph names to unit strings and returns "WBC" for any other name.
	 * Concatenating the Spanned from fromHtml with "" keeps only its text, so the superscript tag
	 * yields plain characters.
	 */
	public String getUnitForYaxis(String graphName){
		String graph_str="WBC";
		if(graphName.equals("WBC")){ 

			graph_str=""+Html.fromHtml("10<sup>9</sup>/"+"L");
		}else if (graphName.equals("HEMOGLOBIN")) {
			graph_str=""+Html.fromHtml("g"+"/dL");
		}else if (graphName.equals("HEMATOCRIT")) {
			graph_str=""+Html.fromHtml("%");
		}else if (graphName.equals("PLATELET")) {
			graph_str=""+Html.fromHtml("10<sup>9</sup>/"+"L");
		}

		return graph_str;
	}

	/**
	 * Places horizontal lines using the same gridline lookup as the points. The minimum line is at
	 * value 3.8, found from the first gridline labelled at least 4; the maximum is at 11. A key is
	 * absent when no gridline label reaches its threshold.
	 */
	public HashMap<String, Float> wbcNormalRange(HashMap<Integer, Integer> storedYaxisCoordinateValue, HashMap<Integer, Float> storedYaxisCoordinate,float differenceInPixForYaxis){

		float normalYcoord;
		float y;
		HashMap<String, Float> normalRangeMap = new HashMap<String, Float>();

		for (int j = 0; j < storedYaxisCoordinateValue.size(); j++) {
			if ((float)4 <= storedYaxisCoordinateValue.get(j)) {
				y = (float) (storedYaxisCoordinateValue.get(j) - 3.8);
				normalYcoord =  storedYaxisCoordinate.get(j) + y*differenceInPixForYaxis;
				normalRangeMap.put("NormalYcoordMin", normalYcoord);
				break;
			}
		}
		for (int j = 0; j < storedYaxisCoordinateValue.size(); j++) {
			if ((float)11 <= storedYaxisCoordinateValue.get(j)) {
				y = (float) (storedYaxisCoordinateValue.get(j) - 11);
				normalYcoord =  storedYaxisCoordinate.get(j) + y*differenceInPixForYaxis;
				normalRangeMap.put("NormalYcoordMax", normalYcoord);
				break;
			}
		}

		return normalRangeMap;

	}
	/**
	 * Four lines keyed by female and male minimum and maximum: 11.5 (found from the first gridline
	 * of at least 12), 13, 15.5 (from 16) and 18. Each is interpolated as grid y + (label − value)
	 * × pixels per unit.
	 */
	public HashMap<String, Float> hemoglobinNormalRange(HashMap<Integer, Integer> storedYaxisCoordinateValue, HashMap<Integer, Float> storedYaxisCoordinate,float differenceInPixForYaxis){

		float normalYcoord;
		float y;
		HashMap<String, Float> normalRangeMap = new HashMap<String, Float>();

		for (int j = 0; j < storedYaxisCoordinateValue.size(); j++) {
			if ((float)12 <= storedYaxisCoordinateValue.get(j)) {
				y = (float) (storedYaxisCoordinateValue.get(j) - 11.5);
				normalYcoord =  storedYaxisCoordinate.get(j) + y*differenceInPixForYaxis;
				normalRangeMap.put("NormalYcoordMinFemale", normalYcoord);
				break;
			}
		}
		for (int j = 0; j < storedYaxisCoordinateValue.size(); j++) {
			if ((float)13 <= storedYaxisCoordinateValue.get(j)) {
				y = (float) (storedYaxisCoordinateValue.get(j) - 13);
				normalYcoord =  storedYaxisCoordinate.get(j) + y*differenceInPixForYaxis;
				normalRangeMap.put("NormalYcoordMinMale", normalYcoord);
				break;
			}
		}
		for (int j = 0; j < storedYaxisCoordinateValue.size(); j++) {
			if ((float)16 <= storedYaxisCoordinateValue.get(j)) {
				y = (float) (storedYaxisCoordinateValue.get(j) - 15.5);
				normalYcoord =  storedYaxisCoordinate.get(j) + y*differenceInPixForYaxis;
				normalRangeMap.put("NormalYcoordMaxFemale", normalYcoord);
				break;
			}
		}
		for (int j = 0; j < storedYaxisCoordinateValue.size(); j++) {
			if ((float)18 <= storedYaxisCoordinateValue.get(j)) {
				y = (float) (storedYaxisCoordinateValue.get(j) - 18);
				normalYcoord =  storedYaxisCoordinate.get(j) + y*differenceInPixForYaxis;
				normalRangeMap.put("NormalYcoordMaxMale", normalYcoord);
				break;
			}
		}

		return normalRangeMap;

	}
	/**
	 * Same lookup for the values 36, 38, 45 and 50 under female and male minimum and maximum keys.
	 */
	public HashMap<String, Float> hematocritNormalRange(HashMap<Integer, Integer> storedYaxisCoordinateValue, HashMap<Integer, Float> storedYaxisCoordinate,float differenceInPixForYaxis){

		float normalYcoord;
		float y;
		HashMap<String, Float> normalRangeMap = new HashMap<String, Float>();

		for (int j = 0; j < storedYaxisCoordinateValue.size(); j++) {
			if ((float)36 <= storedYaxisCoordinateValue.get(j)) {
				y = (float) (storedYaxisCoordinateValue.get(j) - 36);
				normalYcoord =  storedYaxisCoordinate.get(j) + y*differenceInPixForYaxis;
				normalRangeMap.put("NormalYcoordMinFemale", normalYcoord);
				break;
			}
		}
		for (int j = 0; j < storedYaxisCoordinateValue.size(); j++) {
			if ((float)38 <= storedYaxisCoordinateValue.get(j)) {
				y = (float) (storedYaxisCoordinateValue.get(j) - 38);
				normalYcoord =  storedYaxisCoordinate.get(j) + y*differenceInPixForYaxis;
				normalRangeMap.put("NormalYcoordMinMale", normalYcoord);
				break;
			}
		}
		for (int j = 0; j < storedYaxisCoordinateValue.size(); j++) {
			if ((float)45 <= storedYaxisCoordinateValue.get(j)) {
				y = (float) (storedYaxisCoordinateValue.get(j) - 45);
				normalYcoord =  storedYaxisCoordinate.get(j) + y*differenceInPixForYaxis;
				normalRangeMap.put("NormalYcoordMaxFemale", normalYcoord);
				break;
			}
		}
		for (int j = 0; j < storedYaxisCoordinateValue.size(); j++) {
			if ((float)50 <= storedYaxisCoordinateValue.get(j)) {
				y = (float) (storedYaxisCoordinateValue.get(j) - 50);
				normalYcoord =  storedYaxisCoordinate.get(j) + y*differenceInPixForYaxis;
				normalRangeMap.put("NormalYcoordMaxMale", normalYcoord);
				break;
			}
		}

		return normalRangeMap;

	}

	/**
	 * Minimum line at 140 and maximum at 400. With a 50-step grid, 140 uses the 150 line and sits
	 * 10 units below it.
	 */
	public HashMap<String, Float> plateletNormalRange(HashMap<Integer, Integer> storedYaxisCoordinateValue, HashMap<Integer, Float> storedYaxisCoordinate,float differenceInPixForYaxis){

		float normalYcoord;
		float y;
		HashMap<String, Float> normalRangeMap = new HashMap<String, Float>();

		for (int j = 0; j < storedYaxisCoordinateValue.size(); j++) {
			if ((float)140 <= storedYaxisCoordinateValue.get(j)) {
				y = (float) (storedYaxisCoordinateValue.get(j) - 140);
				normalYcoord =  storedYaxisCoordinate.get(j) + y*differenceInPixForYaxis;
				normalRangeMap.put("NormalYcoordMin", normalYcoord);
				break;
			}
		}
		for (int j = 0; j < storedYaxisCoordinateValue.size(); j++) {
			if ((float)400 <= storedYaxisCoordinateValue.get(j)) {
				y = (float) (storedYaxisCoordinateValue.get(j) - 400);
				normalYcoord =  storedYaxisCoordinate.get(j) + y*differenceInPixForYaxis;
				normalRangeMap.put("NormalYcoordMax", normalYcoord);
				break;
			}
		}



		return normalRangeMap;

	}

	/**
	 * Calendar arithmetic rolls over month and year ends, so day 28 of month 2 plus 3 days in a
	 * non-leap year gives day 3 of month 3. A negative count moves backward. If parsing fails, the
	 * days are added to the current time.
	 */
	public String addNumberofDaysToDate(String date,int numofdays){
	
		String dateInString = date;
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(sdf.parse(dateInString));
		} catch (ParseException e) {
			
			e.printStackTrace();
		}
		c.add(Calendar.DATE, numofdays);// number of days to add
		SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
		Date resultdate = new Date(c.getTimeInMillis());


		return sdf1.format(resultdate);
	}
	
/**
 * Swaps the first two '/' fields, turning dd/MM/… into MM/dd. The input needs at least two fields.
 */
public static String getMonthDayNotches(String date){
	
		String dateInString = date;
	
		String dateSplit[] = dateInString.split("/");
		
			String monthday = dateSplit[1] + "/" + dateSplit[0];
			
			return monthday;
	}

/**
 * Seven MM/dd labels from date, stepping 5 days each time. The step after the sixth label is 4 for
 * a 30-day month, so offsets from day 1 are 0, 5, 10, 15, 20, 25 and 29, and the last lands on day
 * 30.
 */
public ArrayList<String> getMonthDayNotchesList(String date,int numofdaystoAdd,int numberofdays_in_month){
	ArrayList<String> notchesList = new ArrayList<String>();
	int numofdaystoAdd_local = numofdaystoAdd;
	for(int i=0;i<7;i++){
		
		String dateString = addNumberofDaysToDate(date,numofdaystoAdd_local);
		dateString = getMonthDayNotches(dateString);
		notchesList.add(dateString);
		if(i==5 && numberofdays_in_month==30){
			numofdaystoAdd_local = numofdaystoAdd_local+4;
		}else{
			numofdaystoAdd_local = numofdaystoAdd_local+5;
		}
	}
	
	
	return notchesList;
}

/**
 * Multiplies the stored factor by each pinch step and clamps it to 0.1–5: 4 × 1.5 gives 5.
 * invalidate then schedules a redraw.
 */
private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
    	mScaleFactor *= detector.getScaleFactor();
		// Don't let the object get too small or too large.
		mScaleFactor= Math.max(0.1f, Math.min(mScaleFactor, 5.0f));
		invalidate();
        return true;
    }
}


/**
 * Returns seven consecutive dd/MM/yyyy dates starting at the Monday that Calendar picks within
 * date1's week. Which Monday that is depends on the locale's first day of the week. If parsing
 * fails, the current date's week is used.
 */
private ArrayList<String> weekOfGivenMonth(int weeknumber,String date1){
	String dateString = date1;
	ArrayList<String> weekdateList  =new ArrayList<String>();
	Calendar c = Calendar.getInstance();
	SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
	try {
		c.setTime(sdf.parse(dateString));
		Date date = c.getTime();
	} catch (ParseException e1) {
		e1.printStackTrace();
	}
	int first = c.getFirstDayOfWeek();
	int	week = c.get(Calendar.WEEK_OF_MONTH);
	c.set(Calendar.WEEK_OF_MONTH, week);
	c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
	// the seven dates of that week, starting on Monday
	for(int i=0;i<7;i++){
	 Date temp = c.getTime();
	 dateString = sdf.format(temp);
	 weekdateList.add(dateString);
	 c.add(Calendar.DATE, 1);
	}
	return weekdateList;
}

/**
 * Non-static inner class, so each instance needs an enclosing view instance to be created.
 */
public class DateUtil
{
    /**
     * Calendar.add rolls over month and year ends, and a negative count moves backward.
     */
    public Date addDays(Date date, int days)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days); //minus number would decrement the days
        return cal.getTime();
    }
}




}
