// Stand-in for the host's Bukkit API: only what the plugin calls.
package org.bukkit.entity;

import org.bukkit.inventory.PlayerInventory;

public interface Player {
	String getName();

	PlayerInventory getInventory();

	boolean hasPermission(String name);

	boolean isSneaking();

	void sendMessage(String message);
}
