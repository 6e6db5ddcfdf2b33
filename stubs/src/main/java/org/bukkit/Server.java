// Stand-in for the Bukkit server API (no registry here serves it): only what the plug-in calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final List<ShapedRecipe> recipes = new ArrayList<>();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public boolean addRecipe(ShapedRecipe recipe) {
		return recipes.add(recipe);
	}

	public List<ShapedRecipe> getRecipes() {
		return recipes;
	}
}
