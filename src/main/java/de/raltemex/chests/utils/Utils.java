package de.raltemex.chests.utils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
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

	/**
	 * Puts the stack into the player's inventory; what does not fit is dropped at the player's feet.
	 */
	public static void give(Player player, ItemStack stack) {
		for (ItemStack rest : player.getInventory().addItem(stack).values()) {
			player.getWorld().dropItemNaturally(player.getLocation(), rest);
		}
	}
}
