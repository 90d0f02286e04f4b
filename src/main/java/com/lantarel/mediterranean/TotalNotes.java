/*
 * Builds the "My Notes" screen as an expandable list with eight fixed groups: four recipe
 * categories, then weight, fitness, medication and miscellaneous notes. init() reloads notes from
 * the recipe, weight, fitness and medication stores, fills one child list per group and installs a
 * new adapter. onCreate and onResume both call it, so the list also picks up notes changed on
 * other screens, and on first start it runs twice. The receipes list fixes the group order and
 * supplies the keys of mapChild_List. onClick sends the plus button to NoteDetail with a blank
 * Miscellaneous note and the menu button to a slide-out menu.
 */
package com.lantarel.mediterranean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarel.mediterranean.adpater.ExpandableListview_Notes;
import com.lantarel.mediterranean.database.FitnessDatabaseHandler;
import com.lantarel.mediterranean.database.MedicationDatabaseHandler;
import com.lantarel.mediterranean.database.RecipeDataSource;
import com.lantarel.mediterranean.database.WeightDatabaseHandler;
import com.lantarel.mediterranean.entities.FitnessInfobean;
import com.lantarel.mediterranean.entities.Note;
import com.lantarel.mediterranean.entities.Recipe;
import com.lantarel.mediterranean.entities.WeightInfobean;
import com.lantarel.mediterranean.util.CommonActivity;
import com.lantarel.mediterranean.util.DetailCalendarUtility;
import com.lantarel.mediterranean.util.MenuActivity;
import com.lantarel.mediterranean.util.Mynotespopupwindow;
import com.korovyansk.android.slideout.SlideoutActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/******************************
 * 
 * TotalNotes is the class display total notes page
 * 
 ********************/
