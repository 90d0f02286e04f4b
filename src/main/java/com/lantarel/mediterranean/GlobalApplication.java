package com.lantarel.mediterranean;

import java.util.ArrayList;
import java.util.List;

import android.app.Application;

import com.lantarel.mediterranean.entities.Recipe;

public class GlobalApplication extends Application {

	private List<Recipe> recipes = new ArrayList<Recipe>();
	private int currentMenuPosition;

	public List<Recipe> getRecipes() {
		return recipes;
	}

	public void setRecipes(List<Recipe> recipes) {
		this.recipes = recipes;
	}

	public int getCurrentMenuPosition() {
		return currentMenuPosition;
	}

	public void setCurrentMenuPosition(int currentMenuPosition) {
		this.currentMenuPosition = currentMenuPosition;
	}
}
