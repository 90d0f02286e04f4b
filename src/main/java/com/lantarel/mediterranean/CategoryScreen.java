/*
 * Shows one recipe category as an expandable list of numbered groups, each group_size recipes in
 * database order, and keeps each full group locked until its first recipe is marked paid. init
 * loads the recipes and builds the groups and the adapter, and both the adapter and the
 * child-click listener apply the same lock test. A purchase starts at a group's pay button and
 * comes back through onActivityResult or the "already purchased" broadcast; both paths end in
 * openPaidGroup, which saves the flag and restarts the screen. Restore checks productIds one index
 * per inventory query in mQueryFinishedListener, then rebuilds the list with init.
 */
package com.lantarel.mediterranean;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantarel.mediterranean.database.RecipeDataSource;
import com.lantarel.mediterranean.entities.Recipe;
import com.lantarel.mediterranean.inapp.util.IabHelper;
import com.lantarel.mediterranean.inapp.util.IabResult;
import com.lantarel.mediterranean.inapp.util.InAppBillCommunication;
import com.lantarel.mediterranean.inapp.util.Inventory;
import com.lantarel.mediterranean.util.CommonActivity;
import com.lantarel.mediterranean.util.MyProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CategoryScreen extends CommonActivity {
	private final String category;
	private final String title;
	/**
	 * Must be above zero, since init divides by it.
	 */
	private final int group_size;
	private final String[] productIds;
	private HashMap<String, List<Recipe>> mapChild_List;
	private List<Recipe> recipes;
	private List<String> recipeGroup_list;
	private ExpandableListView itemlist;
	private ExpandableListAdapter adapter;
	/**
	 * Number of full groups, recipes.size() / group_size; only groups below this index can be
	 * locked, so a trailing partial group is always open. Example: 25 recipes in groups of 10 give
	 * 2, so the third group, with 5 recipes, is never locked.
	 */
	private int group_counter;
	/**
	 * First recipe of the group whose pay button was tapped last; openPaidGroup marks this recipe
	 * paid.
	 */
	private Recipe updated_recipe;
	AlertDialog.Builder alertDialogBuilder;
	/**
	 * Runs purchases; its own helper, not mHelper, is the one handed activity results in
	 * onActivityResult.
	 */
	private InAppBillCommunication inappbill;
	MyProgressDialog pDialog;
	/**
	 * Second helper, used here only for the restore inventory queries.
	 */
	IabHelper mHelper;
	/**
	 * Index into productIds of the product the restore walk is checking; it also names the group,
	 * since product i belongs to group i.
	 */
	int BuyButtonPosition = 0;

	/**
	 * Subclasses pass their category key, header text, recipes per group and product ids;
	 * productIds is indexed by group position both by the pay button and by restore.
	 */
	public CategoryScreen(String category, String title, int group_size, String[] productIds) {
		this.category = category;
		this.title = title;
		this.group_size = group_size;
		this.productIds = productIds;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recipelistwithexpand);
		TextView header = (TextView) findViewById(R.id.header);
		header.setText(title);
		inappbill = new InAppBillCommunication(this);
		alertDialogBuilder = new AlertDialog.Builder(this);
		itemlist = (ExpandableListView) findViewById(R.id.listitemgfaid);

		ImageView img = (ImageView) findViewById(R.id.restore_id);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Restart the walk at the first product and keep a progress dialog up until the
				// listener has gone through every id.
				BuyButtonPosition = 0;
				pDialog = new MyProgressDialog(CategoryScreen.this, true);
				pDialog.show();
				ExecuteRestore();
			}
		});

		itemlist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Opens only the trailing group (index group_counter) or a group whose first
				// recipe is paid; returning true consumes the click either way, so a tap in a
				// locked group does nothing.
				if (groupPosition == group_counter || recipes.get(groupPosition * group_size).getIsPaid() == 1) {
					Intent intent = new Intent(getApplicationContext(), GlutenFreeRecipes.class);
					((GlobalApplication) getApplication()).setRecipes(mapChild_List.get(recipeGroup_list.get(groupPosition)));
					intent.putExtra("recipe", childPosition);
					intent.putExtra("header", title);
					startActivity(intent);
				}
				return true;
			}
		});

		itemlist.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// Collapses every other group, so at most one group is expanded at a time.
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					if (i != groupPosition) {
						itemlist.collapseGroup(i);
					}
				}
			}
		});

		// The setup result is ignored, and init runs without waiting for setup to finish.
		mHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
		mHelper.enableDebugLogging(true);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
			}
		});
		init();
	}

	/**
	 * Rebuilds groups and a new adapter from the database; restore calls it again so that changed
	 * paid flags show.
	 */
	private void init() {
		RecipeDataSource rds = new RecipeDataSource(this);
		rds.open();
		recipes = rds.getAllRecipesByCategory(category);
		rds.close();

		recipeGroup_list = new ArrayList<String>();
		mapChild_List = new HashMap<String, List<Recipe>>();
		group_counter = recipes.size() / group_size;
		// Group i holds recipes from i*group_size up to, but not including, min((i+1)*group_size,
		// size); with 25 recipes in groups of 10 that gives 0–9, 10–19 and 20–24, titled title
		// plus " 1" to " 3". An empty category gives no groups.
		for (int i = 0; i * group_size < recipes.size(); i++) {
			recipeGroup_list.add(title + " " + (i + 1));
			int end = Math.min((i + 1) * group_size, recipes.size());
			// Each subList view is copied into its own ArrayList, so a group does not share
			// storage with recipes.
			mapChild_List.put(recipeGroup_list.get(i), new ArrayList<Recipe>(recipes.subList(i * group_size, end)));
		}
		adapter = new ExpandableListAdapter(this);
		itemlist.setAdapter(adapter);
	}

	/**
	 * Each query asks for every product id, but the listener checks only
	 * productIds[BuyButtonPosition] in the answer and then calls this again for the next index.
	 */
	private void ExecuteRestore() {
		mHelper.flagEndAsync();
		mHelper.queryInventoryAsync(true, Arrays.asList(productIds), mQueryFinishedListener);
	}

	IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inv) {
			// A failed query stops the walk at once, closing the dialog and showing the billing
			// message.
			if (result.isFailure()) {
				pDialog.dismiss();
				Toast.makeText(getApplicationContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
			} else if (productIds.length > BuyButtonPosition) {
				RecipeDataSource rds = new RecipeDataSource(CategoryScreen.this);
				rds.open();
				// Only full groups can be unlocked; an owned id at or past group_counter is
				// skipped. Example: owning productIds[7] with group_size 10 marks recipes.get(70)
				// paid.
				if (BuyButtonPosition < group_counter && inv.hasPurchase(productIds[BuyButtonPosition])) {
					rds.updateRecipePaid(recipes.get(BuyButtonPosition * group_size), 1);
				}
				rds.close();
				BuyButtonPosition++;
				ExecuteRestore();
				// Once the last id has been checked, the dialog closes and init reloads the list
				// from the updated database.
				if (productIds.length == BuyButtonPosition) {
					pDialog.dismiss();
					init();
				}
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		inappbill.destroy_inappservice();
		mHelper.dispose();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to the purchase helper first, and the default handling runs only when that
		// helper declines them; a handled result with RESULT_OK and extras counts as a completed
		// purchase.
		if (!inappbill.mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		} else if (resultCode == RESULT_OK && data.getExtras() != null) {
			openPaidGroup();
		}
	}

	/**
	 * Saves the paid flag on updated_recipe, then starts a fresh instance of this screen's own
	 * class and finishes this one, so the list is rebuilt with the group unlocked.
	 */
	private void openPaidGroup() {
		RecipeDataSource rds = new RecipeDataSource(this);
		rds.open();
		rds.updateRecipePaid(updated_recipe, 1);
		rds.close();
		startActivity(new Intent(this, getClass()));
		finish();
	}

	private class ExpandableListAdapter extends BaseExpandableListAdapter {
		private Context _context;

		public ExpandableListAdapter(Context context) {
			this._context = context;
		}

		/**
		 * Same rule as the child-click listener: a full group whose first recipe has isPaid 0.
		 */
		private boolean locked(int groupPosition) {
			return groupPosition < group_counter && recipes.get(groupPosition * group_size).getIsPaid() == 0;
		}

		@Override
		public Object getChild(int groupPosition, int childPosititon) {
			return mapChild_List.get(recipeGroup_list.get(groupPosition)).get(childPosititon);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.expandable_child, null);
			}
			((TextView) convertView.findViewById(R.id.textRecipieName)).setText(((Recipe) getChild(groupPosition, childPosition)).getName());
			// Child rows of a locked group hide the arrow.
			convertView.findViewById(R.id.arrowimgid).setVisibility(locked(groupPosition) ? View.GONE : View.VISIBLE);
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return mapChild_List.get(recipeGroup_list.get(groupPosition)).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return recipeGroup_list.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return recipeGroup_list.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.expandablerow_recipe, null);
			}
			TextView lblListHeader = (TextView) convertView.findViewById(R.id.textRecipieName);
			lblListHeader.setTypeface(null, Typeface.BOLD);
			lblListHeader.setText((String) getGroup(groupPosition));
			// The arrow and the pay button always take opposite visibilities for the same group.
			convertView.findViewById(R.id.arrowimgid).setVisibility(locked(groupPosition) ? View.GONE : View.VISIBLE);
			ImageView paidimg = (ImageView) convertView.findViewById(R.id.paybuttonid);
			paidimg.setVisibility(locked(groupPosition) ? View.VISIBLE : View.GONE);
			// The listener is set on every bind, so a recycled row buys the product of the group
			// it now shows.
			paidimg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					updated_recipe = recipes.get(groupPosition * group_size);
					inappbill.onBuy(productIds[groupPosition]);
				}
			});
			return convertView;
		}

		/**
		 * Ids are plain positions, which change when the list is rebuilt.
		 */
		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	/**
	 * When the "com.run.getmessage" broadcast arrives, offers to unlock without paying again; Yes
	 * goes to openPaidGroup with the updated_recipe from the last pay tap.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			alertDialogBuilder.setTitle("Already purchased item")
					.setMessage("You've already purchased this, Would you like to get it again for free?")
					.setCancelable(false)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							openPaidGroup();
						}
					})
					.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			alertDialogBuilder.create().show();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Registered only while the screen is in the foreground; onPause undoes this, so the two
		// calls must stay paired.
		registerReceiver(broadcastReceiver, new IntentFilter("com.run.getmessage"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(broadcastReceiver);
	}
}
