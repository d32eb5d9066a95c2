// Stand-in for the Bukkit API: the materials the plugin and the console use.
package org.bukkit;

public enum Material {
	AIR, CHEST, PAPER, STAINED_GLASS_PANE, DIAMOND, GOLD_INGOT, EMERALD
}