public class TotalNotes extends CommonActivity implements View.OnClickListener {
	private ExpandableListAdapter adapter;
	private RecipeDataSource rds;
	private Recipe recipe;
	private List<String> recipeGroup_list;
	private ExpandableListView itemlist;
	private HashMap<String, List<String>> mapChild_List;
	TextView notesdesc;
	private WeightDatabaseHandler db;
	private FitnessDatabaseHandler dbfitnesshandler;
	private List<WeightInfobean> weightdescription;
	private List<FitnessInfobean> fitnessdescription;
	private List<WeightInfobean> medicationdescription;
	private ImageView menu_img;
	private MedicationDatabaseHandler dbmedicationhandler;
	private ImageView im;
	private List<Note> recipes_breakfast;
	HashMap<String, String> notes_values;
	private ArrayList<String> notes_Orange_Ricotta;
	List<String> firstgroupchilddata;
	List<String> twogroupchilddata;
	List<String> threegroupchilddata;
	List<String> forthgroupchilddata;
	List<String> fivthgroupchilddata;
	List<String> Weightgroupchlddata;
	List<String> fitnessgroupchilddata;
	List<String> Medicationgroupchilddata;
	ArrayList<String> listDataHeader_notes;
	private TextView title;
	private List<Note> notes;
	private List<Note> final_recipes;
	private boolean[] paid_flag;
	private Mynotespopupwindow popup;
	Boolean Orange_Ricotta1 = false;
	ArrayList<String> receipes;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.total_notes);
		menu_img = (ImageView) findViewById(R.id.menuid);
		menu_img.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		im = (ImageView) findViewById(R.id.plusid);
		im.setOnClickListener(this);
		rds = new RecipeDataSource(this);
		db = new WeightDatabaseHandler(this);
		dbfitnesshandler = new FitnessDatabaseHandler(this);
		dbmedicationhandler = new MedicationDatabaseHandler(this);
		new DetailCalendarUtility(this);
		title.setText("My Notes");
		findViewById(R.id.plusid).setOnClickListener(this);

		// The data source is opened only for the query and closed straight after.
		rds.open();
		notes = rds.getTotalNotesByRecipe();
		rds.close();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < notes.size(); i++) {
			Note note = notes.get(i);
			String noteName = note.getNote();
			View view = inflater.inflate(R.layout.totalshoppinglistrow, null);

		}

		init();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilding on every resume replaces the adapter, so notes added or edited in NoteDetail
		// appear when the user comes back.
		init();
	}

	/**
	 * Resets every child list first, so repeated calls do not accumulate entries from earlier
	 * runs.
	 */
	private void init() {
		firstgroupchilddata = new ArrayList<String>();
		twogroupchilddata = new ArrayList<String>();
		threegroupchilddata = new ArrayList<String>();
		forthgroupchilddata = new ArrayList<String>();
		fivthgroupchilddata = new ArrayList<String>();
		Weightgroupchlddata = new ArrayList<String>();
		fitnessgroupchilddata = new ArrayList<String>();
		Medicationgroupchilddata = new ArrayList<String>();

		notes_Orange_Ricotta = new ArrayList<String>();
		notes_Orange_Ricotta.add("Orange Ricotta Pancakes");
		notes_Orange_Ricotta.add("Lemon Scones");
		notes_Orange_Ricotta.add("Lemon Pork Chops");
		notes_Orange_Ricotta.add("Farina Farina");

		notes_Orange_Ricotta.add("Savory Fava Beans with Warm Pita Bread");

		// Group order for the whole screen: entries 0 to 3 and 7 are compared with Note
		// categories, and entries 4 to 6 are filled from the weight, fitness and medication
		// stores. "Miscellaneous" at 7 matches the category the plus button gives new notes.
		receipes = new ArrayList<String>();
		receipes.add("breakfast");
		receipes.add("maindish");
		receipes.add("snacksanddesserts");
		receipes.add("startersanssides");
		receipes.add("Weight");
		receipes.add("Fitness");
		receipes.add("Medication");
		receipes.add("Miscellaneous");

		menu_img = (ImageView) findViewById(R.id.menuid);

		itemlist = (ExpandableListView) findViewById(R.id.listitemgfaid);
		listDataHeader_notes = new ArrayList<String>();
		// A fresh RecipeDataSource replaces the one made in onCreate and is opened and closed
		// around the query.
		rds = new RecipeDataSource(this);

		rds.open();
		recipes_breakfast = rds.getTotalNotesByRecipe();
		rds.close();
		weightdescription = db.getTotalNotesByWeight();
		fitnessdescription = dbfitnesshandler.getTotalNotesByFitness();
		medicationdescription = dbmedicationhandler.getTotalNotesByMedication();
		recipeGroup_list = new ArrayList<String>();
		mapChild_List = new HashMap<String, List<String>>();

		// Collects one category per note in query order, duplicates included.
		for (int i = 0; i < recipes_breakfast.size(); i++) {

			recipeGroup_list.add(recipes_breakfast.get(i).getCategory());

		}
		
		ArrayList<String> parentList=new ArrayList<String>();
		ArrayList<String> categoryList=new ArrayList<String>();
		ArrayList<String> recepieslistdata=new ArrayList<String>();
		ArrayList<String> notesList=new ArrayList<String>();
		
	

		
		// The outer loop runs in receipes order, so the flat lists come out grouped by category.
		// recepieslistdata and notesList stay parallel, and categoryList keeps each recipe name
		// once. Example: notes (breakfast, Scones, "a"), (maindish, Chops, "b"), (breakfast,
		// Scones, "c") give recepieslistdata [Scones, Scones, Chops], notesList [a, c, b] and
		// categoryList [Scones, Chops]. Categories are compared with case-sensitive equals, so a
		// category not spelled exactly as in receipes contributes nothing.
		for(int l=0;l<receipes.size();l++)
		{
		for (int i = 0; i < recipes_breakfast.size(); i++) {

			if (receipes.get(l).equals(recipes_breakfast.get(i).getCategory())) {
				// The category equals receipes.get(l) at this point, so each matched category
				// enters parentList once.
				if (!parentList.contains(recipes_breakfast.get(i)
						.getCategory())) {
					parentList.add(receipes.get(l));
				}

				if (!categoryList.contains(recipes_breakfast
						.get(i).getRecipeName())) {
					categoryList.add(recipes_breakfast
							.get(i).getRecipeName());
				}
				recepieslistdata.add(recipes_breakfast
						.get(i).getRecipeName());
				notesList.add(recipes_breakfast
						.get(i).getNote());
			} 

		}
		}

		HashMap<String, Integer> listDisplay = new HashMap<String, Integer>();

		for (int i = 0; i < parentList.size(); i++) {
			// Writes each matched category to standard output for logging.
			System.out.println("ParentValue::" + parentList.get(i));

		}


		ArrayList<Integer> sizArray=new ArrayList<Integer>();

		Iterator iter = listDisplay.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry mEntry = (Map.Entry) iter.next();
			System.out.println(""+mEntry.getKey());
			System.out.println(""+mEntry.getValue());
		   int value=(int) mEntry.getValue()+1;
		   sizArray.add(value);
		   }

		// Fills the child lists of groups 0 to 3 and 7 with distinct recipe names in query order.
		// Index 7 (Miscellaneous) goes to fivthgroupchilddata, so names appear once per group; a
		// recipe with notes in two categories shows up in both groups.
		for (int i = 0; i < recipes_breakfast.size(); i++) {
			if ((receipes.get(0)).equals(recipes_breakfast.get(i)
					.getCategory())) {
				if (!firstgroupchilddata.contains(recipes_breakfast.get(i)
						.getRecipeName())) {
					firstgroupchilddata.add(recipes_breakfast.get(i)
							.getRecipeName());
				}
			}
			if (receipes.get(1).equals(
					recipes_breakfast.get(i).getCategory())) {
				if (!twogroupchilddata.contains(recipes_breakfast.get(i)
						.getRecipeName())) {
					twogroupchilddata.add(recipes_breakfast.get(i)
							.getRecipeName());
				}
			}
			if (receipes.get(2).equals(
					recipes_breakfast.get(i).getCategory())) {
				if (!threegroupchilddata.contains(recipes_breakfast.get(i)
						.getRecipeName())) {
					threegroupchilddata.add(recipes_breakfast.get(i)
							.getRecipeName());
				}
			}
			if (receipes.get(3).equals(
					recipes_breakfast.get(i).getCategory())) {
				if (!forthgroupchilddata.contains(recipes_breakfast.get(i)
						.getRecipeName())) {
					forthgroupchilddata.add(recipes_breakfast.get(i)
							.getRecipeName());
				}
			}
			if (receipes.get(7).equals(
					recipes_breakfast.get(i).getCategory())) {
				if (!fivthgroupchilddata.contains(recipes_breakfast.get(i)
						.getRecipeName())) {
					fivthgroupchilddata.add(recipes_breakfast.get(i)
							.getRecipeName());
				}
			}
		}

		// Each weight note becomes one child string of its time value, a space, a line break and
		// the note text; a time T with text X gives "T \nX", shown as two lines.
		for (int j = 0; j < weightdescription.size(); j++) {

			Weightgroupchlddata.add(weightdescription.get(j).getDateandtime()
					+ " " + "\n"
					+ weightdescription.get(j).getNotesdesc());

		}

		for (int j = 0; j < fitnessdescription.size(); j++) {

			fitnessgroupchilddata.add(fitnessdescription.get(j).getDateandtime()
					+ " " + "\n"
					+ fitnessdescription.get(j).getNotesdescr());

		}
		for (int j = 0; j < medicationdescription.size(); j++) {

			Medicationgroupchilddata.add(medicationdescription.get(j).getDateandtime()
					+ " " + "\n"
					+ medicationdescription.get(j).getNotesdesc());

		}

		// Binds each group name to its child list. Index 7 maps to fivthgroupchilddata, which is
		// filled from the Miscellaneous category above. HashMap keeps no order, so the adapter
		// takes group order from receipes.
		mapChild_List.put(receipes.get(0), firstgroupchilddata);
		mapChild_List.put(receipes.get(1), twogroupchilddata);
		mapChild_List.put(receipes.get(2), threegroupchilddata);
		mapChild_List.put(receipes.get(3), forthgroupchilddata);
		mapChild_List.put(receipes.get(4), Weightgroupchlddata);
		mapChild_List.put(receipes.get(5), fitnessgroupchilddata);
		mapChild_List.put(receipes.get(6), Medicationgroupchilddata);
		mapChild_List.put(receipes.get(7), fivthgroupchilddata);
		// Besides the group names and their children, the adapter gets the three flat lists built
		// in the category loop, in the order they were filled.
		adapter = new ExpandableListview_Notes(getApplicationContext(),
				receipes, mapChild_List,recepieslistdata,notesList,categoryList
				);

		// Setting a new adapter drops the previous expansion state, which is why every group is
		// expanded again below.
		itemlist.setAdapter(adapter);

		{

			// Indices 0 to 7 are the eight entries of receipes, so every group starts open.
			itemlist.expandGroup(0);
			itemlist.expandGroup(1);
			itemlist.expandGroup(2);
			itemlist.expandGroup(3);
			itemlist.expandGroup(4);
			itemlist.expandGroup(5);
			itemlist.expandGroup(6);
			itemlist.expandGroup(7);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lnrWeight:
			startActivity(new Intent(TotalNotes.this, WeightScreen.class));
			break;
		case R.id.lnrMedication:
			startActivity(new Intent(TotalNotes.this, MedicationScreen.class));
			break;
		case R.id.lnrFitness:
			startActivity(new Intent(TotalNotes.this, FitnessScreen.class));
			break;

		// Starts NoteDetail in new-note mode with an empty note: no recipe (id -1), no name and
		// the category "Miscellaneous", matching group 7 of this list.
		case R.id.plusid:
			Note note = new Note();
			note.setNote("");
			note.setRecipeId(-1);
			note.setRecipeName("");
			note.setCategory("Miscellaneous");
			Intent intent = new Intent(getApplicationContext(),
					NoteDetail.class);
			intent.putExtra("isNew", true);
			intent.putExtra("note", note);
			startActivity(intent);
			break;
		case R.id.menuid:
			// Converts 40 dp to pixels for the current screen, truncating toward zero, e.g. 80 px
			// at density 2.0. SlideoutActivity.prepare receives this width and the inner_content
			// container before MenuActivity starts, and overridePendingTransition(0, 0) turns off
			// the default window animation.
			int dp = (int) TypedValue
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
							getResources().getDisplayMetrics());
			SlideoutActivity.prepare(TotalNotes.this, R.id.inner_content, dp);
			startActivity(new Intent(TotalNotes.this, MenuActivity.class));
			overridePendingTransition(0, 0);
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// super finishes this activity, and HomeActivity is then started explicitly, so Back
		// always leads to the home screen.
		super.onBackPressed();
		Intent in = new Intent(TotalNotes.this, HomeActivity.class);
		startActivity(in);
	}

}
