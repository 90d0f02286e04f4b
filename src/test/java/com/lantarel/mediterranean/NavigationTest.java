/*
 * Checks that each entry point on the home screen, the recipe list and the tools list starts the
 * screen it names. Each test clicks the items in order. After each click it reads the next started
 * intent from the activity's shadow and compares the component class with a parallel array of
 * expected screens.
 */
package com.lantarel.mediterranean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	/**
	 * Takes the next started intent from the shadow, so each call uses up one start; the loops
	 * therefore check exactly one start per click.
	 */
	private static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void homeTilesOpenTheirScreens() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The tile ids and the screens are parallel arrays: tiles[i] must open screens[i].
		int[] tiles = { R.id.imgGF101_IM, R.id.imgKitchen_IM, R.id.imgBaking_IM, R.id.imgrecipe_IM,
				R.id.imgpartoften_IM, R.id.imgtool_IM };
		Class<?>[] screens = { GF101Activity.class, GFKitchenActivity.class, GFBakingActivity.class,
				RecipeActivity.class, LifestyleActivity.class, ToolsActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			home.findViewById(tiles[i]).performClick();
			assertEquals(screens[i].getName(), next(home));
		}
	}

	@Test
	public void recipeAndToolsRowsOpenTheirScreens() {
		RecipeActivity recipes = Robolectric.buildActivity(RecipeActivity.class).setup().get();
		ListView list = (ListView) recipes.findViewById(R.id.recipeitemlist);
		Class<?>[] categories = { Breakfast.class, MainDishes.class, StartersAndSides.class, SnacksAndDesserts.class };
		for (int i = 0; i < categories.length; i++) {
			// Recipe rows are driven through the ListView's item click at position i.
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			assertEquals(categories[i].getName(), next(recipes));
		}

		ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class).setup().get();
		list = (ListView) tools.findViewById(R.id.toolitemlist);
		Class<?>[] screens = { TotalShoppingList.class, RecipeStore.class, CalendarScreen.class, TotalNotes.class,
				GoalTask.class };
		for (int i = 0; i < screens.length; i++) {
			// Tool rows are clicked on the row view itself rather than through performItemClick.
			list.getAdapter().getView(i, null, list).performClick();
			assertEquals(screens[i].getName(), next(tools));
		}
	}
}
