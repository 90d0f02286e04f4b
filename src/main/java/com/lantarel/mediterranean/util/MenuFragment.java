/*
 * Drives the app's slide-out navigation list of 13 entries, each a label and an icon, with normal
 * and highlighted icon arrays kept in the same order as the labels. The adapter builds each row
 * and highlights the one whose index matches the menu position stored in GlobalApplication. A
 * click first stores its position there, then highlights the clicked row and starts the screen for
 * that index. It then closes the slide-out through the hosting MenuActivity and sends a local
 * "kill" broadcast. Because the selection lives in the application object rather than in this
 * fragment, it is still there when the next screen builds its own rows.
 */
package com.lantarel.mediterranean.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantarel.mediterranean.CalendarScreen;
import com.lantarel.mediterranean.Favorites;
import com.lantarel.mediterranean.FitnessScreen;
import com.lantarel.mediterranean.GlobalApplication;
import com.lantarel.mediterranean.GoalTask;
import com.lantarel.mediterranean.HomeActivity;
import com.lantarel.mediterranean.MedicationScreen;
import com.lantarel.mediterranean.MoreActivity;
import com.lantarel.mediterranean.R;
import com.lantarel.mediterranean.RecipeStore;
import com.lantarel.mediterranean.SearchScreen;
import com.lantarel.mediterranean.TotalNotes;
import com.lantarel.mediterranean.TotalShoppingList;
import com.lantarel.mediterranean.TrendsScreen;
import com.lantarel.mediterranean.WeightScreen;

public class MenuFragment extends ListFragment {

