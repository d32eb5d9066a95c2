// Stand-in for the Bukkit API: a world whose blocks are kept in memory.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {

	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(Location location) {
		int x = (int) Math.floor(location.getX());
		int y = (int) Math.floor(location.getY());
		int z = (int) Math.floor(location.getZ());
		return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(this, x, y, z));
	}

	/**
	 * The item is only printed; nobody picks it up.
	 */
	public void dropItemNaturally(Location location, ItemStack item) {
		Bukkit.getConsoleSender().sendMessage("[" + name + "] drops " + item + " at " + location);
	}
}
