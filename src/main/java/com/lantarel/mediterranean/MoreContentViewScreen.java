/*
 * Shows one web page whose URL and title come from the "url" and "header" string extras. The title
 * picks the path. "About Books/Authors" hides the add button. "About The App" shows a blocking
 * progress dialog until a page finishes loading. Any other title loads through webviewcall with
 * zoom turned on. Both paths keep followed links inside the same web view.
 */
package com.lantarel.mediterranean;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantarel.mediterranean.util.CommonActivity;
import com.lantarel.mediterranean.util.GoalTaskPopUpWindow;
import com.lantarel.mediterranean.util.MyProgressDialog;

public class MoreContentViewScreen extends CommonActivity {

	private WebView webView;
	private GoalTaskPopUpWindow popup;
	private ProgressBar progress;
	MyProgressDialog pDialog;
	ProgressDialog dialog;
	String data, header;
	private ImageView plus;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.morecontent);
		webView = (WebView) findViewById(R.id.webView1);
		progress = (ProgressBar) findViewById(R.id.progress);
		webView.getSettings().setJavaScriptEnabled(true);
		plus = (ImageView) findViewById(R.id.plusid);
		// Opens the goal/task popup anchored to the plus icon
		plus.setOnClickListener(new View.OnClickListener() {

			@Override
			@SuppressWarnings("deprecation")
			public void onClick(View v) {

				popup = new GoalTaskPopUpWindow(MoreContentViewScreen.this,
						plus);

			}
		});

		data = getIntent().getStringExtra("url");
		header = getIntent().getStringExtra("header");

		// The intent must carry a header, since equals is called on it directly.
		if (header.equals("About Books/Authors"))
			plus.setVisibility(View.GONE);

		if (header.equals("About The App")) {

			progress.setVisibility(View.GONE);
			TextView header_TV = (TextView) findViewById(R.id.header);
			header_TV.setText(header);
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			dialog = ProgressDialog.show(this, "Loading",
					"Please wait for a moment...");
			webView.setWebViewClient(new WebViewClient() {
				// Loading the link in this view and returning true keeps navigation here instead
				// of handing it to another app.
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}

				public void onPageFinished(WebView view, String url) {
					// onPageFinished fires for each page loaded, so the check skips dismissing a
					// dialog that is already closed.
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});

			webView.loadUrl(data);

		} else {
			webviewcall();
		}

	}

	private void webviewcall() {

		TextView header_TV = (TextView) findViewById(R.id.header);
		header_TV.setText(header);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		webView.loadUrl(data);

		// Only this path turns on zoom support and the built-in zoom controls.
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);

	}

}
