// Stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FileConfiguration {
	private final Map<String, Object> map;

	public FileConfiguration(Map<String, Object> map) {
		this.map = map;
	}

	/**
	 * Keys are looked up flat, so dotted paths don't reach nested sections as they do in Bukkit.
	 */
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(map.get(path));
	}

	public String getString(String path) {
		Object value = map.get(path);
		return value == null ? null : value.toString();
	}

	@SuppressWarnings("unchecked")
	public List<String> getStringList(String path) {
		return (List<String>) map.getOrDefault(path, new ArrayList<String>());
	}
}
