/*
 * Handles a left click on a chest whose block coordinates match the saved Location.Chest and opens
 * a 54-slot preview of the stored rewards. Each item is copied without its LUCK enchantment, so
 * the rating marks set by the command stay hidden. InventoryClick cancels clicks in this view by
 * its title, which keeps it read-only. The class reacts to interaction events, not to block
 * breaks.
 */
package de.raltemex.chests.events;

import de.raltemex.chests.enums.Language;
import de.raltemex.chests.main.Main;
import de.raltemex.chests.utils.ItemManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BlockBreak implements Listener {
	
	@EventHandler
	public void onBreak(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		if(event.getAction() == Action.LEFT_CLICK_BLOCK) {
			Block block = event.getClickedBlock();
			if(block.getType() == Material.CHEST) {
				int xBlock = block.getX();
				int yBlock = block.getY();
				int zBlock = block.getZ();
				// The config value is cast to Location, but only x, y and z are compared and the
				// world comes from the clicked block. A chest at the same coordinates in any world
				// therefore matches.
				int x = block.getWorld().getBlockAt((Location) Main.config.get("Location.Chest")).getX();
				int y = block.getWorld().getBlockAt((Location) Main.config.get("Location.Chest")).getY();
				int z = block.getWorld().getBlockAt((Location) Main.config.get("Location.Chest")).getZ();
				if(xBlock == x) {
					if(yBlock == y) {
						if(zBlock == z) {
							Inventory inv = Bukkit.createInventory(null, 54, "§7> §dLC-Inventory §7<");
							int i = 0;
							try {
								for(ItemStack item : ItemManager.readItems()) {
									// A fresh stack is built from the stored type, amount and
									// legacy data byte, then given the stored meta with LUCK
									// removed.
									ItemStack stack = new ItemStack(item.getType(), item.getAmount(), item.getData().getData());
									ItemMeta meta = item.getItemMeta();
									meta.removeEnchant(Enchantment.LUCK);
									stack.setItemMeta(meta);
									inv.setItem(i, stack);
									i++;
								}
								// A counter of 0 means the stored list was empty, but the empty
								// preview still opens.
								if(i == 0) {
									if(Main.language == Language.DE) {
										player.sendMessage(Main.getPrefix() + "Es wurden keine Items gefunden!");
									} else {
										player.sendMessage(Main.getPrefix() + "No items were found!");
									}
								}
							} catch(Exception e) {
								if(Main.language == Language.DE) {
									player.sendMessage(Main.getPrefix() + "Es wurden keine Items gefunden!");
								} else {
									player.sendMessage(Main.getPrefix() + "No items were found!");
								}
							}
							player.openInventory(inv);
							// Cancelled only for the configured chest; left clicks on other chests
							// pass through untouched.
							event.setCancelled(true);
						}
					}
				}
			}
		}
	}

}
