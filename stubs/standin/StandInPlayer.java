// Stand-in, not part of the plugin: a player on the host server, and its inventory.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer implements Player, PlayerInventory {
	public final List<String> messages = new ArrayList<String>();
	public boolean sneaking;
	private final String name;
	private final ItemStack item;
	private final List<String> permissions;

	public StandInPlayer(String name, ItemStack item, String... permissions) {
		this.name = name;
		this.item = item;
		this.permissions = Arrays.asList(permissions);
	}

	public String getName() {
		return name;
	}

	public PlayerInventory getInventory() {
		return this;
	}

	public ItemStack getItemInHand() {
		return item;
	}

	/**
	 * Only the names given at construction count, unlike Bukkit, which also applies permission
	 * defaults such as those for operators.
	 */
	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void sendMessage(String message) {
		messages.add(message);
	}
}
