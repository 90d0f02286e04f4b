/*
 * Reads the date column of every row in the weight, fitness and medication tables, then finds the
 * dates shared by each pair of tables and by all three. It publishes the per-table lists and the
 * intersections in static maps that other code reads. The constructor runs the whole pipeline, and
 * the order is fixed: load the three lists, intersect them, then copy them into the maps. Each map
 * is keyed by the list index as a string ("0", "1", …), so list order is kept.
 */
package com.lantarel.mediterranean.util;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantarel.mediterranean.database.FitnessDatabaseHandler;
import com.lantarel.mediterranean.database.MedicationDatabaseHandler;
import com.lantarel.mediterranean.database.WeightDatabaseHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class EventCalendarUtility
{
	Activity _activity ;
	private WeightDatabaseHandler db_weight ;
	private FitnessDatabaseHandler db_fitness ;
	private MedicationDatabaseHandler db_medication ;
	private Cursor cursor_weight;
	private Cursor cursor_fitness;
	private Cursor cursor_medication;
	private ArrayList<String> cal_date_list ;
	private ArrayList<String> cal_date_list_final ;
	private ArrayList<String> md_list ;
	private ArrayList<String> ft_list ;
	private ArrayList<String> wt_list ;
	private ArrayList<String> md_ft_list ;
	private ArrayList<String> md_wt_list ;
	private ArrayList<String> ft_wt_list ;
	/**
	 * Static and replaced by every constructor call, so readers always see the results of the most
	 * recently built instance.
	 */
	public static HashMap<String, String> cal_date_map ;
	public static HashMap<String, String> cal_date_wt ;
	public static HashMap<String, String> cal_date_ft ;
	public static HashMap<String, String> cal_date_med ;
	public static HashMap<String, String> cal_date_ft_md ;
	public static HashMap<String, String> cal_date_md_wt ;
	public static HashMap<String, String> cal_date_ft_wt ;
	
	/**
	 * Order matters: list_update reads the three filled lists, and getAllDates reads both those
	 * lists and the intersections list_update builds.
	 */
	public EventCalendarUtility(Activity act) {
		_activity = act ;
		db_weight = new WeightDatabaseHandler(_activity);
		db_fitness = new FitnessDatabaseHandler(_activity) ;
		db_medication = new MedicationDatabaseHandler(_activity) ;
		cal_date_list = new ArrayList<String>() ;
		cal_date_list_final = new ArrayList<String>() ;
		md_list = new ArrayList<String>() ;
		ft_list = new ArrayList<String>() ;
		wt_list = new ArrayList<String>();
		md_ft_list = new ArrayList<String>();
		md_wt_list = new ArrayList<String>();
		ft_wt_list = new ArrayList<String>();
		cal_date_map = new HashMap<String, String>() ;
		cal_date_wt = new HashMap<String, String>() ;
		cal_date_ft = new HashMap<String, String>() ;		
		cal_date_med = new HashMap<String, String>() ;	
		cal_date_ft_md = new HashMap<String, String>() ;
		cal_date_md_wt = new HashMap<String, String>() ;
		cal_date_ft_wt = new HashMap<String, String>() ;
		getWeightDateList();
		getFitnessDateList();
		getMedicationDateList();
		list_update();		
		getAllDates();
	}
	
	/**
	 * An empty table leaves wt_list empty, because moveToFirst returns false and the loop body
	 * never runs.
	 */
	public void getWeightDateList() {
		SQLiteDatabase db = db_weight.getWritableDatabase();
		cursor_weight = db.rawQuery("SELECT * FROM weight_paleo", null);
		if (cursor_weight.moveToFirst()) {
			do {
				// Column 5 is read by position under SELECT *, so this depends on the column order
				// of weight_paleo.
				wt_list.add(cursor_weight.getString(5)) ;
			} while (cursor_weight.moveToNext());
		}
		cursor_weight.close();
		db_weight.close();
	}
	public void getFitnessDateList() {
		SQLiteDatabase db = db_fitness.getWritableDatabase();
		cursor_fitness = db.rawQuery("SELECT * FROM fitness_paleo", null);
		if (cursor_fitness.moveToFirst()) {
			do {
				// Reads column position 5 of fitness_paleo, like the weight table.
				ft_list.add(cursor_fitness.getString(5)) ;
			} while (cursor_fitness.moveToNext());
		}
		cursor_fitness.close();
		db_fitness.close();
	}
	
	public void getMedicationDateList() {
		SQLiteDatabase db = db_medication.getWritableDatabase();
		cursor_medication = db.rawQuery("SELECT * FROM medication_paleo", null);
		if (cursor_medication.moveToFirst()) {
			do {
				// The medication table is read at column position 4, unlike the other two tables.
				md_list.add(cursor_medication.getString(4)) ;
			} while (cursor_medication.moveToNext());
		}
		cursor_medication.close();
		db_medication.close();
	}
	/**
	 * Each intersection keeps the order and the repeats of its first list, because contains tests
	 * against the second list only. For example, md_list [A, A, B] and ft_list [A] give md_ft_list
	 * [A, A].
	 */
	public void list_update() {
		if (md_list != null) {
			for (String data : md_list) {
				if (ft_list.contains(data)) {
					md_ft_list.add(data);
				}
			}
		} else {
			for (String data : ft_list) {
				if (md_list.contains(data)) {
					md_ft_list.add(data);
				}
			}
		}
		
		if (md_list != null) {
			for (String data : md_list) {
				if (wt_list.contains(data)) {
					md_wt_list.add(data);
				}
			}
		} else {
			for (String data : wt_list) {
				if (md_list.contains(data)) {
					md_wt_list.add(data);
				}
			}
		}
		
		if (ft_list != null) {
			for (String data : ft_list) {
				if (wt_list.contains(data)) {
					ft_wt_list.add(data);
				}
			}
		} else {
			for (String data : wt_list) {
				if (ft_list.contains(data)) {
					ft_wt_list.add(data);
				}
			}
		}
		
		// The three-way result is md_ft_list filtered against wt_list, so a date must appear in
		// all three tables to reach cal_date_list_final.
		if (md_ft_list != null) {
			for (String data : md_ft_list) {
				if (wt_list.contains(data)) {
					cal_date_list_final.add(data);
				}
			}
		} else {
			for (String data : wt_list) {
				if (md_ft_list.contains(data)) {
					cal_date_list_final.add(data);
				}
			}
		}
	}

	
	/**
	 * Flattens each list into its map with the index as key. For example, cal_date_list_final [X,
	 * Y] becomes {"0"=X, "1"=Y}.
	 */
	public void getAllDates() {
		for (int i = 0; i < cal_date_list_final.size(); i++) {
			cal_date_map.put(String.valueOf(i), cal_date_list_final.get(i));
		}
		
		for (int i = 0; i < md_list.size(); i++) {
			cal_date_med.put(String.valueOf(i), md_list.get(i));
		}
		
		for (int i = 0; i < wt_list.size(); i++) {
			cal_date_wt.put(String.valueOf(i), wt_list.get(i));
		}
		
		for (int i = 0; i < ft_list.size(); i++) {
			cal_date_ft.put(String.valueOf(i), ft_list.get(i));
		}
		
		for (int i = 0; i < md_ft_list.size(); i++) {
			cal_date_ft_md.put(String.valueOf(i), md_ft_list.get(i));
		}
		
		for (int i = 0; i < md_wt_list.size(); i++) {
			cal_date_md_wt.put(String.valueOf(i), md_wt_list.get(i));
		}
		
		for (int i = 0; i < ft_wt_list.size(); i++) {
			cal_date_ft_wt.put(String.valueOf(i), ft_wt_list.get(i));
		}
	}	
}
