// Stand-in for the Bukkit API: static access to the one running stand-in server's state.
package org.bukkit;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {

	public static final Map<String, Player> players = new LinkedHashMap<>();
	public static final Map<String, World> worlds = new HashMap<>();
	public static BukkitScheduler scheduler;
	public static PluginManager pluginManager;
	private static final CommandSender console = message -> System.out.println(message.replaceAll("§.", ""));

	/**
	 * Owner is ignored here, unlike Bukkit, where it becomes the inventory's holder.
	 */
	public static Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(size, title);
	}

	public static Inventory createInventory(Object owner, InventoryType type, String title) {
		return new Inventory(type.getDefaultSize(), title);
	}

	/**
	 * Exact name only, unlike Bukkit, which also matches a unique name prefix ignoring case.
	 */
	public static Player getPlayer(String name) {
		return players.get(name);
	}

	public static BukkitScheduler getScheduler() {
		return scheduler;
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static CommandSender getConsoleSender() {
		return console;
	}

	public static Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public static World getWorld(String name) {
		return worlds.get(name);
	}
}
