// Stand-in for the Bukkit API: the sound the plugin plays.
package org.bukkit;

public enum Sound {
	ANVIL_BREAK
}
