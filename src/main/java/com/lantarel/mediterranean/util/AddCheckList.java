/*
 * Keeps a shared string list in step with one checkbox: when the button reports checked, the array
 * entry at the fixed position is added, and when unchecked, one matching occurrence is removed
 * from that list.
 */
package com.lantarel.mediterranean.util;

import android.widget.CompoundButton;

import java.util.List;

public class AddCheckList implements CompoundButton.OnCheckedChangeListener{
	int position;
	String[] array;
	List<String> list;

	public AddCheckList(String[] array,int position,List<String> list) {
		this.array=array;
		this.position=position;
		this.list=list;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		if (buttonView.isChecked()) {
			list.add(array[position]);
			 
		}
		else if(!buttonView.isChecked()){
			list.remove(array[position]);
		}
		
	}
	

}
