// Stand-in for the Bukkit server API (no registry here serves it): only what the plug-in calls.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {

	private final Material type;
	private final int amount;
	private ItemMeta meta;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public ItemMeta getItemMeta() {
		if (meta != null) {
			return meta.clone();
		}
		return type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
	}

	/**
	 * Always true here, and a null meta throws; Bukkit instead clears the meta on null and returns
	 * false for meta that does not fit the type.
	 */
	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
		return true;
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount);
		copy.meta = meta;
		copy.enchantments.putAll(enchantments);
		return copy;
	}

	@Override
	public String toString() {
		// Bukkit prints ItemStack{TYPE x amount, meta} instead of this shorter form.
		StringBuilder text = new StringBuilder(type.name());
		if (amount != 1) {
			text.append(" x").append(amount);
		}
		if (meta != null) {
			text.append(meta);
		}
		enchantments.forEach((enchantment, level) -> text.append(' ').append(enchantment.name().toLowerCase(Locale.ROOT)).append(' ').append(level));
		return text.toString();
	}
}
