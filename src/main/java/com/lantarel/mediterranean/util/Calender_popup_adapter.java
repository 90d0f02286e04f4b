/*
 * Turns a list of calendar events into list rows showing each recipe name with its category. The
 * constructor collapses the events into a map keyed by recipe name, then copies the map into two
 * parallel lists that getCount, getItem and getView index by position.
 */
package com.lantarel.mediterranean.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantarel.mediterranean.R;
import com.lantarel.mediterranean.entities.Events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map.Entry;

public class Calender_popup_adapter extends BaseAdapter {
	 LayoutInflater inflater;
	 ArrayList<String> mRecipename = new ArrayList<String>();
	 ArrayList<String> mRecipecategory=new ArrayList<String>();
	 HashMap<String, String> mlistItems = new HashMap<String, String>();
	  LayoutInflater inflate;
	 ArrayList<String> listRes;
	 ArrayList<Events>eventdetails;
	 ArrayList<Events> cItemsList;
	 Activity activity;
	 public Calender_popup_adapter(Activity activity,ArrayList<Events>cItemsList) {
		 this.cItemsList=cItemsList;
		 this.activity=activity;
		 inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  
		 // Group events by recipe name, one row per recipe
		 for(int i=0;i<cItemsList.size();i++)
		    {
		    	// A recipe appearing in several events yields one row; the category of the last
		    	// such event wins because later puts overwrite earlier ones.
		    	mlistItems.put(cItemsList.get(i).getRecipeName(), cItemsList.get(i).getRecipeCategory());
		    }
		    
		    // HashMap iteration order is unspecified, so row order need not match event order;
		    // both lists are filled in the same loop so their indexes stay aligned.
		    for (Entry<String, String> entry : mlistItems.entrySet()) {
				mRecipename.add(entry.getKey());
				mRecipecategory.add(entry.getValue());
			}
	}
	
	@Override
	public int getCount() {
		return mRecipename.size();
	}

	@Override
	public Object getItem(int position) {
		return mRecipename.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids are only stable while the list contents are unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		// Recycled row views are reused, and both text fields are always overwritten below so no
		// stale text survives.
		if(convertView == null)
	    {
			convertView = inflater.inflate(R.layout.calender_popup_custom_adapter, null);
	    }
	   
	    TextView receipe_name = (TextView) convertView.findViewById(R.id.recepname);
	    TextView receipe_category = (TextView) convertView.findViewById(R.id.recepcategory);
		receipe_name.setText(mRecipename.get(position));
		receipe_category.setText(mRecipecategory.get(position));
		
		return convertView;
	}

}
