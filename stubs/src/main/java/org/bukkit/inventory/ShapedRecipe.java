// Stand-in for the Bukkit server API (no registry here serves it): only what the plug-in calls.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe {

	private final ItemStack result;
	private String[] shape = {};
	private final Map<Character, Material> ingredients = new HashMap<>();

	public ShapedRecipe(NamespacedKey key, ItemStack result) {
		// The key is dropped; Bukkit keeps it for getKey.
		this.result = result.clone();
	}

	public ShapedRecipe shape(String... shape) {
		this.shape = shape.clone();
		return this;
	}

	// As on a server, air is no ingredient: a space in the shape marks an empty cell.
	public ShapedRecipe setIngredient(char key, Material ingredient) {
		if (ingredient == Material.AIR) {
			throw new IllegalArgumentException("Cannot have empty/air choice");
		}
		ingredients.put(key, ingredient);
		return this;
	}

	public String[] getShape() {
		return shape.clone();
	}

	public Map<Character, Material> getIngredientMap() {
		return ingredients;
	}

	public ItemStack getResult() {
		return result.clone();
	}
}
