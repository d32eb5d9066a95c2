// Stand-in for the Bukkit API: runs repeating tasks as the stand-in server advances its ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final Map<Integer, Runnable> tasks = new LinkedHashMap<>();
	private final Map<Integer, long[]> times = new LinkedHashMap<>();
	private long tick;
	private int lastId;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastId, task);
		times.put(lastId, new long[] {tick + Math.max(delay, 1), period});
		return lastId;
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	public void tick() {
		tick++;
		for (Integer id : new ArrayList<>(tasks.keySet())) {
			long[] time = times.get(id);
			if (tasks.containsKey(id) && time[0] <= tick) {
				time[0] += time[1];
				tasks.get(id).run();
			}
		}
	}
}
