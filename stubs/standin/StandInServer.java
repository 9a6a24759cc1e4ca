// Stand-in, not part of the plugin: a minimal host server that enables the plugin plugin.yml names
// and hands events to its listeners. Its start and input are in the README.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server, PluginManager, ServicesManager {
	private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();
	private final List<Listener> listeners = new ArrayList<Listener>();

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(System.out, true, "UTF-8");
		StandInServer server = new StandInServer();
		StandInEconomy economy = new StandInEconomy();
		economy.depositPlayer("player", Double.parseDouble(args[1]));
		server.register(Economy.class, economy);
		out.println("Plugin enabled: " + server.load().isEnabled());
		StandInPlayer player = new StandInPlayer("player", new ItemStack(Integer.parseInt(args[0])),
				Arrays.copyOfRange(args, 2, args.length));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			String[] parts = line.split("\\|", -1);
			player.sneaking = parts[0].equals("sneak");
			server.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK,
					new StandInSign(Arrays.copyOfRange(parts, 1, 5))));
			for (String message : player.messages) {
				out.println(message);
			}
			player.messages.clear();
			out.println("Item: " + player.getItemInHand().getEnchantments() + "  Balance: "
					+ economy.getBalance("player"));
		}
	}

	public <T> void register(Class<T> service, T provider) {
		services.put(service, provider);
	}

	// Creates the class that plugin.yml names under main: and enables it.
	public JavaPlugin load() throws Exception {
		BufferedReader yml = new BufferedReader(new InputStreamReader(
				getClass().getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8));
		String main = null;
		for (String line; (line = yml.readLine()) != null;) {
			if (line.startsWith("main:")) {
				main = line.substring(5).trim();
			}
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
		plugin.init(this);
		plugin.setEnabled(true);
		return plugin;
	}

	public void callEvent(Object event) {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class)
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						System.err.println("Could not pass event to " + listener + ": " + e.getCause());
					}
				}
			}
		}
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public ServicesManager getServicesManager() {
		return this;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	/**
	 * Only clears the enabled flag; Bukkit's disablePlugin also unregisters the plugin's listeners
	 * and services.
	 */
	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
	}

	/**
	 * Holds one provider per service; Bukkit picks the highest-priority registration among
	 * several.
	 */
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		Object provider = services.get(service);
		return provider == null ? null : new RegisteredServiceProvider<T>(service.cast(provider));
	}
}
