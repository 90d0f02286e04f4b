/*
 * Robolectric tests of the CategoryScreen subclasses against their database rows: group titles,
 * sizes, lock state, which recipe a tap opens, restore, and the already-owned purchase path.
 * Billing is bound before each test through BillingTest's helper, and BillingTest's helpers for
 * clicks, rows, paid flags and dialogs are reused. Expected values are computed with the rules
 * CategoryScreen applies: group g starts at recipe g*10, and a group is locked only if it is full
 * and its first recipe is unpaid.
 */
package com.lantarel.mediterranean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.lantarel.mediterranean.database.RecipeDataSource;
import com.lantarel.mediterranean.entities.Recipe;
import com.lantarel.mediterranean.util.Constants;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Breakfast, Main Dishes, Starters and Sides, Snacks and Desserts: groups of 10, locked while the first recipe is unpaid. */
@RunWith(RobolectricTestRunner.class)
public class CategoryScreensTest {
	private InAppBillingService playBilling;

	@Before
	public void connect() {
		playBilling = BillingTest.connectPlayBilling();
	}

	private static List<Recipe> recipes(String category) {
		RecipeDataSource rds = new RecipeDataSource(RuntimeEnvironment.getApplication());
		rds.open();
		List<Recipe> recipes = rds.getAllRecipesByCategory(category);
		rds.close();
		return recipes;
	}

	/**
	 * Expands the group, clicks its child by flat position, and returns the activity the click
	 * started, or null when the tap was ignored.
	 */
	private static Intent tapChild(Activity screen, int group, int child) {
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.listitemgfaid);
		list.expandGroup(group);
		shadowOf(Looper.getMainLooper()).idle();
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		list.performItemClick(null, flat, child);
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void eachScreenListsItsGroupsLockedAsIspaidSays() {
		Object[][] screens = { { Breakfast.class, Constants.CATEGORY_BREAKFAST, "Breakfast" },
				{ MainDishes.class, Constants.CATEGORY_MAINDISH, "Main Dishes" },
				{ StartersAndSides.class, Constants.CATEGORY_STARTERSANDSIDES, "Starters and Sides" },
				{ SnacksAndDesserts.class, Constants.CATEGORY_SNACKSANDDESSERTS, "Snacks and Desserts" } };
		int locked = 0;
		for (Object[] s : screens) {
			Activity screen = Robolectric.buildActivity((Class<? extends Activity>) s[0]).setup().get();
			List<Recipe> recipes = recipes((String) s[1]);
			ExpandableListAdapter adapter = ((ExpandableListView) screen.findViewById(R.id.listitemgfaid)).getExpandableListAdapter();
			assertEquals(s[2], ((TextView) screen.findViewById(R.id.header)).getText().toString());
			// Expects one more group than there are full groups, i.e. a trailing partial group; 25
			// recipes would give 3.
			assertEquals(recipes.size() / 10 + 1, adapter.getGroupCount());
			for (int g = 0; g < adapter.getGroupCount(); g++) {
				View row = BillingTest.groupRow(screen, g);
				// Same lock rule as CategoryScreen.locked, with a group size of 10.
				boolean shouldLock = g < recipes.size() / 10 && recipes.get(g * 10).getIsPaid() == 0;
				locked += shouldLock ? 1 : 0;
				assertEquals(s[2] + " " + (g + 1), ((TextView) row.findViewById(R.id.textRecipieName)).getText().toString());
				assertEquals(shouldLock, row.findViewById(R.id.paybuttonid).getVisibility() == View.VISIBLE);
				// 10 children for a full group and the remainder for the last; with 25 recipes,
				// group 2 has 5.
				assertEquals(Math.min(10, recipes.size() - g * 10), adapter.getChildrenCount(g));
				assertEquals(recipes.get(g * 10).getId(), ((Recipe) adapter.getChild(g, 0)).getId());
			}
		}
		// At least one locked group must have been seen, so the pay-button check was exercised in
		// the locked state.
		assertTrue(locked > 0);
	}

