// Stand-in for the Bukkit API: the kind of inventory the plugin creates by type.
package org.bukkit.event.inventory;

public enum InventoryType {
	HOPPER(5);

	private final int defaultSize;

	InventoryType(int defaultSize) {
		this.defaultSize = defaultSize;
	}

	public int getDefaultSize() {
		return defaultSize;
	}
}
