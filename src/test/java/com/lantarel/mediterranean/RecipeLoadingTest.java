/*
 * Tests how the recipe database is first filled from the bundled recipe data. Each test opens a
 * RecipeDataSource before it runs and closes it afterwards. The tests check the number of recipes
 * per category and that the data is not loaded twice. They check ingredient and title text after
 * parsing, and the isPaid flag per recipe. They also feed MyXMLHandler a character chunk at an
 * offset to check that the offset is respected.
 */
package com.lantarel.mediterranean;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lantarel.mediterranean.database.RecipeDataSource;
import com.lantarel.mediterranean.entities.Recipe;
import com.lantarel.mediterranean.parser.MyXMLHandler;

@RunWith(RobolectricTestRunner.class)
public class RecipeLoadingTest {

	private RecipeDataSource rds;

	@Before
	public void open() {
		rds = new RecipeDataSource(RuntimeEnvironment.getApplication());
		rds.open();
	}

	@After
	public void close() {
		rds.close();
	}

	@Test
	public void firstStartFillsEachCategoryOnce() {
		// The counts add up to 12 + 83 + 53 + 23 = 171, plus the 3 extra_content entries, for 174
		// in all. Running onCreate again must leave the total at 174, so a second start adds no
		// duplicates.
		assertEquals(12, rds.getAllRecipesByCategory("breakfast").size());
		assertEquals(83, rds.getAllRecipesByCategory("maindish").size());
		assertEquals(53, rds.getAllRecipesByCategory("startersanssides").size());
		assertEquals(23, rds.getAllRecipesByCategory("snacksanddesserts").size());
		List<Recipe> extra = rds.getAllRecipesByCategory("extra_content");
		assertEquals("Mediterranean Lifestyle", extra.get(0).getName());
		assertEquals("Mediterranean Diet", extra.get(1).getName());
		assertEquals("The Part of Tens", extra.get(2).getName());
		assertEquals(0, extra.get(0).getIsPaid());
		((GlobalApplication) RuntimeEnvironment.getApplication()).onCreate();
		assertEquals(174, rds.getAllRecipes().size());
	}

	@Test
	public void recipeTextComesThroughTheReplacements() {
		Recipe salmon = rds.serachTitle("Salmon a L'Afrique du Nord").get(0);
		assertEquals("10 min", salmon.getPrepTime());
		// Ingredient lines are stored joined by "**".
		assertEquals("4 salmon fillets**1 tsp harissa**1 lemon", salmon.getIngredient());
		// Index 31 of maindish fixes the order in which recipes are stored as well as their text.
		assertEquals("Chicken & Olive Tagine", rds.getAllRecipesByCategory("maindish").get(31).getName());
		assertEquals("2 flatbreads**2 tbsp za'atar**3 tbsp olive oil", rds.serachTitle("Za'atar Flatbread").get(0).getIngredient());
	}

	@Test
	public void freeListedGroupsLoadOpenOthersLocked() {
		List<Recipe> mains = rds.getAllRecipesByCategory("maindish");
		assertEquals("Pastitsio", mains.get(0).getName());
		// Within maindish, the first recipe has isPaid 1 and the recipe at index 10 has 0.
		assertEquals(1, mains.get(0).getIsPaid());
		assertEquals(0, mains.get(10).getIsPaid());
		assertEquals(1, rds.serachTitle("Salmon a L'Afrique du Nord").get(0).getIsPaid());
		assertEquals(0, rds.getAllRecipesByCategory("breakfast").get(0).getIsPaid());
	}

	@Test
	public void chunkHandedAtAnOffsetIsKept() throws Exception {
		MyXMLHandler handler = new MyXMLHandler();
		handler.startElement("", "Name", "Name", null);
		handler.startElement("", "Header", "Header", null);
		// The text "\nLemon Scones" is handed over with offset 1 and length 12, which skips the
		// newline and leaves exactly "Lemon Scones". A handler that ignored the offset would store
		// the wrong text.
		handler.characters("\nLemon Scones".toCharArray(), 1, 12);
		handler.endElement("", "Header", "Header");
		handler.endElement("", "Name", "Name");
		assertEquals("Lemon Scones", handler.recordList.get(0).getName());
		// A record built this way ends up with isPaid 1.
		assertEquals(1, handler.recordList.get(0).getIsPaid());
	}
}
