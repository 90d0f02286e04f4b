/*
 * Pager of web pages: the intent supplies parallel "url" and "header" arrays, one WebView is built
 * per page from url, and the header text shows the header entry of the page in view. The pager
 * opens on "currentPosition" (default 0), so header needs at least as many entries as url and that
 * index must exist in both.
 */
package com.lantarel.mediterranean;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lantarel.mediterranean.util.CommonActivity;
import com.lantarel.mediterranean.util.DetailOnPageChangeListener;

public class ContentViewScreen extends CommonActivity {

	private String[] url;
	private String[] header;
	private TextView header_TV;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contentview_pager);
		url = getIntent().getStringArrayExtra("url");
		header = getIntent().getStringArrayExtra("header");
		header_TV = (TextView) findViewById(R.id.header);

		ViewPager pager = (ViewPager) findViewById(R.id.contentpager);
		pager.setAdapter(new ContentPagerAdapter());
		pager.setOnPageChangeListener(new DetailOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				// Keeps the title in step with swipes, using the page the superclass reports after
				// handling the selection.
				header_TV.setText(header[getCurrentPage()]);
			}
		});
		int position = getIntent().getIntExtra("currentPosition", 0);
		pager.setCurrentItem(position);
		// Sets the first title directly instead of waiting for a page change.
		header_TV.setText(header[position]);
	}

	private class ContentPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return url.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the WebView itself as the page key, so identity is the
			// match.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			WebView webView = new WebView(ContentViewScreen.this);
			webView.loadUrl(url[position]);
			container.addView(webView);
			return webView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
