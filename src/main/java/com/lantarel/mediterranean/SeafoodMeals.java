/*
 * Shows the seafood recipes from the local database in an expandable list, six recipes to a
 * numbered group, and gates each full group behind an in-app purchase. A full group is locked or
 * unlocked by the isPaid value of its first recipe, and the group row and child rows are drawn
 * from that value. Tapping a group's pay button remembers that first recipe and starts a purchase
 * through InAppBillCommunication. A successful result, or a confirmed "already purchased"
 * broadcast, marks the recipe paid and restarts the activity. The restore button runs a chain of
 * IabHelper inventory queries that update paid flags one product at a time and then rebuild the
 * screen through init.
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

public class SeafoodMeals extends CommonActivity {
    /**
     * Index into productIds for the restore walk. The restore button resets it to 0, and each
     * inventory callback advances it by one.
     */
    int BuyButtonPosition = 0;
    /**
     * Group counter for the restore walk. Multiplied by 6, it gives the index of the group's first
     * recipe, whose isPaid stands for the whole group.
     */
    int itemUpdated = 0;
    private ExpandableListView itemlist;
    private RecipeDataSource rds;
    private List<Recipe> recipes;
    private InAppBillCommunication inappbill;
    private String[] productIds;
    /**
     * First recipe of the group whose pay button was tapped last. Both purchase-result paths mark
     * this recipe paid, so a tap must come before any result.
     */
    private Recipe updated_recipe;
    private int update_position;
    private ExpandableListAdapter adapter;
    // group titles
    private List<String> recipeGroup_list;
    /**
     * Maps each group title to that group's recipes. Titles carry the group number, so no two
     * groups share a key.
     */
    private HashMap<String, List<Recipe>> mapChild_List;
    private List<Recipe> recipes_child;
    /**
     * Number of full six-recipe groups. A group at or past this index is the short remainder
     * group, which is never locked.
     */
    private int group_counter;
    private int insert_count;
    /**
     * Holds one entry per group. The unlocked and locked rules both require the entry to be false.
     */
    private boolean[] paid_flag;
    private List<Recipe> final_recipes;
    IabHelper mHelper;
    MyProgressDialog pDialog;
    /**
     * Each callback handles one product, productIds[BuyButtonPosition], and its group's first
     * recipe, then issues the next query. The walk ends when the counter reaches the number of
     * products.
     */
    IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {

            System.out.println("InAppBillCommunication.enclosing_method()");

            // A failed query changes neither the database nor the counters.
            if (!result.isFailure()) {

                try {

                    System.out.println("FTIME"
                            + (productIds.length >= BuyButtonPosition));
                    if (productIds.length >= BuyButtonPosition) {
                        // For example, itemUpdated 0 gives recipe 0 and itemUpdated 1 gives recipe
                        // 6, the first recipe of each group.
                        int valItem = itemUpdated * 6;
                        // update the UI
                        RecipeDataSource rds = new RecipeDataSource(
                                SeafoodMeals.this);
                        rds.open();

                        if (inv.hasPurchase(productIds[BuyButtonPosition])) {
                            updated_recipe = recipes.get(valItem);
                            rds.updateRecipePaid(updated_recipe, 1);
                        }
                        // Both counters advance and the next query starts before the end check.
                        // With one product, BuyButtonPosition becomes 1, which equals the length,
                        // so the list is refreshed.
                        BuyButtonPosition++;

                        ExecuteRestore(BuyButtonPosition);

                        itemUpdated++;
                        rds.close();
                        if (productIds.length == BuyButtonPosition) {
                            adapter.notifyDataSetChanged();
                            pDialog.dismiss();
                            // init reloads the recipes from the database, so the new paid values
                            // decide the lock state. It also rebuilds the adapter and the billing
                            // helper.
                            init();

                        }
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "OutSide" + result, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    AlertDialog.Builder alertDialogBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipelistwithexpand);

        TextView headertext = (TextView) findViewById(R.id.header);
        headertext.setText("Seafood Meals");

        init();
    }

    /**
     * Builds every part of the screen. It runs from onCreate and again at the end of a restore
     * walk, so each call replaces the recipes, adapter, listeners and IabHelper.
     */
    private void init() {
        inappbill = new InAppBillCommunication(this);
        // Positions in this array match group positions: the pay button of group g buys
        // productIds[g].
        productIds = new String[1];
        productIds[0] = "paleoseafoodmeal1";
        alertDialogBuilder = new AlertDialog.Builder(SeafoodMeals.this);

        itemlist = (ExpandableListView) findViewById(R.id.listitemgfaid);
        rds = new RecipeDataSource(this);
        rds.open();
        // The order of this list fixes the grouping: group g holds recipes 6g through 6g+5.
        recipes = rds.getAllRecipesByCategory("seafoodmeals");
        rds.close();

        ((ImageView) findViewById(R.id.restore_id))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Both counters are reset so each walk starts with the first product and
                        // the first group.
                        BuyButtonPosition = 0;
                        itemUpdated = 0;
                        pDialog = new MyProgressDialog(SeafoodMeals.this, true);
                        pDialog.show();
                        ExecuteRestore(BuyButtonPosition);


                    }
                });


        recipeGroup_list = new ArrayList<String>();
        mapChild_List = new HashMap<String, List<Recipe>>();

        // Example: with 14 recipes, group_counter is 2, and the title loop runs for 0, 6 and 12 to
        // add three titles. Two groups are full and the third holds recipes 12 and 13. With 12
        // recipes there are two titles and no remainder.
        group_counter = recipes.size() / 6;

        for (int i = 0; i * 6 < recipes.size(); i++) {

            recipeGroup_list.add("Seafood Meals " + (i + 1));

        }

        // Sized by the title count, so it includes the remainder group. New boolean arrays start
        // all false.
        paid_flag = new boolean[recipeGroup_list.size()];

        // Adding child data, six recipes per group
        insert_count = 0;
        for (int i = 0; i < group_counter; i++) {

            recipes_child = new ArrayList<Recipe>();
            int c = 0;
            // The bound only caps the loop; the break after six items ends it. insert_count
            // carries over between groups, so group i takes 6i to 6i+5.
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

        // Collects recipes from group_counter*6 to the end. The list is empty when the count is a
        // multiple of six.
        for (int s = group_counter * 6; s < recipes.size(); s++) {

            recipes_child.add(recipes.get(s));

        }

        // The remainder is stored only when it exists. Otherwise the last title already belongs to
        // a full group and would be overwritten with an empty list.
        if (group_counter * 6 < recipes.size())
            mapChild_List.put(recipeGroup_list.get(recipeGroup_list.size() - 1),
                    recipes_child);

        adapter = new ExpandableListAdapter(this, recipeGroup_list,
                mapChild_List);

        // setting list adapter
        itemlist.setAdapter(adapter);

        itemlist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, final int childPosition, long id) {
                // A full group opens only when its first recipe is paid; the remainder group
                // always opens.
                if (groupPosition < group_counter) {

                    //if disabled
                    if (recipes.get(groupPosition * 6).getIsPaid() == 0 && !(paid_flag[groupPosition])) {


                    }
                    // if enabled
                    else if (recipes.get(groupPosition * 6).getIsPaid() == 1 && !(paid_flag[groupPosition])) {

                        // Hands the whole group's recipe list to GlutenFreeRecipes through
                        // GlobalApplication, along with the tapped child's index and the header
                        // text.
                        Intent intent = new Intent(getApplicationContext(),
                                GlutenFreeRecipes.class);
                        ((GlobalApplication) getApplication())
                                .setRecipes(mapChild_List.get(recipeGroup_list.get(groupPosition)));
                        intent.putExtra("recipe", childPosition);
                        intent.putExtra("header", "Seafood Meals");
                        startActivity(intent);
                    }
                } else {

                    Intent intent = new Intent(getApplicationContext(),
                            GlutenFreeRecipes.class);
                    ((GlobalApplication) getApplication())
                            .setRecipes(mapChild_List.get(recipeGroup_list.get(groupPosition)));
                    intent.putExtra("recipe", childPosition);
                    intent.putExtra("header", "Seafood Meals");
                    startActivity(intent);

                }
                // Returning true marks every child click as handled, locked rows included.
                return true;
            }
        });

        // Listview Group expanded listener
        itemlist.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {

                // Collapsing every other group keeps at most one group open.
                int len = adapter.getGroupCount();
                for (int i = 0; i < len; i++) {

                    if (i != groupPosition)

                    {
                        itemlist.collapseGroup(i);
                    }
                }
            }
        });

        /*
         * base64EncodedPublicKey is the app-specific public key from the
         * Google Play developer console.
         */
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        // Create the helper, passing it our context and the public key to
        // verify signatures with
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        // enable debug logging (for a production application, you should set
        // this to false).
        mHelper.enableDebugLogging(true);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            // The setup result is only logged; the inventory queries start later from
            // ExecuteRestore.
            public void onIabSetupFinished(IabResult result) {
                Log.d("TAG", "Setup finished.");

                if (!result.isSuccess()) {
                    System.out.println("Problem setting up in-app billing: "
                            + result);
                    return;
                } else {
                    Log.v("TAG", "Setup successful. Querying inventory.");
                }
            }
        });

    }

    /**
     * Starts one async inventory query, with SKU details, for a fixed extra SKU list. The result
     * goes to mQueryFinishedListener.
     */
    private void ExecuteRestore(int coastPosition) {

        List<String> additionalSkuList = new ArrayList<String>();

        additionalSkuList.add("seafoodmeal1");

        System.out.println("kunal" + additionalSkuList.size());

        // Clears the helper's in-progress mark so a new query can start, even from inside a
        // previous query's callback, where the restore walk calls this method.
        mHelper.flagEndAsync();

        mHelper.queryInventoryAsync(true, additionalSkuList,
                mQueryFinishedListener);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (inappbill != null) {
            // Releases the billing connection held by InAppBillCommunication.
            inappbill.destroy_inappservice();
        }
    }

    /**
     * The result goes to inappbill's helper first. Only results the helper does not handle are
     * passed to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //invokes the call back of onActivityResult in InAppBillCommunication
        if (inappbill != null)
            if (!inappbill.mHelper.handleActivityResult(requestCode, resultCode,
                    data)) {
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                //Payment success
                if (resultCode == RESULT_OK) {
                    // On success with extras, marks the recipe from the last pay tap as paid. It
                    // then restarts the activity so init reloads the lock state.
                    if (data.getExtras() != null) {
                        RecipeDataSource rds = new RecipeDataSource(SeafoodMeals.this);
                        rds.open();
                        rds.updateRecipePaid(updated_recipe, 1);
                        rds.close();
                        Intent intentEntrees = new Intent(
                                SeafoodMeals.this, SeafoodMeals.class);
                        startActivity(intentEntrees);
                        finish();
                    }
                }
            }
    }

    /**
     * Runs on the "com.run.getmessage" broadcast and asks whether to unlock an item already
     * bought. Yes does the same unlock and restart as a successful purchase; No only closes the
     * dialog.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Reuses the builder made in init. Each broadcast sets the title, message and buttons
            // again before create.
            alertDialogBuilder.setTitle("Already purchased item");

            alertDialogBuilder
                    .setMessage(
                            "You've already purchased this, Would you like to get it again for free?")
                    .setCancelable(false)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int id) {

                                    RecipeDataSource rds = new RecipeDataSource(
                                            SeafoodMeals.this);
                                    rds.open();
                                    rds.updateRecipePaid(updated_recipe, 1);
                                    rds.close();
                                    Intent intentEntrees = new Intent(
                                            SeafoodMeals.this, SeafoodMeals.class);
                                    startActivity(intentEntrees);
                                    finish();
                                }
                            })
                    .setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {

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
        // Registered in onResume and removed in onPause, so broadcasts are handled only while the
        // activity is in the foreground. The two calls must stay paired, because unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        registerReceiver(broadcastReceiver, new IntentFilter(
                "com.run.getmessage"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Holds the widgets of a group row and is attached to the row with setTag.
     */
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

    /**
     * Keeps references to the activity's title list and group map. Group g's children are the map
     * entry for title g.
     */
    private class ExpandableListAdapter extends BaseExpandableListAdapter {

        private Context _context;
        private List<String> _listDataHeader; // header titles
        // child data in format of header title, child recipes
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
            // Looks up the title at the group position, then takes the child at that index from
            // its list.
            return this._listDataChild.get(
                    this._listDataHeader.get(groupPosition))
                    .get(childPosititon);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition,
                                 final int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {

            LayoutInflater inflater = null;
            ViewHolderChild holder_child = null;

            // Resets this group's flag, so the rules below depend only on the isPaid value of the
            // group's first recipe.
            paid_flag[groupPosition] = false;

            final Recipe child_recipe = (Recipe) getChild(groupPosition,
                    childPosition);
            final String childText = child_recipe.getName();

            // views are not recycled; a new row is inflated every time
            View view = null;

            // Adds each rendered child to final_recipes, which getGroupView replaces when it draws
            // an expanded group.
            final_recipes.add(child_recipe);

            Log.v("child size", String.valueOf(final_recipes.size()));

            if (view == null) {
                holder_child = new ViewHolderChild();
                if (inflater == null) {
                    inflater = (LayoutInflater) _context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                }
                view = inflater.inflate(R.layout.expandable_child, null);
                holder_child.lblListHeader_ch = (TextView) view
                        .findViewById(R.id.textRecipieName);
                holder_child.arrowimg_ch = (ImageView) view
                        .findViewById(R.id.arrowimgid);
                view.setTag(holder_child);

            } else {

                holder_child = (ViewHolderChild) view.getTag();

            }

            if (groupPosition < group_counter) {

                // Locked rows are made non-clickable and hide the arrow; unlocked rows show it.
                // Any other isPaid value leaves the freshly inflated layout's defaults.
                if ((recipes.get(groupPosition * 6).getIsPaid() == 0 && !(paid_flag[groupPosition]))) {
                    view.setClickable(false);
                    holder_child.arrowimg_ch.setVisibility(View.GONE);

                } else if (recipes.get(groupPosition * 6).getIsPaid() == 1 && !(paid_flag[groupPosition])) {
                    holder_child.arrowimg_ch.setVisibility(View.VISIBLE);
                }

            } else {

                holder_child.arrowimg_ch.setVisibility(View.VISIBLE);

            }

            holder_child.lblListHeader_ch.setText(childText);
            return view;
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
        public View getGroupView(final int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            LayoutInflater inflater = null;
            ViewHolder viewholder = null;

            // Starts a fresh list each time an expanded group row is drawn, so final_recipes
            // collects only the children drawn after it.
            if (isExpanded) {
                final_recipes = new ArrayList<Recipe>();
            }

            // views are not recycled; a new row is inflated every time
            View view = null;

            String headerTitle = (String) getGroup(groupPosition);
            if (view == null) {
                viewholder = new ViewHolder();
                if (inflater == null) {
                    inflater = (LayoutInflater) _context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                }
                view = inflater.inflate(R.layout.expandablerow_recipe,
                        null);

                viewholder.lblListHeader = (TextView) view
                        .findViewById(R.id.textRecipieName);
                viewholder.arrowimg = (ImageView) view
                        .findViewById(R.id.arrowimgid);
                viewholder.paidimg = (ImageView) view
                        .findViewById(R.id.paybuttonid);
                view.setTag(viewholder);

            } else {

                viewholder = (ViewHolder) view.getTag();

            }

            viewholder.lblListHeader.setTypeface(null, Typeface.BOLD);
            viewholder.lblListHeader.setText(headerTitle);

            if (groupPosition < group_counter) {

                // A locked full group shows the pay button in place of the arrow; the remainder
                // group never shows the pay button.
                if (recipes.get(groupPosition * 6).getIsPaid() == 0 && !(paid_flag[groupPosition])) {
                    viewholder.arrowimg.setVisibility(View.GONE);
                    viewholder.paidimg.setVisibility(View.VISIBLE);
                } else if (recipes.get(groupPosition * 6).getIsPaid() == 1 && !(paid_flag[groupPosition])) {
                    viewholder.arrowimg.setVisibility(View.VISIBLE);
                    viewholder.paidimg.setVisibility(View.GONE);
                }

            } else {

                viewholder.arrowimg.setVisibility(View.VISIBLE);
                viewholder.paidimg.setVisibility(View.GONE);
            }

            // The listener is set on every row, even where the button is hidden. A tap on group 0
            // stores recipe 0 as updated_recipe and buys productIds[0].
            viewholder.paidimg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    update_position = (groupPosition * 6);
                    updated_recipe = recipes.get(update_position);
                    inappbill.onBuy(productIds[groupPosition]);
                }
            });

            return view;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, so they change whenever the data changes.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

}
