// Stand-in for the Bukkit API: a player closes the open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * Inherits setCancelled here, though Bukkit's close event cannot be cancelled.
 */
public class InventoryCloseEvent extends Event {

	private final Player player;
	private final InventoryView view;

	public InventoryCloseEvent(Player player, InventoryView view) {
		this.player = player;
		this.view = view;
	}

	public Player getPlayer() {
		return player;
	}

	public InventoryView getView() {
		return view;
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}
}
