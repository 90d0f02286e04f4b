/*
 * Shows RecipeModal items in list_recipe_items rows, putting getQuestions() in textName and
 * getQues_details() in textName1.
 */
package com.lantarel.mediterranean.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lantarel.mediterranean.R;
import com.lantarel.mediterranean.entities.RecipeModal;

import java.util.ArrayList;

public class RecipeAdapter extends ArrayAdapter<RecipeModal> {

	Context context;

	public RecipeAdapter(Context context, int resourceId,
			ArrayList<RecipeModal> items) {
		// The superclass keeps the items and returns them from getItem(position).
		super(context, resourceId, items);
		this.context = context; 
	}

	private class ViewHolder {
		TextView txtTitle;
		TextView txtDesc;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		RecipeModal rowItem = getItem(position);

		// The inflater is fetched on every call but used only when no recycled view is given;
		// recycled rows reuse the ViewHolder from their tag.
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_recipe_items, null);
			holder = new ViewHolder();
			holder.txtTitle = (TextView) convertView
					.findViewById(R.id.textName);

			holder.txtDesc = (TextView) convertView
					.findViewById(R.id.textName1);
			convertView.setTag(holder); 
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txtTitle.setText(rowItem.getQuestions());
		holder.txtDesc.setText(rowItem.getQues_details()); 

		return convertView;
	}
}
