/*
 * Message language; only DE is tested, anything else gets English.
 */
package de.raltemex.chests.enums;

public enum Language {
	
	DE,
	EN
	
}
