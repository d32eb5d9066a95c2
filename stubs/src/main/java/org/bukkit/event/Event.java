// Stand-in for the Bukkit API: an event the server hands to the listeners, which may cancel it.
package org.bukkit.event;

public abstract class Event {

	/**
	 * Bukkit offers cancelling only on events implementing Cancellable.
	 */
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
