/*
 * Handles a right click on the chest at the saved Location.Chest by starting a Treasure for the
 * player. It then cancels the event, so the chest's own inventory does not open. Like BlockBreak,
 * it compares only x, y and z and takes the world from the clicked block.
 */
package de.raltemex.chests.events;

import de.raltemex.chests.main.Main;
import de.raltemex.chests.utils.Treasure;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class Interact implements Listener {
	
	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		if(event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			Block block = event.getClickedBlock();
			if(block.getType() == Material.CHEST) {
				int xBlock = block.getX();
				int yBlock = block.getY();
				int zBlock = block.getZ();
				int x = block.getWorld().getBlockAt((Location) Main.config.get("Location.Chest")).getX();
				int y = block.getWorld().getBlockAt((Location) Main.config.get("Location.Chest")).getY();
				int z = block.getWorld().getBlockAt((Location) Main.config.get("Location.Chest")).getZ();
				if(xBlock == x) {
					if(yBlock == y) {
						if(zBlock == z) {
							new Treasure(player);
							event.setCancelled(true);
						}
					}
				}
			}
		}
	}

}
