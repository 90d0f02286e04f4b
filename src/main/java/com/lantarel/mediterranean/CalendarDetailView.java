/*
 * Shows the weight, medication and fitness entries for the date in the "date" extra. onCreate
 * passes that date to DetailCalendarUtility, which fills static parallel lists. onResume clears
 * the three containers and inflates one row per index from those lists. The rows therefore show
 * whatever the utility's lists hold when the activity resumes.
 */
package com.lantarel.mediterranean;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantarel.mediterranean.util.CommonActivity;
import com.lantarel.mediterranean.util.DetailCalendarUtility;

public class CalendarDetailView extends CommonActivity {

	String query_date;
	private DetailCalendarUtility cal_utility;
	private LinearLayout lnrWeight,lnrMedi,lnrFitness;
	private ImageView menu_img;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_detail);
		lnrWeight=(LinearLayout)findViewById(R.id.lnrWeight);
		lnrMedi=(LinearLayout)findViewById(R.id.lnrMedication);
		lnrFitness=(LinearLayout)findViewById(R.id.lnrFitness);
		// The date string goes to DetailCalendarUtility unchanged, so it must match the format
		// that class queries by.
		query_date = getIntent().getStringExtra("date");
		
		//called to fetch the list of items occuring on the selected date
		cal_utility = new DetailCalendarUtility(CalendarDetailView.this, query_date);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing first keeps rows from piling up each time the activity resumes.
		lnrWeight.removeAllViews();
		lnrMedi.removeAllViews();
		lnrFitness.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The row count comes from weight_items_list1, and lists 2 and 3 are read at the same
		// index, so all three must be at least as long. Note that list2 goes in textView1 and
		// list1 in textView2.
		for(int i=0;i<DetailCalendarUtility.weight_items_list1.size();i++){
			// Inflating with a null root gives a new detached row each time, which is then added
			// to the container.
			View v = inflater.inflate(R.layout.weight_cal, null);
			
			TextView txt=(TextView)v.findViewById(R.id.textView1);
			txt.setText(DetailCalendarUtility.weight_items_list2.get(i));
			
			TextView txt1=(TextView)v.findViewById(R.id.textView2);
			txt1.setText(DetailCalendarUtility.weight_items_list1.get(i));
			
			TextView txt2=(TextView)v.findViewById(R.id.textView3);
			txt2.setText(DetailCalendarUtility.weight_items_list3.get(i));
			
			lnrWeight.addView(v);
			}
		
		
		// Fitness rows use lists 1 to 4 in order, with fit_items_list1 setting the count.
		for(int i=0;i<DetailCalendarUtility.fit_items_list1.size();i++){
			View v = inflater.inflate(R.layout.fitness_cal, null);
			
			TextView txt=(TextView)v.findViewById(R.id.textView1);
			txt.setText(DetailCalendarUtility.fit_items_list1.get(i));
			
			TextView txt1=(TextView)v.findViewById(R.id.textView2);
			txt1.setText(DetailCalendarUtility.fit_items_list2.get(i));
			
			TextView txt2=(TextView)v.findViewById(R.id.textView3);
			txt2.setText(DetailCalendarUtility.fit_items_list3.get(i));
			
			TextView txt3=(TextView)v.findViewById(R.id.textView4);
			txt3.setText(DetailCalendarUtility.fit_items_list4.get(i));
			
			lnrFitness.addView(v);
			}
		
		
		// Medication rows swap lists 1 and 2 like the weight rows, and med_items_list1 sets the
		// count.
		for(int i=0;i<DetailCalendarUtility.med_items_list1.size();i++){
			View v = inflater.inflate(R.layout.medication_cal, null);
			
			TextView txt=(TextView)v.findViewById(R.id.textView1);
			txt.setText(DetailCalendarUtility.med_items_list2.get(i));
			
			TextView txt1=(TextView)v.findViewById(R.id.textView2);
			txt1.setText(DetailCalendarUtility.med_items_list1.get(i));
			
			TextView txt2=(TextView)v.findViewById(R.id.textView3);
			txt2.setText(DetailCalendarUtility.med_items_list3.get(i));
			
			TextView txt3=(TextView)v.findViewById(R.id.textView4);
			txt3.setText(DetailCalendarUtility.med_items_list4.get(i));
			
			lnrMedi.addView(v);
			}
	}

}
