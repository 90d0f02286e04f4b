/*
 * Shows a fixed descriptive paragraph and the same plus-image popup used on the goal and task
 * screen.
 */
package com.lantarel.mediterranean;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarel.mediterranean.util.CommonActivity;
import com.lantarel.mediterranean.util.GoalTaskPopUpWindow;

public class Legal extends CommonActivity implements View.OnClickListener {
	private ImageView plus;
	private GoalTaskPopUpWindow popup;
	private TextView textView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.legal);
		textView = (TextView) findViewById(R.id.textView1);

		plus = (ImageView) findViewById(R.id.plusid);
		plus.setOnClickListener(this);
		// The text is set in code from concatenated literals, so any change to the wording is made
		// here rather than in the layout.
		textView.setText("Are you suffering from celiac disease, and looking forward to a gluten-free lifestyle? This app would help you jump start your gluten-free every day life and come over your allergies."
				+ "App provides overview of symptoms, causes, practical and  simple ideas for living a GF life  and a library of great gluten-free recipes ( 300 + tasty recipes) based on Dummies world™s "
				+ "bestselling reference brand."
				+ "You can bookmark recipes, cook your food to perfection with the in-app timer, and share favorite recipes via email or FB . Your best feature is diet tracker on a "
				+ "personal calendar. It can help you record your weight, medication, fitness regimen, and notes on a daily basis.");

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		case R.id.plusid:
			// Each tap replaces the stored popup. No dismiss listener is attached, because this
			// screen has no list to reload.
			popup = new GoalTaskPopUpWindow(this, plus);
			break;

		}

	}
}
