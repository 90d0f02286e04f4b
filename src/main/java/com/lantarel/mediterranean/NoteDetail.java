/*
 * Edits or creates the note passed as a serialized Note extra and saves it through
 * RecipeDataSource when its text is not empty. The "isNew" extra chooses insert over update. A
 * note in the Miscellaneous category, matched ignoring case, also takes its text as the recipe
 * name.
 */
package com.lantarel.mediterranean;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lantarel.mediterranean.database.RecipeDataSource;
import com.lantarel.mediterranean.entities.Note;
import com.lantarel.mediterranean.util.CommonActivity;
import com.lantarel.mediterranean.util.Mynotespopupwindow;

public class NoteDetail extends CommonActivity implements View.OnClickListener {

	private Note note;
	private Mynotespopupwindow popup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_detail);
		// Both insert and update read the note's category, so a "note" extra is needed even when
		// isNew is true.
		note = (Note) getIntent().getExtras().getSerializable("note");

		if (note != null)
			((EditText) findViewById(R.id.edtNote)).setText(note.getNote());

		findViewById(R.id.btnSave).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		
	}
	

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSave:
			// Only the exact empty string is refused; text of spaces alone is saved.
			if (!((EditText) findViewById(R.id.edtNote)).getText().toString()
					.equals("")) {
				RecipeDataSource rds = new RecipeDataSource(this);
				rds.open();
				if (getIntent().getExtras().getBoolean("isNew", false)) {

					if(note.getCategory().equalsIgnoreCase("Miscellaneous")){
					// For Miscellaneous the note text is passed as both the note and the recipe
					// name.
					rds.insertNote(((EditText) findViewById(R.id.edtNote))
							.getText().toString(), note.getRecipeId(),
							((EditText) findViewById(R.id.edtNote))
							.getText().toString(), note.getCategory());
					}else{
						rds.insertNote(((EditText) findViewById(R.id.edtNote))
								.getText().toString(), note.getRecipeId(),
								note.getRecipeName(), note.getCategory());
					}
				} else {
					note.setNote(((EditText) findViewById(R.id.edtNote))
							.getText().toString());
					
					if(note.getCategory().equalsIgnoreCase("Miscellaneous")){
						note.setRecipeName(((EditText) findViewById(R.id.edtNote))
								.getText().toString());
					}
					rds.updateNote(note);
				
				}
				// The data source is closed before the screen finishes, whichever branch ran.
				rds.close();
		          finish();					
			} else {
				Toast.makeText(this, "Please enter note", Toast.LENGTH_SHORT)
						.show();
			}
			break;
			case R.id.cancel:
				finish();
				break;
			
		}
		
		
	}

}
