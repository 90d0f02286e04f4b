/*
 * Lists the recipes that have shopping items, split into four category sections, and opens
 * ShoppingList for a recipe when its row is tapped. onCreate finds the section containers and
 * creates the data source. onResume clears the sections, queries the recipe names, inflates one
 * row per item and adds it, followed by a one-pixel black divider, to the section whose category
 * name matches, ignoring case. Rows whose category matches none of the four sections are built but
 * never added. The menu button opens the slide-out menu the same way as on the notes screen.
 */
package com.lantarel.mediterranean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantarel.mediterranean.database.RecipeDataSource;
import com.lantarel.mediterranean.entities.ShoppingItem;
import com.lantarel.mediterranean.util.CommonActivity;
import com.lantarel.mediterranean.util.MenuActivity;
import com.korovyansk.android.slideout.SlideoutActivity;

import java.util.List;

/******************************
 * 
 * TotalShoppingList is the class to show the shopping lists grouped by recipe category
 * 
 ********************/
public class TotalShoppingList extends CommonActivity implements View.OnClickListener{

	private List<ShoppingItem> recipes;
	private RecipeDataSource rds;
	private ImageView menu_img;
	private LinearLayout lnrBreakfast;
	private LinearLayout lnrSnackAndDesserts;
	private LinearLayout lnrLunches;
	private LinearLayout lnrSalads;
	private LinearLayout lnrSoups;
	private LinearLayout lnrKid;
	private LinearLayout lnrSlowcook;
	private LinearLayout lnrMeatMeals;
	private LinearLayout lnrVegetarianSide;
	private LinearLayout lnrSpiceBlends;
	private LinearLayout lnrDesserts;
	private LinearLayout lnrSnacks;
	private LinearLayout lnrSeafood;
	private LinearLayout lnrSauces;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.totalshoppinglist);
		menu_img = (ImageView) findViewById(R.id.menuid);
		menu_img.setOnClickListener(this);

		lnrBreakfast = (LinearLayout) findViewById(R.id.lnrBreakfast);
		lnrSnackAndDesserts = (LinearLayout) findViewById(R.id.lnrSnackandDessert);
		// lnrKid is bound to the lnrmaindish container and receives "maindish" rows, and
		// lnrSlowcook below receives "startersanssides" rows.
		lnrKid = (LinearLayout) findViewById(R.id.lnrmaindish);
		lnrSlowcook = (LinearLayout) findViewById(R.id.lnrStart);

		

		rds = new RecipeDataSource(this);
	}

	@Override
	protected void onResume() {
		super.onResume();


		// onResume runs each time the screen comes back into view, so without clearing first every
		// return would append a second copy of all rows.
		lnrBreakfast.removeAllViews();
		lnrKid.removeAllViews();
		lnrSlowcook.removeAllViews();
		lnrSnackAndDesserts.removeAllViews();
		rds.open();
		// The data source is opened just for this query and closed before the views are built.
		recipes = rds.getRecipeNamesForShoppingItems();
		rds.close();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < recipes.size(); i++) {

			final ShoppingItem shoppingItem = recipes.get(i);
			View view = inflater.inflate(R.layout.totalshoppinglistrow, null);
			// The row carries its ShoppingItem as a tag, so the click handler reads the item from
			// the tapped view.
			view.setTag(shoppingItem);
			TextView textView = (TextView) view.findViewById(R.id.textView1);
			textView.setText(shoppingItem.getRecipeName());
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(getApplicationContext(),
							ShoppingList.class);
					// Passes the recipe id under the "id" key to identify which recipe's shopping
					// items ShoppingList should show.
					i.putExtra("id", ((ShoppingItem)v.getTag()).getRecipeId());
					startActivity(i);

				}
			});

			// equalsIgnoreCase means "Breakfast" or "BREAKFAST" also land in this section; each
			// category string can match at most one branch.
			if (shoppingItem.getCategory().equalsIgnoreCase("breakfast")) {
				lnrBreakfast.addView(view);
				// Each divider spans the container's width and is 1 pixel high, a raw pixel count
				// rather than dp. 0xff000000 is ARGB for opaque black.
				View viewDevider = new View(this);
				viewDevider.setLayoutParams(new LinearLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1));
				viewDevider.setBackgroundColor(0xff000000);
				lnrBreakfast.addView(viewDevider);
			}
			else if (shoppingItem.getCategory().equalsIgnoreCase(
					"snacksanddesserts")) {
				lnrSnackAndDesserts.addView(view);
				View viewDevider = new View(this);
				viewDevider.setLayoutParams(new LinearLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1));
				viewDevider.setBackgroundColor(0xff000000);
				lnrSnackAndDesserts.addView(viewDevider);

			} else if (shoppingItem.getCategory().equalsIgnoreCase("maindish"))
			{
				lnrKid.addView(view);
				View viewDevider = new View(this);
				viewDevider.setLayoutParams(new LinearLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1));
				viewDevider.setBackgroundColor(0xff000000);
				lnrKid.addView(viewDevider);
			} else if (shoppingItem.getCategory().equalsIgnoreCase(
					"startersanssides"))
			{
				lnrSlowcook.addView(view);
				View viewDevider = new View(this);
				viewDevider.setLayoutParams(new LinearLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1));
				viewDevider.setBackgroundColor(0xff000000);
				lnrSlowcook.addView(viewDevider);
			}

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menuid:
			// Converts 40 dp to whole pixels and hands them, with the inner_content container, to
			// SlideoutActivity.prepare before MenuActivity opens without a transition animation.
			int dp = (int) TypedValue
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
							getResources().getDisplayMetrics());
			SlideoutActivity.prepare(TotalShoppingList.this,
					R.id.inner_content, dp);
			startActivity(new Intent(TotalShoppingList.this, MenuActivity.class));
			overridePendingTransition(0, 0);
			break;

		default:
			break;
		}

	}

}