	@Test
	public void anOpenRecipeOpensItsOwnPage() {
		Activity screen = Robolectric.buildActivity(MainDishes.class).setup().get();
		List<Recipe> recipes = recipes(Constants.CATEGORY_MAINDISH);
		// Walks down from the last full group to the highest one whose first recipe is paid; g
		// must be above 0 so that it differs from group 0.
		int g = recipes.size() / 10 - 1;
		while (recipes.get(g * 10).getIsPaid() == 0)
			g--;
		assertTrue(g > 0);
		// Expanding group 0 first means expanding group g collapses it through the expand
		// listener, and the second tap must still open group g's recipe.
		tapChild(screen, 0, 1);
		Intent page = tapChild(screen, g, 2);
		assertEquals(GlutenFreeRecipes.class.getName(), page.getComponent().getClassName());
		assertEquals("Main Dishes", page.getStringExtra("header"));
		Recipe shown = ((GlobalApplication) screen.getApplication()).getRecipes().get(page.getIntExtra("recipe", -1));
		assertEquals(recipes.get(g * 10 + 2).getId(), shown.getId());
	}

	@Test
	public void aSaladOpensItsOwnPageAfterTheListScrollsDownUpAndDown() {
		RecipeDataSource rds = new RecipeDataSource(RuntimeEnvironment.getApplication());
		rds.open();
		// Eight paid salads are inserted so the Salads screen has open rows to scroll and tap.
		for (int i = 0; i < 8; i++) {
			Recipe salad = new Recipe();
			salad.setName("Salad " + i);
			salad.setCategory("salads");
			salad.setIsPaid(1);
			rds.insertRecipe(salad);
		}
		rds.close();
		Activity screen = Robolectric.buildActivity(Salads.class).setup().get();
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.listitemgfaid);
		list.expandGroup(0);
		for (int row : new int[] { 7, 0, 7 }) { // scroll to the last row, back to the title, down again
			shadowOf(Looper.getMainLooper()).idle();
			list.setSelection(row);
		}
		Intent page = tapChild(screen, 0, 3);
		assertEquals("Salads", page.getStringExtra("header"));
		assertEquals("Salad 3", ((GlobalApplication) screen.getApplication()).getRecipes().get(page.getIntExtra("recipe", -1)).getName());
	}

	@Test
	public void aLockedRecipeCannotBeOpened() {
		Activity screen = Robolectric.buildActivity(Breakfast.class).setup().get();
		// Group 0 of Breakfast starts locked, so tapping its first child starts no activity.
		assertEquals(0, recipes(Constants.CATEGORY_BREAKFAST).get(0).getIsPaid());
		assertNull(tapChild(screen, 0, 0));
	}

	@Test
	public void restoreOpensTheOwnedSkusGroupAndNoOther() {
		// Each row gives the screen, category, owned product id and the group it unlocks, which is
		// the number in the id minus one; medmaindishes8 unlocks group 7.
		Object[][] owned = { { Breakfast.class, Constants.CATEGORY_BREAKFAST, "medbreakfast1", 0 },
				{ MainDishes.class, Constants.CATEGORY_MAINDISH, "medmaindishes8", 7 },
				{ StartersAndSides.class, Constants.CATEGORY_STARTERSANDSIDES, "medstartersandsides5", 4 },
				{ SnacksAndDesserts.class, Constants.CATEGORY_SNACKSANDDESSERTS, "medsnacksanddessert2", 1 } };
		for (Object[] o : owned) {
			playBilling.markOwned((String) o[2]);
			Activity screen = Robolectric.buildActivity((Class<? extends Activity>) o[0]).setup().get();
			int g = (Integer) o[3];
			List<Integer> expected = BillingTest.isPaid((String) o[1]);
			// Only the first recipe of that group, index g*10, may change, and only from 0 to 1.
			assertEquals(0, (int) expected.set(g * 10, 1));
			BillingTest.click(R.id.restore_id, screen.getWindow().getDecorView());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals(expected, BillingTest.isPaid((String) o[1]));
			// After restore, init has rebuilt the list, so the group's freshly bound row hides its
			// pay button.
			assertEquals(View.GONE, BillingTest.groupRow(screen, g).findViewById(R.id.paybuttonid).getVisibility());
		}
	}

	@Test
	public void alreadyOwnedDialogAnsweredYesOpensItsGroup() {
		// Yes on the already-owned dialog marks the first breakfast recipe paid and restarts the
		// Breakfast screen, as openPaidGroup does.
		playBilling.markOwned("medbreakfast1");
		Activity screen = Robolectric.buildActivity(Breakfast.class).setup().get();
		BillingTest.click(R.id.paybuttonid, BillingTest.groupRow(screen, 0));
		BillingTest.answerYes();
		assertEquals(1, (int) BillingTest.isPaid(Constants.CATEGORY_BREAKFAST).get(0));
		assertEquals(Breakfast.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
