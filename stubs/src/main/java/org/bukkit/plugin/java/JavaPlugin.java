// Stand-in for the Bukkit API: a plugin's main class, with the commands of its plugin.yml.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {

	private static final Map<Class<?>, JavaPlugin> plugins = new HashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();

	public JavaPlugin() {
		plugins.put(getClass(), this);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public void addCommand(String name) {
		commands.put(name.toLowerCase(), new PluginCommand());
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
		// Unregistered class gives null here; Bukkit throws.
		return clazz.cast(plugins.get(clazz));
	}
}
