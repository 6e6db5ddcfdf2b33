// Stand-in for the Bukkit server API (no registry here serves it): only what the plug-in calls.
// Slot 0 holds the result, slots 1 to 9 the grid.
package org.bukkit.inventory;

public class CraftingInventory extends Inventory {

	public CraftingInventory(ItemStack result) {
		super(10, "Crafting");
		setItem(0, result);
	}

	public ItemStack getResult() {
		return getItem(0);
	}
}
