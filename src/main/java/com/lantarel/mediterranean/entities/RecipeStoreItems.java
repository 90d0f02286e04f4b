/*
 * A ShoppingItem subtype that adds no fields or behavior of its own.
 */
package com.lantarel.mediterranean.entities;

public class RecipeStoreItems extends ShoppingItem {
}
