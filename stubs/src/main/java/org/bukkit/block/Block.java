// Stand-in for the Bukkit API: one block of a world, air until something is placed there.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block {

	private final World world;
	private final int x;
	private final int y;
	private final int z;
	private Material type = Material.AIR;
	private Chest chest;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Turns the block into the item's material; a chest takes the item's display name as its
	 * inventory's name.
	 */
	public void place(ItemStack item) {
		type = item.getType();
		String name = item.getItemMeta().getDisplayName();
		chest = type == Material.CHEST ? new Chest(name != null ? name : "container.chest") : null;
	}

	public Material getType() {
		return type;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	/**
	 * A Chest for a chest, else null.
	 */
	public Object getState() {
		// Bukkit gives a BlockState for every block, never null.
		return chest;
	}
}
