// Stand-in for the Bukkit server API (no registry here serves it): only what the plug-in calls.
// The player is online and shows each line that reaches it on the given screen.
package org.bukkit.entity;

import java.util.function.Consumer;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender, OfflinePlayer {

	private final String name;
	private final Consumer<String> screen;
	private Inventory openInventory;

	public Player(String name, Consumer<String> screen) {
		this.name = name;
		this.screen = screen;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		screen.accept(message);
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		screen.accept("Opened " + inventory.getTitle());
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) {
				screen.accept("  " + slot + ": " + inventory.getItem(slot));
			}
		}
	}

	public void closeInventory() {
		if (openInventory != null) {
			screen.accept("Closed " + openInventory.getTitle());
			openInventory = null;
		}
	}
}
