/*
 * Robolectric tests of sharing a recipe by mail, Twitter, Facebook and Google+ from the recipe
 * page's share dialog, and of the mail entry in the dropdown menu. openShareDialog seeds the
 * application with three recipes, opens GlutenFreeRecipes on index 1 ("Date Bread"), taps the
 * share icon and returns the newest dialog, so every expected text quotes that name. It also sets
 * the page field, whose shadow the tests read afterwards for the started activity, so it must run
 * before that lookup.
 */
package com.lantarel.mediterranean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.facebook.widget.WebDialog;
import com.lantarel.mediterranean.entities.Recipe;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {

	/**
	 * Null until openShareDialog runs; the dropdown test does not use it.
	 */
	private GlutenFreeRecipes page;

	/** Opens the middle one of three recipes and taps the share icon. */
	private Dialog openShareDialog() {
		List<Recipe> recipes = new ArrayList<Recipe>();
		for (String name : new String[] { "Fig Bread", "Date Bread", "Nut Bread" }) {
			Recipe r = new Recipe();
			r.setName(name);
			recipes.add(r);
		}
		GlobalApplication app = (GlobalApplication) RuntimeEnvironment.getApplication();
		app.setRecipes(recipes);
		// The "recipe" extra is an index into the application's recipe list, here the middle one.
		Intent intent = new Intent(app, GlutenFreeRecipes.class).putExtra("recipe", 1);
		page = Robolectric.buildActivity(GlutenFreeRecipes.class, intent).setup().get();
		// Runs work posted to the main looper during setup, so the page is ready before the click.
		shadowOf(Looper.getMainLooper()).idle();
		page.findViewById(R.id.share_button).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void emailSendsTheRecipeName() {
		openShareDialog().findViewById(R.id.customDialog_button_mail).performClick();
		// The mail button starts a chooser; the mail intent itself travels in the chooser's
		// EXTRA_INTENT.
		Intent chooser = shadowOf(page).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("'Date Bread'"));
	}

	@Test
	public void dropdownEmailStartsTheImageMail() {
		Slider_Dropdown_Menu menu = Robolectric.buildActivity(Slider_Dropdown_Menu.class).setup().get();
		menu.findViewById(R.id.email).performClick();
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The image mail sends several attachments, unlike the recipe mail's single ACTION_SEND.
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
		assertEquals("image/*", mail.getType());
	}

	@Test
	public void twitterViewsTheShareUrlWithTheRecipeName() {
		openShareDialog().findViewById(R.id.customDialog_button_twitter).performClick();
		Intent tweet = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tweet.getAction());
		assertTrue(tweet.getData().toString().startsWith("http://www.twitter.com/share?text='Date Bread'"));
	}

	@Test
	public void facebookFeedDialogCarriesTheRecipeAndPostedGivesTheToast() {
		openShareDialog().findViewById(R.id.customDialog_button_fb).performClick();
		// The feed dialog appears only after posted work runs, so the looper is idled before the
		// newest dialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog feed = ShadowDialog.getLatestDialog();
		assertTrue(feed instanceof WebDialog);
		String post = ((TextView) feed.findViewById(android.R.id.message)).getText().toString();
		assertTrue(post.contains("'Date Bread' by Mediterranean Lifestyle For Dummies App"));
		assertTrue(post.contains("http://www.cookbook.example/how-to/food-drink/cooking-recipes.html"));
		// button1 is the positive button; confirming is expected to end in an "Image posted"
		// toast.
		feed.findViewById(android.R.id.button1).performClick();
		assertEquals("Image posted", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void googlePlusSendsTheRecipeText() {
		openShareDialog().findViewById(R.id.customDialog_button_google_plus).performClick();
		Intent share = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("'Date Bread' by Mediterrenean For Dummies App"));
	}
}
