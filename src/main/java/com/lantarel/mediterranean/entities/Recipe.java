/*
 * Serializable recipe record. Text fields start as empty strings, so getters return non-null until
 * a setter is given null, and isFavorite and isPaid are ints that start at 0. GlobalApplication
 * sets the category from the asset file a recipe was parsed from, and Favorites shows name, prep
 * time, cook time and yield.
 */
package com.lantarel.mediterranean.entities;

import java.io.Serializable;

public class Recipe implements Serializable {

	/**
	 * Database row id; 0 until set.
	 */
	private long id;
	/**
	 * Empty defaults mean string joins such as the Favorites labels never print "null" for fields
	 * left unset.
	 */
	private String name = "";
	private String summary = "";
	private String prepTime = "";
	private String cookTime = "";
	private String yield = "";
	private String ingredient = "";
	private String instruction = "";
	private String preparation = "";
	private String category = "";
	private int isFavorite;
	private int isPaid;

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
	public String getPrepTime() { return prepTime; }
	public void setPrepTime(String prepTime) { this.prepTime = prepTime; }
	public String getCookTime() { return cookTime; }
	public void setCookTime(String cookTime) { this.cookTime = cookTime; }
	public String getYield() { return yield; }
	public void setYield(String yield) { this.yield = yield; }
	public String getIngredient() { return ingredient; }
	public void setIngredient(String ingredient) { this.ingredient = ingredient; }
	public String getInstruction() { return instruction; }
	public void setInstruction(String instruction) { this.instruction = instruction; }
	public String getPreparation() { return preparation; }
	public void setPreparation(String preparation) { this.preparation = preparation; }
	public String getCategory() { return category; }
	public void setCategory(String category) { this.category = category; }
	public int getIsFavorite() { return isFavorite; }
	public void setIsFavorite(int isFavorite) { this.isFavorite = isFavorite; }
	public int getIsPaid() { return isPaid; }
	public void setIsPaid(int isPaid) { this.isPaid = isPaid; }
}
