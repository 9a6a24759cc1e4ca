// Stand-in for the host's Bukkit API: only what the plugin calls.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private boolean enabled;

	// The server hands itself in before it enables the plugin.
	public final void init(Server server) {
		this.server = server;
	}

	public final Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return Logger.getLogger(getClass().getName());
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			// Disabling runs no onDisable here, unlike Bukkit.
			if (enabled == true) {
				onEnable();
			}
		}
	}

	public void onEnable() {
	}
}
