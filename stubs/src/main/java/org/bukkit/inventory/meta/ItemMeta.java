// Stand-in for the Bukkit API: an item's display name, lore and enchantments.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta {

	private String displayName;
	private List<String> lore;
	private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

	/**
	 * Null when unset.
	 */
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Null when unset.
	 */
	public List<String> getLore() {
		return lore == null ? null : new ArrayList<>(lore);
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}

	/**
	 * ignoreLevelRestriction is ignored, so any level is kept, and true comes only for a new
	 * enchantment; Bukkit rejects out-of-range levels without it and also reports a changed level.
	 */
	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		return enchants.put(enchantment, level) == null;
	}

	public boolean removeEnchant(Enchantment enchantment) {
		return enchants.remove(enchantment) != null;
	}

	/**
	 * 0 when absent.
	 */
	public int getEnchantLevel(Enchantment enchantment) {
		return enchants.getOrDefault(enchantment, 0);
	}

	/**
	 * The name, the lore and the enchantments by name, each only when set.
	 */
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		if (displayName != null) {
			map.put("name", displayName);
		}
		if (lore != null) {
			map.put("lore", getLore());
		}
		if (!enchants.isEmpty()) {
			Map<String, Integer> levels = new LinkedHashMap<>();
			enchants.forEach((enchantment, level) -> levels.put(enchantment.name(), level));
			map.put("enchants", levels);
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	public static ItemMeta deserialize(Map<?, ?> map) {
		ItemMeta meta = new ItemMeta();
		meta.displayName = (String) map.get("name");
		meta.setLore((List<String>) map.get("lore"));
		if (map.get("enchants") != null) {
			((Map<String, Integer>) map.get("enchants")).forEach((name, level) -> meta.enchants.put(Enchantment.valueOf(name), level));
		}
		return meta;
	}

	@Override
	public ItemMeta clone() {
		return deserialize(serialize());
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ItemMeta && serialize().equals(((ItemMeta) other).serialize());
	}

	@Override
	public int hashCode() {
		return serialize().hashCode();
	}
}
