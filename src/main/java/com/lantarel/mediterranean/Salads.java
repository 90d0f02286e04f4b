/*
 * Shows the salad recipes from the local database in an expandable list of six recipes per group,
 * where each full group is locked until its first recipe is marked paid. init loads the "salads"
 * category, builds group titles and a title-to-recipes map, and binds them to the inner adapter.
 * Tapping a child in an unlocked group hands that group's list to GlobalApplication and opens
 * GlutenFreeRecipes at the tapped index. A buy goes through InAppBillCommunication, and the result
 * arrives either in onActivityResult or through the broadcast receiver. Both paths mark
 * updated_recipe paid and restart this activity so init reloads the data. The restore icon queries
 * IabHelper inventory and marks owned groups paid before re-running init.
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

public class Salads extends CommonActivity {
	/**
	 * Maps each group title such as "Salads 2" to the recipes of that group; the adapter reads
	 * this same map object.
	 */
	private HashMap<String, List<Recipe>> mapChild_List;
 	private List<Recipe> recipes;
 	/**
 	 * Recreated whenever an expanded group header is drawn, then appended to by each child row
 	 * that is drawn.
 	 */
 	private List<Recipe> final_recipes;
 	private List<String> recipeGroup_list;
 	private List<Recipe> recipes_child;
	private ExpandableListView itemlist;
 	private ExpandableListAdapter adapter;
 	private RecipeDataSource rds;
 	/**
 	 * Running index into recipes while the full groups are filled, so each recipe lands in exactly
 	 * one group.
 	 */
 	private int insert_count;
 	private int update_position;
	int itemUpdated = 0;
 	/**
 	 * Number of complete six-recipe groups; a trailing partial group sits at index group_counter
 	 * and is never locked.
 	 */
 	private int group_counter;
 	/**
 	 * One entry per group; entries start false and getChildView only sets them to false, so the
 	 * checks on them pass whenever they are reached.
 	 */
 	private boolean[] paid_flag;
 	/**
 	 * Recipe whose paid flag is written after a buy or a "Yes" in the broadcast dialog; the pay
 	 * button sets it to the first recipe of the tapped group.
 	 */
 	private Recipe updated_recipe;
 	AlertDialog.Builder alertDialogBuilder;
	private InAppBillCommunication inappbill;
	/**
	 * Indexed by group position when buying and by BuyButtonPosition when restoring.
	 */
	private String[] productIds;
	MyProgressDialog pDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recipelistwithexpand);
		TextView header = (TextView) findViewById(R.id.header);
		header.setText("Salads");
		init();
	}
	
	private void init() {
		inappbill=new InAppBillCommunication(Salads.this);
	    productIds=new String[1];
	    productIds[0]="paleosalad1";
		
		alertDialogBuilder = new AlertDialog.Builder(Salads.this);
		itemlist = (ExpandableListView) findViewById(R.id.listitemgfaid);
	
		rds = new RecipeDataSource(this);
		rds.open();
		recipes = rds.getAllRecipesByCategory("salads");
		rds.close();
        
        ImageView img = (ImageView) findViewById(R.id.restore_id);
        img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BuyButtonPosition = 0;
				itemUpdated = 0;
				
				pDialog = new MyProgressDialog(Salads.this, true);
				pDialog.show();
				ExecuteRestore(BuyButtonPosition);
			}
		});
		
		recipeGroup_list = new ArrayList<String>();
		mapChild_List = new HashMap<String,List<Recipe>>();
		// Integer division drops the remainder, for example 14 recipes give 2 full groups.
		group_counter = recipes.size()/6;
		
		int i,j;
		// Creates one title per started block of six: for 14 recipes i runs 0, 1, 2 because 12 <
		// 14, giving three titles. An empty category gives no groups.
		for(i=0; i*6<recipes.size();i++){
			recipeGroup_list.add("Salads " + (i+1));
		}
		
		paid_flag = new boolean[recipeGroup_list.size()];
		 
		insert_count = 0;
		// Each pass copies the next six recipes; the break at six, not the j bound, ends the inner
		// loop.
		for(i=0;i<group_counter;i++){
			recipes_child = new ArrayList<Recipe>();
			int c = 0;
			for(j=0;j<recipes.size();j++){
				recipes_child.add(recipes.get(insert_count));
			 	insert_count++;
			 	c = c + 1 ;
			 	if(c==6){   // six recipes per group
			 		break;
			 	}
			}
			mapChild_List.put(recipeGroup_list.get(i), recipes_child);
		}
		
		 // Collects the remainder, for example indices 12 and 13 of 14 recipes, and maps it to the
		 // last title only when such a remainder exists.
		 recipes_child = new ArrayList<Recipe>();
		 for( i= group_counter*6;i< recipes.size(); i++){
			 recipes_child.add(recipes.get(i));
		 }
		 if(group_counter*6 < recipes.size())
		 mapChild_List.put(recipeGroup_list.get(recipeGroup_list.size()-1), recipes_child);
		 adapter = new ExpandableListAdapter(this, recipeGroup_list, mapChild_List);
		 itemlist.setAdapter(adapter);
		// Listview child click listener
		itemlist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Full groups open only when their first recipe has getIsPaid() == 1; the partial
				// last group always opens. Returning true consumes the click either way.
				if(groupPosition < group_counter){
					int paid_status = (recipes.get(groupPosition*6)).getIsPaid();
	 				if(paid_status == 1 && !paid_flag[groupPosition]){
	 					Intent intent = new Intent(getApplicationContext(), GlutenFreeRecipes.class);
		        	    ((GlobalApplication) getApplication()).setRecipes(mapChild_List.get(recipeGroup_list.get(groupPosition)));
		        	    intent.putExtra("recipe", childPosition);
		        	    intent.putExtra("header", "Salads");
		        	    startActivity(intent);
	 				}
				}else{
					Intent intent = new Intent(getApplicationContext(), GlutenFreeRecipes.class);
		    	    ((GlobalApplication) getApplication()).setRecipes(mapChild_List.get(recipeGroup_list.get(groupPosition)));
		    	    intent.putExtra("recipe", childPosition);
		    	    intent.putExtra("header", "Salads");
		    	    startActivity(intent);
				}
	    	   
				return true;
			}
		});
		
		
		itemlist.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			 
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group, so at most one group is open at a time.
                int len = adapter.getGroupCount();
                for (int i = 0; i < len; i++) {
                    if (i != groupPosition) {
                        itemlist.collapseGroup(i);
                    }
                }
            }
        });
		
		// Sets up the activity's own IabHelper, which restore uses; a failed setup is only printed
		// and leaves no other state.
		mHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
	    mHelper.enableDebugLogging(true);
	    mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
	        public void onIabSetupFinished(IabResult result) {
	            Log.d("TAG", "Setup finished.");
	            if (!result.isSuccess()) {
	                // Oh noes, there was a problem.
	                System.out.println("Problem setting up in-app billing: " + result);
	                return;
	            }
	 
	            Log.v("TAG", "Setup successful. Querying inventory.");
	        }
	    });
	}
	
	/**
	 * Queries inventory, including details for "salad1"; coastPosition is not read. Calling
	 * flagEndAsync first clears the helper's in-progress flag, which lets a new query start from
	 * inside the previous query's callback.
	 */
	private void ExecuteRestore(int coastPosition) {
   	 
        List<String> additionalSkuList = new ArrayList<String> ();
    	additionalSkuList.add("salad1");
         
         mHelper.flagEndAsync();
         mHelper.queryInventoryAsync(true, additionalSkuList,
                 mQueryFinishedListener);
   }
	
	IabHelper mHelper;
	/**
	 * Position in productIds that the current restore step checks; the restore click resets it to
	 * 0.
	 */
	int BuyButtonPosition = 0;
	
	IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
	    // A failed query does nothing, so the progress dialog stays open in that case.
	    public void onQueryInventoryFinished(IabResult result, Inventory inv) {
	    	System.out.println("InAppBillCommunication.enclosing_method()");
	         
	        if (result.isFailure()) {
	        	
	        } else {

	            try {
	            	System.out.println("FTIME" +((productIds.length<BuyButtonPosition)?false:true));
	            	if(productIds.length>=BuyButtonPosition){
	            	  // A group's paid state lives only on its first recipe, so group itemUpdated
	            	  // maps to index itemUpdated * 6, for example group 0 to recipe 0.
	            	  int valItem=(itemUpdated *6);
	            	  RecipeDataSource rds = new RecipeDataSource(Salads.this);
		            	 rds.open();
		            	 if(inv.hasPurchase(productIds[BuyButtonPosition])){
		            		 updated_recipe=recipes.get(valItem);
		                    rds.updateRecipePaid(updated_recipe, 1);
		                 }
		                 // Advances to the next product and starts another query before this
		                 // step's counters finish updating.
		                 BuyButtonPosition++;
		            	 ExecuteRestore(BuyButtonPosition);
		            	 itemUpdated++;
		            	rds.close();
		            	// With the single product id, the first step makes BuyButtonPosition 1 and
		            	// matches the length, so the dialog is dismissed and init rebuilds the
		            	// list from the database.
		            	if(productIds.length==BuyButtonPosition){
		            	  adapter.notifyDataSetChanged();
		                  pDialog.dismiss();
		                  init();
		            	}
	            	}else{
	            		Toast.makeText(getApplicationContext(), "OutSide"+result, Toast.LENGTH_SHORT).show();
	            	}
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        	 }
	        
	    }
	};
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // Releases the billing connection held by InAppBillCommunication.
	    if(inappbill != null)
	    	inappbill.destroy_inappservice();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		if(inappbill != null){
			// handleActivityResult returns false for results it does not own, which go to the
			// superclass instead.
			if(!inappbill.mHelper.handleActivityResult(requestCode, resultCode, data)){
				super.onActivityResult(requestCode, resultCode, data);
			}else{
				// A successful buy marks updated_recipe paid, then starts a fresh Salads and
				// finishes this one so the new paid state is loaded.
				if(resultCode == RESULT_OK && data.getExtras() != null){
					RecipeDataSource rds = new RecipeDataSource(Salads.this);
					rds.open();
					rds.updateRecipePaid(updated_recipe, 1);
					rds.close();
		        	Intent intentEntrees = new Intent(Salads.this, Salads.class);
					startActivity(intentEntrees);
		        	finish();
				}
			}
		}
	}
	 
	 /**
	  * Reads group titles and children straight from the activity's list and map, and decides the
	  * lock state from the activity's recipes and group_counter.
	  */
	 private class ExpandableListAdapter extends BaseExpandableListAdapter{

		  	private Context _context;
		  	private List<String> _listDataHeader; // header titles
		  	// child data in format of header title, child title
		  	private HashMap<String, List<Recipe>> _listDataChild;
     
		  	public ExpandableListAdapter(Context context, List<String> listDataHeader,
		  		HashMap<String, List<Recipe>> listChildData) {
		  		this._context = context;
		  		this._listDataHeader = listDataHeader;
		  		this._listDataChild = listChildData;
		  	}
     
		  	@Override
		  	public Object getChild(int groupPosition, int childPosititon) {
		  		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
		  				.get(childPosititon);
		  	}
     
		  	@Override
		  	public long getChildId(int groupPosition, int childPosition) {
		  		// Ids are plain positions, which is why hasStableIds returns false.
		  		return childPosition;
		  	}
     
		  	@Override
		  	public View getChildView(int groupPosition, int childPosition,
		  		boolean isLastChild, View convertView, ViewGroup parent) {
		  		paid_flag[groupPosition] = false;
		  		final Recipe child_recipe = (Recipe) getChild(groupPosition, childPosition);
		  		final String childText = child_recipe.getName();
		  		// The passed convertView is ignored, so every call inflates a new row and the else
		  		// branch is not reached.
		  		View convert_view = null;
		  		final_recipes.add(child_recipe);
		  		Log.v("child size", String.valueOf(final_recipes.size()));
		  		
		  		final ViewHolderChild holder_child;
		  		if(convert_view==null){
		  			holder_child= new ViewHolderChild();
		  			LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  			convert_view = inflater.inflate(R.layout.expandable_child, null);
			   
		  			holder_child.lblListHeader_ch = (TextView) convert_view.findViewById(R.id.textRecipieName);
		  			holder_child.arrowimg_ch = (ImageView) convert_view.findViewById(R.id.arrowimgid);
		   
		  			convert_view.setTag(holder_child);
		  		} else {
		  			holder_child = (ViewHolderChild) convert_view.getTag();
		  			}
		  		// Child rows of locked full groups hide the arrow and are marked not clickable;
		  		// onChildClick repeats the same paid check.
		  		if(groupPosition < group_counter){
		  		int paid_status = (recipes.get(groupPosition*6)).getIsPaid();
				if(paid_status == 0 && !paid_flag[groupPosition]){
						convert_view.setClickable(false);
						holder_child.arrowimg_ch.setVisibility(View.GONE);
				}else if(paid_status == 1 && !paid_flag[groupPosition]){
					    holder_child.arrowimg_ch.setVisibility(View.VISIBLE);
				}
		  		}else{
		  			holder_child.arrowimg_ch.setVisibility(View.VISIBLE);
		  		}
		  		holder_child.lblListHeader_ch.setText(childText);
			    return convert_view;
		  	}
     
		  	@Override
		  	public int getChildrenCount(int groupPosition) {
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
		  	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
		  		ViewGroup parent) {
		  		// An expanded header starts a new final_recipes list before its children are
		  		// drawn.
		  		if(isExpanded){
		  			final_recipes = new ArrayList<Recipe>();
		  		}
		  		// As with the children, a new header row is inflated on every call.
		  		View convert_view = null;
		  			String headerTitle = (String) getGroup(groupPosition);
		  			final ViewHolder viewholder;
		  			if(convert_view==null){
		  				viewholder = new ViewHolder();
		   
		  				LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		  				convert_view = inflater.inflate(R.layout.expandablerow_recipe, null);
		   
		  				viewholder.lblListHeader = (TextView) convert_view.findViewById(R.id.textRecipieName);
		  				viewholder.arrowimg = (ImageView) convert_view.findViewById(R.id.arrowimgid);
		  				viewholder.paidimg = (ImageView) convert_view.findViewById(R.id.paybuttonid); 
		  				convert_view.setTag(viewholder);
		  			} else {
		  			viewholder = (ViewHolder) convert_view.getTag();
		  			}
		  			viewholder.lblListHeader.setTypeface(null, Typeface.BOLD);
		  			viewholder.lblListHeader.setText(headerTitle);
		  			// Locked full groups show the pay image instead of the arrow; paid groups and
		  			// the partial last group show only the arrow.
		  			if(groupPosition < group_counter){
		  			int paid_status = (recipes.get(groupPosition*6)).getIsPaid();
	    			if(paid_status == 0 && !paid_flag[groupPosition]){
	    				viewholder.arrowimg.setVisibility(View.GONE);
	    				viewholder.paidimg.setVisibility(View.VISIBLE);
	    			}else if(paid_status == 1 && !paid_flag[groupPosition]){
	    				viewholder.arrowimg.setVisibility(View.VISIBLE);
	    				viewholder.paidimg.setVisibility(View.GONE);
	    			}
	    			}else{
	    				viewholder.arrowimg.setVisibility(View.VISIBLE);
	    				viewholder.paidimg.setVisibility(View.GONE);
	    			}
	    			viewholder.paidimg.setOnClickListener(new View.OnClickListener() {
	    				
	    				@Override
	    				public void onClick(View v) {
	    					// Records the first recipe of the tapped group so the later paid
	    					// update targets the recipe that holds the group's state.
	    					update_position =  groupPosition * 6;
		    				updated_recipe = recipes.get(update_position);
		    				// Buys the product id at the group's position; only index 0 exists in
		    				// productIds.
		    				inappbill.onBuy(productIds[groupPosition]);
	    				}
	    			});
		   
		  		return convert_view;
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
	 /**
	  * Caches a header row's views in its tag; only lblListHeader, arrowimg and paidimg are
	  * assigned by the adapter.
	  */
	 private static class ViewHolder {           
		    TextView lblListHeader;
		    TextView textYield;
		    TextView textPrepTime;
		    TextView textCookTime;
		    ImageView arrowimg;
		    ImageView paidimg;
     }
     
	 private static class ViewHolderChild{
		 	TextView lblListHeader_ch;
		 	ImageView arrowimg_ch;
	 }
	 
	 /**
	  * Handles "com.run.getmessage" by offering to mark updated_recipe paid again. "Yes" writes
	  * the flag and restarts the activity, while "No" only closes the dialog. The builder is
	  * shared, so each broadcast overwrites its title, message and buttons before create.
	  */
	 private BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
		    @Override
		    public void onReceive(Context context, Intent intent) {
		    	 alertDialogBuilder.setTitle("Already purchased item");
	    		 alertDialogBuilder
	    		 .setMessage("You've already purchased this, Would you like to get it again for free?")
	    		 .setCancelable(false)
	    		 .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog,int id) {
	    				RecipeDataSource rds = new RecipeDataSource(Salads.this);
		    			rds.open();
		    			rds.updateRecipePaid(updated_recipe, 1);
		    			rds.close();
		    			Intent intentEntrees = new Intent(Salads.this, Salads.class);
						startActivity(intentEntrees);
						finish();
	    			}
	    		  })
	    		 .setNegativeButton("No",new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog,int id) {
	    				dialog.cancel();
	    			}
	    		 });
	    		 
	    		 AlertDialog alertDialog = alertDialogBuilder.create();
	    		
	    		 alertDialog.show();
		    }
	};
	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and unregistered in onPause, so the receiver only listens while the
		// activity is in the foreground.
		registerReceiver(broadcastReceiver, new IntentFilter("com.run.getmessage"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(broadcastReceiver);
	}
}
