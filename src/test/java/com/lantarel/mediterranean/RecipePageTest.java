/*
 * Tests the recipe pager and what it feeds: the shopping list, favourites and search. Recipes are
 * inserted straight into the database. A list of them is set on GlobalApplication and
 * GlutenFreeRecipes is opened at an index given in the "recipe" extra. Pages are found in the
 * ViewPager by their position tag. The results are read back through RecipeDataSource or through
 * the screens that follow. Search and favourites are expected to leave on the application only the
 * recipes they showed, so the index in their intent points into that list.
 */
package com.lantarel.mediterranean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import com.lantarel.mediterranean.database.RecipeDataSource;
import com.lantarel.mediterranean.entities.Recipe;
import com.lantarel.mediterranean.entities.ShoppingItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecipePageTest {

	private final GlobalApplication app = (GlobalApplication) RuntimeEnvironment.getApplication();

	/**
	 * Each recipe gets two ingredient lines joined by "**", "<name> flour" and "<name> salt". The
	 * id returned by insertRecipe is kept so its shopping items can be looked up later.
	 */
	private Recipe insert(String name, int isPaid) {
		Recipe r = new Recipe();
		r.setName(name);
		r.setIngredient(name + " flour**" + name + " salt");
		r.setPreparation("Mix*Bake");
		r.setCategory("breakfast");
		r.setIsPaid(isPaid);
		RecipeDataSource rds = new RecipeDataSource(app);
		rds.open();
		r.setId(rds.insertRecipe(r));
		rds.close();
		return r;
	}

	/**
	 * The pager reads its recipes from the application, so setRecipes must come before the
	 * activity is built. The looper is idled so the pages exist before they are looked up.
	 */
	private GlutenFreeRecipes openPage(List<Recipe> recipes, int index) {
		app.setRecipes(recipes);
		Intent intent = new Intent(app, GlutenFreeRecipes.class).putExtra("recipe", index);
		GlutenFreeRecipes page = Robolectric.buildActivity(GlutenFreeRecipes.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return page;
	}

	/**
	 * Each page view is tagged with its pager position, and this finds it by that tag.
	 */
	private View pageView(GlutenFreeRecipes activity, int position) {
		return activity.myViewPager.findViewWithTag(position);
	}

	private void tickFirstIngredient(View page) {
		// Child 1 of lnrIngredients holds the first ingredient, "flour", as the first test
		// confirms.
		LinearLayout ingredients = page.findViewById(R.id.lnrIngredients);
		((CheckBox) ingredients.getChildAt(1).findViewById(R.id.checkBox1)).performClick();
	}

	private List<String> shoppingItems(long recipeId) {
		RecipeDataSource rds = new RecipeDataSource(app);
		rds.open();
		List<String> names = new ArrayList<String>();
		for (ShoppingItem item : rds.getAllItemsByRecipe(recipeId)) {
			names.add(item.getItemName());
		}
		rds.close();
		return names;
	}

	@Test
	public void pagerOpensAtTheGivenRecipe() {
		Recipe a = insert("Fig Bread", 1), b = insert("Date Bread", 1);
		GlutenFreeRecipes page = openPage(Arrays.asList(a, b), 1);

		assertEquals(1, page.myViewPager.getCurrentItem());
		View shown = pageView(page, 1);
		assertEquals("Date Bread", ((TextView) shown.findViewById(R.id.GCOR_text)).getText().toString());
		View firstIngredient = ((LinearLayout) shown.findViewById(R.id.lnrIngredients)).getChildAt(1);
		assertEquals("Date Bread flour", ((TextView) firstIngredient.findViewById(R.id.textView1)).getText().toString());
	}

	@Test
	public void addToListSavesTheTickedIngredientsOfThePageOnScreen() {
		Recipe a = insert("Fig Bread", 1), b = insert("Date Bread", 1), c = insert("Nut Bread", 1);
		GlutenFreeRecipes page = openPage(Arrays.asList(a, b, c), 0);
		tickFirstIngredient(pageView(page, 0));

		// Switching pages without smooth scrolling makes the page change at once.
		page.myViewPager.setCurrentItem(1, false);
		tickFirstIngredient(pageView(page, 1));
		pageView(page, 1).findViewById(R.id.textAddToList).performClick();
		// Add to list uses only the page on screen. It starts a screen carrying that recipe's id
		// and saves only that page's ticked ingredient.
		assertEquals(b.getId(), shadowOf(page).getNextStartedActivity().getLongExtra("id", -1));
		assertEquals(Arrays.asList("Date Bread flour"), shoppingItems(b.getId()));

		page.myViewPager.setCurrentItem(0, false);
		pageView(page, 0).findViewById(R.id.textAddToList).performClick();
		// Page 0's earlier tick is saved only when page 0's own button is pressed, and recipe c,
		// never ticked, gets no items.
		assertEquals(Arrays.asList("Fig Bread flour"), shoppingItems(a.getId()));
		assertTrue(shoppingItems(c.getId()).isEmpty());
	}

	@Test
	public void favouriteFromTheMenuShowsInFavoritesAndOpensThere() {
		Recipe a = insert("Fig Bread", 1), b = insert("Date Bread", 1);
		GlutenFreeRecipes page = openPage(Arrays.asList(a, b), 0);
		// The context menu item is recognised by its title "Favorites". The recipe on screen, Fig
		// Bread at index 0, is marked as a favourite.
		page.onContextItemSelected(new RoboMenuItem().setTitle("Favorites"));

		Favorites favorites = Robolectric.buildActivity(Favorites.class).setup().get();
		ListView list = favorites.findViewById(R.id.listitemgfid);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Fig Bread", ((TextView) row.findViewById(R.id.textf1id)).getText().toString());
		row.performClick();
		Intent next = shadowOf(favorites).getNextStartedActivity();
		assertEquals(GlutenFreeRecipes.class.getName(), next.getComponent().getClassName());
		assertEquals("Fig Bread", app.getRecipes().get(next.getIntExtra("recipe", -1)).getName());
	}

	@Test
	public void favouritesForACategoryAreItsOwnFavourites() {
		Recipe figBread = insert("Fig Bread", 1);
		insert("Date Bread", 1);
		RecipeDataSource rds = new RecipeDataSource(app);
		rds.open();
		// updateRecipe with 1 marks the recipe as a favourite. A maindish recipe is also marked so
		// the test can show it is left out of the breakfast list.
		rds.updateRecipe(figBread, 1);
		rds.updateRecipe(rds.getAllRecipesByCategory("maindish").get(0), 1);
		List<Recipe> favourites = rds.getAllFavoritesforCategory("breakfast");
		rds.close();
		assertEquals(1, favourites.size());
		assertEquals("Fig Bread", favourites.get(0).getName());
	}

	@Test
	public void titleSearchOpensTheTappedRowAndPagesOnlyTheShownRows() {
		insert("Xyloq Salad", 1);
		insert("Xyloq Tart", 0);
		insert("Xyloq Soup", 1);
		ActivityController<SearchScreen> controller = Robolectric.buildActivity(SearchScreen.class).setup();
		SearchScreen search = controller.get();
		((Spinner) search.findViewById(R.id.spnType)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) search.findViewById(R.id.editid)).setText("xyloq");
		search.findViewById(R.id.goid).performClick();
		controller.pause().resume();

		ListView list = search.findViewById(R.id.listitemsrid);
		// Only two of the three Xyloq recipes are listed, because Xyloq Tart was inserted with
		// isPaid 0. Tapping row 1 must map to Soup, and the application's list must hold just the
		// shown rows.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Xyloq Soup", ((TextView) row.findViewById(R.id.textRecipieName)).getText().toString());
		row.performClick();
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals("Xyloq Soup", app.getRecipes().get(next.getIntExtra("recipe", -1)).getName());
		List<String> pageable = new ArrayList<String>();
		for (Recipe r : app.getRecipes()) {
			pageable.add(r.getName());
		}
		assertEquals(Arrays.asList("Xyloq Salad", "Xyloq Soup"), pageable);
	}

	@Test
	public void noResultsTextFollowsTheRowsShown() {
		insert("Qwerv Tart", 0);
		insert("Qwerv Soup", 1);
		SearchScreen search = Robolectric.setupActivity(SearchScreen.class);
		TextView noData = search.findViewById(R.id.textNoData);
		assertEquals("No recipes found", noData.getText().toString());
		// Each entry gives a button, a query and the expected visibility of the no-results text.
		// "Qwerv Tart" matches only a recipe with isPaid 0, so both buttons show no rows. "Qwerv"
		// also matches Qwerv Soup, so the text is hidden.
		Object[][] searches = { { R.id.goid, "Qwerv Tart", View.VISIBLE }, { R.id.browseid, "Qwerv Tart", View.VISIBLE },
				{ R.id.goid, "Qwerv", View.GONE } };
		for (Object[] s : searches) {
			((EditText) search.findViewById(R.id.editid)).setText((String) s[1]);
			search.findViewById((Integer) s[0]).performClick();
			assertEquals(s[2], noData.getVisibility());
		}
	}
}
