/*
 * Wraps one SQLite database, reached through RecipeDataHelper, that stores recipes, shopping list
 * items, recipe store items, notes and dated events. A caller builds the object, calls open to get
 * the writable database, runs any of the insert, update, delete or query methods, and then calls
 * close; every data method uses the database field that only open sets. Writes copy arguments or
 * entity getters into ContentValues keyed by the helper's column constants. Reads walk a Cursor
 * row by row and turn each row into an entity through a private cursorTo method that reads columns
 * by position.
 */
package com.lantarel.mediterranean.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lantarel.mediterranean.entities.Events;
import com.lantarel.mediterranean.entities.Note;
import com.lantarel.mediterranean.entities.Recipe;
import com.lantarel.mediterranean.entities.RecipeStoreItems;
import com.lantarel.mediterranean.entities.ShoppingItem;

import java.util.ArrayList;
import java.util.List;

public class RecipeDataSource {
	/**
	 * Null until open runs, and every data method dereferences it, so calling one of them before
	 * open throws NullPointerException.
	 */
	private SQLiteDatabase database;
	private RecipeDataHelper dbHelper;

	public RecipeDataSource(Context context) {
		dbHelper = new RecipeDataHelper(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		// The helper closes the database it handed out, but this field still points at it, so open
		// must be called again before any further read or write.
		dbHelper.close();
	}

	// To insert the data
	public long insertRecipe(Recipe _recipe) {
		ContentValues values = new ContentValues();

		values.put(RecipeDataHelper.COLUMN_NAME, _recipe.getName());
		values.put(RecipeDataHelper.COLUMN_SUMMARY, _recipe.getSummary());
		values.put(RecipeDataHelper.COLUMN_PREPTIME, _recipe.getPrepTime());
		values.put(RecipeDataHelper.COLUMN_COOKTIME, _recipe.getCookTime());
		values.put(RecipeDataHelper.COLUMN_YIELD, _recipe.getYield());
		values.put(RecipeDataHelper.COLUMN_INGREDIENT, _recipe.getIngredient());
		values.put(RecipeDataHelper.COLUMN_INSTRUCTION,
				_recipe.getInstruction());
		values.put(RecipeDataHelper.COLUMN_PREPARATION,
				_recipe.getPreparation());
		values.put(RecipeDataHelper.COLUMN_CATEGORY, _recipe.getCategory());
		values.put(RecipeDataHelper.COLUMN_ISFAVORITE, _recipe.getIsFavorite());
		values.put(RecipeDataHelper.COLUMN_ISPAID, _recipe.getIsPaid());

		// SQLiteDatabase.insert returns the new row id, or -1 if the row could not be written, and
		// that value goes straight back to the caller; no id is put into values, so the table
		// assigns one.
		long insertId = database.insert(RecipeDataHelper.TABLE_RECIPE, null,
				values);
		return insertId;
	}

	/**
	 * Only the favourite flag is written, and the Recipe is used just for its id to pick the row;
	 * getAllFavorites and getAllFavoritesforCategory later select rows whose flag is 1.
	 */
	public void updateRecipe(Recipe _recipe, int favstatus) {
		ContentValues values = new ContentValues();
		values.put(RecipeDataHelper.COLUMN_ISFAVORITE, favstatus);
		database.update(RecipeDataHelper.TABLE_RECIPE, values,
				RecipeDataHelper.COLUMN_ID + " = ?",
				new String[] { String.valueOf(_recipe.getId()) });
	}

	/**
	 * Same pattern as updateRecipe but for the paid flag; every other field of the Recipe is
	 * ignored.
	 */
	public void updateRecipePaid(Recipe _recipe, int isPaid) {
		ContentValues values = new ContentValues();
		values.put(RecipeDataHelper.COLUMN_ISPAID, isPaid);
		database.update(RecipeDataHelper.TABLE_RECIPE, values,
				RecipeDataHelper.COLUMN_ID + " = ?",
				new String[] { String.valueOf(_recipe.getId()) });
	}

	/**
	 * The returned row id is the value deleteShoppingItem expects, and the recipe id written here
	 * is what getAllItemsByRecipe filters on.
	 */
	public long insertShoppingItem(String shopping_item, long recipeID,
			String recipe_name, String shopping_category) {
		ContentValues values = new ContentValues();

		values.put(RecipeDataHelper.COLUMN_ITEM, shopping_item);
		values.put(RecipeDataHelper.COLUMN_RECIPE_ID, recipeID);
		values.put(RecipeDataHelper.COLUMN_RECIPE_NAME, recipe_name);
		values.put(RecipeDataHelper.COLUMN_CATEGORY, shopping_category);
		long insertId = database.insert(
				RecipeDataHelper.TABLE_SHOPPING_LIST, null, values);
		return insertId;
	}

	/**
	 * Uses the same column layout as insertShoppingItem but in the recipe store table, so
	 * cursorToRecipeStoreItem can read these rows by the same positions.
	 */
	public long insertRecipeStoreItem(String shopping_item, long recipeID,
			String recipe_name, String shopping_category) {
		ContentValues values = new ContentValues();

		values.put(RecipeDataHelper.COLUMN_ITEM,
				shopping_item);
		values.put(RecipeDataHelper.COLUMN_RECIPE_ID, recipeID);
		values.put(RecipeDataHelper.COLUMN_RECIPE_NAME, recipe_name);
		values.put(RecipeDataHelper.COLUMN_CATEGORY, shopping_category);
		long insertId = database
				.insert(RecipeDataHelper.TABLE_RECIPE_STORE, null, values);
		return insertId;
	}

	/**
	 * The recipe id, name and category tie the note to a recipe, so getAllNotesByRecipe can later
	 * find it through the recipe id.
	 */
	public long insertNote(String notesText, long recipeID, String recipe_name,
			String shopping_category) {
		ContentValues values = new ContentValues();

		values.put(RecipeDataHelper.COLUMN_NOTE, notesText);
		values.put(RecipeDataHelper.COLUMN_RECIPE_ID, recipeID);
		values.put(RecipeDataHelper.COLUMN_RECIPE_NAME, recipe_name);
		values.put(RecipeDataHelper.COLUMN_CATEGORY, shopping_category);
		long insertId = database.insert(RecipeDataHelper.TABLE_NOTES, null,
				values);
		return insertId;
	}

	/**
	 * Rewrites only the text and recipe name of the note whose id matches; its recipe id and
	 * category keep their stored values.
	 */
	public void updateNote(Note _note) {
		ContentValues values = new ContentValues();
		values.put(RecipeDataHelper.COLUMN_NOTE, _note.getNote());
		values.put(RecipeDataHelper.COLUMN_RECIPE_NAME,
				_note.getRecipeName());
		database.update(RecipeDataHelper.TABLE_NOTES, values,
				RecipeDataHelper.COLUMN_ID + " = ?",
				new String[] { String.valueOf(_note.getId()) });
	}

	/**
	 * getAllEventsForDate matches the stored date string exactly, so every caller must write dates
	 * in one identical text format.
	 */
	public long insertEvent(String recipeName, String recipeCategory,
			String receipeDate) {
		ContentValues values = new ContentValues();

		values.put(RecipeDataHelper.RECEIPE_NAME, recipeName);
		values.put(RecipeDataHelper.RECEIPE_CATEGORY,
				recipeCategory);
		values.put(RecipeDataHelper.RECEIPE_DATE, receipeDate);
		long insertId = database.insert(RecipeDataHelper.TABLE_RECIPE_ADDEVENTS, null,
				values);
		return insertId;
	}

	// To delete the data
	public void deleteShoppingItem(long itemID) {

		// An id with no matching row deletes nothing and raises no error; the same holds for the
		// two delete methods below.
		database.delete(RecipeDataHelper.TABLE_SHOPPING_LIST,
				RecipeDataHelper.COLUMN_ID + " = ?",
				new String[] { String.valueOf(itemID) });
	}

	public void deleteRecipeStoreItem(long itemID) {

		database.delete(RecipeDataHelper.TABLE_RECIPE_STORE,
				RecipeDataHelper.COLUMN_ID + " = ?",
				new String[] { String.valueOf(itemID) });
	}

	public void deleteNoteItem(long itemID) {

		database.delete(RecipeDataHelper.TABLE_NOTES,
				RecipeDataHelper.COLUMN_ID + " = ?",
				new String[] { String.valueOf(itemID) });
	}

	/**
	 * Matching is a plain string equality on the stored date, so a date written in a different
	 * format is not found.
	 */
	public ArrayList<Events> getAllEventsForDate(String todaysdate) {
		ArrayList<Events> EventsList = new ArrayList<Events>();

		Cursor cursor = database.query(RecipeDataHelper.TABLE_RECIPE_ADDEVENTS, null,
				RecipeDataHelper.RECEIPE_DATE + " = ?",
				new String[] { String.valueOf(todaysdate) }, null, null, null);
		// On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop is
		// skipped and an empty list is returned; every loop of this shape below behaves the same
		// way.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Events item = cursorToEvent(cursor);
			EventsList.add(item);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return EventsList;
	}

	public ArrayList<Events> getAllEvents() {
		ArrayList<Events> EventsList = new ArrayList<Events>();

		Cursor cursor = database.query(RecipeDataHelper.TABLE_RECIPE_ADDEVENTS, null,
				null, null, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Events item = cursorToEvent(cursor);
			EventsList.add(item);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return EventsList;
	}

	public List<ShoppingItem> getAllItemsByRecipe(long recipeId) {
		List<ShoppingItem> shoppingList = new ArrayList<ShoppingItem>();

		Cursor cursor = database
				.query(RecipeDataHelper.TABLE_SHOPPING_LIST,
						null,
						RecipeDataHelper.COLUMN_RECIPE_ID + " = ?",
						new String[] { String.valueOf(recipeId) }, null, null,
						null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ShoppingItem item = cursorToShoppingItem(cursor);
			shoppingList.add(item);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return shoppingList;
	}

	
	/**
	 * Reads every note with a raw query but fills only the text, category and recipe name, from
	 * positions 1, 4 and 2; the id and recipe id stay unset, unlike the notes that cursorToNote
	 * builds.
	 */
	public List<Note> getTotalNotesByRecipe() {
		List<Note> notesList = new ArrayList<Note>();

		String notedata = "select * FROM  " + RecipeDataHelper.TABLE_NOTES;

		Cursor cursor = database.rawQuery(notedata, null);

		// The moveToFirst and do-while form also yields an empty list when the table has no rows,
		// because the body never runs.
		if (cursor.moveToFirst()) {

			do {
				Note data = new Note();

				data.setNote(cursor.getString(1));
				data.setCategory(cursor.getString(4));
				data.setRecipeName(cursor.getString(2));

				notesList.add(data);
			} while (cursor.moveToNext());
		}
		// make sure to close the cursor
		cursor.close();
		return notesList;

	}
	
	/**
	 * Returns the notes linked to one recipe id, each one fully built by cursorToNote.
	 */
	public List<Note> getAllNotesByRecipe(long recipeId) {
		List<Note> shoppingList = new ArrayList<Note>();

		Cursor cursor = database.query(RecipeDataHelper.TABLE_NOTES,
				null,
				RecipeDataHelper.COLUMN_RECIPE_ID + " = ?",
				new String[] { String.valueOf(recipeId) }, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Note item = cursorToNote(cursor);
			shoppingList.add(item);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return shoppingList;
	}

	public List<ShoppingItem> getAllItems() {
		List<ShoppingItem> shoppingList = new ArrayList<ShoppingItem>();

		Cursor cursor = database.query(
				RecipeDataHelper.TABLE_SHOPPING_LIST, null, null, null,
				null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ShoppingItem item = cursorToShoppingItem(cursor);
			shoppingList.add(item);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return shoppingList;
	}

	/**
	 * GROUP BY on the recipe name yields one row per distinct name, and SQLite fills the other
	 * columns of that row from one of the grouped rows, so only the recipe name is dependable for
	 * each item.
	 */
	public List<ShoppingItem> getRecipeNamesForShoppingItems() {
		List<ShoppingItem> shoppingList = new ArrayList<ShoppingItem>();

		Cursor cursor = database.rawQuery(
				"select * from " + RecipeDataHelper.TABLE_SHOPPING_LIST + " GROUP BY " + RecipeDataHelper.COLUMN_RECIPE_NAME, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ShoppingItem item = cursorToShoppingItem(cursor);
			shoppingList.add(item);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return shoppingList;
	}
	
	/**
	 * Same grouping as getRecipeNamesForShoppingItems, applied to the recipe store table.
	 */
	public List<RecipeStoreItems> getRecipeNamesFor_recipe_store_items() {
		List<RecipeStoreItems> recipe_storeList = new ArrayList<RecipeStoreItems>();

		Cursor cursor = database.rawQuery(
				"select * from " + RecipeDataHelper.TABLE_RECIPE_STORE + " GROUP BY " + RecipeDataHelper.COLUMN_RECIPE_NAME, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			RecipeStoreItems item = cursorToRecipeStoreItem(cursor);
			recipe_storeList.add(item);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return recipe_storeList;
	}

	/**
	 * Same grouping by recipe name, applied to notes, giving one Note per distinct recipe name.
	 */
	public List<Note> getRecipeNamesForNotes() {
		List<Note> notesList = new ArrayList<Note>();

		Cursor cursor = database
				.rawQuery("select * from " + RecipeDataHelper.TABLE_NOTES + " GROUP BY " + RecipeDataHelper.COLUMN_RECIPE_NAME,
						null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Note item = cursorToNote(cursor);
			notesList.add(item);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return notesList;
	}

	/**
	 * The category must equal the stored value exactly, including case.
	 */
	public List<Recipe> getAllRecipesByCategory(String category) {
		List<Recipe> recipeList = new ArrayList<Recipe>();

		Cursor cursor = database.query(RecipeDataHelper.TABLE_RECIPE, null,
				RecipeDataHelper.COLUMN_CATEGORY + " = ?",
				new String[] { category }, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Recipe recipe = cursorToRecipe(cursor);
			recipeList.add(recipe);
			category.contains("Main Dishes 1");

			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return recipeList;
	}

	public List<Recipe> getAllRecipes() {
		List<Recipe> recipeList = new ArrayList<Recipe>();

		Cursor cursor = database.query(RecipeDataHelper.TABLE_RECIPE, null,
				null, null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Recipe recipe = cursorToRecipe(cursor);
			recipeList.add(recipe);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return recipeList;
	}

	public List<Recipe> getAllFavorites() {
		List<Recipe> recipeList = new ArrayList<Recipe>();

		// Compared with the string 1, which is the favourite value updateRecipe writes when it is
		// passed 1.
		Cursor cursor = database.query(RecipeDataHelper.TABLE_RECIPE, null,
				RecipeDataHelper.COLUMN_ISFAVORITE + " = ?",
				new String[] { "1" }, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Recipe recipe = cursorToRecipe(cursor);
			recipeList.add(recipe);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return recipeList;
	}
	
	public List<Recipe> getAllFavoritesforCategory(String categoryName) {
		List<Recipe> recipeList = new ArrayList<Recipe>();

		// Both conditions must hold, and the two arguments are bound in order: the favourite flag
		// first, then the exact category name.
		Cursor cursor = database.query(RecipeDataHelper.TABLE_RECIPE, null,
				RecipeDataHelper.COLUMN_ISFAVORITE + " = ? AND " + RecipeDataHelper.COLUMN_CATEGORY + " = ?",
				new String[] { "1", categoryName }, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Recipe recipe = cursorToRecipe(cursor);
			recipeList.add(recipe);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return recipeList;
	}

	/**
	 * Wrapping the query in percent signs lets LIKE match the text anywhere in the name, so
	 * searching bean matches a name such as Green Bean Salad. Percent or underscore characters
	 * typed into the query also act as wildcards. The table is named in the SQL text, not through
	 * RecipeDataHelper.
	 */
	public List<Recipe> serachTitle(String searchquery) {
		List<Recipe> recipeList = new ArrayList<Recipe>();

		String query = "SELECT * FROM recipe_paleo WHERE name LIKE ? COLLATE NOCASE;";
		Cursor cursor = database.rawQuery(query, new String[] { "%" + searchquery + "%" });

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Recipe recipe = cursorToRecipe(cursor);
			recipeList.add(recipe);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return recipeList;
	}

	/**
	 * A recipe is returned when the keyword appears in its name, its ingredient text or its
	 * preparation text; the same pattern is bound three times, once per placeholder.
	 */
	public List<Recipe> serachAll(String keyword) {
		List<Recipe> recipeList = new ArrayList<Recipe>();

		String query = "SELECT * FROM recipe_paleo WHERE name LIKE ? OR ingredient LIKE ? OR preparation LIKE  ?COLLATE NOCASE;";
		Cursor cursor = database.rawQuery(query, new String[] { "%" + keyword + "%", "%" + keyword + "%","%" + keyword + "%" });

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Recipe recipe = cursorToRecipe(cursor);
			recipeList.add(recipe);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return recipeList;
	}

	public List<Recipe> serachFavorite(String keyword) {
		List<Recipe> recipeList = new ArrayList<Recipe>();

		// The parentheses make the favourite test apply to all three LIKE checks; without them,
		// AND would bind only to the name test and the OR branches would let non-favourite rows
		// in.
		String query = "SELECT * FROM recipe_paleo WHERE isfavorite = '1' AND " +
				"(name LIKE ? OR ingredient LIKE ? OR preparation LIKE ? COLLATE NOCASE) ;";
		Cursor cursor = database.rawQuery(query, new String[] { "%" + keyword + "%", "%" + keyword + "%","%" + keyword + "%" });

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Recipe recipe = cursorToRecipe(cursor);
			recipeList.add(recipe);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return recipeList;
	}

	/**
	 * Reads the row by position, so it depends on the recipe table's column order: id at 0, then
	 * name through the paid flag at 11. Queries that pass null columns or SELECT * both return
	 * columns in table order.
	 */
	private Recipe cursorToRecipe(Cursor cursor) {
		Recipe recipe = new Recipe();
		recipe.setId(cursor.getLong(0));
		recipe.setName(cursor.getString(1));
		recipe.setSummary(cursor.getString(2));
		recipe.setPrepTime(cursor.getString(3));
		recipe.setCookTime(cursor.getString(4));
		recipe.setYield(cursor.getString(5));
		recipe.setIngredient(cursor.getString(6));
		recipe.setInstruction(cursor.getString(7));
		recipe.setPreparation(cursor.getString(8));
		recipe.setCategory(cursor.getString(9));
		recipe.setIsFavorite(cursor.getInt(10));
		recipe.setIsPaid(cursor.getInt(11));
		return recipe;
	}

	/**
	 * Reads the id, then name, date and category from positions 0 to 3, so the events table must
	 * keep its columns in that order.
	 */
	private Events cursorToEvent(Cursor cursor) {
		Events recipeEvent = new Events();

		recipeEvent.setId(cursor.getLong(0));

		recipeEvent.setRecipeName(cursor.getString(1));

		recipeEvent.setReceipeDate(cursor.getString(2));

		recipeEvent.setRecipeCategory(cursor.getString(3));

		return recipeEvent;
	}

	/**
	 * Positions 0 to 4 hold id, item, recipe name, recipe id and category; the recipe id is read
	 * with getInt.
	 */
	private ShoppingItem cursorToShoppingItem(Cursor cursor) {
		ShoppingItem item = new ShoppingItem();
		item.setId(cursor.getLong(0));
		item.setItemName(cursor.getString(1));
		item.setRecipeName(cursor.getString(2));
		item.setRecipeId(cursor.getInt(3));
		item.setCategory(cursor.getString(4));
		return item;
	}

	/**
	 * Uses the same positions as cursorToShoppingItem, here for rows of the recipe store table.
	 */
	private RecipeStoreItems cursorToRecipeStoreItem(Cursor cursor) {
		RecipeStoreItems item = new RecipeStoreItems();
		item.setId(cursor.getLong(0));
		item.setItemName(cursor.getString(1));
		item.setRecipeName(cursor.getString(2));
		item.setRecipeId(cursor.getInt(3));
		item.setCategory(cursor.getString(4));
		return item;
	}

	/**
	 * Uses the same positions, with the note text at 1 where the other tables hold the item name.
	 */
	private Note cursorToNote(Cursor cursor) {
		Note item = new Note();
		item.setId(cursor.getLong(0));
		item.setNote(cursor.getString(1));
		item.setRecipeName(cursor.getString(2));
		item.setRecipeId(cursor.getInt(3));
		item.setCategory(cursor.getString(4));
		return item;
	}
}
