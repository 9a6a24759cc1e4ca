// Stand-in for the host's Bukkit API: only what the plugin calls.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {
	private static final Map<Integer, Enchantment> byId = new HashMap<Integer, Enchantment>();
	static {
		for (int id : new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 16, 17, 18, 19, 20, 21, 32, 33, 34, 35, 48, 49, 50, 51, 61, 62 }) {
			byId.put(id, new Enchantment(id));
		}
	}
	private final int id;

	private Enchantment(int id) {
		this.id = id;
	}

	// The enchantment with that id, or null for an id it doesn't know.
	public static Enchantment getById(int id) {
		return byId.get(id);
	}

	/**
	 * Gives only the id, unlike Bukkit.
	 */
	public String toString() {
		return String.valueOf(id);
	}
}
