/*
 * Loads or creates config.yml and items.yml under plugins/LuckyChest, registers the command and
 * listeners, and copies the key item's name, lore and language into static fields that the
 * utilities read. These statics and the two loaded YAML objects are shared state, so they are only
 * valid after onEnable has run. A repeating task then plays a particle effect above the stored
 * chest location while Settings.Effects is true.
 */
package de.raltemex.chests.main;

import de.raltemex.chests.commands.LuckyChest;
import de.raltemex.chests.enums.Language;
import de.raltemex.chests.events.BlockBreak;
import de.raltemex.chests.events.BlockPlace;
import de.raltemex.chests.events.Interact;
import de.raltemex.chests.events.InventoryClick;
import de.raltemex.chests.events.InventoryClose;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * These are relative paths, so they resolve against the server's working directory and not the
	 * plugin's data folder.
	 */
	public static final File configFile = new File("plugins//LuckyChest//config.yml");
	public static final File itemsFile = new File("plugins//LuckyChest//items.yml");
	public static final File folder = new File("plugins//LuckyChest");
	
	/**
	 * Filled by loadConfig; it stays null if onEnable fails before that call, and getPrefix
	 * depends on it.
	 */
	public static YamlConfiguration config;
	public static YamlConfiguration items;
	public static Language language;
	public static String displayNameOfItemToNeed;
	public static String loreOfItemToNeed;
	
	/**
	 * Converts &-codes in the configured prefix and appends " §7", so text that callers
	 * concatenate after it starts gray.
	 */
	public static String getPrefix() {
		return ChatColor.translateAlternateColorCodes('&', config.getString("Settings.Prefix")) + " §7";
	}
	
	@Override
	public void onEnable() {
		sendMessage("     §7|§m------- §r§dLucky Chest §7§m-------§r|     ");
		sendMessage("     §7|§ePlugin loads...            §7|");
		try {
			// Registering shares the try with loadConfig, so an exception here skips loading the
			// files and the key settings.
			register(Bukkit.getPluginManager());
			loadConfig();
			// A plain replace turns every & into §, unlike getPrefix. Treasure builds the key
			// paper from these two strings, so a held item must match them exactly.
			displayNameOfItemToNeed = config.getString("Settings.ItemDisplayName").replace("&", "§");
			loreOfItemToNeed = config.getString("Settings.ItemLore").replace("&", "§");
			// valueOf throws for any name not in Language. The catch below then only logs ERROR
			// and leaves the language unset, so messages are sent in English.
			language = Language.valueOf(config.getString("Settings.Language"));
			sendMessage("     §7|§asuccess                    §7|");
			sendMessage("     §7|§m------- §r§dLucky Chest §7§m-------§r|     ");
		} catch (Exception e) {
			sendMessage("     §7|§4ERROR                      §7|");
			sendMessage("     §7|§m------- §r§dLucky Chest §7§m-------§r|     ");
		}
		Location loc;
		// Warns only when no location is stored, or when the block there exists and is not a
		// chest.
		if ((loc = (Location) config.get("Location.Chest")) == null || (loc.getBlock() != null) && (loc.getBlock().getType() != null) && (loc.getBlock().getType() != Material.CHEST)) {
			sendMessage("§4§l ES WURDE KEINE KISTE GEFUNDEN!!!");
		}
		// Runs every 2 ticks, ten times a second, from the first tick. The offsets move block
		// corner (10, 64, 10) to the top centre (10.5, 65, 10.5), and they are subtracted again
		// after each player's effect.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
		
			public void run() {
				if (config.getBoolean("Settings.Effects")) {
					for (Player all : Bukkit.getOnlinePlayers()) {
						Location loc2 = (Location) config.get("Location.Chest");
						loc2.setX(loc2.getX() + 0.5);
						loc2.setY(loc2.getY() + 1);
						loc2.setZ(loc2.getZ() + 0.5);
						all.playEffect(loc2, Effect.WITCH_MAGIC, 10);
						loc2.setX(loc2.getX() - 0.5);
						loc2.setY(loc2.getY() - 1);
						loc2.setZ(loc2.getZ() - 0.5);
					}
				}
			}
		}, 0, 2);
	}

	void sendMessage(String message) {
		Bukkit.getConsoleSender().sendMessage(message);
	}
	
	@Override
	public void onDisable() {
		
	}
	
	/**
	 * Creates the folder and empty files if absent, then loads them. copyDefaults(true) adds only
	 * missing keys, so saving keeps values that users already set and writes full defaults into a
	 * fresh file.
	 */
	private void loadConfig() {
		if (!folder.exists()) {
			folder.mkdir();
		}
		if (!configFile.exists()) {
			try {
				configFile.createNewFile();
			} catch (IOException e) {
			}
		}
		if (!itemsFile.exists()) {
			try {
				itemsFile.createNewFile();
			} catch (IOException e) {
			}
		}
		
		config = YamlConfiguration.loadConfiguration(configFile);
		config.addDefault("Settings.Prefix", "&7[&dLuckyChest&7]");
		config.addDefault("Settings.Language", "DE");
		config.addDefault("Settings.ItemDisplayName", "&eCasino Key");
		config.addDefault("Settings.ItemLore", "Casino Key");
		config.addDefault("Settings.Effects", true);
		config.addDefault("Location.Chest", new Location(Bukkit.getWorld("world"), 0, 0, 0));
		config.options().copyDefaults(true);
		try {
			config.save(configFile);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		items = YamlConfiguration.loadConfiguration(itemsFile);
		items.addDefault("Items", new ArrayList<>());
		items.addDefault("Rating", new HashMap<>());
		items.options().copyDefaults(true);
		try {
			items.save(itemsFile);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Sets the executor for the command and registers the five listeners with this plugin.
	 */
	private void register(PluginManager pm) {
		getCommand("luckychest").setExecutor(new LuckyChest());
		pm.registerEvents(new BlockPlace(), this);
		pm.registerEvents(new InventoryClose(), this);
		pm.registerEvents(new Interact(), this);
		pm.registerEvents(new InventoryClick(), this);
		pm.registerEvents(new BlockBreak(), this);
	}
}
