/*
 * A menu screen whose buttons open the slide-out menu, show bundled HTML pages, start email
 * intents, or show a rate dialog. About and Legal pass the same two parallel arrays to
 * ContentViewScreen and differ only in the start index. Both rate-dialog buttons share one
 * listener, which relies on the dialog field set by getLikeDislike.
 */
package com.lantarel.mediterranean;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.lantarel.mediterranean.util.CommonActivity;
import com.lantarel.mediterranean.util.MenuActivity;
import com.korovyansk.android.slideout.SlideoutActivity;

public class MoreActivity extends CommonActivity implements View.OnClickListener {
	private Button legal, about, tell_frnd, rate_app, contact, quicklink;
	private AlertDialog.Builder builder;
	private ImageView menu_img;
	/**
	 * Titles parallel to paths: index 0 is the author page and index 1 the legal page, so both
	 * arrays must keep the same order.
	 */
	private String questions[] = { "About Books/Authors", "Legal" };
	private WebView webview;
	private Dialog dialog;

	private String paths[] = {
			"file:///android_asset/SeeMore/AboutAuthor.html",
			"file:///android_asset/SeeMore/AboutLegal.html" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);

		menu_img = (ImageView) findViewById(R.id.backid);
		menu_img.setOnClickListener(MoreActivity.this);

		legal = (Button) findViewById(R.id.legalid);
		about = (Button) findViewById(R.id.aboutid);
		tell_frnd = (Button) findViewById(R.id.tellfrndid);
		rate_app = (Button) findViewById(R.id.rateappid);
		contact = (Button) findViewById(R.id.contactusid);
		quicklink = (Button) findViewById(R.id.quicklinkid);

		legal.setOnClickListener(this);
		about.setOnClickListener(this);
		tell_frnd.setOnClickListener(this);
		rate_app.setOnClickListener(this);
		contact.setOnClickListener(this);
		quicklink.setOnClickListener(this);

		// Created up front and shown only when the like button puts it in place of the activity's
		// layout.
		webview = new WebView(MoreActivity.this);
		builder = new AlertDialog.Builder(MoreActivity.this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.backid:
			// Converts 100 dp to pixels for the slide-out width, e.g. 200 px at density 2.0.
			int maxWidth = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 100, getResources()
							.getDisplayMetrics());
			SlideoutActivity.prepare(MoreActivity.this, R.id.inner_content,
					maxWidth);
			startActivity(new Intent(MoreActivity.this, MenuActivity.class));
			overridePendingTransition(0, 0);
			break;
		case R.id.aboutid:
			intent = new Intent(getApplicationContext(),
					ContentViewScreen.class);
			// The receiving screen gets both full arrays plus this start index, which selects the
			// first entry of each.
			intent.putExtra("currentPosition", 0);
			intent.putExtra("url", paths);
			intent.putExtra("header", questions);
			startActivity(intent);
			break;
		case R.id.tellfrndid:
			sendEmailTellFrnd();
			break;
		case R.id.rateappid:
			getLikeDislike();
			break;
		case R.id.legalid:
			intent = new Intent(getApplicationContext(),
					ContentViewScreen.class);
			intent.putExtra("currentPosition", 1);
			intent.putExtra("url", paths);
			intent.putExtra("header", questions);
			startActivity(intent);
			break;
		case R.id.contactusid:
			sendEmailContactUs();
			break;
		case R.id.quicklinkid:
			startActivity(new Intent(MoreActivity.this, QuickLinks.class));
			break;
		}
	}

	/**
	 * Only getLikeDislike attaches this listener, and it assigns dialog first, so the field is set
	 * whenever a click arrives here.
	 */
	View.OnClickListener dialogclickevent = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.like_BT:
				// Enables JavaScript, loads a web page and makes the web view the whole content
				// view, which removes the button layout, then closes the dialog.
				webview.getSettings().setJavaScriptEnabled(true);
				webview.loadUrl("http://www.google.com");
				setContentView(webview);
				dialog.dismiss();
				break;
			case R.id.dislike_BT:
				sendEmailContactUs();
				break;
			}
		}
	};

	// SEND EMAIL TELL A FRIEND
	private void sendEmailTellFrnd() {

		// Sent with type text/plain and no recipient, so the chooser lists apps that share plain
		// text and the user picks who receives it.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT,
				"Check out this great app:Mediterranean Lifestyle For Dummies");
		StringBuilder sb = new StringBuilder();
		sb.append("Hi,").append("\n");
		sb.append("Just a quick email to let you know about brilliant app you might enjoy.Mediterranean Lifestyle For Dummies App.It makes cooking Mediterranean meals quick,easy and yummy.").append("\n");
		sb.append("Best,");
		intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
		startActivity(Intent.createChooser(intent, "Send Email"));

	}

	private void sendEmailContactUs() {

		Intent intent = new Intent(Intent.ACTION_SEND);
		// The recipient is preset and only a subject is added, leaving the body for the user to
		// write.
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "info@app-feedback.example" });
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Mediterranean Lifestyle For Dummies App Feedback");
		startActivity(Intent.createChooser(intent, "Send Email"));

	}

	private void getLikeDislike() {

		dialog = new Dialog(MoreActivity.this);
		// A transparent window background leaves only the inflated layout's own drawing visible.
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.toast_likedislike);
		Button like_BT = (Button) dialog.findViewById(R.id.like_BT);
		Button dislike_BT = (Button) dialog.findViewById(R.id.dislike_BT);
		like_BT.setOnClickListener(dialogclickevent);
		dislike_BT.setOnClickListener(dialogclickevent);
		dialog.show();

	}
}
