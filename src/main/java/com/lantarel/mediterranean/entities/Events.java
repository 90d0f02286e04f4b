/*
 * Holder for a recipe placed on a day. CalendarScreen compares getReceipeDate against its
 * "d-MMMM-yyyy" day keys, so the date must be stored in that form for the day to show an R.
 */
package com.lantarel.mediterranean.entities;

public class Events {

	private long id;
	private String recipeName;
	private String receipeDate;
	private String recipeCategory;

	public void setId(long id) { this.id = id; }
	public String getRecipeName() { return recipeName; }
	public void setRecipeName(String recipeName) { this.recipeName = recipeName; }
	public String getReceipeDate() { return receipeDate; }
	public void setReceipeDate(String receipeDate) { this.receipeDate = receipeDate; }
	public String getRecipeCategory() { return recipeCategory; }
	public void setRecipeCategory(String recipeCategory) { this.recipeCategory = recipeCategory; }
}
