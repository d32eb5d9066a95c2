package de.raltemex.chests.utils;

import de.raltemex.chests.enums.Language;
import de.raltemex.chests.enums.Rating;
import de.raltemex.chests.main.Main;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Keeps prize items and their ratings in items.yml under the keys "Items" and "Rating".
 */
public class ItemManager {

	/**
	 * saveConfig writes these strings as the rating tag in lore line 1, and Treasure.getItem
	 * chooses prizes by comparing that line with them.
	 */
	public static String error = "§4§oerror";
	public static String extremeRare = "§4ExtremeRare";
	public static String rare = "§cRare";
	public static String high = "§aHigh";
	public static String normal = "§9Normal";
	
	/**
	 * This method saves an itemstack to a list.
	 * With parameter stack you can put an itemstack in the list.
	 * With parameter sender you can put the sender of the method to get a message when errors occur.
	 * 
	 * @param stack an itemstack
	 * @param sender sender of the method
	 */
	public static void saveConfig(ItemStack stack, String sender) {
		// A stack without a name is rejected, because the rating map is keyed by display name.
		if (stack.getItemMeta().getDisplayName() == null) {
			if (Bukkit.getPlayer(sender) != null) {
				if (Main.language == Language.DE) {
					Bukkit.getPlayer(sender).sendMessage(Main.getPrefix() + "§4Jedes Item muss einen Displayname haben!");
				} else {
					Bukkit.getPlayer(sender).sendMessage(Main.getPrefix() + "§4Each item must have displayName!");
				}
			}
			return;
		}
		Rating rating = null;
		// The Luck enchant level is the rating: 1 is NORMAL, 2 is HIGH, 3 is RARE, 4 is
		// EXTREME_RARE. Any other level, including 0 when the enchant is absent, is rejected.
		int level = stack.getItemMeta().getEnchantLevel(Enchantment.LUCK);
		if (level == 1) {
			rating = Rating.NORMAL;
		} else if (level == 2) {
			rating = Rating.HIGH;
		} else if (level == 3) {
			rating = Rating.RARE;
		} else if (level == 4) {
			rating = Rating.EXTREME_RARE;
		} else {
			if (Bukkit.getPlayer(sender) != null) {
				if (Main.language == Language.DE) {
					Bukkit.getPlayer(sender).sendMessage(Main.getPrefix() + "§4Jedes Item muss ein LuckOfTheSee Level von 1 bis 4 haben welches für das Rating benutzt wird!");
				} else {
					Bukkit.getPlayer(sender).sendMessage(Main.getPrefix() + "§4Each item must have a LuckOfTheSee level from 1 to 4 which is used for the rating!");
				}
			}
			return;
		}
		if (stack.getItemMeta() != null && stack.getItemMeta().getDisplayName() != null) {
			ItemMeta meta = stack.getItemMeta();
			String r = null;
			if (rating == Rating.EXTREME_RARE) {
				r = extremeRare;
			} else if (rating == Rating.RARE) {
				r = rare;
			} else if (rating == Rating.HIGH) {
				r = high;
			} else if (rating == Rating.NORMAL) {
				r = normal;
			} else {
				r = error;
			}
			// Only the display name has "&" translated. Existing lore is copied as it is.
			meta.setDisplayName(meta.getDisplayName().replace("&", "§"));
			String line1;
			// Lore becomes exactly two lines: the old first line (or a divider if there was none)
			// and the rating tag. Any further lore lines are dropped.
			if (meta.getLore() == null || meta.getLore().get(0) == null) {
				line1 = "§8§m--------------";
			} else {
				line1 = meta.getLore().get(0);
			}
			String[] lore = {line1, "§7(" + r + "§7)"};
			meta.setLore(Arrays.asList(lore));
			stack.setItemMeta(meta);
		}
		ArrayList<ItemStack> stackList = readItems();
		stackList.add(stack);
		ItemManager.saveList(ListType.Items, stackList);
		// If two items share a display name, the later one overwrites the rating of the earlier
		// one in the map.
		if (readRating() == null) {
			HashMap<String, String> ratingMap = new HashMap<>();
			ratingMap.put(stack.getItemMeta().getDisplayName(), rating.name());
			ItemManager.saveList(ListType.Rating, ratingMap);
		} else {
			HashMap<String, String> ratingMap = readRating();
			ratingMap.put(stack.getItemMeta().getDisplayName(), rating.name());
			ItemManager.saveList(ListType.Rating, ratingMap);
		}
	}
	
	/**
	 * Stores the given value under the list's key and saves the items file.
	 * 
	 * @param type ListType
	 * @param list the list.
	 */
	public static void saveList(ListType type, Object list) {
		// Each call writes the whole items file to disk.
		Main.items.set(type.name(), list);
		try {
			Main.items.save(Main.itemsFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 *  To read an ArrayList from the items file.
	 * @return An ArrayList of type ItemStack
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<ItemStack> readItems() {
		return (ArrayList<ItemStack>) Main.items.getList("Items");
	}
	
	/**
	 * Reads the rating-map from the items file.
	 * @return A HashMap with a String as key and a String as value
	 */
	@SuppressWarnings("unchecked")
	public static HashMap<String, String> readRating() {
		return (HashMap<String, String>) Main.items.get("Rating");
	}
	
	/**
	 * With this method the whole saved data which includes the items and the rating get erased.
	 */
	public static void clearList() {
		// The two keys are saved one after the other. If the second save fails, the file still
		// holds the cleared item list next to the old ratings.
		Main.items.set("Items", new ArrayList<ItemStack>());
		try {
			Main.items.save(Main.itemsFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Main.items.set("Rating", new HashMap<String, String>());
		try {
			Main.items.save(Main.itemsFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private static enum ListType {
		Rating, Items;
	}
}
