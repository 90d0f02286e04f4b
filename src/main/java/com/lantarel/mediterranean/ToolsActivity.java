/*
 * Shows a fixed list of five tool names in a bouncing list and opens a different screen when a row
 * is tapped. onCreate binds the inner adapter to the questions array, and the adapter builds each
 * row, sets its text and attaches a click listener that picks the target activity by the row's
 * position. Forward navigation from a row and the back press both use the same slide-in-right,
 * slide-out-left animation pair.
 */
package com.lantarel.mediterranean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantarel.mediterranean.util.BounceListView;
import com.lantarel.mediterranean.util.CommonActivity;

/******************************
 * 
 * ToolsActivity is the class to display the list of tools
 * 
 ********************/
public class ToolsActivity  extends CommonActivity{

	private BounceListView itemlist;
	private ToolsAdapter adapter;
	private View item_view;
	ImageView back_img;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tools);

		itemlist = (BounceListView) findViewById(R.id.toolitemlist);
		// questions is set by a field initializer, which runs before onCreate, so the array is
		// ready here even though it is declared further down.
		adapter = new ToolsAdapter(questions, this);
		itemlist.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// Single choice mode lets the list mark at most one row as checked at a time.
		itemlist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super.onBackPressed so the slide animation replaces the default transition
		// of the activity being finished.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Order matters: the row click listener maps index 0 to 4 onto screens, so reordering or
	 * inserting names here changes which screen each row opens.
	 */
	private String[] questions = { "Shopping List",
			"Extra Content & Recipe Store", "Calendar", "My Notes",
			"Tasks/Goals" };

	/** Tools List items **/
	private class ToolsAdapter extends BaseAdapter {
		private String[] ques;
		private TextView item_text_tv;
		private LayoutInflater mInflater;

		public ToolsAdapter(String[] ques, Context context) {
			this.ques = ques;
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * Reports the array length, five rows for the questions array.
		 */
		public int getCount() {
			return ques.length;
		}

		public Object getItem(int position) {
			return ques[position];
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Because item_view is set to null before the check, the inflate branch runs on every
		 * call, so item_text_tv always refers to the TextView of the row just built.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			item_view = convertView;
			item_view = null;

			if (item_view == null) {
				item_view = mInflater.inflate(R.layout.list_tools_items, null);
				item_text_tv = (TextView) item_view.findViewById(R.id.textName);

			}
			item_text_tv.setText(ques[position]);
			item_view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// position is final and captured per row, so tapping "Calendar" (position 2)
					// starts CalendarScreen; a position above 4 matches no branch and the tap does
					// nothing.
					if(position == 0)
					{
						Intent intentEntrees = new Intent(getApplicationContext(), TotalShoppingList.class);
						startActivity(intentEntrees);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}
					else if(position == 1)
					{
						Intent intentBread = new Intent(getApplicationContext(), RecipeStore.class);
						startActivity(intentBread);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}
					else if(position == 2)
					{
						Intent intentBread = new Intent(getApplicationContext(), CalendarScreen.class);
						startActivity(intentBread);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}
					else if(position == 3)
					{
						Intent intentBread = new Intent(getApplicationContext(), TotalNotes.class);
						startActivity(intentBread);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}
					else if(position == 4)
					{
						Intent intentBread = new Intent(getApplicationContext(), GoalTask.class);
						startActivity(intentBread);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}
					
				}
			});
			// The tag records the row's index on the returned view.
			item_view.setTag(position);
			return item_view;
		}

	}

	/** Tools list View Holder **/
	public static class ViewHolder {
		TextView item_text_tv;
	}

	
}
