// Stand-in for the Bukkit server API (no registry here serves it): only what the plug-in calls.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Unlike Bukkit, keys go unchecked.
 */
public record NamespacedKey(String namespace, String key) {

	public NamespacedKey(JavaPlugin plugin, String key) {
		this(plugin.getName().toLowerCase(Locale.ROOT), key);
	}

	public static NamespacedKey minecraft(String key) {
		return new NamespacedKey("minecraft", key);
	}

	@Override
	public String toString() {
		return namespace + ":" + key;
	}
}
