/*
 * Draws a weight trend line chart for part or all of one month, with one point per day. The
 * constructor copies its arguments into static fields and then calls createDataset, which reads
 * them, so those fields must be set first. createDataset chooses a run of days from select and
 * seeds each day with weight 0.0. It then overwrites the days that have a recorded weight from the
 * caller's map, and fills one TimeSeries. createChart wraps that dataset in a styled time-series
 * chart, which the constructor hands to setChart.
 */
package com.lantarel.mediterranean.util;

import android.content.Context;
import android.graphics.Color;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.afree.chart.AFreeChart;
import org.afree.chart.ChartFactory;
import org.afree.chart.axis.DateAxis;
import org.afree.chart.plot.XYPlot;
import org.afree.chart.renderer.xy.XYItemRenderer;
import org.afree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.afree.data.time.Day;
import org.afree.data.time.TimeSeries;
import org.afree.data.time.TimeSeriesCollection;
import org.afree.data.xy.XYDataset;
import org.afree.graphics.SolidColor;
import org.afree.ui.RectangleInsets;

public class TimeSeriesChartDemo01View extends DemoView {

	static AFreeChart chart;
	/**
	 * Day key of the form day/month/year with no zero padding, mapped to the weight plotted for
	 * that day; rebuilt on every createDataset call.
	 */
	private static HashMap<String, Double>final_weight_list_map;
	private static HashMap<String,String>weight_list_map;
	private static ArrayList<String>dates_list;
	/**
	 * Keys in the same day order as they are plotted, so index i-1 holds the key for the i-th
	 * point.
	 */
	private static ArrayList<String>final_dates_list;
	private  static int days;
	private static int month;
	private static int year;
	/**
	 * Chooses the run of days: 0 is the whole month (1 to days), 1 is days 1 to 8, 2 is 8 to 15, 3
	 * is 15 to 23, 4 is 23 to days.
	 */
	private static int select;
	/**
	 * Day-of-month counter for the branches whose range does not start at day 1; it advances once
	 * per added point.
	 */
	private static int date_val_holder; 
	/**
	 * Reset to false by each constructor and set to true once at least one point is added, so it
	 * stays false when the chosen range is empty.
	 */
	public static boolean check_data_flag=false;

	/**
	 * dates lists the day keys that have a recording, and weight_map maps each such key to its
	 * weight text, which is parsed as a Double.
	 */
	public TimeSeriesChartDemo01View(Context context,int days_val,int month_val, int year_val,int select_val,ArrayList<String>dates,HashMap<String,String>weight_map) {
		super(context);
		days=days_val;
		month=month_val;
		year=year_val;
		select=select_val;
		dates_list=dates;
		weight_list_map=weight_map;
		check_data_flag=false;
		// createDataset must run after the assignments above, because it reads only the static
		// fields and no parameters.
		AFreeChart chart = createChart(createDataset());
		setChart(chart);
	}

	private static AFreeChart createChart(XYDataset dataset) {
		// The three booleans request a legend and tooltips but no URLs.
		final AFreeChart chart = ChartFactory.createTimeSeriesChart(
				"Weight Trend", 
				"Date", 
				"Weight",
				dataset, 
				true,
				true, 
				false
				);

		chart.setBackgroundPaintType(new SolidColor(Color.WHITE));
		final XYPlot plot = (XYPlot) chart.getPlot();
		plot.setBackgroundPaintType(new SolidColor(Color.LTGRAY));
		plot.setDomainGridlinePaintType(new SolidColor(Color.WHITE));
		plot.setRangeGridlinePaintType(new SolidColor(Color.WHITE));
		plot.setAxisOffset(new RectangleInsets(5.0, 5.0, 5.0, 5.0));
		plot.setDomainCrosshairVisible(true);
		plot.setRangeCrosshairVisible(true);
		XYItemRenderer r = plot.getRenderer();
		// Point markers and path drawing are set only when the default renderer is a
		// line-and-shape renderer; any other renderer keeps its own defaults.
		if (r instanceof XYLineAndShapeRenderer) {
			XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) r;
			renderer.setBaseShapesVisible(true);
			renderer.setBaseShapesFilled(true);
			renderer.setDrawSeriesLineAsPath(true);
		}

