// Stand-in for the Bukkit server API (no registry here serves it): only what the plug-in calls.
package org.bukkit.enchantments;

import java.util.Locale;

import org.bukkit.NamespacedKey;

public enum Enchantment {
	UNBREAKING;

	public static Enchantment getByKey(NamespacedKey key) {
		for (Enchantment enchantment : values()) {
			if (NamespacedKey.minecraft(enchantment.name().toLowerCase(Locale.ROOT)).equals(key)) {
				return enchantment;
			}
		}
		return null;
	}
}
