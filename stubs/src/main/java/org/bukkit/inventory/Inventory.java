// Stand-in for the Bukkit API: a named row of item slots.
package org.bukkit.inventory;

public class Inventory {

	private final ItemStack[] items;
	private final String name;

	public Inventory(int size, String name) {
		items = new ItemStack[size];
		this.name = name;
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	/**
	 * Null for an empty slot.
	 */
	public ItemStack getItem(int index) {
		return items[index];
	}

	public int getSize() {
		return items.length;
	}

	public String getName() {
		return name;
	}
}
