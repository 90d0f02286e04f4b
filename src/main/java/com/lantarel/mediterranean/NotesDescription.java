/*
 * Shows only the notes whose category equals the "child value" extra. The notes are taken from two
 * parallel lists of categories and notes passed in the intent, and the matches are bound to a
 * BreakfastAdapterNotes list.
 */
package com.lantarel.mediterranean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.lantarel.mediterranean.adpater.BreakfastAdapterNotes;

import java.util.ArrayList;
import java.util.HashMap;

public class NotesDescription extends Activity {
	ListView noteslist;
	HashMap<String, String> brakfastarraylist;
	BreakfastAdapterNotes notesvalue;
	ArrayList<String> values_note;
	ArrayList<String> category_data;
	ArrayList<String> notes_data;
	String nam;
	ArrayList<String> notesdata;
	String value, key, clickeditem;
	boolean check = false;
	String[] listFasts = {"Farina Farina", "food"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notes_description_list);
		init();
	}

	private void init() {
		noteslist = (ListView) findViewById(R.id.noteslist);
		values_note = new ArrayList<String>();
		category_data = new ArrayList<String>();
		notes_data = new ArrayList<String>();
		notesdata = new ArrayList<String>();

		Intent i = getIntent();
		category_data = (ArrayList<String>) i
				.getSerializableExtra("arraylist_category");
		notes_data = (ArrayList<String>) i
				.getSerializableExtra("arraylist_notes");
		nam = i.getExtras().getString("child value");
		// Filters by shared index: categories [A, B, A] with notes [n1, n2, n3] and name A give
		// [n1, n3]. Both extras must be present, and notes_data must be at least as long as
		// category_data.
		for (int j = 0; j < category_data.size(); j++) {
			if (category_data.get(j).equals(nam)) {
				notesdata.add(notes_data.get(j));

			}

		}
		notesvalue = new BreakfastAdapterNotes(NotesDescription.this, notesdata);
		noteslist.setAdapter(notesvalue);
	}

}
