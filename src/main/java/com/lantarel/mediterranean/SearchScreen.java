/*
 * Searches and browses recipes and lists only the paid ones. Each search or browse loads a list
 * into recipes from a RecipeDataSource opened just for that call, chosen by the spinner label and
 * the keyword. InVisibleListRows then stores in listdata the indexes of the paid recipes, and
 * MyListAdapter draws rows through that index list. Tapping a row hands the shown recipes to
 * GlobalApplication and opens GlutenFreeRecipes at the row's position. The no-data label is
 * switched on or off from the size of listdata after each load.
 */
package com.lantarel.mediterranean;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lantarel.mediterranean.database.RecipeDataSource;
import com.lantarel.mediterranean.entities.Recipe;
import com.lantarel.mediterranean.util.BounceListView;
import com.lantarel.mediterranean.util.CommonActivity;
import com.lantarel.mediterranean.util.MenuActivity;
import com.korovyansk.android.slideout.SlideoutActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchScreen extends CommonActivity implements View.OnClickListener {

	private BounceListView itemlist;
	private MyListAdapter adapter;
	private RecipeDataSource rds;
	private ImageView menu_img;
	/**
	 * Full result of the last query, including unpaid recipes; rows read from it only through
	 * listdata.
	 */
	private List<Recipe> recipes;
	private Spinner spnType;
	private String type;
	/**
	 * Indexes into recipes of the paid entries, in order; its size is the adapter's row count.
	 */
	ArrayList<Integer> listdata;
	@Override
	public void onBackPressed() {
		// The back key is ignored on this screen.
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchscreen);
		menu_img = (ImageView) findViewById(R.id.backid);
		menu_img.setOnClickListener(this);
		spnType = (Spinner) findViewById(R.id.spnType);
		findViewById(R.id.goid).setOnClickListener(this);
		findViewById(R.id.browseid).setOnClickListener(this);
		listdata = new ArrayList<Integer>();
		List<String> list = new ArrayList<String>();
		// These labels are matched ignoring case in onClick, so the spelling here must equal the
		// literals checked there.
		list.add("Relevence");
		list.add("Favorites");
		list.add("Title");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_layout, R.id.textName, list);
		spnType.setAdapter(dataAdapter);
		// Any change of spinner choice empties the keyword box.
		spnType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				((EditText) findViewById(R.id.editid)).setText("");
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

				itemlist = (BounceListView) findViewById(R.id.listitemsrid);
				// listdata is still empty here, so the list starts with no rows until Go or Browse
				// is pressed.
				recipes = new ArrayList<Recipe>();
				adapter = new MyListAdapter(this);
				itemlist.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				Toast.makeText(SearchScreen.this,"Please Enter to Search field", Toast.LENGTH_SHORT).show();

	}


	@Override
	protected void onResume() {
		super.onResume();

		// Opens a fresh data source on every resume; each search and browse opens and closes its
		// own one as well.
		rds = new RecipeDataSource(this);
		rds.open();

		
	}	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.backid:
		
			// Converts 100 dp to pixels for the current screen density; this is passed to
			// SlideoutActivity.prepare before the menu opens.
			int width = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 100, getResources()
							.getDisplayMetrics());

			SlideoutActivity.prepare(this, R.id.inner_content, width);

			startActivity(new Intent(this, MenuActivity.class));
			overridePendingTransition(0, 0);
		
			break;
		case R.id.goid: 
			
			// The trimmed text matches the empty pattern only when nothing but whitespace was
			// typed, so a blank search shows a dialog and queries nothing.
			if(((EditText) findViewById(R.id.editid)).getText().toString().trim().matches(""))
			{
				
				AlertDialog alertDialog = new AlertDialog.Builder(SearchScreen.this).create();
				alertDialog.setTitle("Message");
				alertDialog.setMessage("Enter text in the search area");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}});
				alertDialog.show();
			 	
			}
			else
			{
				type = ((Spinner) findViewById(R.id.spnType))
						.getSelectedItem().toString();
				String keyword = ((EditText) findViewById(R.id.editid)).getText()
						.toString().trim();
				rds = new RecipeDataSource(this);
				rds.open();
				// Relevence runs serachAll, Favorites runs serachFavorite, and every other label,
				// here Title, falls through to serachTitle.
				if(type.equalsIgnoreCase("Relevence"))
				{
					recipes = rds.serachAll(keyword);
					InVisibleListRows(recipes);
				}
				else if(type.equalsIgnoreCase("Favorites"))
				{
					recipes = rds.serachFavorite(keyword);
					InVisibleListRows(recipes);
				}
				else
				{
					recipes = rds.serachTitle(keyword);
					InVisibleListRows(recipes);
				}
				adapter.notifyDataSetChanged();
				rds.close();
				// Checks listdata rather than recipes, so a result holding only unpaid recipes
				// still shows the no-data label.
				if (listdata.size() == 0) {
					findViewById(R.id.textNoData).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.textNoData).setVisibility(View.GONE);
				}
			
				// Hides the soft keyboard using the window token of the pressed Go button.
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			break;
		case R.id.browseid: 
			
			type = ((Spinner) findViewById(R.id.spnType))
					.getSelectedItem().toString();
			rds = new RecipeDataSource(this);
			rds.open();
			String keyword = ((EditText) findViewById(R.id.editid)).getText()
					.toString().trim();

			// Unlike Go, Browse accepts an empty keyword and then lists every recipe, or every
			// favourite when Favorites is chosen.
			if (keyword.equalsIgnoreCase("")) {
				if(type.equalsIgnoreCase("Relevence"))
				{
					recipes = rds.getAllRecipes();
					InVisibleListRows(recipes);
				}
				else if(type.equalsIgnoreCase("Favorites"))
				{
					recipes = rds.getAllFavorites();
					InVisibleListRows(recipes);
				}
				else 
				{
					// Title with no keyword loads the same full list as Relevence.
					recipes = rds.getAllRecipes();
					InVisibleListRows(recipes);
				}
			} else {
				if(type.equalsIgnoreCase("Relevence"))
				{
					
					recipes = rds.serachAll(keyword);
					InVisibleListRows(recipes);

				}
				else if(type.equalsIgnoreCase("Favorites"))
				{
					recipes = rds.serachFavorite(keyword);
					InVisibleListRows(recipes);

				}
				else 
				{
					recipes = rds.serachTitle(keyword);
					InVisibleListRows(recipes);
				}

			}
			// Notifying after InVisibleListRows lets the list read the new listdata size through
			// getCount.
			adapter.notifyDataSetChanged();
			rds.close();
			if (listdata.size() == 0) {
				findViewById(R.id.textNoData).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.textNoData).setVisibility(View.GONE);
			}
			break;
			
		}

	}
	
	// Keeps the positions of the paid recipes, which are the only rows shown.
	private void InVisibleListRows(List<Recipe> recipesList) {
		// Example: if the paid flags in recipesList are 1, 0, 1, listdata becomes [0, 2]. That
		// gives two rows, and row 1 shows recipesList.get(2).
		listdata.clear();
		for (int i = 0; i < recipesList.size(); i++) {
			if (recipesList.get(i).getIsPaid() == 1)
				listdata.add(i);
		}
	}

	/**
	 * Serves one row per entry in listdata, looking each recipe up in the outer recipes list.
	 */
	private class MyListAdapter extends BaseAdapter {
		public LayoutInflater mInflater;
		@Override
		public int getCount() {
			return listdata.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the index into recipes, not the Recipe itself.
			return listdata.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}	
		public MyListAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid
			// unneccessary calls
			// to findViewById() on each row.
			ViewHolder holder;
			// When convertView is not null, we can reuse it directly, there is
			// no need
			// to reinflate it. We only inflate a new View when the view
			// supplied by ListView is null.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.glutenfreeappetizerrow, null);
				holder.textName = (TextView) convertView
						.findViewById(R.id.textRecipieName);
				holder.textCookTime = (TextView) convertView
						.findViewById(R.id.textCookTime);
				holder.textPrepTime = (TextView) convertView
						.findViewById(R.id.textPrepTime);
				holder.textYield = (TextView) convertView
						.findViewById(R.id.textYield);
				// Bind the data efficiently with the holder.

				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (ViewHolder) convertView.getTag();
			}

			// listdata maps the row position to the recipe index. The four setters each look up
			// that same recipe.
			holder.textName.setText(recipes.get(listdata.get(position)).getName());
			holder.textPrepTime.setText(recipes.get(listdata.get(position)).getPrepTime());
			holder.textCookTime.setText(recipes.get(listdata.get(position)).getCookTime());
			holder.textYield.setText(recipes.get(listdata.get(position)).getYield());

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							GlutenFreeRecipes.class);
					// Rebuilds the paid-only list in row order so that the position passed below
					// indexes it directly. In the [0, 2] example, row 1 gets shownRecipes.get(1),
					// which is recipes.get(2).
					ArrayList<Recipe> shownRecipes = new ArrayList<Recipe>();
					for (int i = 0; i < listdata.size(); i++) {
						shownRecipes.add(recipes.get(listdata.get(i)));
					}
					((GlobalApplication) getApplication())
							.setRecipes(shownRecipes);
					// The position is final and captured per getView call, so a reused row view
					// gets a new listener with its current position.
					intent.putExtra("recipe", position);
					startActivity(intent);
				}
			});

			return convertView;
		}

	}

	private static class ViewHolder {
		TextView textName;
		TextView textCookTime;
		TextView textPrepTime;
		TextView textYield;
	}

}
