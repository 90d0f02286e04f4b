/*
 * Feeds an expandable list of recipe-note groups: each header key maps to its child titles in the
 * child map, and tapping a child opens NotesDescription. Group keys such as "breakfast" or
 * "maindish" are shown as readable labels, and unknown keys are shown as they are. The category
 * and notes lists are parallel, so index i of one belongs with index i of the other. Both lists
 * are passed whole to NotesDescription together with the tapped title.
 */
package com.lantarel.mediterranean.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lantarel.mediterranean.NotesDescription;
import com.lantarel.mediterranean.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListview_Notes extends BaseExpandableListAdapter {

	private Context _context;
	private List<String> _listDataHeader; // header titles
	private HashMap<String, List<String>> _listDataChild;
	private ArrayList<String> _categoryList;
	private ArrayList<String> _notesList;
	private ArrayList<String> arrListNotes;
	private HashMap<String,String> _notes_arraylist_breakfast;
	private String childText;
	private String headertitlevalue;
	
	/**
	 * During construction, notes whose category is exactly "Orange Ricotta Pancakes" are copied
	 * into arrListNotes in list order. notesList must be at least as long as categoryList, or
	 * get(i) throws IndexOutOfBoundsException.
	 */
	public ExpandableListview_Notes(Context context, List<String> recipeGroup_list,
			HashMap<String, List<String>> mapChild_List,ArrayList<String> categoryList,ArrayList<String> notesList,ArrayList<String> notesList_values) {
		this._context = context;
		this._listDataHeader = recipeGroup_list;
		this._listDataChild = mapChild_List;
		this._categoryList=categoryList;
		this._notesList=notesList;
		arrListNotes=new ArrayList<String>();
		for(int i=0;i<_categoryList.size();i++)
		{
			if(_categoryList.get(i).equals("Orange Ricotta Pancakes"))
			{
				arrListNotes.add(_notesList.get(i));
			}//if
		}//for
		
		
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Looks up the group's key, then that key's child list. If a header has no entry in the
		// child map, get returns null and this call throws NullPointerException.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Resolved once per bind and captured by the click listener, so a recycled row opens its
		// current title.
		final String childText = (String) getChild(groupPosition, childPosition);

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.item_header_notes,
					null);
		}

		TextView txtListChild = (TextView) convertView
				.findViewById(R.id.titleheader);

		txtListChild.setText(childText);
		// setTextSize(float) takes scaled pixels, so this is 12 sp.
		txtListChild.setTextSize(12);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Groups 0 to 3 each start NotesDescription with the same extras; a tap in any
				// later group does nothing.
				if(groupPosition==0)
				{
					Intent in=new Intent(_context,NotesDescription.class);
					
					
					in.putExtra("arraylist_category", _categoryList);
					in.putExtra("arraylist_notes", _notesList);
					in.putExtra("child value", childText);
					// NEW_TASK lets the start succeed when _context is not an Activity.
					in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					_context.startActivity(in);

				}
				else if(groupPosition==1)
				{
					Intent in=new Intent(_context,NotesDescription.class);
					
					
					in.putExtra("arraylist_category", _categoryList);
					in.putExtra("arraylist_notes", _notesList);
					in.putExtra("child value", childText);
					in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					_context.startActivity(in);
				}
				else if(groupPosition==2)
				{
					Intent in=new Intent(_context,NotesDescription.class);
					
					
					in.putExtra("arraylist_category", _categoryList);
					in.putExtra("arraylist_notes", _notesList);
					in.putExtra("child value", childText);
					in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					_context.startActivity(in);
				}
				else if(groupPosition==3)
				{
					Intent in=new Intent(_context,NotesDescription.class);
					
					
					in.putExtra("arraylist_category", _categoryList);
					in.putExtra("arraylist_notes", _notesList);
					in.putExtra("child value", childText);
					in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					_context.startActivity(in);

				}
				

			}
		});
		
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Counts children the same way getChild finds them, so both need the header key to be
		// present in the child map.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		String headerTitle = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.child_data, null);
		}

	
		final Typeface regularFont = Typeface.createFromAsset( _context.getAssets(),
				"jubilatregular-roman.OTF" );

		final Typeface semiBoldFont = Typeface.createFromAsset( _context.getAssets(),
				"jubilatsemibold-roman.OTF" );

		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.txt_notes);
		// A null typeface with BOLD selects the default font in bold.
		lblListHeader.setTypeface(null, Typeface.BOLD);
		// Each known key gets a display label, e.g. "snacksanddesserts" becomes "Snacks and
		// Desserts"; headertitlevalue keeps only the last label set.
		if (headerTitle.equals("breakfast")) {

			headertitlevalue = "Breakfast";
			lblListHeader.setText(headertitlevalue);
			lblListHeader.setTextColor(Color.BLACK);

		} else if (headerTitle.equals("maindish")) {
			headertitlevalue = "Main Dishes";
			lblListHeader.setText(headertitlevalue);
			lblListHeader.setTextColor(Color.BLACK);
		}
		else if (headerTitle.equals("snacksanddesserts")) {
			headertitlevalue = "Snacks and Desserts";
			lblListHeader.setText(headertitlevalue);
			lblListHeader.setTextColor(Color.BLACK);
		} 
		
		else if (headerTitle.equals("startersanssides")) {
			headertitlevalue = "Starters and Sides";
			lblListHeader.setText(headertitlevalue);
			lblListHeader.setTextColor(Color.BLACK);
		}
		else{
			lblListHeader.setText(headerTitle);
			lblListHeader.setTextColor(Color.BLACK);
		}
	

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// IDs are plain positions, so they do not stay fixed when the data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
