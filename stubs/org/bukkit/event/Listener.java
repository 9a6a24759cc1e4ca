// Stand-in for the host's Bukkit API: only what the plugin calls.
package org.bukkit.event;

public interface Listener {
}
