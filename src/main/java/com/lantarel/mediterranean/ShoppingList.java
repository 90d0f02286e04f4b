/*
 * Shows the shopping items of one recipe, whose id arrives as the long extra "id", as a checkable
 * list. Ticking boxes fills two shared structures, check_status indexed by row and delete_list of
 * item ids. The delete, mail and print buttons read these. Delete removes the ticked ids, reloads
 * the list, builds a new adapter and resets check_status. Mail sends only ticked items, while
 * print writes every item to a text file. Item names are rendered after replacing "#" with "/" and
 * "eeeee" with a small subscript 8.
 */
package com.lantarel.mediterranean;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantarel.mediterranean.database.RecipeDataSource;
import com.lantarel.mediterranean.entities.ShoppingItem;
import com.lantarel.mediterranean.util.BounceListView;
import com.lantarel.mediterranean.util.CommonActivity;
import com.lantarel.mediterranean.util.MenuActivity;
import com.korovyansk.android.slideout.SlideoutActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class ShoppingList extends CommonActivity implements View.OnClickListener {

	private ShoppingListAdapter adapter;
	private BounceListView itemsllist;
	private RecipeDataSource rds;
	private List<ShoppingItem> shoppingList;
	/**
	 * Ids of the ticked items, added and removed by the checkbox listener; emptied after a delete.
	 */
	private ArrayList<Long> delete_list;
	/**
	 * Tick state per row position. It is reallocated to the list size after each load, so it must
	 * be rebuilt whenever shoppingList changes.
	 */
	private boolean[] check_status;
	private ImageView menu_img;

	private long id;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoppinglist);
		Bundle b2 = getIntent().getExtras();
		// Throws if the intent carries no extras bundle, so callers must always supply "id".
		id = b2.getLong("id");
		menu_img = (ImageView) findViewById(R.id.backid);
		menu_img.setOnClickListener(this);
		findViewById(R.id.imgDelete).setOnClickListener(this);
		findViewById(R.id.mail).setOnClickListener(this);
		findViewById(R.id.print).setOnClickListener(this);
		rds = new RecipeDataSource(this);
		rds.open();
		shoppingList = rds.getAllItemsByRecipe(id);
		rds.close();
		itemsllist = (BounceListView) findViewById(R.id.listslitemid);
		delete_list = new ArrayList<Long>();
		adapter=new ShoppingListAdapter(shoppingList, this);
		itemsllist.setAdapter(adapter);
		// All entries start false, matching the empty delete_list.
		check_status = new boolean[shoppingList.size()];
	}


	@Override
	@SuppressLint("SdCardPath")
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.backid:
			// 40 dp converted to pixels gives the width for the slide-out menu.
			int width = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
							.getDisplayMetrics());

			SlideoutActivity.prepare(this, R.id.inner_content, width);

			startActivity(new Intent(this, MenuActivity.class));
			overridePendingTransition(0, 0);
			break;
		case R.id.imgDelete:
			// The data source is opened before the branch because the reload below runs whether or
			// not anything was deleted.
			rds.open();
			if(delete_list.size()==0)
				{
					AlertDialog alertDialog = new AlertDialog.Builder(ShoppingList.this).create();
					alertDialog.setTitle("Message");
					alertDialog.setMessage("Select ingredient from the list");
					alertDialog.setButton("OK", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}});
					alertDialog.show();
				}
			else if(delete_list.size()>0)
			{
				for (int i = 0; i < delete_list.size(); i++) {
					rds.deleteShoppingItem(delete_list.get(i));
				}
				delete_list.clear();
			}
			// Reloads with the field id, since the local id above holds the clicked view's id.
			shoppingList = rds.getAllItemsByRecipe(this.id);
			rds.close();
			adapter=new ShoppingListAdapter(shoppingList, this);
			itemsllist.setAdapter(adapter);
			// A fresh adapter and all-false array keep row positions consistent with the reloaded
			// list, where deleted rows have shifted the others.
			check_status = new boolean[shoppingList.size()];
			break;
		case R.id.mail:
			// The ticked-items check uses delete_list, while the body is built from check_status;
			// both are updated together by the checkbox listener.
			if (delete_list.size() == 0) {
				AlertDialog alertDialog = new AlertDialog.Builder(
						ShoppingList.this).create();
				alertDialog.setTitle("Message");
				alertDialog.setMessage("Select ingredient from the list");
				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				alertDialog.show();
			} else {
				Intent emailerrorIntent = new Intent(Intent.ACTION_SEND);
				emailerrorIntent.setType("text/plain");
				emailerrorIntent.putExtra(Intent.EXTRA_SUBJECT,
						"Shopping List");
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < shoppingList.size(); i++) {
					// Only ticked rows are added. Html.fromHtml turns the markup into styled text,
					// and appending it to a StringBuilder keeps only its plain characters.
					if (check_status[i]) {
						sb.append(Html
								.fromHtml(shoppingList
										.get(i)
										.getItemName()
										.trim()
										.replace("#", "/")
										.replace(
												"eeeee",
												"<sub><small><small>8</small></small></sub>")));
						sb.append("\n");
					}
				}
				emailerrorIntent.putExtra(Intent.EXTRA_TEXT,
						sb.toString());
				startActivity(Intent.createChooser(emailerrorIntent,
						"Send Email"));
			}
			break;
		case R.id.print:
			try {

				// Writes to a fixed path on external storage, overwriting on each print, and
				// includes every item regardless of ticks.
				File myFile = new File("/sdcard/GlutenFreeShoppingList.txt");

				myFile.createNewFile();

				FileOutputStream fOut = new FileOutputStream(myFile);

				OutputStreamWriter myOutWriter = new OutputStreamWriter(
						fOut);

				for (int i = 0; i < shoppingList.size(); i++) {
					myOutWriter
							.append(Html.fromHtml(shoppingList
									.get(i)
									.getItemName()
									.trim()
									.replace("#", "/")
									.replace(
											"eeeee",
											"<sub><small><small>8</small></small></sub>")));
					myOutWriter.append("\n");
				}
				// Closing the writer flushes its buffered characters into fOut before fOut is
				// closed.
				myOutWriter.close();

				fOut.close();

				 
				Toast.makeText(
						ShoppingList.this,
						"Get the print using Cloud print Application of 'GlutenFreeShoppingList.txt'",
						Toast.LENGTH_SHORT).show();
			}

			catch (Exception e) {
				// Any failure, such as the file not being writable, is shown as a toast with the
				// exception message.
				Toast.makeText(v.getContext(), e.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
			 
			break;
		}
	}

	/**
	 * Holds its own reference to the list it was built with, so a reload needs a new adapter, as
	 * done after delete.
	 */
	private class ShoppingListAdapter extends BaseAdapter {

		private List<ShoppingItem> shoppingList;
		public LayoutInflater mInflater;

		public ShoppingListAdapter(List<ShoppingItem> items,
				Context context) {
			this.shoppingList = items;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			return shoppingList.size();
		}

		@Override
		public Object getItem(int position) {

			return shoppingList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.ingredient_row,
						null);
				holder.item_text_tv = (TextView) convertView
						.findViewById(R.id.textView1);
				holder.check_box = (CheckBox) convertView
						.findViewById(R.id.checkBox1);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}
			// Clears the listener first so that setChecked on a reused row does not fire the
			// previous row's listener and alter check_status or delete_list.
			holder.check_box.setOnCheckedChangeListener(null);
			holder.check_box.setChecked(check_status[position]);

			holder.check_box
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {

							if (isChecked) {
								check_status[position] = true;
								delete_list.add(shoppingList.get(position)
										.getId());
							} else {
								check_status[position] = false;
								// delete_list holds Long values, so this removes the first entry
								// equal to the id, not an entry by index.
								delete_list.remove(shoppingList.get(position)
										.getId());

							}

						}


					});
			// Same name transformation as the mail and print paths, shown here with HTML styling
			// kept.
			holder.item_text_tv
					.setText(Html.fromHtml(shoppingList
							.get(position)
							.getItemName()
							.trim()
							.replace("#", "/")
							.replace(
									"eeeee",
									"<sub><small><small>8</small></small></sub>")));


			return convertView;
		}

	}


	private static class ViewHolder {
		TextView item_text_tv;
		CheckBox check_box;
	}

}
