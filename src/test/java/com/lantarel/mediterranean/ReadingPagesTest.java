/*
 * Tests the reading sections and the More screen. A section list row starts ContentViewScreen with
 * parallel "url" and "header" arrays and a start position. The tests check which page the
 * ViewPager has loaded into a WebView, and check the header again after a synthetic swipe. Each
 * chapter's asset must sit in the section's folder and contain its title. The More actions are
 * checked too: About and Legal pages, the share chooser, the rate dialog's like button and the
 * plus button's popup.
 */
package com.lantarel.mediterranean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReadingPagesTest {

	/**
	 * Builds the section screen, clicks one list row and requires a ContentViewScreen intent. The
	 * header array must have one title per list row, and the clicked row's label must equal its
	 * title.
	 */
	private static Intent openChapter(Class<? extends Activity> section, int row) {
		Activity activity = Robolectric.buildActivity(section).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listitemid);
		list.getChildAt(row).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContentViewScreen.class.getName(), intent.getComponent().getClassName());
		String[] titles = intent.getStringArrayExtra("header");
		assertEquals(titles.length, list.getCount());
		assertEquals(titles[row], ((TextView) list.getChildAt(row).findViewById(R.id.textName)).getText().toString());
		return intent;
	}

	private static ContentViewScreen show(Intent intent) {
		return Robolectric.buildActivity(ContentViewScreen.class, intent).setup().get();
	}

	private static String header(Activity screen) {
		return ((TextView) screen.findViewById(R.id.header)).getText().toString();
	}

	/**
	 * Looks up the URL for the pager's current item and returns it only if some WebView child of
	 * the pager has loaded it. It returns null otherwise, so an assertion fails when the page was
	 * never loaded.
	 */
	private static String pageOnScreen(Activity screen) {
		ViewPager pager = (ViewPager) screen.findViewById(R.id.contentpager);
		String url = screen.getIntent().getStringArrayExtra("url")[pager.getCurrentItem()];
		for (int i = 0; i < pager.getChildCount(); i++)
			if (url.equals(shadowOf((WebView) pager.getChildAt(i)).getLastLoadedUrl()))
				return url;
		return null;
	}

	/**
	 * Simulates a finger moving from 5 px inside the right edge to x = 5 in ten moves, 20 ms
	 * apart. For a width of 480, x starts at 475 and each move travels 47 px. The looper is then
	 * idled so the pager can settle on the next page.
	 */
	private static void swipeLeft(View pager) {
		long t = SystemClock.uptimeMillis();
		float y = pager.getHeight() / 2f, x = pager.getWidth() - 5;
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x - i * (x - 5) / 10, y, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 5, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String asset(Activity activity, String url) throws Exception {
		InputStream in = activity.getAssets().open(url.replace("file:///android_asset/", ""));
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	@Test
	public void chapterOpensOnItsOwnPageAndSwipeMovesHeader() {
		// Row 0 of the first section opens the first chapter, and a left swipe moves both the
		// header and the loaded page to chapter two.
		ContentViewScreen screen = show(openChapter(GF101Activity.class, 0));
		assertEquals("A Guided Tour through the Mediterranean Diet ", header(screen));
		assertEquals("file:///android_asset/GF/chap1.html", pageOnScreen(screen));

		swipeLeft(screen.findViewById(R.id.contentpager));
		assertEquals("Opa! Reasons to Celebrate the Mediterranean Diet", header(screen));
		assertEquals("file:///android_asset/GF/chap2.html", pageOnScreen(screen));
	}

	@Test
	public void eachSectionListsItsOwnChaptersAndOpensThem() throws Exception {
		// Sections and folders are parallel arrays. Row 1 is opened in each section, so the intent
		// must carry currentPosition 1.
		Class<?>[] sections = { GFKitchenActivity.class, GFBakingActivity.class, LifestyleActivity.class };
		String[] folders = { "kitchen/", "Baking/", "Lifestyle/" };
		for (int s = 0; s < sections.length; s++) {
			@SuppressWarnings("unchecked")
			Intent intent = openChapter((Class<? extends Activity>) sections[s], 1);
			String[] urls = intent.getStringArrayExtra("url");
			String[] titles = intent.getStringArrayExtra("header");
			assertEquals(1, intent.getIntExtra("currentPosition", -1));
			ContentViewScreen screen = show(intent);
			assertEquals(titles[1], header(screen));
			assertEquals(urls[1], pageOnScreen(screen));
			for (int i = 0; i < urls.length; i++) {
				assertTrue(urls[i], urls[i].contains(folders[s]));
				// Every chapter in the intent is checked, not just the one opened: it must be in
				// the section's folder and its HTML must contain its own title.
				assertTrue(urls[i], asset(screen, urls[i]).contains(titles[i]));
			}
		}
	}

	@Test
	public void aboutAndLegalOpenTheirPages() throws Exception {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.aboutid).performClick();
		ContentViewScreen about = show(shadowOf(more).getNextStartedActivity());
		assertEquals("About Books/Authors", header(about));
		assertEquals("file:///android_asset/SeeMore/AboutAuthor.html", pageOnScreen(about));

		more.findViewById(R.id.legalid).performClick();
		ContentViewScreen legal = show(shadowOf(more).getNextStartedActivity());
		assertEquals("Legal", header(legal));
		assertEquals("file:///android_asset/SeeMore/AboutLegal.html", pageOnScreen(legal));
		assertTrue(asset(legal, pageOnScreen(legal)).contains("Legal"));
	}

	@Test
	public void tellAFriendStartsEmailIntent() {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.tellfrndid).performClick();
		Intent chooser = shadowOf(more).getNextStartedActivity();
		// Tell a friend wraps a SEND intent inside a chooser, so the email intent is taken from
		// EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).contains("Mediterranean"));
	}

	@Test
	public void rateAppLikeShowsThePageAndClosesTheDialog() {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.rateappid).performClick();
		Dialog rate = ShadowDialog.getLatestDialog();
		// Pressing like must dismiss the dialog and replace the activity's content with a WebView
		// that has loaded the page.
		rate.findViewById(R.id.like_BT).performClick();
		assertFalse(rate.isShowing());
		View shown = ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(shown instanceof WebView);
		assertEquals("http://www.google.com", shadowOf((WebView) shown).getLastLoadedUrl());
	}

	@Test
	public void aboutTheAppPlusOpensGoalTaskPopup() {
		// The screen is started directly with url and header extras, skipping the More list. The
		// plus button must show a popup window, which is read from the application's shadow.
		MoreContentViewScreen screen = Robolectric.buildActivity(MoreContentViewScreen.class,
				new Intent().putExtra("url", "file:///android_asset/SeeMore/AbouttheApp.html")
						.putExtra("header", "About The App")).setup().get();
		screen.findViewById(R.id.plusid).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}
}
