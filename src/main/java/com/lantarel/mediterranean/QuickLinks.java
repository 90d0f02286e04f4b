/*
 * Menu of link buttons. Each tap plays the scale_out animation on the button and opens
 * MoreContentViewScreen with a "url" extra to load and a "header" extra for its title bar. The
 * buy-book image instead shows a Buythebookpopup anchored to that image. The about entry loads a
 * bundled HTML asset, and the rest point at the publisher's web pages and social accounts.
 */
package com.lantarel.mediterranean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class QuickLinks extends Activity implements View.OnClickListener {
	/**
	 * Kept as a field so onClick can recognise the buy-book image by reference.
	 */
	ImageView im  ;
	private Buythebookpopup popup;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quicklink);

		findViewById(R.id.dcom).setOnClickListener(this);
		findViewById(R.id.fb).setOnClickListener(this);
		findViewById(R.id.twit).setOnClickListener(this);
		findViewById(R.id.linkedin).setOnClickListener(this);
		findViewById(R.id.aboutid).setOnClickListener(this);
		findViewById(R.id.seeotherid).setOnClickListener(this);
		findViewById(R.id.signupid).setOnClickListener(this);
		im = (ImageView) findViewById(R.id.buybookid);
		im.setOnClickListener(this);

		
		
	}

	@Override
	public void onClick(View v) {
		// The image is checked by reference before the switch; its id has no case below, so the
		// switch then does nothing for it.
		if(v==im){
			popup = new Buythebookpopup(QuickLinks.this,im);
		}
		// There is no default branch, so a click from any view not listed here has no further
		// effect.
		switch (v.getId()) {
		
		case R.id.aboutid:
			// The animation is started on the tapped view and the next activity is launched right
			// away, without waiting for the animation to end.
			v.startAnimation(AnimationUtils.loadAnimation(QuickLinks.this, R.anim.scale_out));
			Intent intent7 = new Intent(getApplicationContext(), MoreContentViewScreen.class);
			intent7.putExtra("url", "file:///android_asset/SeeMore/AbouttheApp.html");
			intent7.putExtra("header", "About The App");
			startActivity(intent7);
			break;
		
		case R.id.seeotherid:
			v.startAnimation(AnimationUtils.loadAnimation(QuickLinks.this, R.anim.scale_out));
			Intent intent5 = new Intent(getApplicationContext(), MoreContentViewScreen.class);
			intent5.putExtra("url", "http://www.publisher.example/go/android/apps");
			intent5.putExtra("header", "Other Publisher App");
			startActivity(intent5);
			break;
		
		case R.id.signupid:
			v.startAnimation(AnimationUtils.loadAnimation(QuickLinks.this, R.anim.scale_out));
			Intent intent4 = new Intent(getApplicationContext(), MoreContentViewScreen.class);
			intent4.putExtra("url", "http://www.publisher.example/go/mobile/newsletter");
			intent4.putExtra("header", "Sign Up for Newsletters");
			startActivity(intent4);
			break;

		case R.id.dcom:
			v.startAnimation(AnimationUtils.loadAnimation(QuickLinks.this, R.anim.scale_out));
			Intent intent = new Intent(getApplicationContext(), MoreContentViewScreen.class);
			intent.putExtra("url", "http://www.publisher.example");
			intent.putExtra("header", "Publisher");
			startActivity(intent);
			break;
		case R.id.fb:
			v.startAnimation(AnimationUtils.loadAnimation(QuickLinks.this, R.anim.scale_out));
			Intent intent1 = new Intent(getApplicationContext(), MoreContentViewScreen.class);
			intent1.putExtra("url", "https://www.facebook.com/ExampleStudioApps");
			intent1.putExtra("header", "Publisher for Facebook");
			startActivity(intent1);
			break;

		case R.id.twit:
			v.startAnimation(AnimationUtils.loadAnimation(QuickLinks.this, R.anim.scale_out));
			Intent intent2 = new Intent(getApplicationContext(), MoreContentViewScreen.class);
			intent2.putExtra("url", "https://twitter.com/ExampleStudioApps");
			intent2.putExtra("header", "Publisher for Twitter");
			startActivity(intent2);
			break;
		case R.id.linkedin:
			v.startAnimation(AnimationUtils.loadAnimation(QuickLinks.this, R.anim.scale_out));
			Intent intent3 = new Intent(getApplicationContext(), MoreContentViewScreen.class);
			intent3.putExtra("url", "http://www.linkedin.com/company/example-studio-apps?trk=cp_followed_name_example-studio-apps");
			intent3.putExtra("header", "Publisher for LinkedIn");
			startActivity(intent3);
			break;

		
		}
	}

}
