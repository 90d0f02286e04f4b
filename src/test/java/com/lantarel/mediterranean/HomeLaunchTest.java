/*
 * Starts the app the way a launcher would and checks what the home screen offers. It asks the
 * package manager for the launch intent, builds HomeActivity from that intent and confirms the
 * intent names HomeActivity. It then walks the whole view tree to collect the home tiles. Finally
 * it counts the recipes stored in the database.
 */
package com.lantarel.mediterranean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lantarel.mediterranean.database.RecipeDataSource;

/** Starts the app through its manifest's launcher and prints what the home screen shows (the README's start command). */
@RunWith(RobolectricTestRunner.class)
public class HomeLaunchTest {

	@Test
	public void launcherOpensHomeWithItsSixTilesAndTheRecipesLoaded() {
		GlobalApplication app = (GlobalApplication) RuntimeEnvironment.getApplication();
		// The intent comes from the manifest's launcher entry, so a manifest that pointed
		// elsewhere would fail the assertion that follows.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
		assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());

		List<String> tiles = new ArrayList<String>();
		// The walk starts at the decor view, so tiles anywhere in the window are found.
		collectTiles(home.getWindow().getDecorView(), tiles);
		RecipeDataSource rds = new RecipeDataSource(app);
		rds.open();
		int recipes = rds.getAllRecipes().size();
		rds.close();
		System.out.println("Home screen shows: " + tiles + "; recipes loaded: " + recipes);
		// Six is the number of described clickable views, with the menu button left out.
		assertEquals(6, tiles.size());
		assertTrue(recipes > 0);
	}

	private void collectTiles(View v, List<String> tiles) {
		// A view counts as a tile only if it is clickable and has a content description; menu_IM
		// is skipped so that the count covers tiles alone.
		if (v.isClickable() && v.getContentDescription() != null && v.getId() != R.id.menu_IM)
			tiles.add(v.getContentDescription().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collectTiles(((ViewGroup) v).getChildAt(i), tiles);
	}
}
