// Stand-in for the Bukkit API: an online player; what the player is sent, sees or hears is printed.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private InventoryView view = new InventoryView(inventory);
	private boolean op;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/**
	 * No permission is declared, so an operator has each one and nobody else has any.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		Bukkit.getConsoleSender().sendMessage("[" + name + "] " + message);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public InventoryView openInventory(Inventory inventory) {
		view = new InventoryView(inventory);
		sendMessage("opens " + inventory.getName());
		return view;
	}

	public InventoryView getOpenInventory() {
		return view;
	}

	/**
	 * No InventoryCloseEvent is fired here, unlike Bukkit.
	 */
	public void closeInventory() {
		view = new InventoryView(inventory);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		sendMessage("hears " + sound + " at " + location);
	}

	public void playEffect(Location location, Effect effect, int data) {
		sendMessage("sees " + effect + " at " + location);
	}

	public World getWorld() {
		return Bukkit.getWorld("world");
	}

	/**
	 * A fixed point at 0 0 0 of world "world", unlike Bukkit, which gives where the player stands.
	 */
	public Location getLocation() {
		return new Location(Bukkit.getWorld("world"), 0, 0, 0);
	}
}
