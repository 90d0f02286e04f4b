/*
 * Tests the notes features across several screens. Notes for one recipe are added, edited and
 * deleted by going through NoteDetail and a row dialog, then read back through RecipeDataSource.
 * TotalNotes groups recipe, weight and miscellaneous notes in an expandable list, and a child row
 * opens NotesDescription. The fitness and medication handlers are checked to close the cursor they
 * read from. The popup note screen is checked to save a note that has no recipe. Helpers rebuild
 * the database view after each step, so every assertion reads what has actually been stored.
 */
package com.lantarel.mediterranean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.lantarel.mediterranean.database.FitnessDatabaseHandler;
import com.lantarel.mediterranean.database.MedicationDatabaseHandler;
import com.lantarel.mediterranean.database.RecipeDataSource;
import com.lantarel.mediterranean.database.WeightDatabaseHandler;
import com.lantarel.mediterranean.entities.Note;
import com.lantarel.mediterranean.entities.Recipe;
import com.lantarel.mediterranean.util.CustomizedDialogTwo;
import com.lantarel.mediterranean.util.Mynotespopupwindow;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

	/**
	 * Id 7 and category "breakfast" are the keys the later assertions use: notesInDb(7) and
	 * TotalNotes group 0.
	 */
	private Recipe recipe() {
		Recipe r = new Recipe();
		r.setId(7);
		r.setName("Lemon Scones");
		r.setCategory("breakfast");
		return r;
	}

	/**
	 * Opens and closes its own data source on each call, so each read sees what the screens have
	 * committed so far.
	 */
	private List<Note> notesInDb(long recipeId) {
		RecipeDataSource rds = new RecipeDataSource(RuntimeEnvironment.getApplication());
		rds.open();
		List<Note> notes = rds.getAllNotesByRecipe(recipeId);
		rds.close();
		return notes;
	}

	/** Types text into the NoteDetail the screen just started and taps Save. */
	private void saveInNoteDetail(Activity from, String text) {
		// Uses up the next started intent and requires it to be NoteDetail. The caller must have
		// just tapped something that opens NoteDetail.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(NoteDetail.class.getName(), next.getComponent().getClassName());
		NoteDetail detail = Robolectric.buildActivity(NoteDetail.class, next).setup().get();
		((EditText) detail.findViewById(R.id.edtNote)).setText(text);
		detail.findViewById(R.id.btnSave).performClick();
		assertTrue(detail.isFinishing());
	}

	/** Keeps every cursor the handler's database hands out from now on. */
	private List<Cursor> keepCursors(SQLiteOpenHelper handler) {
		List<Cursor> cursors = new ArrayList<Cursor>();
		// The cursor factory comes from the open params, which apply only when the helper opens
		// its database. The helper must therefore be fresh and not yet opened when this is called.
		handler.setOpenParams(new SQLiteDatabase.OpenParams.Builder().setCursorFactory((db, driver, table, query) -> {
			Cursor cursor = new SQLiteCursor(driver, table, query);
			cursors.add(cursor);
			return cursor;
		}).build());
		return cursors;
	}

	/**
	 * The ListView is measured and laid out by hand at 480 by 2000, because an unlaid list has no
	 * child views and getChildAt(0) would be null.
	 */
	private View firstRowNote(Notes notes) {
		ListView list = (ListView) notes.findViewById(R.id.listitemgfaid);
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		return list.getChildAt(0).findViewById(R.id.textView1);
	}

	@Test
	public void addEditAndDeleteARecipeNoteAndNoDataReturns() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Notes.class);
		intent.putExtra("recipe", recipe());
		ActivityController<Notes> controller = Robolectric.buildActivity(Notes.class, intent).setup();
		Notes notes = controller.get();
		TextView nodata = (TextView) notes.findViewById(R.id.nodatatextid);
		// With no notes stored for recipe 7, the empty-state text is shown.
		assertEquals(View.VISIBLE, nodata.getVisibility());
		assertEquals("No data", nodata.getText().toString());

		notes.findViewById(R.id.plusid).performClick();
		saveInNoteDetail(notes, "Use less sugar");
		// The screen goes through pause and resume, as it would when returning from NoteDetail,
		// before the list and database are checked.
		controller.pause().resume();
		assertEquals(View.GONE, nodata.getVisibility());
		assertEquals(1, notesInDb(7).size());
		assertEquals("Lemon Scones", notesInDb(7).get(0).getRecipeName());

		firstRowNote(notes).performClick();
		// The dialog opened by the row click exposes its edit and delete buttons as static fields,
		// and the test reaches them that way.
		CustomizedDialogTwo.edit_btn.performClick();
		saveInNoteDetail(notes, "Use honey");
		controller.pause().resume();
		assertEquals("Use honey", notesInDb(7).get(0).getNote());

		firstRowNote(notes).performClick();
		CustomizedDialogTwo.delete_btn.performClick();
		// Deleting the only note empties the database and brings the "No data" text back.
		assertEquals(0, notesInDb(7).size());
		assertEquals(View.VISIBLE, nodata.getVisibility());
	}

	@Test
	public void myNotesGroupsRecipeMiscellaneousAndWeightNotes() {
		RecipeDataSource rds = new RecipeDataSource(RuntimeEnvironment.getApplication());
		rds.open();
		rds.insertNote("Use less sugar", 7, "Lemon Scones", "breakfast");
		rds.close();
		new WeightDatabaseHandler(RuntimeEnvironment.getApplication())
				.addWeight("150", "5-June-2025", "June 2025", "5/6/2025", "5-June-2025", "After a long walk");

		ActivityController<TotalNotes> controller = Robolectric.buildActivity(TotalNotes.class).setup();
		TotalNotes total = controller.get();
		total.findViewById(R.id.plusid).performClick();
		saveInNoteDetail(total, "Buy olive oil");
		controller.pause().resume();

		ExpandableListView list = (ExpandableListView) total.findViewById(R.id.listitemgfaid);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// Group positions are fixed: 0 is breakfast, 4 is Weight and 7 is Miscellaneous. The
		// weight child is built from the date entry, a space and a newline, then the note.
		assertEquals("breakfast", adapter.getGroup(0));
		assertEquals("Lemon Scones", adapter.getChild(0, 0));
		assertEquals("Weight", adapter.getGroup(4));
		assertEquals("5-June-2025 \nAfter a long walk", adapter.getChild(4, 0));
		assertEquals("Miscellaneous", adapter.getGroup(7));
		assertEquals("Buy olive oil", adapter.getChild(7, 0));

		// The child row starts NotesDescription from the application context, so the started
		// intent is read from the application's shadow, not the activity's.
		adapter.getChildView(0, 0, false, null, list).performClick();
		Intent next = shadowOf(total.getApplication()).getNextStartedActivity();
		assertEquals(NotesDescription.class.getName(), next.getComponent().getClassName());
		NotesDescription description = Robolectric.buildActivity(NotesDescription.class, next).setup().get();
		ListView notes = (ListView) description.findViewById(R.id.noteslist);
		// The description screen lists only the note of the recipe that was tapped.
		assertEquals(1, notes.getAdapter().getCount());
		TextView row = (TextView) notes.getAdapter().getView(0, null, notes).findViewById(R.id.txtnote);
		assertEquals("Use less sugar", row.getText().toString());
	}

	@Test
	public void loadingFitnessAndMedicationNotesClosesTheCursor() {
		new FitnessDatabaseHandler(RuntimeEnvironment.getApplication())
				.addFitness("Thursday,6/5/2025, 7:30 AM", "Normal", "30 Min", "June 2025", "5-June-2025", "Morning run");
		new MedicationDatabaseHandler(RuntimeEnvironment.getApplication())
				.addMedication("Aspirin", "Thursday,6/5/2025, 8:00 AM", "June 2025", "5-June-2025", "1 tablet", "After breakfast");

		// New handlers are made after the inserts, so keepCursors is set before these handlers
		// ever open their database.
		FitnessDatabaseHandler fitness = new FitnessDatabaseHandler(RuntimeEnvironment.getApplication());
		List<Cursor> fitnessCursors = keepCursors(fitness);
		assertEquals("Morning run", fitness.getTotalNotesByFitness().get(0).getNotesdescr());
		assertEquals(1, fitnessCursors.size());
		assertTrue(fitnessCursors.get(0).isClosed());

		MedicationDatabaseHandler medication = new MedicationDatabaseHandler(RuntimeEnvironment.getApplication());
		List<Cursor> medicationCursors = keepCursors(medication);
		assertEquals("After breakfast", medication.getTotalNotesByMedication().get(0).getNotesdesc());
		assertEquals(1, medicationCursors.size());
		assertTrue(medicationCursors.get(0).isClosed());
	}

	@Test
	public void myNotesPopupStartsAsAScreenAndSavesTheNote() {
		// The note is new, with recipe id -1 and category Miscellaneous, so notesInDb(-1) finds it
		// once it is saved.
		Note note = new Note();
		note.setNote("");
		note.setRecipeId(-1);
		note.setRecipeName("");
		note.setCategory("Miscellaneous");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mynotespopupwindow.class);
		intent.putExtra("isNew", true);
		intent.putExtra("note", note);
		Mynotespopupwindow popup = Robolectric.buildActivity(Mynotespopupwindow.class, intent).setup().get();
		((EditText) popup.findViewById(R.id.editNote)).setText("Buy olive oil");
		popup.findViewById(R.id.savenote).performClick();
		assertTrue(popup.isFinishing());
		assertEquals("Buy olive oil", notesInDb(-1).get(0).getNote());
	}
}
