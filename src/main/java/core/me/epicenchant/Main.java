/*
 * On enable, fetches the Vault economy from the server's services, stores it in the static econ
 * and registers a PlayerListener given this instance; without a registered economy it logs,
 * disables itself and registers nothing.
 */
package core.me.epicenchant;

import java.util.Arrays;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	public static Economy econ;

	// The enchantment ids, as getEnchantIdByName gives them, that each kind from getItemKind may take.
	public List<Integer> toolsList = Arrays.asList(16, 17, 18, 19, 20, 21, 32, 33, 34, 35);
	public List<Integer> bowList = Arrays.asList(48, 49, 50, 51, 34);
	public List<Integer> armorList = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 34);

	@Override
	public void onEnable() {
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager()
				.getRegistration(Economy.class);
		if (rsp == null) {
			getLogger().severe("No economy found through Vault - disabling EpicEnchant.");
			// Returning here skips registerEvents, and econ keeps whatever it held before, since
			// it is static.
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		econ = rsp.getProvider();
		getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
	}
}
