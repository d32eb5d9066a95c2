// Stand-in for the Bukkit API: a stack of items; its meta is handed out and stored as a copy.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack {

	private final Material type;
	private int amount;
	private final short damage;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public MaterialData getData() {
		return new MaterialData((byte) damage);
	}

	public ItemMeta getItemMeta() {
		// Air gets meta too; Bukkit gives null for air.
		return meta.clone();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
	}

	/**
	 * Equal type, damage and meta; the amount aside.
	 */
	public boolean isSimilar(ItemStack other) {
		// A null other throws here; Bukkit's isSimilar returns false.
		return type == other.type && damage == other.damage && meta.equals(other.meta);
	}

	@Override
	public ItemStack clone() {
		ItemStack stack = new ItemStack(type, amount, damage);
		stack.setItemMeta(meta);
		return stack;
	}

	/**
	 * Amount, type, damage, then what the meta holds, as the configuration saves it.
	 */
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("amount", amount);
		map.put("type", type.name());
		map.put("damage", (int) damage);
		map.putAll(meta.serialize());
		return map;
	}

	public static ItemStack deserialize(Map<?, ?> map) {
		ItemStack stack = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"), ((Integer) map.get("damage")).shortValue());
		stack.meta = ItemMeta.deserialize(map);
		return stack;
	}

	@Override
	public String toString() {
		return serialize().toString();
	}
}
