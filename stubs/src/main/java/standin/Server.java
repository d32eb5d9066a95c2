// Stand-in for a Minecraft server: loads the plugins, then plays each console line as one player action.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		run(new InputStreamReader(System.in, StandardCharsets.UTF_8));
	}

	/**
	 * Starts a fresh server in the working directory and plays the lines until "stop" or their end.
	 */
	public static void run(Reader console) throws Exception {
		Bukkit.players.clear();
		Bukkit.worlds.put("world", new World("world"));
		Bukkit.scheduler = new BukkitScheduler();
		Bukkit.pluginManager = new PluginManager();
		List<JavaPlugin> plugins = load();
		BufferedReader reader = new BufferedReader(console);
		String line;
		while ((line = reader.readLine()) != null && !line.trim().equals("stop")) {
			if (!line.trim().isEmpty()) {
				try {
					play(line.trim().split(" +"), plugins);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	/**
	 * Enables the plugins of the jars in plugins/, or the one on the class path when there are none.
	 */
	@SuppressWarnings("unchecked")
	private static List<JavaPlugin> load() throws Exception {
		File folder = new File("plugins");
		folder.mkdirs();
		List<ClassLoader> loaders = new ArrayList<>();
		for (File jar : folder.listFiles((dir, name) -> name.endsWith(".jar"))) {
			loaders.add(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
		}
		if (loaders.isEmpty()) {
			loaders.add(Server.class.getClassLoader());
		}
		List<JavaPlugin> plugins = new ArrayList<>();
		for (ClassLoader loader : loaders) {
			Map<String, Object> description;
			try (InputStream in = loader.getResource("plugin.yml").openStream()) {
				description = new Yaml().load(in);
			}
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
			for (Object command : ((Map<Object, Object>) description.get("commands")).keySet()) {
				plugin.addCommand(command.toString());
			}
			plugins.add(plugin);
			// Each plugin is enabled right after it is built, before later jars load; Bukkit first
			// loads all plugins and then enables them, in dependency order.
			plugin.onEnable();
		}
		return plugins;
	}

	private static void play(String[] words, List<JavaPlugin> plugins) {
		if (words[0].equals("wait")) {
			for (int i = 0; i < Integer.parseInt(words[1]); i++) {
				Bukkit.getScheduler().tick();
			}
			return;
		}
		if (words[0].equals("op")) {
			Bukkit.players.computeIfAbsent(words[1], Player::new).setOp(true);
			return;
		}
		Player player = Bukkit.players.computeIfAbsent(words[0], Player::new);
		String action = words[1];
		Inventory open = player.getOpenInventory().getTopInventory();
		if (action.startsWith("/")) {
			String label = action.substring(1);
			for (JavaPlugin plugin : plugins) {
				PluginCommand command = plugin.getCommand(label);
				// Every plugin declaring the label runs it, where Bukkit hands a command to one
				// registered plugin.
				if (command != null && !command.getExecutor().onCommand(player, command, label, Arrays.copyOfRange(words, 2, words.length))) {
					player.sendMessage("/" + label);
				}
			}
		} else if (action.equals("give")) {
			ItemStack stack = new ItemStack(Material.valueOf(words[2].toUpperCase()), words.length > 3 ? Integer.parseInt(words[3]) : 1, (short) 0);
			if (words.length > 4) {
				ItemMeta meta = stack.getItemMeta();
				meta.setDisplayName(String.join(" ", Arrays.copyOfRange(words, 4, words.length)));
				stack.setItemMeta(meta);
			}
			ItemStack held = player.getItemInHand();
			player.getInventory().setItemInHand(stack);
			if (held != null) {
				player.getInventory().setItem(player.getInventory().firstEmpty(), held);
			}
		} else if (action.equals("place")) {
			Block block = blockAt(words);
			ItemStack held = player.getItemInHand();
			block.place(held);
			held.setAmount(held.getAmount() - 1);
			if (held.getAmount() == 0) {
				player.getInventory().setItemInHand(null);
			}
			// The block is placed and the item used before the event, and cancelling it changes
			// nothing, unlike Bukkit, where a cancelled BlockPlaceEvent stops the placement.
			Bukkit.getPluginManager().callEvent(new BlockPlaceEvent(player, block));
		} else if (action.equals("left") || action.equals("right")) {
			Block block = blockAt(words);
			PlayerInteractEvent event = new PlayerInteractEvent(player, action.equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, block);
			Bukkit.getPluginManager().callEvent(event);
			if (!event.isCancelled() && action.equals("right") && block.getType() == Material.CHEST) {
				player.openInventory(((Chest) block.getState()).getBlockInventory());
			}
		} else if (action.equals("click")) {
			InventoryClickEvent event = new InventoryClickEvent(player, player.getOpenInventory());
			Bukkit.getPluginManager().callEvent(event);
			if (!event.isCancelled()) {
				// A click swaps the slot with the held item rather than the cursor item that
				// Bukkit moves.
				int slot = Integer.parseInt(words[2]);
				ItemStack held = player.getItemInHand();
				player.getInventory().setItemInHand(open.getItem(slot));
				open.setItem(slot, held);
			}
		} else if (action.equals("close")) {
			Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(player, player.getOpenInventory()));
			player.closeInventory();
		} else if (action.equals("inv")) {
			show(player, player.getInventory());
			if (open != player.getInventory()) {
				show(player, open);
			}
		} else {
			Bukkit.getConsoleSender().sendMessage("Unknown action: " + action);
		}
	}

	private static Block blockAt(String[] words) {
		return new Location(Bukkit.getWorld("world"), Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4])).getBlock();
	}

	private static void show(Player player, Inventory inventory) {
		for (int i = 0; i < inventory.getSize(); i++) {
			if (inventory.getItem(i) != null) {
				Bukkit.getConsoleSender().sendMessage("[" + player.getName() + "] " + inventory.getName() + " " + i + ": " + inventory.getItem(i));
			}
		}
	}
}
