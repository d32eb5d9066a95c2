// Stand-in for the Bukkit API: runs repeating tasks as the stand-in server advances its ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private long tick;
	private int lastId;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		// A negative period repeats every tick here; Bukkit runs a task with period -1 only once.
		tasks.put(++lastId, new Task(task, tick + Math.max(delay, 1), period));
		return lastId;
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	public void tick() {
		tick++;
		for (Integer id : new ArrayList<>(tasks.keySet())) {
			Task task = tasks.get(id);
			if (task != null && task.next <= tick) {
				task.next += task.period;
				task.runnable.run();
			}
		}
	}

	private static class Task {

		private final Runnable runnable;
		private long next;
		private final long period;

		private Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}
}
