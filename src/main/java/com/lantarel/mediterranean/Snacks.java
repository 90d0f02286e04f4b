/*
 * Shows the snack recipes from the database in an expandable list, split into groups of six, where
 * each full group is locked until its in-app product is bought and a trailing partial group is
 * always open. init loads the recipes, builds the group labels and a label-to-recipes map, wires
 * the click and expand listeners and starts the billing helper. A purchase goes through
 * InAppBillCommunication and finishes in onActivityResult or the broadcast receiver, which mark
 * the group's first recipe paid and restart the activity. Restore queries the inventory once per
 * product id. Lock state is read from getIsPaid of each group's first recipe, which both the
 * adapter and the child click listener use.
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
import android.util.Log;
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
import java.util.HashMap;
import java.util.List;

public class Snacks extends CommonActivity {

	/**
	 * Product ids indexed by group position: group 0 is bought with the first id and group 1 with
	 * the second, and restore walks them in the same order.
	 */
	private String[] productIds;

	private List<Recipe> recipes;

	private List<Recipe> final_recipes;

	private List<Recipe> recipes_child;

	/**
	 * Index into productIds for the restore chain, advanced once per inventory result.
	 */
	int BuyButtonPosition = 0;

	private ExpandableListView itemlist;

	private RecipeDataSource rds;

	AlertDialog.Builder alertDialogBuilder;

	/**
	 * First recipe of the group being bought, which the purchase handlers mark paid.
	 */
	private Recipe updated_recipe;

	private HashMap<String, List<Recipe>> mapChild_List;

	private List<String> recipeGroup_list;

	private ExpandableListAdapter adapter;

	/**
	 * Number of full six-recipe groups; only groups below this index are gated by payment.
	 */
	private int group_counter;

	private int insert_count;

	/**
	 * One flag per group, only ever assigned false here, so locking depends on getIsPaid alone.
	 */
	private boolean paid_flag[];

	private InAppBillCommunication inappbill;
	
	IabHelper mHelper;
	
	MyProgressDialog pDialog;
	/**
	 * Number of products checked so far in a restore; multiplied by six it gives the index of the
	 * recipe to mark paid.
	 */
	int itemUpdated = 0;

	private int update_position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recipelistwithexpand);
		((TextView) this.findViewById(R.id.header)).setText("Snacks");
		init();
	}

	private void init() {
		inappbill = new InAppBillCommunication(this);

		productIds = new String[] { "paleosnacks1", "paleosnacks2" };

		alertDialogBuilder = new AlertDialog.Builder(this);

		ImageView restore = (ImageView) findViewById(R.id.restore_id);
		restore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				BuyButtonPosition = 0;
				itemUpdated = 0;
				// The progress dialog stays up until the restore chain reaches the last product id
				// and dismisses it.
				pDialog = new MyProgressDialog(Snacks.this, true);
				pDialog.show();
				ExecuteRestore(BuyButtonPosition);

			}
		});

		itemlist = (ExpandableListView) this.findViewById(R.id.listitemgfaid);

		rds = new RecipeDataSource(this);
		rds.open();
		// The database is opened only for this read; recipes keeps the category's order, which
		// fixes which recipe heads each group.
		recipes = rds.getAllRecipesByCategory("snacks");
		rds.close();
		recipeGroup_list = new ArrayList<String>();
		mapChild_List = new HashMap<String, List<Recipe>>();

		// Counts full groups only, so 14 recipes give 2 here while the loop below makes 3 labels.
		group_counter = recipes.size() / 6;

		// Rounds up: with 14 recipes i runs 0, 1, 2, giving labels "Snacks 1" to "Snacks 3"; with
		// 0 recipes no label is added.
		for (int i = 0; i * 6 < recipes.size(); i++) {
			recipeGroup_list.add("Snacks " + (i + 1));
		}

		paid_flag = new boolean[recipeGroup_list.size()];

		insert_count = 0;
		// Fills each full group with the next six recipes; insert_count carries the running index
		// across groups, and the break at six keeps the inner loop from passing the group
		// boundary.
		for (int i = 0; i < group_counter; i++) {
			recipes_child = new ArrayList<Recipe>();
			int c = 0;
			for (int j = 0; j < recipes.size(); j++) {
				recipes_child.add(recipes.get(insert_count));
				insert_count++;
				c++;
				if (c == 6)
					break;
			}

			mapChild_List.put(recipeGroup_list.get(i), recipes_child);
		}

		recipes_child = new ArrayList<Recipe>();
		// Collects the remainder after the full groups, e.g. indexes 12 and 13 of 14 recipes.
		for (int s = group_counter * 6; s < recipes.size(); s++) {
			recipes_child.add(recipes.get(s));
		}

		// The remainder list is stored under the last label only when it is non-empty; with 12
		// recipes there are two labels and both already hold full groups.
		if (group_counter * 6 < recipes.size())
			mapChild_List.put(recipeGroup_list.get(recipeGroup_list.size() - 1),
					recipes_child);

		adapter = new ExpandableListAdapter(Snacks.this, recipeGroup_list,
				mapChild_List);

		itemlist.setAdapter(adapter);

		itemlist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				// Full groups open only when their first recipe's paid value is 1; the trailing
				// partial group opens unconditionally.
				if (groupPosition < group_counter) {
					int paid_status = recipes.get(groupPosition * 6)
							.getIsPaid();
					if (paid_status != 0 || paid_flag[groupPosition]) {
						if (paid_status == 1 && !paid_flag[groupPosition]) {
							Intent intent = new Intent(getApplicationContext(),
									GlutenFreeRecipes.class);

							((GlobalApplication) getApplication())
									.setRecipes(mapChild_List.get(recipeGroup_list.get(groupPosition)));

							intent.putExtra("recipe", childPosition);
							intent.putExtra("header", "Snacks");
							startActivity(intent);
						}
					}

				} else {
					Intent intent = new Intent(getApplicationContext(),
							GlutenFreeRecipes.class);

					((GlobalApplication) getApplication())
							.setRecipes(mapChild_List.get(recipeGroup_list.get(groupPosition)));

					intent.putExtra("recipe", childPosition);
					intent.putExtra("header", "Snacks");
					startActivity(intent);
				}
				// Returning true marks the click handled whether or not a screen was opened, so
				// tapping a locked recipe does nothing.
				return true;
			}
		});

		// Keep only one group expanded at a time
		itemlist.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				int len = adapter.getGroupCount();
				for (int i = 0; i < len; i++) {
					if (i != groupPosition) {
						itemlist.collapseGroup(i);
					}
				}

			}
		});
		
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

		mHelper = new IabHelper(this, base64EncodedPublicKey);
		// The helper must finish setup before queryInventoryAsync in ExecuteRestore can succeed; a
		// failed setup is only printed and leaves the helper unusable for restore.
		mHelper.enableDebugLogging(true);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				Log.d("TAG", "Setup finished.");

				if (!result.isSuccess()) {
					System.out
							.println("Problem setting up in-app billing: "
									+ result);
					return;
				}
				Log.v("TAG", "Setup successful. Querying inventory.");
			}
		});
	}
	
	private void ExecuteRestore(int coastPosition) {
		List<String> additionalSkuList = new ArrayList<String>();
		additionalSkuList.add(productIds[0]);
		additionalSkuList.add(productIds[1]);
		System.out.println("kunal"+additionalSkuList.size());
		// Clears the helper's in-progress flag so a new query can start from inside the previous
		// query's callback, which is how the restore chain advances.
		mHelper.flagEndAsync();
		// Queries both snack SKUs each time; the listener checks only
		// productIds[BuyButtonPosition] per call.
		mHelper.queryInventoryAsync(true, additionalSkuList,mQueryFinishedListener);
	}
	
	
	IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inv) {
			System.out.println("InAppBillCommunication.enclosing_method()");
			// A failed query does nothing, so the chain stops there.
			if (result.isFailure()) {
			} else {
				
				try {
					
					System.out.println("FTIME"
							+ (productIds.length < BuyButtonPosition ? false
									: true));
					
						if(productIds.length >= BuyButtonPosition)
						{
							// Each product unlocks a group of six recipes
							int valItem = itemUpdated*6;
							
							RecipeDataSource rds = new RecipeDataSource(Snacks.this);
							rds.open();
							if(inv.hasPurchase(productIds[BuyButtonPosition]))
							{
								updated_recipe = recipes.get(valItem);
								rds.updateRecipePaid(updated_recipe, 1);
							}
							BuyButtonPosition++;
							// The next query is started before itemUpdated is advanced, but the
							// listener runs after this call returns, so it sees the new values.
							ExecuteRestore(BuyButtonPosition);
							itemUpdated++;
							rds.close();
							
							// After both products are checked, init rebuilds the groups from the
							// database so newly marked groups show as unlocked.
							if (productIds.length == BuyButtonPosition) {
								adapter.notifyDataSetChanged();
								pDialog.dismiss();
								init();
							}
							
						}else
						{
							Toast.makeText(getApplicationContext(), "OutSide"+ result, Toast.LENGTH_SHORT).show();
						}
					}

				catch (Exception e) {
					e.printStackTrace();
				}

			}

		}

	};

	private class ExpandableListAdapter extends BaseExpandableListAdapter {
		private Context _context;
		private List<String> _listDataHeader;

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
			return this._listDataChild.get(
					this._listDataHeader.get(groupPosition)).get(childPosititon);

		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// Resetting the group's flag here keeps the checks below reading only getIsPaid.
			paid_flag[groupPosition] = false;
			Recipe child_recipe = (Recipe) getChild(groupPosition,
					childPosition);
			final String childText = child_recipe.getName();

			View v = null;

			ViewHolderChild viewHolder_ch;

			// final_recipes is recreated by getGroupView when a group is drawn expanded, so this
			// list collects the children drawn since then.
			final_recipes.add(child_recipe);

			Log.v("child size", String.valueOf(final_recipes.size()));

			// v starts null, so a fresh row is inflated on every call and convertView is not
			// reused.
			if (v == null) {
				viewHolder_ch = new ViewHolderChild();
				LayoutInflater infalInflater_ch = (LayoutInflater) this._context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = infalInflater_ch.inflate(R.layout.expandable_child, null);
				viewHolder_ch.lblListHeader_ch = (TextView) v
						.findViewById(R.id.textRecipieName);
				viewHolder_ch.arrowimg_ch = (ImageView) v
						.findViewById(R.id.arrowimgid);
				v.setTag(viewHolder_ch);
			} else {
				viewHolder_ch = (ViewHolderChild) v.getTag();
			}
			if (groupPosition < group_counter) {
				int paid_status = recipes.get(groupPosition * 6).getIsPaid();
				// Locked children lose the arrow and clickability; the child click listener
				// applies the same test separately.
				if (paid_status == 0 && !paid_flag[groupPosition]) {
					v.setClickable(false);
					viewHolder_ch.arrowimg_ch.setVisibility(View.GONE);
				} else if (paid_status == 1 && !paid_flag[groupPosition]) {
					viewHolder_ch.arrowimg_ch.setVisibility(View.VISIBLE);
				}

			} else {
				viewHolder_ch.arrowimg_ch.setVisibility(View.VISIBLE);
			}

			viewHolder_ch.lblListHeader_ch.setText(childText);

			return v;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return this._listDataChild.get(
					this._listDataHeader.get(groupPosition)).size();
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
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Resets the collection that getChildView appends to, so it holds the expanded group's
			// children.
			if (isExpanded)
				final_recipes = new ArrayList<Recipe>();

			final int position = groupPosition;
			View v = null;
			String headerTitle = (String) getGroup(groupPosition);
			final ViewHolder viewHolder;

			if (v == null) {
				viewHolder = new ViewHolder();
				LayoutInflater infalInflater = (LayoutInflater) this._context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = infalInflater.inflate(R.layout.expandablerow_recipe, null);
				viewHolder.lblListHeader = (TextView) v
						.findViewById(R.id.textRecipieName);
				viewHolder.arrowimg = (ImageView) v
						.findViewById(R.id.arrowimgid);
				viewHolder.paidimg = (ImageView) v
						.findViewById(R.id.paybuttonid);

				v.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) v.getTag();
			}

			viewHolder.lblListHeader.setTypeface(null, Typeface.BOLD);
			viewHolder.lblListHeader.setText(headerTitle);

			// A full group shows the buy icon when its first recipe's paid value is 0 and the
			// arrow when it is 1; the trailing partial group always shows the arrow.
			if (groupPosition < group_counter) {
				int paid_status = recipes.get(groupPosition * 6).getIsPaid();
				if (paid_status == 0 && !paid_flag[groupPosition]) {
					viewHolder.arrowimg.setVisibility(View.GONE);
					viewHolder.paidimg.setVisibility(View.VISIBLE);
				} else if (paid_status == 1 && !paid_flag[groupPosition]) {
					viewHolder.arrowimg.setVisibility(View.VISIBLE);
					viewHolder.paidimg.setVisibility(View.GONE);
				}

			} else {
				viewHolder.arrowimg.setVisibility(View.VISIBLE);
				viewHolder.paidimg.setVisibility(View.GONE);
			}

			viewHolder.paidimg
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// position is captured as final so each row's buy icon refers to its
							// own group; the group's first recipe becomes updated_recipe for the
							// purchase handlers.
							update_position = (position * 6);
							updated_recipe = recipes.get(update_position);

							// The purchase result comes back through onActivityResult, or through
							// the broadcast when the item is already owned.
							inappbill.onBuy(productIds[position]);
						}
					});

			return v;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	private static class ViewHolder {
		TextView lblListHeader;
		TextView textPrepTime;
		TextView textCookTime;
		TextView textYield;
		ImageView arrowimg;
		ImageView paidimg;

	}

	private static class ViewHolderChild {
		TextView lblListHeader_ch;
		ImageView arrowimg_ch;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (inappbill != null)
			inappbill.destroy_inappservice();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (inappbill != null) {
			// Results not consumed by the billing helper are passed to the superclass; consumed
			// ones are treated as purchase results.
			if (!inappbill.mHelper.handleActivityResult(requestCode,
					resultCode, data)) {
				// not handled by in-app billing, so pass it on
				super.onActivityResult(requestCode, resultCode, data);
			} else {
				if (resultCode == RESULT_OK) {
					// Only a successful result with extras marks the group paid; the activity then
					// restarts itself so init reloads the lock state from the database.
					if (data.getExtras() != null) {
						RecipeDataSource rds = new RecipeDataSource(this);
						rds.open();
						rds.updateRecipePaid(updated_recipe, 1);
						rds.close();
						Intent intentEntrees = new Intent(this, Snacks.class);
						startActivity(intentEntrees);
						finish();
					}

				}
			}
		}
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			alertDialogBuilder.setTitle("Already purchased item");
			// set dialog message
			alertDialogBuilder
					.setMessage(
							"You've already purchased this, Would you like to get it again for free?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {

									RecipeDataSource rds = new RecipeDataSource(
											Snacks.this);
									rds.open();
									// Marks the same recipe the buy click stored, then restarts
									// the screen so the group redraws unlocked.
									rds.updateRecipePaid(updated_recipe, 1);
									rds.close();
									Intent intentEntrees = new Intent(
											Snacks.this, Snacks.class);
									startActivity(intentEntrees);
									finish();

								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									// if this button is clicked, just close
									// the dialog box and do nothing
									dialog.cancel();
								}
							});

			AlertDialog alertDialog = alertDialogBuilder.create();
			// show it
			alertDialog.show();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and unregistered in onPause, so the dialog is shown only while the
		// activity is in the foreground; the two calls must stay paired or unregisterReceiver will
		// fail.
		registerReceiver(broadcastReceiver, new IntentFilter(
				"com.run.getmessage"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(broadcastReceiver);
	}

}
