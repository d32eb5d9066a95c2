/*
 * When the edit view closes, replaces the stored reward list with that inventory's contents,
 * saving each filled slot under the closing player's name, then confirms the save.
 */
package de.raltemex.chests.events;

import de.raltemex.chests.enums.Language;
import de.raltemex.chests.main.Main;
import de.raltemex.chests.utils.ItemManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class InventoryClose implements Listener {
	
	@EventHandler
	public void onClose(InventoryCloseEvent event) {
		try {
			Player player = (Player) event.getPlayer();
			
			if(event.getView().getTitle().equals("§7> §dLC-Edit §7<")) {
				// The list is cleared first, so items taken out in the editor are not kept.
				ItemManager.clearList();
				Inventory inv = event.getInventory();
				for(int i = 0; i < inv.getSize(); i++) {
					// An empty slot returns null, and the resulting exception is swallowed, which
					// skips that slot and moves on to the next one.
					try {
						if(inv.getItem(i).getType() != null) {
							ItemManager.saveConfig(inv.getItem(i), player.getName());
						}
					} catch(Exception e) {
						
					}
				}
				if(Main.language == Language.DE) {
					player.sendMessage(Main.getPrefix() + "§aErfolgreich gespeichert!");
				} else {
					player.sendMessage(Main.getPrefix() + "§aSaved successfully!");
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

}
