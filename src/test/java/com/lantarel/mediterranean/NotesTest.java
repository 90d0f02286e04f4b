package com.lantarel.mediterranean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

import com.lantarel.mediterranean.database.RecipeDataSource;
import com.lantarel.mediterranean.database.WeightDatabaseHandler;
import com.lantarel.mediterranean.entities.Note;
import com.lantarel.mediterranean.entities.Recipe;
import com.lantarel.mediterranean.util.CustomizedDialogTwo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

	private Recipe recipe() {
		Recipe r = new Recipe();
		r.setId(7);
		r.setName("Lemon Scones");
		r.setCategory("breakfast");
		return r;
	}

	private List<Note> notesInDb(long recipeId) {
		RecipeDataSource rds = new RecipeDataSource(RuntimeEnvironment.getApplication());
		rds.open();
		List<Note> notes = rds.getAllNotesByRecipe(recipeId);
		rds.close();
		return notes;
	}

	/** Types text into the NoteDetail the screen just started and taps Save. */
	private void saveInNoteDetail(Activity from, String text) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(NoteDetail.class.getName(), next.getComponent().getClassName());
		NoteDetail detail = Robolectric.buildActivity(NoteDetail.class, next).setup().get();
		((EditText) detail.findViewById(R.id.edtNote)).setText(text);
		detail.findViewById(R.id.btnSave).performClick();
		assertTrue(detail.isFinishing());
	}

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
		assertEquals(View.VISIBLE, nodata.getVisibility());
		assertEquals("No data", nodata.getText().toString());

		notes.findViewById(R.id.plusid).performClick();
		saveInNoteDetail(notes, "Use less sugar");
		controller.pause().resume();
		assertEquals(View.GONE, nodata.getVisibility());
		assertEquals(1, notesInDb(7).size());
		assertEquals("Lemon Scones", notesInDb(7).get(0).getRecipeName());

		firstRowNote(notes).performClick();
		CustomizedDialogTwo.edit_btn.performClick();
		saveInNoteDetail(notes, "Use honey");
		controller.pause().resume();
		assertEquals("Use honey", notesInDb(7).get(0).getNote());

		firstRowNote(notes).performClick();
		CustomizedDialogTwo.delete_btn.performClick();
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
		assertEquals("breakfast", adapter.getGroup(0));
		assertEquals("Lemon Scones", adapter.getChild(0, 0));
		assertEquals("Weight", adapter.getGroup(4));
		assertEquals("5-June-2025 \nAfter a long walk", adapter.getChild(4, 0));
		assertEquals("Miscellaneous", adapter.getGroup(7));
		assertEquals("Buy olive oil", adapter.getChild(7, 0));

		adapter.getChildView(0, 0, false, null, list).performClick();
		Intent next = shadowOf(total.getApplication()).getNextStartedActivity();
		assertEquals(NotesDescription.class.getName(), next.getComponent().getClassName());
		NotesDescription description = Robolectric.buildActivity(NotesDescription.class, next).setup().get();
		ListView notes = (ListView) description.findViewById(R.id.noteslist);
		assertEquals(1, notes.getAdapter().getCount());
		TextView row = (TextView) notes.getAdapter().getView(0, null, notes).findViewById(R.id.txtnote);
		assertEquals("Use less sugar", row.getText().toString());
	}
}
