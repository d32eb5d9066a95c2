// Stand-in for the Bukkit API: settings on dotted paths in nested maps, loaded and saved as YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

	private static final String TYPE = "==";
	private final Map<String, Object> root = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();

	/**
	 * A missing or empty file gives an empty configuration.
	 */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		// Every IOException is swallowed silently, unlike Bukkit, which logs any error other than
		// a missing file.
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			Object data = fromYaml(new Yaml().load(reader));
			if (data instanceof Map) {
				config.root.putAll((Map<String, Object>) data);
			}
		} catch (IOException e) {
		}
		return config;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		// A null value stays as an entry, unlike Bukkit, where setting null removes the key.
		section.put(keys[keys.length - 1], value);
	}

	/**
	 * The stored object itself, or null.
	 */
	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	/**
	 * Kept apart and read by no getter, unlike Bukkit, where get falls back on defaults; here a
	 * default shows only once copyDefaults(true) copies it in.
	 */
	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public YamlConfiguration options() {
		return this;
	}

	/**
	 * With true, each default whose path holds nothing is set.
	 */
	public void copyDefaults(boolean value) {
		if (value) {
			for (Map.Entry<String, Object> entry : defaults.entrySet()) {
				if (get(entry.getKey()) == null) {
					set(entry.getKey(), entry.getValue());
				}
			}
		}
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// No parent folders are made, unlike Bukkit's save, which creates them first.
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(toYaml(root), writer);
		}
	}

	/**
	 * Locations and item stacks become maps tagged with their type under "==".
	 */
	private static Object toYaml(Object value) {
		Map<String, Object> map = new LinkedHashMap<>();
		if (value instanceof Location) {
			Location location = (Location) value;
			map.put(TYPE, "Location");
			map.put("world", location.getWorld().getName());
			map.put("x", location.getX());
			map.put("y", location.getY());
			map.put("z", location.getZ());
		} else if (value instanceof ItemStack) {
			map.put(TYPE, "ItemStack");
			map.putAll(((ItemStack) value).serialize());
		} else if (value instanceof Map) {
			((Map<?, ?>) value).forEach((key, item) -> map.put(String.valueOf(key), toYaml(item)));
		} else if (value instanceof List) {
			List<Object> list = new ArrayList<>();
			((List<?>) value).forEach(item -> list.add(toYaml(item)));
			return list;
		} else {
			return value;
		}
		return map;
	}

	private static Object fromYaml(Object value) {
		if (value instanceof Map) {
			Map<?, ?> data = (Map<?, ?>) value;
			if ("Location".equals(data.get(TYPE))) {
				return new Location(Bukkit.getWorld((String) data.get("world")), ((Number) data.get("x")).doubleValue(), ((Number) data.get("y")).doubleValue(), ((Number) data.get("z")).doubleValue());
			} else if ("ItemStack".equals(data.get(TYPE))) {
				return ItemStack.deserialize(data);
			}
			Map<String, Object> map = new LinkedHashMap<>();
			data.forEach((key, item) -> map.put(String.valueOf(key), fromYaml(item)));
			return map;
		} else if (value instanceof List) {
			List<Object> list = new ArrayList<>();
			((List<?>) value).forEach(item -> list.add(fromYaml(item)));
			return list;
		}
		return value;
	}
}
