/*
 * Serializable holder for a note tied to a recipe by id and name, with the recipe's category.
 * Being Serializable, it can be put whole into an Intent extra or a Bundle.
 */
package com.lantarel.mediterranean.entities;

import java.io.Serializable;

public class Note implements Serializable {

	private long id;
	private String note;
	private String recipeName;
	private long recipeId;
	private String category;

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
	public String getNote() { return note; }
	public void setNote(String note) { this.note = note; }
	public String getRecipeName() { return recipeName; }
	public void setRecipeName(String recipeName) { this.recipeName = recipeName; }
	public long getRecipeId() { return recipeId; }
	public void setRecipeId(long recipeId) { this.recipeId = recipeId; }
	public String getCategory() { return category; }
	public void setCategory(String category) { this.category = category; }
}
