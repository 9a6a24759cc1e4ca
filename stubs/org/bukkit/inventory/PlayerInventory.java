// Stand-in for the host's Bukkit API: only what the plugin calls.
package org.bukkit.inventory;

public interface PlayerInventory {
	ItemStack getItemInHand();
}
