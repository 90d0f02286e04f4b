/*
 * Shows either the goal list or the task list stored in the GOAL table, switched by two tab
 * images, and starts on tasks. updateGoal and updateTask each read one column into a fresh adapter
 * and set the two flags that record which list is on screen. The plus-image popup's dismiss
 * callback and the delete dialog both read those flags to reload the same list. A long press on a
 * row opens a confirmation dialog that deletes by database id and then reloads.
 */
package com.lantarel.mediterranean;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantarel.mediterranean.database.GoalTaskDBHandler;
import com.lantarel.mediterranean.util.BounceListView;
import com.lantarel.mediterranean.util.CommonActivity;
import com.lantarel.mediterranean.util.GoalTaskPopUpWindow;
import com.lantarel.mediterranean.util.MenuActivity;
import com.korovyansk.android.slideout.SlideoutActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class GoalTask extends CommonActivity implements View.OnClickListener {

	private ImageView plus_img, goal_img, task_img, menu_img;
	private GoalTaskPopUpWindow popup;
	/**
	 * After the first update call exactly one flag is true; the callbacks reload the goal list if
	 * goal_update_flag is set, otherwise the task list.
	 */
	private boolean task_update_flag, goal_update_flag;
	private BounceListView itemsllist;
	private GoalTaskDBHandler db;
	private Cursor cursor;
	private ArrayList<HashMap<String, String>> detailinfo;
	private HashMap<String, String> detailmap;
	private MyListAdapter adapter;
	/**
	 * Parallel lists: index i in Id_list is the row id for the text at index i in goal_list or
	 * task_list.
	 */
	private ArrayList<String> Id_list, goal_list, task_list;
	/**
	 * Built once in onCreate and reused by every DeleteItem call, which overwrites the message and
	 * buttons before showing it.
	 */
	private AlertDialog.Builder builder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goaltask);
		db = new GoalTaskDBHandler(this);
		plus_img = (ImageView) findViewById(R.id.plusid);
		menu_img = (ImageView) findViewById(R.id.menuid);
		task_img = (ImageView) findViewById(R.id.task);
		goal_img = (ImageView) findViewById(R.id.goal);
		menu_img.setOnClickListener(this);
		task_img.setOnClickListener(this);
		goal_img.setOnClickListener(this);

		plus_img.setOnClickListener(this);

		itemsllist = (BounceListView) findViewById(R.id.goallistid);

		// Same image pair as the task case in onClick, so the screen opens with the task list.
		task_img.setImageResource(R.drawable.task);
		goal_img.setImageResource(R.drawable.goals_selected);
		updateTask();

		// Created after updateTask, which is fine because DeleteItem only runs later, from a long
		// press.
		builder = new AlertDialog.Builder(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		case R.id.plusid:
			// A new popup anchored to the plus image is made on each tap; its dismiss listener
			// reloads whichever list is on screen from the database.
			popup = new GoalTaskPopUpWindow(this, plus_img);
			popup.popup_goal
					.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							if (goal_update_flag) {
								updateGoal();
							} else if (task_update_flag) {
								updateTask();
							}
						}
					});
			break;

		case R.id.menuid:
			// Converts 40 dp to pixels for the slide-out width; at density 2.0 this gives 80 px.
			int width = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
							.getDisplayMetrics());
			SlideoutActivity.prepare(this, R.id.inner_content, width);
			startActivity(new Intent(this, MenuActivity.class));
			// Passing 0, 0 turns off the default activity transition so the slide-out handles the
			// visual change.
			overridePendingTransition(0, 0);
			break;

		case R.id.task:
			task_img.setImageResource(R.drawable.task);
			goal_img.setImageResource(R.drawable.goals_selected);
			updateTask();
			break;
		case R.id.goal:
			task_img.setImageResource(R.drawable.task_selected);
			goal_img.setImageResource(R.drawable.goals);
			updateGoal();
			break;

		}
	}

	/**
	 * Rebuilds the goal list from scratch: it queries only rows whose goalfield is not null,
	 * closes the cursor before the handler, and then installs a new adapter.
	 */
	private void updateGoal() {
		goal_update_flag = true;
		task_update_flag = false;

		detailinfo = new ArrayList<HashMap<String, String>>();
		goal_list = new ArrayList<String>();
		Id_list = new ArrayList<String>();

		cursor = db.getWritableDatabase().rawQuery(
				"SELECT id,goalfield FROM GOAL where goalfield is NOT NULL",
				null);
		if (cursor.moveToFirst()) {
			do {
				Id_list.add(cursor.getString(0));
				goal_list.add(cursor.getString(1));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		// Each row becomes a map with "item1" for the shown text and "ID" for the row id, the two
		// keys the adapter reads.
		for (int i = 0; i < Id_list.size(); i++) {
			detailmap = new HashMap<String, String>();
			detailmap.put("item1", goal_list.get(i));
			detailmap.put("ID", Id_list.get(i));
			detailinfo.add(detailmap);
		}
		adapter = new MyListAdapter(detailinfo, this);
		adapter.notifyDataSetChanged();
		itemsllist.setAdapter(adapter);
		itemsllist.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		// With no rows, the list is hidden and the relNoData placeholder is shown instead.
		if (goal_list.size() < 1) {
			findViewById(R.id.relNoData).setVisibility(View.VISIBLE);
			itemsllist.setVisibility(View.GONE);
		} else {
			findViewById(R.id.relNoData).setVisibility(View.GONE);
			itemsllist.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Same steps as updateGoal but on taskfield, so one GOAL row can appear in either list
	 * depending on which column is filled.
	 */
	private void updateTask() {
		goal_update_flag = false;
		task_update_flag = true;

		detailinfo = new ArrayList<HashMap<String, String>>();
		task_list = new ArrayList<String>();
		Id_list = new ArrayList<String>();

		cursor = db.getWritableDatabase().rawQuery(
				"SELECT id,taskfield FROM GOAL where taskfield is NOT NULL",
				null);
		if (cursor.moveToFirst()) {
			do {
				Id_list.add(cursor.getString(0));
				task_list.add(cursor.getString(1));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		for (int i = 0; i < Id_list.size(); i++) {
			detailmap = new HashMap<String, String>();
			detailmap.put("item1", task_list.get(i));
			detailmap.put("ID", Id_list.get(i));
			detailinfo.add(detailmap);
		}
		adapter = new MyListAdapter(detailinfo, this);
		adapter.notifyDataSetChanged();
		itemsllist.setAdapter(adapter);
		itemsllist.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		if (task_list.size() < 1) {
			findViewById(R.id.relNoData).setVisibility(View.VISIBLE);
			itemsllist.setVisibility(View.GONE);
		} else {
			findViewById(R.id.relNoData).setVisibility(View.GONE);
			itemsllist.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Keeps a reference to the list it is given. getItemId returns the position, not the database
	 * id, which comes from the "ID" key.
	 */
	private class MyListAdapter extends BaseAdapter {
		public LayoutInflater mInflater;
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

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row only when no recycled view is given; otherwise it reuses the TextView
			// cached in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.goaltaskrow, null);
				holder.item_text_tv1 = (TextView) convertView
						.findViewById(R.id.text1id);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.item_text_tv1.setText(List.get(position).get("item1"));

			// The listener is set again on every bind, because a recycled view would otherwise
			// keep the position of its previous row. Integer.valueOf throws NumberFormatException
			// if "ID" is not numeric. Returning false reports the long click as not consumed.
			holder.item_text_tv1.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					DeleteItem(Integer.valueOf(List.get(position).get("ID")));
					return false;
				}
			});

			return convertView;

		}

	}

	/**
	 * posi is the database row id taken from the "ID" key, not a list position. OK deletes it and
	 * reloads the current list; Cancel only dismisses the dialog.
	 */
	private void DeleteItem(final int posi) {

		builder.setMessage("Do you want to delete this item")
				.setCancelable(true)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						db.deleteGoalTask(posi);
						if (goal_update_flag) {
							updateGoal();
						} else if (task_update_flag) {
							updateTask();
						}
					}
				})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
		builder.show();
	}

	private static class ViewHolder {
		TextView item_text_tv1;
	}

}
