/*
 * List of the recipes marked favorite, read once from RecipeDataSource in onCreate. Each recipe
 * becomes a row map holding name, prep time, cooking time and yield, built through four parallel
 * lists so that row i matches entry i of recipes. Tapping a row stores the whole favorites list in
 * GlobalApplication and opens GlutenFreeRecipes with the row index and the header "Favorites"; the
 * back image finishes the screen.
 */
package com.lantarel.mediterranean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarel.mediterranean.database.RecipeDataSource;
import com.lantarel.mediterranean.entities.Recipe;
import com.lantarel.mediterranean.util.BounceListView;
import com.lantarel.mediterranean.util.CommonActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Favorites extends CommonActivity implements View.OnClickListener {

	
	/**
	 * Back image (R.id.backid); onClick finishes the activity when it is tapped.
	 */
	private ImageView menu_img;

	private BounceListView itemlist;
	/**
	 * Row maps keyed tname1 to tname4, one per favorite, in the same order as recipes.
	 */
	private ArrayList<HashMap<String, String>> detailinfo;
	private HashMap<String, String> detailmap;

	/**
	 * Parallel lists: index i of each of the four describes recipes.get(i).
	 */
	private ArrayList<String> actualitems_list1;
	private ArrayList<String> actualitems_list2;
	private ArrayList<String> actualitems_list3;
	private ArrayList<String> actualitems_list4;

	private MyListAdapter adapter;
	/**
	 * Kept so a row tap can hand this same list, in the same order, to the next screen.
	 */
	private List<Recipe> recipes;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.glutenfreefavorites);
		itemlist = (BounceListView) findViewById(R.id.listitemgfid);

		menu_img = (ImageView) findViewById(R.id.backid);
		menu_img.setOnClickListener(this);

		detailinfo = new ArrayList<HashMap<String, String>>();
		actualitems_list1 = new ArrayList<String>();
		actualitems_list2 = new ArrayList<String>();
		actualitems_list3 = new ArrayList<String>();
		actualitems_list4 = new ArrayList<String>();

		RecipeDataSource rds = new RecipeDataSource(this);
		rds.open();
		recipes = rds.getAllFavorites();
		rds.close();
		for (Recipe recipe : recipes) {
			actualitems_list1.add(recipe.getName());
			// Labels are joined without a space, so a prep time of "10 min" shows as "Prep Time:10
			// min".
			actualitems_list2.add("Prep Time:" + recipe.getPrepTime());
			actualitems_list3.add("Cooking Time:" + recipe.getCookTime());
			actualitems_list4.add("yield:" + recipe.getYield());
		}

		for (int i = 0; i < actualitems_list1.size(); i++) {
			// A fresh map per row; reusing one map would make every row show the last recipe.
			detailmap = new HashMap<String, String>();
			detailmap.put("tname1", actualitems_list1.get(i));
			detailmap.put("tname2", actualitems_list2.get(i));
			detailmap.put("tname3", actualitems_list3.get(i));
			detailmap.put("tname4", actualitems_list4.get(i));
			detailinfo.add(detailmap);
		}
		adapter = new MyListAdapter(detailinfo, this);
		// The rows are built only in onCreate, so favorites changed elsewhere appear only once the
		// screen is created again.
		itemlist.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		itemlist.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

	}

	private class MyListAdapter extends BaseAdapter {
		public LayoutInflater mInflater;
		/**
		 * The adapter reads detailinfo itself, not a copy.
		 */
		private ArrayList<HashMap<String, String>> List;

		public MyListAdapter(ArrayList<HashMap<String, String>> books,
				Context context) {
			List = books;
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return List.size();
		}

		public Object getItem(int position) {
			return List.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and then recycled, with their ViewHolder taken back from the
			// tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.glutenfreefavorow, null);

				holder.item_text_tv1 = (TextView) convertView
						.findViewById(R.id.textf1id);
				holder.item_text_tv2 = (TextView) convertView
						.findViewById(R.id.textf2id);
				holder.item_text_tv3 = (TextView) convertView
						.findViewById(R.id.textf3id);
				holder.item_text_tv4 = (TextView) convertView
						.findViewById(R.id.textf4id);
				
				

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.item_text_tv1.setText(List.get(position).get("tname1"));
			holder.item_text_tv2.setText(List.get(position).get("tname2"));
			holder.item_text_tv3.setText(List.get(position).get("tname3"));
			holder.item_text_tv4.setText(List.get(position).get("tname4"));
			

			// A new listener on each bind captures this row's position.
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					((GlobalApplication) getApplication()).setRecipes(recipes);
					Intent intent = new Intent(getApplicationContext(), GlutenFreeRecipes.class);
					intent.putExtra("recipe", position);
					intent.putExtra("header", "Favorites");
					startActivity(intent);
				}
			});

			return convertView;
		}
	}

	/**
	 * Caches a row's four TextViews so findViewById runs only when the row is inflated.
	 */
	private static class ViewHolder {
		TextView item_text_tv1;
		TextView item_text_tv2;
		TextView item_text_tv3;
		TextView item_text_tv4;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		case R.id.backid:

			finish();
			break;

		}
	}

}
