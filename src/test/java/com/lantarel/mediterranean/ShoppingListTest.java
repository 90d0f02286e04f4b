/*
 * Robolectric tests of the shopping list: ingredients ticked on a recipe page reaching
 * ShoppingList, TotalShoppingList opening a recipe's list, and deletion of ticked rows, including
 * after row views are recycled. The helpers talk to RecipeDataSource directly, each opening and
 * closing its own connection; insert files every item under recipe id 3, name "Farina Farina" and
 * category "breakfast", which is why lists are opened with id 3 and found in the breakfast
 * section. open builds an activity from a started intent and idles the main looper, and rows lays
 * out the ListView so that its rows exist for getChildAt.
 */
package com.lantarel.mediterranean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.lantarel.mediterranean.database.RecipeDataSource;
import com.lantarel.mediterranean.entities.Recipe;
import com.lantarel.mediterranean.entities.ShoppingItem;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListTest {

	private List<String> itemsInDb(long recipeId) {
		RecipeDataSource rds = new RecipeDataSource(RuntimeEnvironment.getApplication());
		rds.open();
		List<String> names = new ArrayList<String>();
		for (ShoppingItem item : rds.getAllItemsByRecipe(recipeId))
			names.add(item.getItemName());
		rds.close();
		return names;
	}

	private void insert(String item) {
		RecipeDataSource rds = new RecipeDataSource(RuntimeEnvironment.getApplication());
		rds.open();
		rds.insertShoppingItem(item, 3, "Farina Farina", "breakfast");
		rds.close();
	}

	private ShoppingList open(Intent intent) {
		ShoppingList list = Robolectric.buildActivity(ShoppingList.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	private ListView rows(ShoppingList list) {
		ListView rows = (ListView) list.findViewById(R.id.listslitemid);
		// A ListView creates its row views only during layout; the 2000-pixel height makes room
		// for every row in the short lists.
		rows.measure(0, 0);
		rows.layout(0, 0, 480, 2000);
		return rows;
	}

	private String alertMessage() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no alert has been shown since the last reset, which lets a test prove that a
		// delete raised no prompt.
		return alert == null ? null : shadowOf(alert).getMessage().toString();
	}

	/**
	 * i is a child index, so it equals the list position only while the first visible position is
	 * 0.
	 */
	private String rowText(ListView rows, int i) {
		return ((TextView) rows.getChildAt(i).findViewById(R.id.textView1)).getText().toString();
	}

	@Test
	public void tickedIngredientsOnTheRecipePageReachShoppingList() {
		Recipe recipe = new Recipe();
		recipe.setId(3);
		recipe.setName("Farina Farina");
		recipe.setCategory("breakfast");
		// Three ingredients joined by "**"; ticking children 1 and 5 of the ingredient layout
		// below is expected to give two list rows, with "1 lemon" second.
		recipe.setIngredient("1 cup farina**2 cups milk**1 lemon");
		recipe.setPreparation("Boil*Stir");
		recipe.setInstruction("");
		recipe.setPrepTime("5 minutes");
		recipe.setCookTime("10 minutes");
		recipe.setYield("2");
		((GlobalApplication) RuntimeEnvironment.getApplication()).setRecipes(new ArrayList<Recipe>(List.of(recipe)));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GlutenFreeRecipes.class);
		intent.putExtra("recipe", 0);
		intent.putExtra("header", "Breakfast");
		GlutenFreeRecipes page = Robolectric.buildActivity(GlutenFreeRecipes.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		// The pager page for position 0 carries the tag 0.
		View view = page.findViewById(R.id.myViewPager).findViewWithTag(0);
		LinearLayout ingredients = (LinearLayout) view.findViewById(R.id.lnrIngredients);
		((CheckBox) ingredients.getChildAt(1).findViewById(R.id.checkBox1)).performClick();
		((CheckBox) ingredients.getChildAt(5).findViewById(R.id.checkBox1)).performClick();
		view.findViewById(R.id.textAddToList).performClick();

		// Add-to-list must start ShoppingList; that intent, extras included, is then used to build
		// the list.
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(ShoppingList.class.getName(), next.getComponent().getClassName());
		ListView rows = rows(open(next));
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("1 lemon", rowText(rows, 1));
	}

	@Test
	public void totalShoppingListOpensTheTappedRecipesList() {
		insert("1 cup farina");
		insert("2 cups milk");
		TotalShoppingList total = Robolectric.buildActivity(TotalShoppingList.class).setup().get();
		LinearLayout breakfast = (LinearLayout) total.findViewById(R.id.lnrBreakfast);
		// The section's row title comes from the name and category that insert stored.
		assertEquals("Farina Farina",
				((TextView) breakfast.getChildAt(0).findViewById(R.id.textView1)).getText().toString());

		breakfast.getChildAt(0).performClick();
		Intent next = shadowOf(total).getNextStartedActivity();
		assertEquals(ShoppingList.class.getName(), next.getComponent().getClassName());
		ListView rows = rows(open(next));
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("1 cup farina", rowText(rows, 0));
	}

	@Test
	public void deleteSaysSelectWhenNothingTickedAndRemovesOnlyTickedItems() {
		insert("1 cup farina");
		insert("2 cups milk");
		insert("1 lemon");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingList.class);
		intent.putExtra("id", 3L);
		ShoppingList list = open(intent);

		list.findViewById(R.id.imgDelete).performClick();
		assertEquals("Select ingredient from the list", alertMessage());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		ListView rows = rows(list);
		((CheckBox) rows.getChildAt(0).findViewById(R.id.checkBox1)).performClick();
		((CheckBox) rows.getChildAt(2).findViewById(R.id.checkBox1)).performClick();
		// Clears the latest alert, so a null message below means the second delete showed none.
		ShadowAlertDialog.reset();
		list.findViewById(R.id.imgDelete).performClick();
		assertNull(alertMessage());
		assertNull(ShadowToast.getLatestToast());
		// Ticked rows 0 and 2 are gone from both the database and the list, leaving the middle
		// item.
		assertEquals(List.of("2 cups milk"), itemsInDb(3));
		assertEquals("2 cups milk", rowText(rows(list), 0));

		// No tick survives the delete, so the next delete prompts again.
		list.findViewById(R.id.imgDelete).performClick();
		assertEquals("Select ingredient from the list", alertMessage());
	}

	@Test
	public void aTickedItemScrolledOntoARecycledRowAndUntickedIsKept() {
		for (int i = 0; i < 20; i++)
			insert("item " + i);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingList.class);
		intent.putExtra("id", 3L);
		ShoppingList list = open(intent);
		ListView rows = rows(list);
		// Shrinking to 300 pixels builds only a few rows, so scrolling must reuse them for other
		// positions.
		rows.layout(0, 0, 480, 300);
		((CheckBox) rows.getChildAt(0).findViewById(R.id.checkBox1)).performClick();

		rows.scrollListBy(2000);
		rows.scrollListBy(-2000);
		assertEquals(0, rows.getFirstVisiblePosition());
		((CheckBox) rows.getChildAt(0).findViewById(R.id.checkBox1)).performClick();
		((CheckBox) rows.getChildAt(1).findViewById(R.id.checkBox1)).performClick();
		// Back at the top, item 0 was unticked again and item 1 ticked, so exactly one of the 20
		// items may go and item 0 must stay first.
		list.findViewById(R.id.imgDelete).performClick();
		assertEquals(20 - 1, itemsInDb(3).size());
		assertEquals("item 0", itemsInDb(3).get(0));
	}
}
