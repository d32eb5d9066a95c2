/*
 * Makes the Treasure view and the reward preview read-only. Any click by a player in a view with
 * either title is cancelled and answered with a warning. The edit view's title is not matched, so
 * its items can still be moved.
 */
package de.raltemex.chests.events;

import de.raltemex.chests.enums.Language;
import de.raltemex.chests.main.Main;
import de.raltemex.chests.utils.Treasure;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryClick implements Listener {
	
	@EventHandler
	public void onClick(InventoryClickEvent event) {
		if(event.getWhoClicked() instanceof Player) {
			Player player = (Player) event.getWhoClicked();
			if(event.getView().getTitle().equals(Treasure.INV_NAME) || event.getView().getTitle().equals("§7> §dLC-Inventory §7<")) {
				event.setCancelled(true);
				if(Main.language == Language.DE) {
					player.sendMessage(Main.getPrefix() + "§cDu darfst mit diesem Inventar nicht interagieren!");
				} else {
					player.sendMessage(Main.getPrefix() + "§cYou are not allowed to interact with this inventory!");
				}
			}
		}
	}
	
}
