/*
 * Shopping list entry: an item name linked to the recipe it came from by recipe id and name, plus
 * a category and its own id. Plain getters and setters; the reference fields stay null until set.
 */
package com.lantarel.mediterranean.entities;

public class ShoppingItem {

	private long id;
	private String itemName;
	private String recipeName;
	private long recipeId;
	private String category;

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
	public String getItemName() { return itemName; }
	public void setItemName(String itemName) { this.itemName = itemName; }
	public String getRecipeName() { return recipeName; }
	public void setRecipeName(String recipeName) { this.recipeName = recipeName; }
	public long getRecipeId() { return recipeId; }
	public void setRecipeId(long recipeId) { this.recipeId = recipeId; }
	public String getCategory() { return category; }
	public void setCategory(String category) { this.category = category; }
}
