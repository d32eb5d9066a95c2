/*
 * Four rarity tiers, declared from rarest to most common.
 */
package de.raltemex.chests.enums;

public enum Rating {
	
	EXTREME_RARE,
	
	RARE,
	
	HIGH,
	
	NORMAL
	
}
