/*
 * Lists guide chapters from the fixed questions array and opens the tapped one in
 * ContentViewScreen. The questions and paths arrays are parallel: index i gives the title and the
 * asset HTML page of the same chapter. Both whole arrays are passed along with the tapped index,
 * so the viewer can pick its page and header.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantarel.mediterranean.util.BounceListView;
import com.lantarel.mediterranean.util.CommonActivity;

public class GF101Activity extends CommonActivity 
{

	ImageView back_img;
	ImageView plus_img;
	private BounceListView itemlist;
	private GF101Adapter adapter;
	private View item_view;

	protected String[] questions = new String[] {
			"A Guided Tour through the Mediterranean Diet ",
			"Opa! Reasons to Celebrate the Mediterranean Diet", };
	/**
	 * Asset URLs in the same order as questions; adding a chapter needs an entry in both arrays.
	 */
	protected String[] paths = new String[] {
			"file:///android_asset/GF/chap1.html",
			"file:///android_asset/GF/chap2.html" };

	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gf101);

		itemlist = (BounceListView) findViewById(R.id.listitemid);
		((RelativeLayout) findViewById(R.id.priceView))
				.setVisibility(View.GONE);

		adapter = new GF101Adapter(questions, GF101Activity.this);
		itemlist.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		itemlist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	private class GF101Adapter extends BaseAdapter 
	{
		private LayoutInflater mInflater;
		private TextView item_text_tv;

		private String[] ques;

		public GF101Adapter(String[] questions, Context context) {
			this.ques = questions;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() 
		{
			return ques.length;
		}

		@Override
		public Object getItem(int position) 
		{
			return ques[position];
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) 
		{
			// convertView is dropped, so each call inflates a new row and item_text_tv points at
			// that row's text view; the shared field is used at once, before any other getView
			// call.
			item_view = convertView;
			item_view = null;
			if (item_view == null) 
			{

				item_view = mInflater.inflate(R.layout.list_gf101_items, null);
				item_text_tv = (TextView) item_view
						.findViewById(R.id.textName);
			}

			item_text_tv.setText(ques[position]);

			item_view.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					Intent intent = new Intent(getApplicationContext(),
							ContentViewScreen.class);
					// The row's position, set as its tag below before the row is returned, reaches
					// the viewer as currentPosition.
					intent.putExtra("currentPosition",
							(Integer) v.getTag());
					intent.putExtra("url", paths);
					intent.putExtra("header", questions);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			});

			item_view.setTag(position);
			return item_view;
		}
	}

	public static class ViewHolder {
		TextView item_text_tv;
	}

	/**
	 * Plays the slide animation when leaving by the back key as well.
	 */
	public void onBackPressed()
	{
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
