// Stand-in for the Bukkit API: the enchantment the plugin uses as a prize's rating.
package org.bukkit.enchantments;

public enum Enchantment {
	LUCK
}
