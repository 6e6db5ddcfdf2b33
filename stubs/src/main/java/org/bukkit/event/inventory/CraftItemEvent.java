// Stand-in for the Bukkit server API (no registry here serves it): only what the plug-in calls.
// As on a server, a craft is a click on the result slot of a crafting inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ShapedRecipe;

public class CraftItemEvent extends InventoryClickEvent {

	private final ShapedRecipe recipe;

	public CraftItemEvent(ShapedRecipe recipe, CraftingInventory inventory, Player whoClicked) {
		super(whoClicked, inventory, inventory.getResult());
		this.recipe = recipe;
	}

	public ShapedRecipe getRecipe() {
		return recipe;
	}

	public CraftingInventory getInventory() {
		return (CraftingInventory) getView();
	}
}
