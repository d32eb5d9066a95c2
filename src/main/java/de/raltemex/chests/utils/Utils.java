package de.raltemex.chests.utils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Utils {

	/**
	 * Filler glass pane with the name "§a", which shows as an empty name.
	 */
	public static ItemStack placeholder() {
		ItemStack stack = new ItemStack(Material.STAINED_GLASS_PANE);
		ItemMeta meta = stack.getItemMeta();
		meta.setDisplayName("§a");
		stack.setItemMeta(meta);
		return stack;
	}
}
