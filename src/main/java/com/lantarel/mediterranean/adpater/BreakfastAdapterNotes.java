/*
 * Lists plain note strings, one row for each entry of the list given to the constructor, each
 * shown in the txtnote view of breakfast_adapter_notes.
 */
package com.lantarel.mediterranean.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantarel.mediterranean.R;

import java.util.ArrayList;
import java.util.HashMap;

public class BreakfastAdapterNotes extends BaseAdapter {
	  Context _context;
	String  _clickeditem;
	String values_notes;
	  LayoutInflater mLayoutInflater;
	  HashMap<String,String> list_breakfast ;
	  ArrayList<HashMap<String,String>> mylist= new ArrayList<HashMap<String,String>>();
	  ArrayList<String> keys;
	 
	  /**
	   * The list is stored as given and not copied, so later changes to it appear on the next
	   * redraw once the adapter is notified.
	   */
	  public BreakfastAdapterNotes(Context context,ArrayList<String> lstStrings) {
	      this._context = context;
	      mLayoutInflater= (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	      keys=lstStrings;
	  }

	  //returns size
	  public int getCount() {
	      // The row count comes from keys alone.
	      return keys.size();
	  }
	  
	  public String getItem(int position) {
	      return list_breakfast.get(mylist.get(position));
	  }
	  
	  public long getItemId(int position) {
	      return position;
	  }
	  
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
		  View v = convertView;
		   ViewHolder viewHolder;
			  
		  // New rows inflate the layout and store a package ViewHolder in the tag; recycled rows
		  // read the holder back, so only the text is set again.
		  if (convertView == null) {
			  LayoutInflater vi = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		      v = vi.inflate(R.layout.breakfast_adapter_notes, null);
		      viewHolder=new ViewHolder();
		      
		      viewHolder.tvnotesdescription=(TextView)v.findViewById(R.id.txtnote);
		      
				  v.setTag(viewHolder);
			  } 
		  else {
				viewHolder = (ViewHolder) v.getTag();

			       
				}
		    viewHolder.tvnotesdescription.setText(keys.get(position));
		    
	return v;
	  }
		
	}// BaseAdapter
