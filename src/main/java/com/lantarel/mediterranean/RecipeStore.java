/*
 * Shows purchasable recipe packs as an expandable list and keeps their paid state in the local
 * recipe database. init reads five categories, cuts each into numbered packs whose titles key a
 * map of recipe lists, and gives the titles and map to the inner adapter. Tapping a group's pay
 * image starts a purchase of productIds[groupPosition]; a completed purchase or a received
 * broadcast marks that group's first recipe paid and restarts the activity. The restore button
 * runs two chained inventory queries, ids 0–9 and then 10–16, with BuyButtonPosition and
 * ProductIncr carried from the first pass to the second. A group counts as paid when the first
 * recipe in its list has isPaid 1.
 */
package com.lantarel.mediterranean;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.lantarel.mediterranean.database.RecipeDataSource;
import com.lantarel.mediterranean.entities.Recipe;
import com.lantarel.mediterranean.inapp.util.IabHelper;
import com.lantarel.mediterranean.inapp.util.IabResult;
import com.lantarel.mediterranean.inapp.util.InAppBillCommunication;
import com.lantarel.mediterranean.inapp.util.Inventory;
import com.lantarel.mediterranean.util.CommonActivity;
import com.lantarel.mediterranean.util.MenuActivity;
import com.lantarel.mediterranean.util.MyProgressDialog;
import com.korovyansk.android.slideout.SlideoutActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecipeStore extends CommonActivity implements OnClickListener {
	private ImageView menu_img;
	/**
	 * Replaced with a new list each time getGroupView draws an expanded group; getChildView
	 * appends every child it draws, and only the list's size is logged.
	 */
	private List<Recipe> final_recipes;
	private ExpandableListView itemlist;
	private ExpandableListAdapter adapter;
	private List<String> recipesnacks_list,
			recipespice_list, recipeGroup_list, recipesalad_List,
			recipevegetarian_list, recipespice__list_slowcook,
			recipesouces_list, recipeMaindish_list,
			recipeslow_list_breakfast,recipeslow_list_extra_content, recipeseafood_list, recipestartandside_list, recipeSnackanddessert_list,recipeMeat_list, recipesoups_list;
	/**
	 * Keys are group titles such as "Main Dish 2" and values are that pack's recipes. The adapter
	 * and the click handlers look a group up through recipeGroup_list.get(groupPosition), so each
	 * title must match a key exactly.
	 */
	private HashMap<String, List<Recipe>> mapChild_List;
	/**
	 * lastExpandedPosition is -1 until a group is opened. Of the grp_counter_* fields, init sets
	 * only extra content, breakfast, main dish, starters and snacks/desserts from list sizes. The
	 * rest stay 0, so their title and slicing loops never run.
	 */
	private int lastExpandedPosition = -1, grp_counter_extracontent,grp_counter_brkfast,grp_counter_maindish, grp_counter_meatmeals,grp_counter_salads,
			grp_counter_seafood,grp_counter_slowcook,grp_counter_startandside,grp_counter_snackanddessert, grp_counter_snacks,grp_counter_soups,grp_counter_spiceblends,grp_counter_vegetarian,grp_counter_souces;
	private List<Recipe> recipes_maindish,recipes_extracontent,recipes_breakfast, recipes_startandside,
	 recipes_meatmeals, recipes_child, recipes_slowcook,recipes_salads,recipes_spiceblends, recipes_seafood,recipes_snacks, recipes_vegetarian,recipes_snackanddessert, recipes_souces, 
	 recipes_soups;
	/**
	 * Running read indexes into the category lists while they are sliced into packs. Main dish
	 * reads through insert_count_dessert and snacks/desserts through insert_count_lunch, so a
	 * change to one category's slicing must use the counter its loop actually uses.
	 */
	private int insert_count_extra,insert_count_brkfast,insert_count_dessert, insert_count_lunch, insert_count_meatmeals,
			insert_count_salads, insert_count_seafood, insert_count_slowcook,insert_count_startandside,insert_count_snacks,insert_count_soups,
			insert_count_spice, insert_count_vege, insert_count_souces;
	private RecipeDataSource rds;

	/**
	 * Opened on the "medfd" preferences file. The editor writes "namecontent" = 1 when extra
	 * content is restored or opened.
	 */
	SharedPreferences mySharedPre;
	SharedPreferences.Editor editor;
	private InAppBillCommunication inappbill;
	MyProgressDialog pDialog;
	Recipe updated_recipe;
	String[] ItemStatus = new String[25];
	/**
	 * 0 during the first restore pass (ids 0–9) and 1 during the second (ids 10–16).
	 */
	int BuyButtonPosition = 0;
	int itemUpdated = 0;
	private String[] productIds;
	/**
	 * Index into productIds that keeps advancing across both restore passes, so the second pass
	 * starts where the first stopped.
	 */
	int ProductIncr;
	/**
	 * One entry per group, sized in init. getChildView clears its group's entry, and getGroupView
	 * shows the pay image only when the group is unpaid and its entry is false.
	 */
	private boolean[] paid_flag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recipe_store);
		mySharedPre = getApplicationContext().getSharedPreferences("medfd",
				MODE_PRIVATE);
		editor = mySharedPre.edit();
		init();
	}

	/**
	 * Empty on purpose in effect: the back key does nothing here, so the screen is left through
	 * the slide-out menu.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Set when a pay image is tapped. update_recipe is the first recipe of the tapped group and is
	 * the row marked paid after a successful purchase or a confirmed broadcast.
	 */
	private int update_position;
	private Recipe update_recipe;

	AlertDialog.Builder alertDialogBuilder;

	/**
	 * Called from onCreate, from onResume and after a restore, so it rebuilds every list from the
	 * database each time. The counters are reset first so that a repeated call slices from index 0
	 * again instead of carrying on from the previous call's indexes.
	 */
	private void init() {
		menu_img = (ImageView) findViewById(R.id.menuid);
		alertDialogBuilder = new AlertDialog.Builder(RecipeStore.this);
		grp_counter_extracontent = 0;
		grp_counter_brkfast = 0;
		grp_counter_maindish = 0;
		grp_counter_startandside = 0;
		grp_counter_snackanddessert = 0;
		grp_counter_meatmeals = 0;
		grp_counter_salads = 0;
		grp_counter_seafood = 0;
		grp_counter_slowcook = 0;
		grp_counter_snacks = 0;
		grp_counter_soups = 0;
		grp_counter_spiceblends = 0;
		grp_counter_vegetarian = 0;
		grp_counter_souces = 0;
		insert_count_brkfast = 0;
		insert_count_extra = 0;

		insert_count_dessert = 0;
		insert_count_lunch = 0;
		insert_count_startandside = 0;
		insert_count_meatmeals = 0;
		insert_count_salads = 0;
		insert_count_seafood = 0;
		insert_count_slowcook = 0;
		insert_count_snacks = 0;
		insert_count_soups = 0;
		insert_count_spice = 0;
		insert_count_vege = 0;
		insert_count_souces = 0;
		// Resets the pass state before the first query, since a previous restore leaves
		// BuyButtonPosition at 1 and ProductIncr past the end of the first batch.
		ImageView restore_button = (ImageView) findViewById(R.id.restore_id);
		restore_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				BuyButtonPosition = 0;
				ProductIncr = 0;
				itemUpdated = 0;
				pDialog = new MyProgressDialog(RecipeStore.this, true);
				pDialog.show();

				ExecuteRestore(BuyButtonPosition);
			}
		});
		menu_img.setOnClickListener(this);
		TextView title_tv = (TextView) findViewById(R.id.title);
		title_tv.setText("Extra Content & Recipe Store");
		inappbill = new InAppBillCommunication(this);
		// The order matters: a pay tap buys productIds[groupPosition], and groups are listed as
		// extra content, breakfast, main dish, starters, then snacks/desserts. With 1, 1, 8, 5 and
		// 2 groups the 17 ids line up with the 17 groups.
		productIds = new String[17];
		productIds[0] = "extra_content";
		productIds[1] = "medbreakfast1";
		productIds[2] = "medmaindishes1";
		productIds[3] = "medmaindishes2";
		productIds[4] = "medmaindishes3";
		productIds[5] = "medmaindishes4";
		productIds[6] = "medmaindishes5";
		productIds[7] = "medmaindishes6";
		productIds[8] = "medmaindishes7";
		productIds[9] = "medmaindishes8";
		productIds[10] = "medstartersandsides1";
		productIds[11] = "medstartersandsides2";

		productIds[12] = "medstartersandsides3";
		productIds[13] = "medstartersandsides4";
		productIds[14] = "medstartersandsides5";
		productIds[15] = "medsnacksanddessert1";
		productIds[16] = "medsnacksanddessert2";

		itemlist = (ExpandableListView) findViewById(R.id.listitemgfaid);

		inappbill = new InAppBillCommunication(this);
		rds = new RecipeDataSource(this);
		// The five category lists are read in one open/close window and kept in fields; later
		// writes open their own RecipeDataSource.
		rds.open();
		recipes_extracontent = rds
				.getAllRecipesByCategory("extra_content");
		recipes_breakfast = rds.getAllRecipesByCategory("breakfast");
		recipes_maindish = rds.getAllRecipesByCategory("maindish");
		recipes_startandside = rds.getAllRecipesByCategory("startersanssides");
		recipes_snackanddessert = rds.getAllRecipesByCategory("snacksanddesserts");
		rds.close();
		recipespice__list_slowcook = new ArrayList<String>();
		recipeGroup_list = new ArrayList<String>();
		recipeMaindish_list = new ArrayList<String>();
		recipestartandside_list = new ArrayList<String>();
		recipeSnackanddessert_list = new ArrayList<String>();
		recipeMeat_list = new ArrayList<String>();
		recipesalad_List = new ArrayList<String>();
		recipesouces_list = new ArrayList<String>();
		recipeseafood_list = new ArrayList<String>();
		recipeslow_list_breakfast = new ArrayList<String>();
		recipeslow_list_extra_content = new ArrayList<String>();
		recipesnacks_list = new ArrayList<String>();
		recipesoups_list = new ArrayList<String>();
		recipespice_list = new ArrayList<String>();
		recipevegetarian_list = new ArrayList<String>();
		mapChild_List = new HashMap<String, List<Recipe>>();
		// Integer division drops any remainder: extra content gets one group per 3 recipes and the
		// others one per 10. For example, 25 breakfast recipes give 2 groups covering indexes
		// 0–19, and the last 5 are not shown.
		grp_counter_extracontent = recipes_extracontent.size() / 3;
		grp_counter_brkfast = recipes_breakfast.size() / 10;
		grp_counter_maindish = recipes_maindish.size() / 10;
		grp_counter_startandside = recipes_startandside.size() / 10;
		grp_counter_snackanddessert = recipes_snackanddessert.size() / 10;
		// group titles, numbered per category
		
		for (int i = 0; i < grp_counter_slowcook; i++)

		{
			recipeGroup_list.add("Slow cooker " + (i + 1));
			recipespice__list_slowcook.add("Slow cooker " + (i + 1));
		}
		for (int i = 0; i < grp_counter_extracontent; i++)

		{
			recipeGroup_list.add("Extra Content " + (i + 1));
			recipeslow_list_extra_content.add("Extra Content " + (i + 1));
		}
		for (int i = 0; i < grp_counter_brkfast; i++)

		{
			recipeGroup_list.add("Breakfast " + (i + 1));
			recipeslow_list_breakfast.add("Breakfast " + (i + 1));

		}
		for (int i = 0; i < grp_counter_maindish; i++) {
			recipeGroup_list.add("Main Dish " + (i + 1));
			recipeMaindish_list.add("Main Dish " + (i + 1));
		}

		for (int i = 0; i < grp_counter_startandside; i++) {
			recipeGroup_list.add("Starters And Sides " + (i + 1));
			recipestartandside_list.add("Starters And Sides " + (i + 1));
		}

		for (int i = 0; i < grp_counter_snackanddessert; i++) {
			recipeGroup_list.add("Snacks And Desserts " + (i + 1));
			recipeSnackanddessert_list.add("Snacks And Desserts " + (i + 1));
		}
		for (int i = 0; i < grp_counter_soups; i++) {
			recipeGroup_list.add("Soups " + (i + 1));
			recipesoups_list.add("Soups " + (i + 1));
		}

		for (int i = 0; i < grp_counter_salads; i++) {
			recipeGroup_list.add("Salads " + (i + 1));
			recipesalad_List.add("Salads " + (i + 1));
		}

		for (int i = 0; i < grp_counter_souces; i++) {
			recipeGroup_list.add("Sauces " + (i + 1));
			recipesouces_list.add("Sauces " + (i + 1));
		}

		for (int i = 0; i < grp_counter_spiceblends; i++) {
			recipeGroup_list.add("Spice Blends " + (i + 1));
			recipespice_list.add("Spice Blends " + (i + 1));
		}

		for (int i = 0; i < grp_counter_snacks; i++) {
			recipeGroup_list.add("Snacks " + (i + 1));
			recipesnacks_list.add("Snacks " + (i + 1));
		}
		for (int i = 0; i < grp_counter_seafood; i++) {
			recipeGroup_list.add("Seafood Meals " + (i + 1));
			recipeseafood_list.add("Seafood Meals " + (i + 1));
		}
		for (int i = 0; i < grp_counter_meatmeals; i++) {
			recipeGroup_list.add("Meat Meals " + (i + 1));
			recipeMeat_list.add("Meat Meals " + (i + 1));
		}

		for (int i = 0; i < grp_counter_vegetarian; i++) {
			recipeGroup_list.add("Vegetarian Sides " + (i + 1));
			recipevegetarian_list.add("Vegetarian Sides " + (i + 1));
		}

		// paid flag

		paid_flag = new boolean[recipeGroup_list.size()];
		
		// Each group takes up to 6 recipes, read one after another through insert_count_extra. The
		// inner loop is bounded by the whole list's size and by the cap. With 3 extra recipes
		// there is 1 group, and it takes indexes 0, 1 and 2.
		for (int j = 0; j < grp_counter_extracontent; j++) {
			recipes_child = new ArrayList<Recipe>();
			int i = 0;
			for (int j1 = 0; j1 < recipes_extracontent.size(); j1++) {
				recipes_child.add(recipes_extracontent.get(insert_count_extra++));
				i++;
				if (i == 6)
					break;
			}
			mapChild_List.put(recipeslow_list_extra_content.get(j), recipes_child);
		}		
		

		for (int j = 0; j < grp_counter_slowcook; j++) {
			recipes_child = new ArrayList<Recipe>();
			int i = 0;
			for (int j1 = 0; j1 < recipes_slowcook.size(); j1++) {
				recipes_child.add(recipes_slowcook.get(insert_count_slowcook++));
				i++;
				if (i == 6)
					break;
			}
			mapChild_List.put(recipespice__list_slowcook.get(j), recipes_child);
		}
		
		// Groups of up to 10. With 50 starters there are 5 groups taking indexes 0–9, 10–19,
		// 20–29, 30–39 and 40–49, because insert_count_startandside keeps running across groups.
		for (int j = 0; j < grp_counter_startandside; j++) {
			recipes_child = new ArrayList<Recipe>();
			int i = 0;
			for (int j1 = 0; j1 < recipes_startandside.size(); j1++) {
				recipes_child
						.add(recipes_startandside.get(insert_count_startandside++));
				i++;
				if (i == 10)
					break;
			}
			mapChild_List.put(recipestartandside_list.get(j), recipes_child);
		}
		
		for (int j = 0; j < grp_counter_brkfast; j++) {
			recipes_child = new ArrayList<Recipe>();
			int i = 0;
			for (int j1 = 0; j1 < recipes_breakfast.size(); j1++) {
				recipes_child.add(recipes_breakfast.get(insert_count_brkfast++));
				i++;
				if (i == 10)
					break;
			}
			mapChild_List.put(recipeslow_list_breakfast.get(j), recipes_child);
		}
		for (int j = 0; j < grp_counter_soups; j++) {
			recipes_child = new ArrayList<Recipe>();
			int i = 0;
			for (int j1 = 0; j1 < recipes_soups.size(); j1++) {
				recipes_child.add(recipes_soups.get(insert_count_soups++));
				i++;
				if (i == 6)
					break;
			}
			mapChild_List.put(recipesoups_list.get(j), recipes_child);
		}

		for (int j = 0; j < grp_counter_salads; j++) {
			recipes_child = new ArrayList<Recipe>();
			int i = 0;
			for (int j1 = 0; j1 < recipes_salads.size(); j1++) {
				recipes_child.add(recipes_salads.get(insert_count_salads++));
				i++;
				if (i == 6)
					break;
			}
			mapChild_List.put(recipesalad_List.get(j), recipes_child);
		}

		for (int j = 0; j < grp_counter_souces; j++) {
			recipes_child = new ArrayList<Recipe>();
			int i = 0;
			for (int j1 = 0; j1 < recipes_souces.size(); j1++) {
				recipes_child.add(recipes_souces.get(insert_count_souces++));
				i++;
				if (i == 6)
					break;
			}
			mapChild_List.put(recipesouces_list.get(j), recipes_child);
		}

		for (int j = 0; j < grp_counter_spiceblends; j++) {
			recipes_child = new ArrayList<Recipe>();
			int i = 0;
			for (int j1 = 0; j1 < recipes_spiceblends.size(); j1++) {
				recipes_child.add(recipes_spiceblends.get(insert_count_spice++));
				i++;
				if (i == 6)
					break;
			}
			mapChild_List.put(recipespice_list.get(j), recipes_child);
		}

		for (int j = 0; j < grp_counter_snacks; j++) {
			recipes_child = new ArrayList<Recipe>();
			int i = 0;
			for (int j1 = 0; j1 < recipes_snacks.size(); j1++) {
				recipes_child.add(recipes_snacks.get(insert_count_snacks++));
				i++;
				if (i == 6)
					break;
			}
			mapChild_List.put(recipesnacks_list.get(j), recipes_child);
		}

		// Reads through insert_count_lunch, which only this loop advances.
		for (int j = 0; j < grp_counter_snackanddessert; j++) {
			recipes_child = new ArrayList<Recipe>();
			int i = 0;
			for (int j1 = 0; j1 < recipes_snackanddessert.size(); j1++) {
				recipes_child
						.add(recipes_snackanddessert.get(insert_count_lunch++));
				i++;
				if (i == 10)
					break;
			}
			mapChild_List.put(recipeSnackanddessert_list.get(j),
					recipes_child);
		}
		

		for (int j = 0; j < grp_counter_seafood; j++) {
			recipes_child = new ArrayList<Recipe>();
			int i = 0;
			for (int j1 = 0; j1 < recipes_seafood.size(); j1++) {
				recipes_child
						.add(recipes_seafood.get(insert_count_seafood++));
				i++;
				if (i == 6)
					break;
			}
			mapChild_List.put(recipeseafood_list.get(j), recipes_child);
		}
		for (int j = 0; j < grp_counter_meatmeals; j++) {
			recipes_child = new ArrayList<Recipe>();
			int i = 0;
			for (int j1 = 0; j1 < recipes_meatmeals.size(); j1++) {
				recipes_child.add(recipes_meatmeals
						.get(insert_count_meatmeals++));
				i++;
				if (i == 6)
					break;
			}
			mapChild_List.put(recipeMeat_list.get(j), recipes_child);
		}

		for (int j = 0; j < grp_counter_vegetarian; j++) {
			recipes_child = new ArrayList<Recipe>();
			int i = 0;
			for (int j1 = 0; j1 < recipes_vegetarian.size(); j1++) {
				recipes_child
						.add(recipes_vegetarian.get(insert_count_vege++));
				i++;
				if (i == 6)
					break;
			}
			mapChild_List.put(recipevegetarian_list.get(j), recipes_child);
		}

		// Reads through insert_count_dessert. With 80 main dishes, the 8 groups take indexes 0–9
		// up to 70–79.
		for (int j = 0; j < grp_counter_maindish; j++) {
			recipes_child = new ArrayList<Recipe>();
			int i = 0;
			for (int j1 = 0; j1 < recipes_maindish.size(); j1++) {
				recipes_child.add(recipes_maindish.get(insert_count_dessert++));
				i++;
				if (i == 10)
					break;
			}
			mapChild_List.put(recipeMaindish_list.get(j), recipes_child);
		}
		System.out.println("Sdlfkas::" + recipeGroup_list.size());
		// Hides the sixth starters group from the list. Its map entry stays, and the groups after
		// it shift up by one position.
		if (recipeGroup_list.contains("Starters And Sides 6"))
			recipeGroup_list.remove("Starters And Sides 6");
		adapter = new ExpandableListAdapter(this, recipeGroup_list,
				mapChild_List);
		itemlist.setAdapter(adapter);

		// keep only one group expanded at a time
		itemlist.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
			if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
				itemlist.collapseGroup(lastExpandedPosition);
			}			lastExpandedPosition = groupPosition;

			}
		});
		// Initialize in-app billing
		mHelper = new IabHelper(this,
				"YOUR_BASE64_ENCODED_PUBLIC_KEY");
		mHelper.enableDebugLogging(true);
		
	        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() { 
	           public void onIabSetupFinished(IabResult result) {
	              Log.d("TAG", "Setup finished.");
	              if (!result.isSuccess()) {
	                 System.out.println("Problem setting up in-app billing: " + result);
	              } else {
	            	  Log.v("TAG", "Setup successful. Querying inventory.");
	              }
	           }
	        });

	}

	/**
	 * Queries the inventory for the first or second batch of product ids,
	 * depending on BuyButtonPosition.
	 */
	private void ExecuteRestore(int coastPosition) {
		List<String> additionalSkuList = new ArrayList<String>();
		additionalSkuList.clear();
		// The branch reads the field BuyButtonPosition, which callers also pass as the argument.
		// The first pass queries the 10 ids 0–9 and the second the 7 ids 10–16.
		if (BuyButtonPosition == 0) {

			additionalSkuList.add(productIds[0]);
			additionalSkuList.add(productIds[1]);
			additionalSkuList.add(productIds[2]);
			additionalSkuList.add(productIds[3]);
			additionalSkuList.add(productIds[4]);
			additionalSkuList.add(productIds[5]);
			additionalSkuList.add(productIds[6]);
			additionalSkuList.add(productIds[7]);
			additionalSkuList.add(productIds[8]);
			additionalSkuList.add(productIds[9]);
		} else {
			additionalSkuList.add(productIds[10]);
			additionalSkuList.add(productIds[11]);

			additionalSkuList.add(productIds[12]);
			additionalSkuList.add(productIds[13]);
			additionalSkuList.add(productIds[14]);
			additionalSkuList.add(productIds[15]);
			additionalSkuList.add(productIds[16]);
		}
		// Clears the helper's in-progress flag, because the second query is started from inside
		// the first query's callback, while the helper may still regard that query as running.
		mHelper.flagEndAsync();
		mHelper.queryInventoryAsync(false, additionalSkuList,
				mQueryFinishedListener);
	}

	IInAppBillingService mService;
	/**
	 * Restores purchased items: the first pass marks the recipes and then
	 * queries the second batch, the second pass reloads the list.
	 */
	IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {

		// A failure is shown as a toast, but control still goes into the try. Any exception there,
		// for example from a null inventory or an index past a list's end, falls into the catch,
		// which rebuilds the screen.
		public void onQueryInventoryFinished(IabResult result, Inventory inv) {

			if (result.isFailure()) {
				getCustomToast(result.getMessage());
				System.out.println("Message::" + result.getMessage());
			}

			try {
				if (BuyButtonPosition == 0) {
					
					RecipeDataSource rds = new RecipeDataSource(RecipeStore.this);
					rds.open();
					// ProductIncr walks productIds in group order. With 1 extra, 1 breakfast and 8
					// main dish groups, these three loops use ids 0–9, the same ids the first
					// query asked for.
					for(int i=0;i<grp_counter_extracontent;i++)
					{
						System.out.println("ProductNAme::"+productIds[ProductIncr]);
						if(inv.hasPurchase(productIds[ProductIncr++]))
						{
							// Marks the recipes at fixed positions for each purchased group:
							// indexes 0 and 1 of extra content here, and index i*6 in the
							// breakfast and main dish loops below.
							int valItemPosition = i * 6;
							for(int j=0;j<2;j++)
							{
								Recipe updated_recipe = recipes_extracontent.get(j);
								rds.updateRecipePaid(updated_recipe,1);
								
							}
						
						}
						
					}
					for(int i=0;i<grp_counter_brkfast;i++)
					{
						System.out.println("ProductNAme::"+productIds[ProductIncr]);
						
						if(inv.hasPurchase(productIds[ProductIncr++]))
						{
							int valItemPosition = i * 6;
							for(int j=0;j<1;j++)
							{
								Recipe updated_recipe = recipes_breakfast.get(j+valItemPosition);
								rds.updateRecipePaid(updated_recipe,1);
								
							}
						
						}
						
					}
					
											
					// Main course updates
					for(int i=0;i<grp_counter_maindish;i++)
					{
						System.out.println("ProductNAme::"+productIds[ProductIncr]);
						
						if(inv.hasPurchase(productIds[ProductIncr++]))
						{
							int valItemPosition = i * 6;
							for(int j=0;j<1;j++)
							{
								Recipe updated_recipe = recipes_maindish.get(j+valItemPosition);
								rds.updateRecipePaid(updated_recipe,1);
								
							}
						
						}
						
					}
					
					// Fixed index ranges per id follow. Extra content marks 0–2 and stores
					// "namecontent", and breakfast marks 0–11. Main dish marks 0–9 for id 2 and
					// then runs of 9 (10–18 up to 64–72) for ids 3–9. A list shorter than a range
					// throws into the catch.
					if (inv.hasPurchase(productIds[0])) {
						for(int j=0;j<3;j++)
						{
							Recipe updated_recipe = recipes_extracontent.get(j);
							rds.updateRecipePaid(updated_recipe,1);
							editor.putInt("namecontent", 1);
							editor.commit();
							
						} 
					}
					
					if (inv.hasPurchase(productIds[1])) {
						for(int j=0;j<12;j++)
						{
							Recipe updated_recipe = recipes_breakfast.get(j);
							rds.updateRecipePaid(updated_recipe,1);
						} 
					}
					
					// Main course updates
					if (inv.hasPurchase(productIds[2])) {
						for(int j=0;j<10;j++)
						{
							Recipe updated_recipe = recipes_maindish.get(j);
							rds.updateRecipePaid(updated_recipe,1);
						} 
					}

					if (inv.hasPurchase(productIds[3])) {
						for(int j=10;j<19;j++)
						{
							Recipe updated_recipe = recipes_maindish.get(j);
							rds.updateRecipePaid(updated_recipe,1);
						} 
					}

					if (inv.hasPurchase(productIds[4])) {
						for(int j=19;j<28;j++)
						{
							Recipe updated_recipe = recipes_maindish.get(j);
							rds.updateRecipePaid(updated_recipe,1);
						} 
					}

					if (inv.hasPurchase(productIds[5])) {
						for(int j=28;j<37;j++)
						{
							Recipe updated_recipe = recipes_maindish.get(j);
							rds.updateRecipePaid(updated_recipe,1);
						} 
					}

					if (inv.hasPurchase(productIds[6])) {
						for(int j=37;j<46;j++)
						{
							Recipe updated_recipe = recipes_maindish.get(j);
							rds.updateRecipePaid(updated_recipe,1);
						} 
					}
					
					if (inv.hasPurchase(productIds[7])) {
						for(int j=46;j<55;j++)
						{
							Recipe updated_recipe = recipes_maindish.get(j);
							rds.updateRecipePaid(updated_recipe,1);
						} 
					}
					
					if (inv.hasPurchase(productIds[8])) {
						for(int j=55;j<64;j++)
						{
							Recipe updated_recipe = recipes_maindish.get(j);
							rds.updateRecipePaid(updated_recipe,1);
						} 
					}
					
					if (inv.hasPurchase(productIds[9])) {
						for(int j=64;j<73;j++)
						{
							Recipe updated_recipe = recipes_maindish.get(j);
							rds.updateRecipePaid(updated_recipe,1);
						} 
					}
					
					// Starters and sides updates
					if (inv.hasPurchase(productIds[10])) {
						for(int j=0;j<10;j++)
						{
							Recipe updated_recipe = recipes_startandside.get(j);
							rds.updateRecipePaid(updated_recipe,1);
						} 
					}
					
					if (inv.hasPurchase(productIds[11])) {
						for(int j=10;j<19;j++)
						{
							Recipe updated_recipe = recipes_startandside.get(j);
							rds.updateRecipePaid(updated_recipe,1);
						} 
					}
					
					if (inv.hasPurchase(productIds[12])) {
						for(int j=19;j<28;j++)
						{
							Recipe updated_recipe = recipes_startandside.get(j);
							rds.updateRecipePaid(updated_recipe,1);
						} 
					}
					
					if (inv.hasPurchase(productIds[13])) {
						for(int j=28;j<37;j++)
						{
							Recipe updated_recipe = recipes_startandside.get(j);
							rds.updateRecipePaid(updated_recipe,1);
						} 
					}
					
					
					if (inv.hasPurchase(productIds[14])) {
						for(int j=37;j<46;j++)
						{
							Recipe updated_recipe = recipes_startandside.get(j);
							rds.updateRecipePaid(updated_recipe,1);
						} 
					}
					
					// Snacks and desserts updates
					if (inv.hasPurchase(productIds[15])) {
						for(int j=0;j<10;j++)
						{
							Recipe updated_recipe = recipes_snackanddessert.get(j);
							rds.updateRecipePaid(updated_recipe,1);
						} 
					}
					
					if (inv.hasPurchase(productIds[16])) {
						for(int j=10;j<19;j++)
						{
							Recipe updated_recipe = recipes_snackanddessert.get(j);
							rds.updateRecipePaid(updated_recipe,1);
						} 
					}
					rds.close();
						
					
					// Starts the second query before this callback returns. Execution then reaches
					// the dismiss below, so the progress dialog closes while the second query is
					// still pending.
					BuyButtonPosition += 1;
					ExecuteRestore(BuyButtonPosition);
				} 
				else 
				{	
					RecipeDataSource rds = new RecipeDataSource(RecipeStore.this);
					rds.open();
					
					// ProductIncr continues from where the first pass left it. With 5 starters and
					// 2 snacks/desserts groups it uses ids 10–16.
					for(int i=0;i<grp_counter_startandside;i++)
					{
						System.out.println("ProductNAme::"+productIds[ProductIncr]);
						if(inv.hasPurchase(productIds[ProductIncr++]))
						{
							int valItemPosition = i * 6;
							for(int j=0;j<1;j++)
							{
								Recipe updated_recipe = recipes_startandside.get(j+valItemPosition);
								rds.updateRecipePaid(updated_recipe,1);
								
							}
						}
						
						
					}
					for(int i=0;i<grp_counter_snackanddessert;i++)
					{
						System.out.println("ProductNAme::"+productIds[ProductIncr]);
						if(inv.hasPurchase(productIds[ProductIncr++]))
						{
							int valItemPosition = i * 6;
							for(int j=0;j<1;j++)
							{
								Recipe updated_recipe = recipes_snackanddessert.get(j+valItemPosition);
								rds.updateRecipePaid(updated_recipe,1);
								
							}
						}
						
						
					}
					
					rds.close();
					// init rebuilds the lists and a new adapter from the database, so the newly
					// paid rows show without restarting the activity.
					adapter.notifyDataSetChanged();
					init();

				}
				pDialog.dismiss();
				
			} catch (Exception e) {
				Log.e("exception restore", "" + e);
				// Reopens the preferences, rebuilds the list and closes the dialog, so a failed
				// restore still leaves a usable screen.
				mySharedPre = getApplicationContext()
						.getSharedPreferences("medfd",
								MODE_PRIVATE);
				editor = mySharedPre.edit();
				init();
				pDialog.dismiss();
				e.printStackTrace();
			}

		}
	};
	IabHelper mHelper;

	@Override
	public void onDestroy() {
		// Releases the billing connection held by inappbill.
		super.onDestroy();
		if (inappbill != null)
			inappbill.destroy_inappservice();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Purchases are launched through inappbill.onBuy, so its helper gets the result first.
		// Only results it does not consume go to the superclass.
		if (inappbill != null) {
			if (!inappbill.mHelper.handleActivityResult(requestCode, resultCode,
					data)) {

				// not handled by in-app billing, so pass it on
				super.onActivityResult(requestCode, resultCode, data);

			}

			else {
				// On a successful purchase with extras, marks the tapped group's first recipe paid
				// and restarts this activity so init reads the new state.
				if (resultCode == Activity.RESULT_OK) {
					if (data.getExtras() != null) {
						RecipeDataSource rds = new RecipeDataSource(RecipeStore.this);
						rds.open();
						rds.updateRecipePaid(update_recipe, 1);
						rds.close();
						Intent intentEntrees = new Intent(
								RecipeStore.this, RecipeStore.class);
						startActivity(intentEntrees);
						finish();
					}
				}
			}
		}
	}
	
	/**
	 * Holds a group row's header text and its arrow and pay images; it is stored as the row's tag.
	 */
	private class ViewHolderRST {
		TextView lblListHeader, textCookTime, textPrepTime, textYield;
		ImageView arrowimg,paidimg;
	}

	private class ViewHolderChildRST {
		TextView lblListHeader_ch;
		ImageView arrowimg_ch;
	}
	/**
	 * Registered in onResume for the action "com.run.getmessage" and removed in onPause. Each
	 * broadcast asks whether to take an already purchased item again. Yes marks update_recipe paid
	 * and restarts the activity; No only closes the dialog.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			alertDialogBuilder.setTitle("Already purchased item");
			alertDialogBuilder
					.setMessage(
							"You've already purchased this, Would you like to get it again for free?")
					.setCancelable(false)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							RecipeDataSource rds = new RecipeDataSource(RecipeStore.this);
							rds.open();
							rds.updateRecipePaid(update_recipe, 1);
							rds.close();
							
							
							Intent intentEntrees = new Intent(
									RecipeStore.this, RecipeStore.class);
							startActivity(intentEntrees);
							finish();
						}
					}).setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	};

	/**
	 * Reads group titles and recipe lists straight from the activity's lists and map without
	 * copying them, so init's rebuild and notifyDataSetChanged both act on the same objects.
	 */
	private class ExpandableListAdapter extends BaseExpandableListAdapter {
		private Context _context;
		private List<String> _listDataHeader; // header titles
		private HashMap<String, List<Recipe>> _listDataChild;

		public ExpandableListAdapter(Context context,
				List<String> listDataHeader,
				HashMap<String, List<Recipe>> listChildData) {
			this._context = context;
			this._listDataHeader = listDataHeader;
			this._listDataChild = listChildData;
		}

		@Override
		public Object getChild(int groupPosition, int childPosititon) {
			// Looks up the title at groupPosition, then the recipe at childPosititon in that
			// title's list.
			return this._listDataChild.get(_listDataHeader.get(groupPosition))
					.get(childPosititon);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			// Clearing the flag here lets the click handler below and later group redraws treat
			// this group by its stored paid state.
			paid_flag[groupPosition] = false;
			final Recipe child_recipe = (Recipe) getChild(groupPosition, childPosition);

			final String childText = child_recipe.getName();
			final ViewHolderChildRST holder_child;
			// Starts as null, so every call inflates a new child row and convertView is never
			// reused.
			View view = null;
			final_recipes.add(child_recipe);
			Log.v("child size", String.valueOf(final_recipes.size()));
			if (view == null) {
				holder_child = new ViewHolderChildRST();
				LayoutInflater infalInflater = (LayoutInflater) this._context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = infalInflater.inflate(R.layout.expandable_child, null);
				holder_child.lblListHeader_ch = (TextView) view
						.findViewById(R.id.textRecipieName);
				holder_child.arrowimg_ch = (ImageView) view
						.findViewById(R.id.arrowimgid);
				view.setTag(holder_child);
				
				// A group's paid state is read from its first recipe. The arrow shows only when it
				// is 1, and every child in the group follows it.
				int paid_status = mapChild_List.get(recipeGroup_list.get(groupPosition)).get(0).getIsPaid();
				if (paid_status == 0) {
					holder_child.arrowimg_ch.setVisibility(View.GONE);
				}
				else if (paid_status == 1) {
					holder_child.arrowimg_ch.setVisibility(View.VISIBLE);
				} 
			} 
			else {
				holder_child = (ViewHolderChildRST) view.getTag();
			}

			holder_child.lblListHeader_ch.setText(childText);
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Checked again at tap time, so a group marked paid by a restore opens without
					// a redraw.
					int paid_status = mapChild_List.get(recipeGroup_list.get(groupPosition)).get(0).getIsPaid();
					if (paid_status == 1 && !paid_flag[groupPosition]) {
						// Three titles open their own content screens and record "namecontent" =
						// 1. Any other recipe opens the recipe viewer.
						if(childText.equals("Mediterranean Lifestyle")){
							Intent intent2 = new Intent(getApplicationContext(),GFKitchenActivity.class);
							editor.putInt("namecontent", 1);
							editor.commit();
							startActivity(intent2);	
						}
						else if(childText.equals("Mediterranean Diet")){
							Intent intentLifestyle = new Intent(getApplicationContext(),GFBakingActivity.class);
							editor.putInt("namecontent", 1);
							editor.commit();
							startActivity(intentLifestyle);
						}
						else if(childText.equals("The Part of Tens")){
							Intent intentBaking = new Intent(getApplicationContext(),LifestyleActivity.class);
							editor.putInt("namecontent", 1);
							editor.commit();
							startActivity(intentBaking);
						}
						else {
							Intent intent1 = new Intent(getApplicationContext(), GlutenFreeRecipes.class);
							((GlobalApplication) getApplication()).setRecipes(mapChild_List.get(recipeGroup_list.get(groupPosition)));
							intent1.putExtra("recipe", childPosition); // number of recipe
							// Strips one numeric suffix from " 1" to " 5" from the header: "Main
							// Dish 3" becomes "Main Dish". Suffixes 6 and up, as in "Main Dish 7",
							// are kept.
							intent1.putExtra(
									"header",
									recipeGroup_list.get(groupPosition).replace(" 1", "")
											.replace(" 2", "").replace(" 3", "")
											.replace(" 4", "").replace(" 5", ""));
							startActivity(intent1);
						}
					}
				}
			});
			return view;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Throws if a title has no map entry, so each shown title needs a matching key in
			// mapChild_List.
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
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {

			// Starts a new list of drawn children each time an expanded group's header is drawn.
			if (isExpanded) {
				final_recipes = new ArrayList<Recipe>();
			}
			final ViewHolderRST ViewHolderRS;
			// Starts as null, so every header call inflates a new row as well.
			View view = null;
			String headerTitle = (String) getGroup(groupPosition);

			if (view == null) {
				ViewHolderRS = new ViewHolderRST();
				LayoutInflater infalInflater = (LayoutInflater) this._context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = infalInflater.inflate(R.layout.expandablerow_recipe, null);
				ViewHolderRS.lblListHeader = (TextView) view
						.findViewById(R.id.textRecipieName);
				ViewHolderRS.arrowimg = (ImageView) view
						.findViewById(R.id.arrowimgid);
				ViewHolderRS.paidimg=(ImageView) view.findViewById(R.id.paybuttonid);
				view.setTag(ViewHolderRS);
			} else {
				ViewHolderRS = (ViewHolderRST) view.getTag();
			}

			ViewHolderRS.lblListHeader.setTypeface(null, Typeface.BOLD);

			// The single extra content group is shown without its number.
			if (headerTitle.equals("Extra Content 1")){
				String gpname="Extra Content";
				ViewHolderRS.lblListHeader.setText(gpname);
			}else{
				ViewHolderRS.lblListHeader.setText(headerTitle);
			}
			
			int paid_status = mapChild_List.get(recipeGroup_list.get(groupPosition)).get(0).getIsPaid();			
			// An unpaid group shows the pay image and hides the arrow; a paid one does the
			// reverse.
			if (paid_status == 0 && !paid_flag[groupPosition]) {
				ViewHolderRS.arrowimg.setVisibility(View.GONE);
				ViewHolderRS.paidimg.setVisibility(View.VISIBLE);
			} 
			else if (paid_status == 1) {
				ViewHolderRS.arrowimg.setVisibility(View.VISIBLE);
				ViewHolderRS.paidimg.setVisibility(View.GONE);
			}
			
			ViewHolderRS.paidimg.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View arg0) {
					// The group position picks the product id, so group order must match
					// productIds. The first recipe is remembered for the purchase result and the
					// broadcast handler.
					update_position = groupPosition * 6;
					update_recipe = mapChild_List.get(recipeGroup_list.get(groupPosition)).get(0);					
					inappbill.onBuy(productIds[groupPosition]);
				}
			});
			
			return view;		
		}
		@Override
		public boolean hasStableIds() {
			// Ids are plain positions, which change when init rebuilds or a group is removed.
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.menuid:
			// 40 dp converted to pixels for this screen, e.g. 80 px at a density of 2.0.
			int width = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
							.getDisplayMetrics());
			// Prepares the slide-out with the inner content view and that width, then starts the
			// menu with the default transition turned off.
			SlideoutActivity.prepare(RecipeStore.this, R.id.inner_content,
					width);
			startActivity(new Intent(RecipeStore.this, MenuActivity.class));
			overridePendingTransition(0, 0);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with the unregister in onPause, so the receiver listens only while the screen is
		// visible.
		registerReceiver(broadcastReceiver, new IntentFilter("com.run.getmessage"));
		// Rebuilds from the database on every resume, so paid changes made elsewhere appear. On
		// first start init runs twice, once here and once in onCreate.
		init();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Must match the registration in onResume, because Android throws when an unregistered
		// receiver is removed.
		unregisterReceiver(broadcastReceiver);

	}
}