		final DateAxis axis = (DateAxis) plot.getDomainAxis();
		// Day/month/year labels on the date axis, matching the order of the dataset keys.
		axis.setDateFormatOverride(new SimpleDateFormat("dd/MM/yyyy"));
		return chart;
	}

	
	/**
	 * Returns a collection with one series for select 0 to 4, or an empty collection for any other
	 * value.
	 */
	private static XYDataset createDataset() {
		
		final TimeSeriesCollection dataset = new TimeSeriesCollection();
	
		if(select==0){
			final TimeSeries s1 = new TimeSeries("");
			final_weight_list_map=new HashMap<String, Double>();
		    final_dates_list=new ArrayList<String>();
		    // Seeds every day of the month with 0.0. For example, day 5 with month 3 gives the key
		    // "5/3/" followed by the year, so days without a recording plot as zero.
		    for(int i=1;i<=days;i++){
		    	final_weight_list_map.put(String.valueOf(i)+"/"+String.valueOf(month)+"/"+String.valueOf(year), 0.0);
		    	final_dates_list.add(String.valueOf(i)+"/"+String.valueOf(month)+"/"+String.valueOf(year));
		    }
		    
		    // Only recorded dates that fall inside the seeded range replace a zero; keys with a
		    // different format or month are ignored.
		    for(String date_s:dates_list){
		    	if(final_weight_list_map.containsKey(date_s)){
		    		final_weight_list_map.put(date_s, Double.valueOf(weight_list_map.get(date_s)));
		    	}
		    }
			new DecimalFormat("#0.00");
			double value=0.0;
			// Here i is both the list index plus one and the day of month, because this range
			// starts at day 1.
			for(int i=1;i<=days;i++){
				value=(final_weight_list_map.get(final_dates_list.get(i-1)));
				
				s1.add(new Day(i,month,year), value);
				check_data_flag=true;
			}
			dataset.addSeries(s1);
			
		}
		else if(select==1){
			final_weight_list_map=new HashMap<String, Double>();
		    final_dates_list=new ArrayList<String>();
		    // Same seeding as the whole-month branch, but fixed to days 1 to 8.
		    for(int i=1;i<=8;i++){
		    	final_weight_list_map.put(String.valueOf(i)+"/"+String.valueOf(month)+"/"+String.valueOf(year), 0.0);
		    	final_dates_list.add(String.valueOf(i)+"/"+String.valueOf(month)+"/"+String.valueOf(year));
		    }
		    for(String date_s:dates_list){
		    	if(final_weight_list_map.containsKey(date_s)){
		    		final_weight_list_map.put(date_s, Double.valueOf(weight_list_map.get(date_s)));
		    	}
		    }
			new DecimalFormat("#0.00");
			if(final_dates_list.size()>0){
				final TimeSeries s1 = new TimeSeries("");
				for(int i=1;i<=final_dates_list.size();i++){
					s1.add(new Day(i,month,year), Double.valueOf(final_weight_list_map.get(final_dates_list.get(i-1))));
					check_data_flag=true;
				}
				dataset.addSeries(s1);
			}
		  
		}
		else if(select==2){
			// The counter must match the first seeded day, so each Day lines up with the key read
			// at the same index.
			date_val_holder=8;
			final TimeSeries s1 = new TimeSeries("");
			final_weight_list_map=new HashMap<String, Double>();
		    final_dates_list=new ArrayList<String>();
		    for(int i=8;i<=15;i++){
		    	final_weight_list_map.put(String.valueOf(i)+"/"+String.valueOf(month)+"/"+String.valueOf(year), 0.0);
		    	final_dates_list.add(String.valueOf(i)+"/"+String.valueOf(month)+"/"+String.valueOf(year));
		    }
		    for(String date_s:dates_list){
		    	if(final_weight_list_map.containsKey(date_s)){
		    		final_weight_list_map.put(date_s, Double.valueOf(weight_list_map.get(date_s)));
		    	}
		    }
			new DecimalFormat("#0.00");
			for(int i=1;i<=final_dates_list.size();i++){
				
				// With the counter starting at 8, the first point is Day(8, month, year) and takes
				// its weight from the key for day 8.
				s1.add(new Day(date_val_holder,month,year), Double.valueOf(final_weight_list_map.get(final_dates_list.get(i-1))));
				check_data_flag=true;
				date_val_holder++;
			}
			dataset.addSeries(s1);
			
		}
		else if(select==3){
			date_val_holder=15;
			final TimeSeries s1 = new TimeSeries("");
			final_weight_list_map=new HashMap<String, Double>();
		    final_dates_list=new ArrayList<String>();
		    // Nine days, 15 to 23; the counter starts at 15 to match.
		    for(int i=15;i<=23;i++){
		    	final_weight_list_map.put(String.valueOf(i)+"/"+String.valueOf(month)+"/"+String.valueOf(year), 0.0);
		    	final_dates_list.add(String.valueOf(i)+"/"+String.valueOf(month)+"/"+String.valueOf(year));
		    }
		    for(String date_s:dates_list){
		    	if(final_weight_list_map.containsKey(date_s)){
		    		final_weight_list_map.put(date_s, Double.valueOf(weight_list_map.get(date_s)));
		    	}
		    }
			new DecimalFormat("#0.00");
			for(int i=1;i<=final_dates_list.size();i++){
				
				s1.add(new Day(date_val_holder,month,year), Double.valueOf(final_weight_list_map.get(final_dates_list.get(i-1))));
				check_data_flag=true;
				date_val_holder++;
			}
			dataset.addSeries(s1);
			
		}
		else if(select==4){
			final TimeSeries s1 = new TimeSeries("");
			date_val_holder=23;
			final_weight_list_map=new HashMap<String, Double>();
		    final_dates_list=new ArrayList<String>();
		    // Runs from day 23 to the month's last day; if days is below 23, nothing is seeded and
		    // the series stays empty.
		    for(int i=23;i<=days;i++){
		    	final_weight_list_map.put(String.valueOf(i)+"/"+String.valueOf(month)+"/"+String.valueOf(year), 0.0);
		    	final_dates_list.add(String.valueOf(i)+"/"+String.valueOf(month)+"/"+String.valueOf(year));
		    }
		    for(String date_s:dates_list){
		    	if(final_weight_list_map.containsKey(date_s)){
		    		final_weight_list_map.put(date_s, Double.valueOf(weight_list_map.get(date_s)));
		    	}
		    }
			new DecimalFormat("#0.00");
			for(int i=1;i<=final_dates_list.size();i++){
				
				s1.add(new Day(date_val_holder,month,year), Double.valueOf(final_weight_list_map.get(final_dates_list.get(i-1))));
				check_data_flag=true;
				date_val_holder++;
			}
			dataset.addSeries(s1);
			
		}
		

		return dataset;
	}

	@SuppressWarnings("unused")
	private static double newformat(double value) {

		double val=value;
		val=Math.round(val*100);
		val=val/100;
		return val;
	}
}
