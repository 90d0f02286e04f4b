/*
 * Loads the page whose address arrives in the "url" intent extra into a WebView with JavaScript
 * and zoom turned on. A tap on the plus image opens a GoalTaskPopUpWindow anchored to that image.
 */
package com.lantarel.mediterranean;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lantarel.mediterranean.util.CommonActivity;
import com.lantarel.mediterranean.util.GoalTaskPopUpWindow;

public class AboutBookAuthor extends CommonActivity implements View.OnClickListener {
	private WebView webView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutbook);
		webView=(WebView)findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
 		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
 		plus=(ImageView) findViewById(R.id.plusid);
 		plus.setOnClickListener(this);
 		String data=getIntent().getStringExtra("url");
		// The zoom settings are applied to the same WebView right after this call, so they are set
		// before the user can interact with the page.
		webView.loadUrl(data);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
	}
	private ImageView plus;
	private GoalTaskPopUpWindow popup;
	
	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch(id){
		case R.id.plusid:
			// A new popup is built on every tap, and the field keeps only the most recent one.
			popup=new GoalTaskPopUpWindow(this, plus);
			break;
		}
		
	}
	
}
