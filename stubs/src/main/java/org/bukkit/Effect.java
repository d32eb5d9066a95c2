// Stand-in for the Bukkit API: the particle effect the plugin shows.
package org.bukkit;

public enum Effect {
	WITCH_MAGIC
}
