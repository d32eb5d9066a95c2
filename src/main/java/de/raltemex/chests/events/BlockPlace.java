/*
 * Saves the location of a placed Lucky Chest to Main.config and then to Main.configFile. It does
 * this only when a player with permission places a chest whose inventory name equals the Lucky
 * Chest display name. Interact and BlockBreak read Location.Chest, so only the most recently
 * placed chest is active.
 */
package de.raltemex.chests.events;

import de.raltemex.chests.main.Main;

import java.io.IOException;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BlockPlace implements Listener {
	
	@EventHandler
	public void onPlace(BlockPlaceEvent event) {
		ItemStack lucky_chest = new ItemStack(Material.CHEST);
		ItemMeta lucky_chestMeta = lucky_chest.getItemMeta();
		lucky_chestMeta.setDisplayName("§6LUCKY CHEST");
		String[] lucky_chestLore = new String[] {"§7§m----------", "§6§oLucky Chest"};
		lucky_chestMeta.setLore(Arrays.asList(lucky_chestLore));
		lucky_chest.setItemMeta(lucky_chestMeta);
		
		Player player = event.getPlayer();
		if(event.getBlock().getType() == Material.CHEST) {
			Chest chest = (Chest) event.getBlock().getState();
			// This test relies on the placed chest taking its inventory name from the display name
			// of the item that placed it.
			if(chest.getBlockInventory().getName().equals("§6LUCKY CHEST")) {
				if(player.hasPermission("luckyChest.setup")) {
					try {
						// Saving overwrites any earlier location, so placing a second Lucky Chest
						// moves the active spot.
						Main.config.set("Location.Chest", event.getBlock().getLocation());
						Main.config.save(Main.configFile);

					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