	/**
	 * Each label's index is the position that onListItemClick switches on, so reordering here also
	 * means reordering both icon arrays and the switch cases.
	 */
	private String menu_item[] = { "Home", "Search", "Favorites",
			"Shopping List", "Extra Content & Recipe Store", "Calendar",
			"Medication", "Weight", "Fitness", "Tasks/Goals", "My Notes",
			"Trends", "More" };
	private MyListAdapter adapter;
	/**
	 * Normal icons, one per label in the same order; getView indexes this by row position, so a
	 * shorter array would throw ArrayIndexOutOfBoundsException.
	 */
	private int image_item[] = { R.drawable.home_icon,
			R.drawable.search_icon, R.drawable.favorites_icon,
			R.drawable.listing_icon, R.drawable.recipestore,
			R.drawable.calender_icon, R.drawable.medication_icon,
			R.drawable.weight_icon, R.drawable.fitness_icon,
			R.drawable.task_icon, R.drawable.my_notes_icon,
			R.drawable.trends_icon, R.drawable.more_icon };
	/**
	 * Highlighted icons in the same order, used for the clicked row and for the row matching the
	 * stored menu position.
	 */
	private int image_item_selected[] = { R.drawable.home_icon_selected,
			R.drawable.search_icon_selected,
			R.drawable.favorites_icon_selected,
			R.drawable.listing_icon_selected, R.drawable.recipestore_selected,
			R.drawable.calender_icon_selected, R.drawable.medication_icon_selected,
			R.drawable.weight_icon_selected, R.drawable.fitness_icon_selected,
			R.drawable.task_icon_selected, R.drawable.my_notes_selected,
			R.drawable.trends_icon_selected, R.drawable.more_icon_selected };
	private GlobalApplication globalApplication;
	int position_selected = 0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The activity context is used only to obtain the LayoutInflater that builds the rows.
		adapter = new MyListAdapter(menu_item, getActivity());
		adapter.notifyDataSetChanged();
		setListAdapter(adapter);
		// A transparent cache colour hint stops the list from painting a solid colour behind rows
		// while it scrolls.
		getListView().setCacheColorHint(Color.TRANSPARENT);
		// getView reads this field on every bind, so it has to be set before any row is drawn.
		globalApplication = ((GlobalApplication) getActivity()
				.getApplication());
	}

	private static class ViewHolder {
		TextView item_text_tv;
		ImageView item_img_iv;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Stored before the screen change so that whichever list binds rows next draws this entry
		// highlighted.
		globalApplication.setCurrentMenuPosition(position);
		// Each case repeats the same steps: yellow text, the selected icon and a light grey
		// background on the clicked row, then start that screen; for example, position 7 shows
		// image_item_selected[7] and opens WeightScreen.
		switch (position) {
		case 0:
			TextView txtView = (TextView) v.findViewById(R.id.textid);
			ImageView imgView = (ImageView) v.findViewById(R.id.slideimgid);
			txtView.setTextColor(Color.YELLOW);
			imgView.setImageResource(image_item_selected[position]);
			v.setBackgroundColor(Color.LTGRAY);
			Intent intent1 = new Intent(getActivity(), HomeActivity.class);
			getActivity().startActivity(intent1);
			// Passing 0, 0 turns off the transition animation, which only the Home and Search
			// cases do; most other cases keep the default transition.
			getActivity().overridePendingTransition(0, 0);
			break;

		case 1:
			TextView txtView1 = (TextView) v.findViewById(R.id.textid);
			ImageView imgView1 = (ImageView) v.findViewById(R.id.slideimgid);
			txtView1.setTextColor(Color.YELLOW);
			imgView1.setImageResource(image_item_selected[position]);
			v.setBackgroundColor(Color.LTGRAY);
			Intent intent2 = new Intent(getActivity(), SearchScreen.class);
			getActivity().startActivity(intent2);
			getActivity().overridePendingTransition(0, 0);

			break;

		case 2:
			TextView txtView2 = (TextView) v.findViewById(R.id.textid);
			ImageView imgView2 = (ImageView) v.findViewById(R.id.slideimgid);
			txtView2.setTextColor(Color.YELLOW);
			imgView2.setImageResource(image_item_selected[position]);
			v.setBackgroundColor(Color.LTGRAY);
			Intent intent3 = new Intent(getActivity(), Favorites.class);
			// From here on, the fragment's own startActivity is used and no transition is
			// overridden.
			startActivity(intent3);

			break;

		case 3:
			TextView txtView3 = (TextView) v.findViewById(R.id.textid);
			ImageView imgView3 = (ImageView) v.findViewById(R.id.slideimgid);
			txtView3.setTextColor(Color.YELLOW);
			imgView3.setImageResource(image_item_selected[position]);
			v.setBackgroundColor(Color.LTGRAY);
			Intent intent4 = new Intent(getActivity(), TotalShoppingList.class);
			startActivity(intent4);

			break;

		case 4:
			TextView txtView4 = (TextView) v.findViewById(R.id.textid);
			ImageView imgView4 = (ImageView) v.findViewById(R.id.slideimgid);
			txtView4.setTextColor(Color.YELLOW);
			imgView4.setImageResource(image_item_selected[position]);
			v.setBackgroundColor(Color.LTGRAY);
			Intent intent5 = new Intent(getActivity(), RecipeStore.class);
			startActivity(intent5);

			break;

		case 5:
			TextView txtView5 = (TextView) v.findViewById(R.id.textid);
			ImageView imgView5 = (ImageView) v.findViewById(R.id.slideimgid);
			txtView5.setTextColor(Color.YELLOW);
			imgView5.setImageResource(image_item_selected[position]);
			v.setBackgroundColor(Color.LTGRAY);
			Intent intent13 = new Intent(getActivity(), CalendarScreen.class);
			startActivity(intent13);

			break;

		case 6:
			TextView txtView6 = (TextView) v.findViewById(R.id.textid);
			ImageView imgView6 = (ImageView) v.findViewById(R.id.slideimgid);
			txtView6.setTextColor(Color.YELLOW);
			imgView6.setImageResource(image_item_selected[position]);
			v.setBackgroundColor(Color.LTGRAY);
			Intent intent6 = new Intent(getActivity(), MedicationScreen.class);
			startActivity(intent6);
			break;

		case 7:
			TextView txtView7 = (TextView) v.findViewById(R.id.textid);
			ImageView imgView7 = (ImageView) v.findViewById(R.id.slideimgid);
			txtView7.setTextColor(Color.YELLOW);
			imgView7.setImageResource(image_item_selected[position]);
			v.setBackgroundColor(Color.LTGRAY);
			Intent intent7 = new Intent(getActivity(), WeightScreen.class);
			startActivity(intent7);
			break;

		case 8:
			TextView txtView8 = (TextView) v.findViewById(R.id.textid);
			ImageView imgView8 = (ImageView) v.findViewById(R.id.slideimgid);
			txtView8.setTextColor(Color.YELLOW);
			imgView8.setImageResource(image_item_selected[position]);
			v.setBackgroundColor(Color.LTGRAY);
			Intent intent8 = new Intent(getActivity(), FitnessScreen.class);
			startActivity(intent8);
			break;

		case 9:
			TextView txtView9 = (TextView) v.findViewById(R.id.textid);
			ImageView imgView9 = (ImageView) v.findViewById(R.id.slideimgid);
			txtView9.setTextColor(Color.YELLOW);
			imgView9.setImageResource(image_item_selected[position]);
			v.setBackgroundColor(Color.LTGRAY);
			Intent intent88 = new Intent(getActivity(), GoalTask.class);
			startActivity(intent88);

			break;
		case 10:
			TextView txtView10 = (TextView) v.findViewById(R.id.textid);
			ImageView imgView10 = (ImageView) v.findViewById(R.id.slideimgid);
			txtView10.setTextColor(Color.YELLOW);
			imgView10.setImageResource(image_item_selected[position]);
			v.setBackgroundColor(Color.LTGRAY);
			Intent intent10 = new Intent(getActivity(), TotalNotes.class);
			startActivity(intent10);
			break;
		case 11:
			TextView txtView11 = (TextView) v.findViewById(R.id.textid);
			ImageView imgView11 = (ImageView) v.findViewById(R.id.slideimgid);
			txtView11.setTextColor(Color.YELLOW);
			imgView11.setImageResource(image_item_selected[position]);
			v.setBackgroundColor(Color.LTGRAY);
			Intent intent12 = new Intent(getActivity(), TrendsScreen.class);
			startActivity(intent12);
			break;
		case 12:
			TextView txtView12 = (TextView) v.findViewById(R.id.textid);
			ImageView imgView12 = (ImageView) v.findViewById(R.id.slideimgid);
			txtView12.setTextColor(Color.YELLOW);
			imgView12.setImageResource(image_item_selected[position]);
			v.setBackgroundColor(Color.LTGRAY);
			Intent intent14 = new Intent(getActivity(), MoreActivity.class);
			startActivity(intent14);
			// Only the More entry slides in from the right and pushes the current screen out to
			// the left.
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;

		// A position outside 0 to 12 starts nothing, but still closes the menu and sends the
		// broadcast below.
		default:
			break;
		}

		((MenuActivity) getActivity()).getSlideoutHelper().close();
		// Tell listening screens to close themselves
		Intent intent = new Intent("kill");
		// LocalBroadcastManager delivers only to receivers registered in this app's process; it is
		// sent after the new screen has already been requested.
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}

	/**
	 * Row adapter that reuses recycled rows, keeping their child views in a holder stored in the
	 * row's tag.
	 */
	private class MyListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private String[] ques;
		ViewHolder holder = null;

		public MyListAdapter(String[] ques, Context context) {
			super();
			this.ques = ques;
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {

			// The label array sets the row count, so both icon arrays need at least this many
			// entries.
			return ques.length;
		}

		public Object getItem(int position) {
			return ques[position];
		}

		public long getItemId(int position) {
			// The id equals the position, so the id reaching onListItemClick matches its position
			// argument.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			View rowView = convertView;

			// Inflation happens only when there is no recycled row; the holder saves repeated
			// findViewById lookups on later binds.
			if (rowView == null) {
				rowView = mInflater.inflate(R.layout.slide_menu, null);
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.textView = (TextView) rowView
						.findViewById(R.id.textid);
				viewHolder.imgView = (ImageView) rowView
						.findViewById(R.id.slideimgid);
				rowView.setTag(viewHolder);
			}

			ViewHolder holder = (ViewHolder) rowView.getTag();

			holder.textView.setText(ques[position]);
			// The normal icon is set first on every bind because a recycled row may still show a
			// highlighted icon from its previous position.
			holder.imgView.setImageResource(image_item[position]);

			int pos = globalApplication.getCurrentMenuPosition();
			// Example: if the stored position is 3, only the Shopping List row gets yellow text
			// and listing_icon_selected, and the others are set back to white text.
			if (position == pos) {
				holder.textView.setTextColor(Color.YELLOW);
				holder.imgView.setImageResource(image_item_selected[position]);
			} else {
				holder.textView.setTextColor(Color.WHITE);
			}

			return rowView;
		}

		/**
		 * Holder for one row's label and icon, created once per inflated row.
		 */
		class ViewHolder {
			TextView textView;
			ImageView imgView;
		}
	}
}
