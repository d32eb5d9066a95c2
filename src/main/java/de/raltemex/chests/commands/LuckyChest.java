/*
 * Handles the luckyChest command for players who hold the LuckyChest.setup permission, branching
 * on the first argument. getChest hands out the named chest item that BlockPlace recognises. edit
 * opens a 54-slot editor filled from ItemManager.readItems, which InventoryClose saves by its
 * title. getKey hands out paper keys built from Main's configured name and lore, and setRating
 * marks the held item with a LUCK enchantment level. Messages are German when Main.language is DE
 * and English otherwise; non-players and players without permission get no reply.
 */
package de.raltemex.chests.commands;

import de.raltemex.chests.enums.Language;
import de.raltemex.chests.main.Main;
import de.raltemex.chests.utils.ItemManager;
import de.raltemex.chests.utils.Utils;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class LuckyChest implements CommandExecutor {

	/**
	 * Always returns true, so Bukkit never prints the command's registered usage text, even after
	 * bad input.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender instanceof Player) {
			Player player = (Player) sender;
			if(player.hasPermission("LuckyChest.setup")) {
				if(args.length > 0) {
					// Subcommands match case-insensitively; an unknown first argument falls
					// through every branch and gets no reply.
					if(args[0].equalsIgnoreCase("getChest")) {
						ItemStack lckChest = new ItemStack(Material.CHEST);
						ItemMeta lckChestMeta = lckChest.getItemMeta();
						// BlockPlace compares a placed chest's name against this exact string, so
						// the two must stay identical.
						lckChestMeta.setDisplayName("§6LUCKY CHEST");
						String[] lckChestLore = new String[] {"§7§m----------", "§6§oLucky Chest"};
						lckChestMeta.setLore(Arrays.asList(lckChestLore));
						lckChest.setItemMeta(lckChestMeta);
						Utils.give(player, lckChest);
						if(Main.language == Language.DE) {
							player.sendMessage(Main.getPrefix() + "Bitte setze diese Kiste an den gewünschten Platz!");
						}else {
							player.sendMessage(Main.getPrefix() + "Please put this box in the desired place!");
						}
					}
					else if(args[0].equalsIgnoreCase("edit")) {
						// InventoryClose saves the contents of any view with this exact title, so
						// renaming it here breaks saving.
						Inventory inv = Bukkit.createInventory(null, 54, "§7> §dLC-Edit §7<");
						int i = 0;
						try {
							// Stored items fill slots in list order starting at slot 0.
							for(ItemStack item : ItemManager.readItems()) {
								inv.setItem(i, item);
								i++;
							}
							// The counter is still 0 only when the stored list was empty; the
							// editor opens anyway so items can be added.
							if(i == 0) {
								if(Main.language == Language.DE) {
									player.sendMessage(Main.getPrefix() + "Es wurden keine Items gefunden!");
								} else {
									player.sendMessage(Main.getPrefix() + "No items were found!");
								}
							}
						} catch(Exception e) {
							if(Main.language == Language.DE) {
								player.sendMessage(Main.getPrefix() + "Es wurden keine Items gefunden!");
							} else {
								player.sendMessage(Main.getPrefix() + "No items were found!");
							}
						}
						player.openInventory(inv);
					} else if(args[0].equalsIgnoreCase("getKey")) {
						if(args.length > 1) {
							if(player.hasPermission("LuckyChest.setup")) {
								try {
									// The count is parsed again on every pass, and a non-number
									// throws before any key is given. Zero or a negative count
									// gives nothing; "getKey 3" gives three separate single
									// papers.
									for(int i = 0; i < Integer.parseInt(args[1]); i++) {
										ItemStack paper = new ItemStack(Material.PAPER);
										ItemMeta paperMeta = paper.getItemMeta();
										paperMeta.setDisplayName(Main.displayNameOfItemToNeed);
										String[] paperLore = new String[] {Main.loreOfItemToNeed};
										paperMeta.setLore(Arrays.asList(paperLore));
										paper.setItemMeta(paperMeta);
										Utils.give(player, paper);
									}
								} catch(NumberFormatException e) {
									if(Main.language == Language.DE) {
										player.sendMessage(Main.getPrefix() + "§cBitte verwende nur Zahlen!");
									} else {
										player.sendMessage(Main.getPrefix() + "§cPlease only use numbers!");
									}
								}
							}
						} else {
							// Without a count, exactly one key is given.
							if(player.hasPermission("LuckyChest.setup")) {
								ItemStack paper = new ItemStack(Material.PAPER);
								ItemMeta paperMeta = paper.getItemMeta();
								paperMeta.setDisplayName(Main.displayNameOfItemToNeed);
								String[] paperLore = new String[] {Main.loreOfItemToNeed};
								paperMeta.setLore(Arrays.asList(paperLore));
								paper.setItemMeta(paperMeta);
								Utils.give(player, paper);
							}
						}
					} else if(args[0].equalsIgnoreCase("setRating")) {
						if(args.length > 1) {
							try {
								int rating = Integer.parseInt(args[1]);
								// Only 1 to 4 passes; for example 4 becomes LUCK level 4, while 0
								// or 5 gets the range message.
								if(rating > 0 && rating < 5) {
									ItemStack hand = player.getItemInHand();
									if(hand != null) {
										if(hand.getType() != Material.AIR) {
											ItemMeta handMeta = hand.getItemMeta();
											// The true flag lets the level ignore the
											// enchantment's normal limits. BlockBreak strips this
											// enchantment before players see the item.
											handMeta.addEnchant(Enchantment.LUCK, rating, true);
											hand.setItemMeta(handMeta);
											// The changed stack is written back into the hand slot
											// so the player's held item carries the new meta.
											player.getInventory().setItemInHand(hand);
										}
									}
								} else {
									if(Main.language == Language.DE) {
										player.sendMessage(Main.getPrefix() + "§cBitte verwende nur Zahlen zwischen 1 und 4!");
									} else {
										player.sendMessage(Main.getPrefix() + "§cPlease only use numbers!");
									}
								}
							} catch(NumberFormatException e) {
								if(Main.language == Language.DE) {
									player.sendMessage(Main.getPrefix() + "§cBitte verwende nur Zahlen!");
								} else {
									player.sendMessage(Main.getPrefix() + "§cPlease only use numbers!");
								}
							}
						}
					}
				} else {
					// Reached only when no argument was given.
					if(Main.language == Language.DE) {
						player.sendMessage(Main.getPrefix() + "§3§lFalsche Benutzung: §e§l/luckyChest <getChest/edit/getKey>");
					} else {
						player.sendMessage(Main.getPrefix() + "§3§lWrong usage: §e§l/luckyChest <getChest/edit/getKey>");
					}
				}
			}
		}
		return true;
	}
}
