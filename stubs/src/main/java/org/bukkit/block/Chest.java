// Stand-in for the Bukkit API: a placed chest and its inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest {

	private final Inventory inventory;

	public Chest(String name) {
		inventory = new Inventory(27, name);
	}

	public Inventory getBlockInventory() {
		return inventory;
	}
}
