/*
 * Top-level recipe menu: builds one RecipeModal per category from two parallel arrays and shows
 * them in a BounceListView through RecipeAdapter. A tap on rows 0 to 3 starts the matching
 * category screen with a slide in from the right. Back navigation uses the same pair of slide
 * animations.
 */
package com.lantarel.mediterranean;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lantarel.mediterranean.adpater.RecipeAdapter;
import com.lantarel.mediterranean.entities.RecipeModal;
import com.lantarel.mediterranean.util.BounceListView;
import com.lantarel.mediterranean.util.CommonActivity;

import java.util.ArrayList;

public class RecipeActivity extends CommonActivity {
	private BounceListView itemlist;
	private RecipeAdapter adapter;
	ArrayList<RecipeModal> all_recipe;
	/**
	 * Row titles; entry i pairs with question_details[i], so both arrays must keep the same length
	 * and order.
	 */
	private String[] questions = {
			"Breakfast",
			"Main Dishes",
			"Starters and Sides",
			"Snacks and Desserts"
	};
	
	private String[] question_details = {
			"Most of the sauces can be purchased at your local grocery store.",
			"Most of the sauces can be purchased at your local grocery store.",
			"Most of the sauces can be purchased at your local grocery store.",
			"Most of the sauces can be purchased at your local grocery store."
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recipe);
		itemlist = (BounceListView) findViewById(R.id.recipeitemlist);
		all_recipe = new ArrayList<RecipeModal>();
		// The loop runs over questions.length, so question_details must have at least as many
		// entries or the lookup goes out of bounds.
		for(int i=0; i<questions.length;i++)
		{
			RecipeModal rowItem = new RecipeModal(questions[i], question_details[i]);
			all_recipe.add(rowItem);
		}
		
		adapter = new RecipeAdapter(RecipeActivity.this,
				R.layout.list_recipe_items, all_recipe);
		itemlist.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		itemlist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Positions map to screens by list order: 0 Breakfast, 1 MainDishes, 2 StartersAndSides, 3
		// SnacksAndDesserts; any other position does nothing.
		itemlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				if(position == 0)
				{
					Intent intentBread = new Intent(getApplicationContext(), Breakfast.class);
					startActivity(intentBread);
					// Called right after startActivity, so the slide replaces the default
					// transition for this launch.
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			
					
				}else if(position == 1)
				{
					Intent intentBread = new Intent(getApplicationContext(), MainDishes.class);
					startActivity(intentBread);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					
				}else if(position == 2)
				{
					Intent intentBread = new Intent(getApplicationContext(), StartersAndSides.class);
					startActivity(intentBread);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					
				}
				else if(position == 3)
				{
					Intent intentEntrees = new Intent(getApplicationContext(), SnacksAndDesserts.class);
					startActivity(intentEntrees);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					
				}
				
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// super finishes the activity first, and the overridePendingTransition call after it
		// replaces the exit animation with the slide pair.
		super.onBackPressed();
		
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
