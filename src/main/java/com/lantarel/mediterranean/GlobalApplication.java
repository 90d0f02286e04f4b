/*
 * Application object that seeds the recipe database on first start and carries state between
 * screens. When RecipeDataSource has no recipes, five category files under assets/recipes are each
 * parsed with a new MyXMLHandler, and every parsed recipe is tagged with its category and
 * inserted. The recipes list and currentMenuPosition are shared holders that screens set and read.
 */
package com.lantarel.mediterranean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import android.app.Application;

import com.lantarel.mediterranean.database.RecipeDataSource;
import com.lantarel.mediterranean.entities.Recipe;
import com.lantarel.mediterranean.parser.MyXMLHandler;
import com.lantarel.mediterranean.util.Constants;

public class GlobalApplication extends Application {

	private List<Recipe> recipes = new ArrayList<Recipe>();
	private int currentMenuPosition;

	@Override
	public void onCreate() {
		super.onCreate();
		RecipeDataSource rds = new RecipeDataSource(this);
		rds.open();
		// Seeding runs only while the recipe table is empty, so the XML is parsed once per fresh
		// database.
		if (rds.getAllRecipes().isEmpty()) {
			try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				factory.setNamespaceAware(true);
				for (String category : new String[] { Constants.CATEGORY_BREAKFAST, Constants.CATEGORY_MAINDISH,
						Constants.CATEGORY_STARTERSANDSIDES, Constants.CATEGORY_SNACKSANDDESSERTS, Constants.CATEGORY_EXTRA_CONTENT }) {
					MyXMLHandler handler = new MyXMLHandler();
					factory.newSAXParser().parse(getAssets().open("recipes/" + category + ".xml"), handler);
					for (Recipe recipe : handler.recordList) {
						recipe.setCategory(category);
						rds.insertRecipe(recipe);
					}
				}
			} catch (Exception e) {
				// Any asset or parse error stops app start instead of leaving a partly seeded
				// database unreported.
				throw new RuntimeException(e);
			}
		}
		rds.close();
	}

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
