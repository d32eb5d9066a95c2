// Stand-in for the Bukkit API: a player's 36 slots; slot 0 is the hand.
package org.bukkit.inventory;

import java.util.HashMap;

public class PlayerInventory extends Inventory {

	public PlayerInventory() {
		super(36, "container.inventory");
	}

	/**
	 * Always slot 0 here; Bukkit returns the player's selected hotbar slot.
	 */
	public ItemStack getItemInHand() {
		return getItem(0);
	}

	public void setItemInHand(ItemStack item) {
		setItem(0, item);
	}

	public int firstEmpty() {
		for (int i = 0; i < getSize(); i++) {
			if (getItem(i) == null) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Tops up similar stacks to 64, then fills free slots. What does not fit is handed back under 0.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack item) {
		int left = item.getAmount();
		for (int i = 0; i < getSize() && left > 0; i++) {
			ItemStack stack = getItem(i);
			if (stack != null && stack.isSimilar(item)) {
				// Tops up to a fixed 64, where Bukkit caps each stack at the item's maximum stack
				// size.
				int moved = Math.min(left, 64 - stack.getAmount());
				stack.setAmount(stack.getAmount() + moved);
				left -= moved;
			}
		}
		while (left > 0 && firstEmpty() >= 0) {
			ItemStack stack = item.clone();
			stack.setAmount(Math.min(left, 64));
			setItem(firstEmpty(), stack);
			left -= stack.getAmount();
		}
		HashMap<Integer, ItemStack> rest = new HashMap<>();
		if (left > 0) {
			rest.put(0, item.clone());
			rest.get(0).setAmount(left);
		}
		return rest;
	}

	public boolean containsAtLeast(ItemStack item, int amount) {
		int found = 0;
		for (int i = 0; i < getSize(); i++) {
			if (getItem(i) != null && getItem(i).isSimilar(item)) {
				found += getItem(i).getAmount();
			}
		}
		return found >= amount;
	}

	/**
	 * Takes the item's amount from similar stacks.
	 */
	public void removeItem(ItemStack item) {
		int left = item.getAmount();
		for (int i = 0; i < getSize() && left > 0; i++) {
			ItemStack stack = getItem(i);
			if (stack != null && stack.isSimilar(item)) {
				int taken = Math.min(left, stack.getAmount());
				stack.setAmount(stack.getAmount() - taken);
				left -= taken;
				if (stack.getAmount() == 0) {
					setItem(i, null);
				}
			}
		}
	}
}
