/*
 * Home screen with six image tiles, each of which opens a section activity with a
 * slide-in-from-right animation, plus a menu icon that opens the slide-out menu. initUserInterface
 * looks up every view and must run after setContentView and before any listener is attached.
 */
package com.lantarel.mediterranean;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.lantarel.mediterranean.inapp.util.InAppBillCommunication;
import com.lantarel.mediterranean.util.CommonActivity;
import com.lantarel.mediterranean.util.MenuActivity;
import com.korovyansk.android.slideout.SlideoutActivity;

public class HomeActivity extends CommonActivity implements View.OnClickListener {

	private ImageView menu_IM, imgGF101_IM, imgKitchen_IM,
			imgBaking_IM, imgtool_IM, imgrecipe_IM, imgpartoften_IM;

	private InAppBillCommunication inappbill;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		// If this ran later, the image fields would still be null and the setOnClickListener calls
		// below would throw NullPointerException.
		initUserInterface();

		/* click listeners... */
		imgGF101_IM.setOnClickListener(this);
		imgKitchen_IM.setOnClickListener(this);
		imgBaking_IM.setOnClickListener(this);

		imgrecipe_IM.setOnClickListener(this);
		imgpartoften_IM.setOnClickListener(this);
		imgtool_IM.setOnClickListener(this);

		menu_IM.setOnClickListener(this);

	}

	private void initUserInterface() {

		menu_IM = (ImageView) findViewById(R.id.menu_IM);

		imgGF101_IM = (ImageView) findViewById(R.id.imgGF101_IM);
		imgKitchen_IM = (ImageView) findViewById(R.id.imgKitchen_IM);
		imgBaking_IM = (ImageView) findViewById(R.id.imgBaking_IM);

		imgrecipe_IM = (ImageView) findViewById(R.id.imgrecipe_IM);
		imgpartoften_IM = (ImageView) findViewById(R.id.imgpartoften_IM);
		imgtool_IM = (ImageView) findViewById(R.id.imgtool_IM);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_IM:

			// Uses a 75 dp slide-out width, wider than the 40 dp on the goal screen; at density
			// 1.5, 75 × 1.5 = 112.5 is truncated to 112 px.
			int width = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 75, getResources()
							.getDisplayMetrics());
			SlideoutActivity.prepare(this, R.id.inner_content, width);
			startActivity(new Intent(this, MenuActivity.class));
			overridePendingTransition(0, 0);
			break;

		case R.id.imgGF101_IM:

			// Each tile case builds an explicit intent on the application context, then replaces
			// the default transition with slide_in_right for the new screen and slide_out_left for
			// this one.
			Intent intentwelc = new Intent(getApplicationContext(),
					GF101Activity.class);
			startActivity(intentwelc);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);

			break;

		case R.id.imgKitchen_IM:

			Intent intentgf = new Intent(getApplicationContext(),
					GFKitchenActivity.class);
			startActivity(intentgf);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);

			break;

		case R.id.imgBaking_IM:
			Intent intentLifestyle = new Intent(getApplicationContext(),
					GFBakingActivity.class);
			startActivity(intentLifestyle);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;

		case R.id.imgrecipe_IM:

			Intent intentKitchen = new Intent(getApplicationContext(),
					RecipeActivity.class);
			startActivity(intentKitchen);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);

			break;

		// imgpartoften_IM opens LifestyleActivity and imgtool_IM opens ToolsActivity; the intent
		// variable names do not follow the targets.
		case R.id.imgpartoften_IM:
			Intent intentBaking = new Intent(getApplicationContext(),
					LifestyleActivity.class);
			startActivity(intentBaking);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;

		case R.id.imgtool_IM:

			Intent intentEntrees = new Intent(getApplicationContext(),
					ToolsActivity.class);
			startActivity(intentEntrees);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);

			break;

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (inappbill != null)
			inappbill.destroy_inappservice();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("TAG", "onActivityResult(" + requestCode + ","
				+ resultCode + "," + data);
		if (inappbill != null) {
			if (!inappbill.mHelper.handleActivityResult(requestCode,
					resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
			} else {
				Log.d("TAG", "onActivityResult handled by IABUtil.");
			}
		}
	}

}
