/*
 * Runs one lucky-chest spin. The constructor checks that prizes are stored and that the player
 * carries a key paper with the configured name and lore, takes one key and calls start. start
 * opens a five-slot hopper and a repeating task that scrolls prizes from getItem through slots 1
 * to 3, then gives the player the item in the middle slot. getItem draws a weighted rating and
 * returns a random stored item tagged with it.
 */
package de.raltemex.chests.utils;

import de.raltemex.chests.enums.Language;
import de.raltemex.chests.enums.Rating;
import de.raltemex.chests.main.Main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Treasure {

	/**
	 * Holds the scheduler id so the task can cancel itself from inside run.
	 */
	private int taskID;
	
	public static final String INV_NAME = "§7» §4§oLucky Chest";
	
	public Treasure(Player pl) {
		if (ItemManager.readItems().size() > 0) {
			// Rebuilds the key on each call. containsAtLeast compares by similarity, so material,
			// name and lore must all match.
			ItemStack key = new ItemStack(Material.PAPER);
			ItemMeta meta = key.getItemMeta();
			meta.setDisplayName(Main.displayNameOfItemToNeed);
			String[] lore = {Main.loreOfItemToNeed};
			meta.setLore(Arrays.asList(lore));
			key.setItemMeta(meta);
			if (pl.getInventory().containsAtLeast(key, 1)) {
				// removeItem takes the key's amount of one, so exactly one key is consumed before
				// the spin starts.
				pl.getInventory().removeItem(key);
				start(pl);
			} else {
				if (Main.language == Language.DE) {
					pl.sendMessage(Main.getPrefix() + "§cDu hast nicht genügend Schlüssel!");
				} else {
					pl.sendMessage(Main.getPrefix() + "§cYou don't have enough keys!");
				}
				pl.playSound(pl.getLocation(), Sound.ANVIL_BREAK, 3, 3);
			}
		} else {
			if (Main.language == Language.DE) {
				pl.sendMessage(Main.getPrefix() + "§cEs wurden keine Gewinne gefunden!");
			} else {
				pl.sendMessage(Main.getPrefix() + "§cNo winnings were found!");
			}
		}
	}
	
	private void start(final Player pl) {
		final Inventory start = Bukkit.createInventory(null, InventoryType.HOPPER, INV_NAME);
		pl.openInventory(start);
	
		taskID = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getPlugin(Main.class), new Runnable() {
		
			// Counts steps; the prize is decided when it reaches 40.
			int current = 0;
		
			public void run() {
				// getItem throws when no stored item carries a rating. The exception is swallowed,
				// so that step does not shift the items.
				try {
					// Slots 0 and 4 frame the window with placeholders. Each step moves slot 2 to
					// 3 and slot 1 to 2, discarding what was in 3, and draws a new item into 1.
					// Drawing A, B, C gives slot 1 = A; then slot 2 = A, slot 1 = B; then slot 3 =
					// A, slot 2 = B, slot 1 = C.
					start.setItem(0, Utils.placeholder());
					start.setItem(4, Utils.placeholder());
					ItemStack item1 = start.getItem(2);
					ItemStack item2 = start.getItem(1);
					ItemStack item3 = getItem();
					start.setItem(3, item1);
					start.setItem(2, item2);
					start.setItem(1, item3);
				} catch (Exception e) {}
				// The check runs before the increment, so the spin ends on the 41st run, about 80
				// ticks or four seconds after opening, with the item shown in the middle slot.
				if (current >= 40) {
					ItemStack stack = start.getItem(2);
					// Empty only when no step managed to draw an item; the task then stops without
					// a prize.
					if (stack == null) {
						Bukkit.getScheduler().cancelTask(taskID);
						return;
					}
					Bukkit.getScheduler().cancelTask(taskID);
					// Items that do not fit are dropped at the player's feet, so a full inventory
					// does not discard the prize.
					Utils.give(pl, stack);
					// Named prizes are announced by display name. Otherwise, or if reading the
					// meta throws, the material name is used.
					try {
						if (stack.getItemMeta().getDisplayName() != null) {
							if (Main.language == Language.DE) {
								pl.sendMessage(Main.getPrefix() + "§aDu hast das Item §e" + stack.getItemMeta().getDisplayName() + " §agewonnen!");
							} else {
								pl.sendMessage(Main.getPrefix() + "§aYou won the item §e" + stack.getItemMeta().getDisplayName() + "§a!");
							}
						} else {
							if (Main.language == Language.DE) {
								pl.sendMessage(Main.getPrefix() + "§aDu hast das Item §e" + stack.getType().name().toUpperCase() + " §agewonnen!");
							} else {
								pl.sendMessage(Main.getPrefix() + "§aYou won the item §e" + stack.getType().name().toUpperCase() + "§a!");
							}
						}
					} catch (Exception e) {
						if (Main.language == Language.DE) {
							pl.sendMessage(Main.getPrefix() + "§aDu hast das Item §e" + stack.getType().name().toUpperCase() + " §agewonnen!");
						} else {
							pl.sendMessage(Main.getPrefix() + "§aYou won the item §e" + stack.getType().name().toUpperCase() + "§a!");
						}
					}
				}
				current++;
			}
		}, 0, 2);
	}
	
	/**
	 * Fills a pool of 100 ratings: 5 extreme rare, 20 rare, 25 high and 50 normal. After
	 * shuffling, the first entry is extreme rare with chance 5 in 100, rare 20, high 25 and normal
	 * 50.
	 */
	public static ItemStack getItem() {
		ArrayList<Rating> ratings = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			ratings.add(Rating.EXTREME_RARE);
		}
		for (int i = 0; i < 20; i++) {
			ratings.add(Rating.RARE);
		}
		for (int i = 0; i < 25; i++) {
			ratings.add(Rating.HIGH);
		}
		for (int i = 0; i < 50; i++) {
			ratings.add(Rating.NORMAL);
		}
		Collections.shuffle(ratings);
		ArrayList<ItemStack> stacks = new ArrayList<>();
		// A rolled rating that no stored item carries is rolled again with the next entry of the pool.
		for (Rating rating : ratings) {
			if (rating == Rating.EXTREME_RARE) {
				for (ItemStack item : ItemManager.readItems()) {
					// Matches the tag that saveConfig writes as the second lore line. A prize is
					// copied with type, amount and data value, and gets the original meta minus
					// the Luck enchant that held the rating level.
					if (item.getItemMeta().getLore().get(1).equals("§7(" + ItemManager.extremeRare + "§7)")) {
						ItemStack stack = new ItemStack(item.getType(), item.getAmount(), item.getData().getData());
						ItemMeta meta = item.getItemMeta();
						meta.removeEnchant(Enchantment.LUCK);
						stack.setItemMeta(meta);
						stacks.add(stack);
					}
				}
			} else if (rating == Rating.RARE) {
				for (ItemStack item : ItemManager.readItems()) {
					if (item.getItemMeta().getLore().get(1).equals("§7(" + ItemManager.rare + "§7)")) {
						ItemStack stack = new ItemStack(item.getType(), item.getAmount(), item.getData().getData());
						ItemMeta meta = item.getItemMeta();
						meta.removeEnchant(Enchantment.LUCK);
						stack.setItemMeta(meta);
						stacks.add(stack);
					}
				}
			} else if (rating == Rating.HIGH) {
				for (ItemStack item : ItemManager.readItems()) {
					if (item.getItemMeta().getLore().get(1).equals("§7(" + ItemManager.high + "§7)")) {
						ItemStack stack = new ItemStack(item.getType(), item.getAmount(), item.getData().getData());
						ItemMeta meta = item.getItemMeta();
						meta.removeEnchant(Enchantment.LUCK);
						stack.setItemMeta(meta);
						stacks.add(stack);
					}
				}
			} else if (rating == Rating.NORMAL) {
				for (ItemStack item : ItemManager.readItems()) {
					if (item.getItemMeta().getLore().get(1).equals("§7(" + ItemManager.normal + "§7)")) {
						ItemStack stack = new ItemStack(item.getType(), item.getAmount(), item.getData().getData());
						ItemMeta meta = item.getItemMeta();
						meta.removeEnchant(Enchantment.LUCK);
						stack.setItemMeta(meta);
						stacks.add(stack);
					}
				}
			}
			// With only NORMAL items stored, the loop runs until the first NORMAL entry of the
			// shuffled pool, so the result is a normal item.
			if (!stacks.isEmpty()) {
				break;
			}
		}
		// If no stored item carries any rating, stacks is empty and get(0) throws.
		Collections.shuffle(stacks);
		return stacks.get(0);
	}
}
