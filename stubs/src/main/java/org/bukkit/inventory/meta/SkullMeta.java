// Stand-in for the Bukkit server API (no registry here serves it): only what the plug-in calls.
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

public class SkullMeta extends ItemMeta {

	private OfflinePlayer owningPlayer;

	public OfflinePlayer getOwningPlayer() {
		return owningPlayer;
	}

	public boolean setOwningPlayer(OfflinePlayer owner) {
		owningPlayer = owner;
		return true;
	}

	@Override
	public String toString() {
		return super.toString() + (owningPlayer != null ? " owned by " + owningPlayer.getName() : "");
	}
}
