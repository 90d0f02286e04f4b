package com.lantarel.mediterranean.util;

import android.widget.CompoundButton;

import com.lantarel.mediterranean.GlutenFreeRecipes;

public class AddCheckList implements CompoundButton.OnCheckedChangeListener{
	int position;
	String[] array;

	public AddCheckList(String[] array,int position) {
		this.array=array;
		this.position=position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		if (buttonView.isChecked()) {
			GlutenFreeRecipes.add_list.add(array[position]);
			 
		}
		else if(!buttonView.isChecked()){
			GlutenFreeRecipes.add_list.remove(array[position]);
		}
		
	}
	

}
