/*
 * Lists the notes stored for one recipe and lets the user add, edit or delete them. The recipe
 * arrives as the serializable "recipe" extra in onCreate. onResume then reloads that recipe's
 * notes from RecipeDataSource into the shared notes field, which MyListAdapter reads for every
 * row, so changes saved in NoteDetail show up on return. Tapping a row's text opens EditDialog:
 * its delete button removes the note and rebuilds the list the same way, while its edit button and
 * the plus button both pass a Note to NoteDetail.
 */
package com.lantarel.mediterranean;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarel.mediterranean.database.RecipeDataSource;
import com.lantarel.mediterranean.entities.Note;
import com.lantarel.mediterranean.entities.Recipe;
import com.lantarel.mediterranean.util.BounceListView;
import com.lantarel.mediterranean.util.CommonActivity;
import com.lantarel.mediterranean.util.CustomizedDialogTwo;

import java.util.ArrayList;
import java.util.List;

public class Notes extends CommonActivity implements View.OnClickListener {
	private BounceListView itemlist;
	private TextView nodata;
	private RecipeDataSource rds;
	private Recipe recipe;
	private List<Note> notes;
	private MyListAdapter adapter;
	private CustomizedDialogTwo customizeDialog;
	private Buythebookpopup popup;
	private android.app.AlertDialog.Builder builder;
	ImageView im  ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notes);
		 // getExtras() must be non-null and carry a Recipe, because its id is used later both to
		 // load notes and to create new ones.
		 recipe  =(Recipe)getIntent().getExtras().getSerializable("recipe");
		findViewById(R.id.plusid).setOnClickListener(this);
		nodata = (TextView) findViewById(R.id.nodatatextid);
		itemlist = (BounceListView) findViewById(R.id.listitemgfaid);
		builder = new AlertDialog.Builder(this);
		im = (ImageView) findViewById(R.id.plusid);
		im.setOnClickListener(this);
	}
	
	/**
	 * position is captured when the dialog opens and indexes the notes list as it stood then, so
	 * both buttons rely on that list not having changed in between.
	 */
	private void EditDialog(final int position){
		customizeDialog = new CustomizedDialogTwo(this);
		customizeDialog.show();
		customizeDialog.setCancelable(true);
		CustomizedDialogTwo.delete_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					customizeDialog.dismiss();
					// rds is the instance created in onResume, which runs before any row can be
					// tapped.
					rds.open();
					rds.deleteNoteItem(notes.get(position).getId());
					notes = rds.getAllNotesByRecipe(recipe.getId());
					rds.close();
					// A null or empty query result becomes an empty list so getCount can call
					// size() without a null check; onResume does the same.
					if(notes == null || notes.size() == 0){
						notes = new ArrayList<Note>();
					}
					adapter = new MyListAdapter(Notes.this);
					// The "no data" label is shown only when the reloaded list is empty, for
					// example after deleting the last note.
					if (adapter.getCount() > 0) {
						nodata.setVisibility(TextView.GONE);
					} else nodata.setVisibility(TextView.VISIBLE);
					itemlist.setAdapter(adapter);
					adapter.notifyDataSetChanged();	
				}
			});
		
		CustomizedDialogTwo.edit_btn.setOnClickListener( new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					customizeDialog.dismiss();
					Intent intent  = new Intent(getApplicationContext(), NoteDetail.class);
					intent.putExtra("note", notes.get(position));
					startActivity(intent);
				}
			});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rather than in onCreate refreshes the list each time the user comes back
		// from NoteDetail.
		rds = new RecipeDataSource(Notes.this);
		rds.open();
		notes = rds.getAllNotesByRecipe(recipe.getId());
		rds.close();
		
		if(notes == null || notes.size() == 0){
			notes = new ArrayList<Note>();
		}
		
		adapter = new MyListAdapter(Notes.this);
		if (adapter.getCount() > 0) {
			nodata.setVisibility(TextView.GONE);
		} else nodata.setVisibility(TextView.VISIBLE);
		itemlist.setAdapter(adapter);
		adapter.notifyDataSetChanged();		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.plusid:
			
			// A new note starts with empty text and copies the recipe's id, name and category; the
			// "isNew" extra marks it as not yet stored.
			Note note = new Note();
			note.setNote("");
			note.setRecipeId(recipe.getId());
			note.setRecipeName(recipe.getName());
			note.setCategory(recipe.getCategory());
			
			Intent intent  = new Intent(getApplicationContext(), NoteDetail.class);
			intent.putExtra("isNew", true);
			intent.putExtra("note", note);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	private class MyListAdapter extends BaseAdapter {
		public LayoutInflater mInflater;
		public MyListAdapter(Context adapterContext) {
			mInflater = LayoutInflater.from(adapterContext);
		}

		@Override
		public int getCount() {
			return notes.size();
		}

		@Override
		public Object getItem(int position) {
			return notes.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are list positions, not note ids; database ids are read through
			// notes.get(position).getId().
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Rows are inflated once and then recycled, and the ViewHolder tag saves the
			// findViewById lookup when a row is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.note_row, null);
				holder.textNote = (TextView) convertView.findViewById(R.id.textView1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.textNote.setText(notes.get(position).getNote());
			// The listener is set on every call because a recycled row may now show a different
			// position.
			holder.textNote.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					EditDialog(position);			
				}
			});
			return convertView;
		}

	}

	private static class ViewHolder {
		TextView textNote;
	}
}
