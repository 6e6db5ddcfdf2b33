// Stand-in for the Bukkit server API (no registry here serves it): only what the plug-in calls.
package org.bukkit.inventory.meta;

import java.util.EnumSet;
import java.util.Set;

import org.bukkit.inventory.ItemFlag;

public class ItemMeta implements Cloneable {

	private String displayName;
	private EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

	public boolean hasDisplayName() {
		return displayName != null;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public void addItemFlags(ItemFlag... itemFlags) {
		flags.addAll(Set.of(itemFlags));
	}

	@Override
	public ItemMeta clone() {
		try {
			ItemMeta copy = (ItemMeta) super.clone();
			copy.flags = EnumSet.copyOf(flags);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public String toString() {
		// This prints only the quoted name and the flags for the console, unlike Bukkit's meta
		// text.
		return (hasDisplayName() ? " \"" + displayName + "\"" : "") + (flags.isEmpty() ? "" : " " + flags);
	}
}
