/*
 * Lets players buy or refund enchantments on the item in hand by right-clicking signs whose first
 * line matches a fixed tag. The sign's second line names the enchantment, which getEnchantIdByName
 * turns into a numeric id. The third line is a base price, and the fourth is a level cap, a
 * 'max:N' jump or a reverse mode. getItemKind sorts the held item into tool, bow or armor so the
 * id can be checked against the plugin's matching list. roundBalance rounds the prices to cents.
 */
package core.me.epicenchant;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerListener implements Listener {
	/**
	 * Static, so the plugin from the most recently built listener is shared by every instance; the
	 * handler reads toolsList, bowList and armorList from it.
	 */
	public static Main plugin;

	public PlayerListener(Main main) {
		PlayerListener.plugin = main;
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {

		// Skips interactions that another handler has already cancelled, and clicks that hit no
		// block.
		if (event.isCancelled())
			return;
		if (event.getClickedBlock() == null)
			return;

		Block block = event.getClickedBlock();
		BlockState state = block.getState();

		if (event.getAction() == Action.RIGHT_CLICK_BLOCK
				&& (state instanceof Sign)) {
			Sign sign = (Sign) block.getState();
			// Only signs whose first line equals this tag, ignoring case, act as shops; any other
			// sign is left alone.
			if (sign.getLine(0).equalsIgnoreCase("§6[EpicEnchant]")) {
				if (event.getPlayer().getInventory().getItemInHand() == null) {
					return;
				}

				if (event.getPlayer().hasPermission("epicenchant.use") == false) {
					event.getPlayer().sendMessage(
							"§1[§eEpicEnchant§1]§6 You do not have permission to use.");
					return;
				}

				int itemId = event.getPlayer().getInventory().getItemInHand()
						.getTypeId();
				Enchantment ench = Enchantment
						.getById(getEnchantIdByName(sign.getLine(1)
								.toLowerCase()));
				int enchantid = getEnchantIdByName(sign.getLine(1)
						.toLowerCase());

				// A known kind passes only if the enchant id is in that kind's list; otherwise the
				// chain falls through to the trade.
				if (getItemKind(itemId).equals("unknow")) {
					event.getPlayer()
							.sendMessage(
									"§1[§eEpicEnchant§1]§6 You can not enchant this item");
					return;

				} else if (getItemKind(itemId).equals("tool")
						&& !plugin.toolsList.contains(enchantid)) {
					event.getPlayer()
							.sendMessage(
									"§1[§eEpicEnchant§1]§6 You can not enchant this item - Wrong Enchant for this tool.");
					return;
				} else if (getItemKind(itemId).equals("bow")
						&& !plugin.bowList.contains(enchantid)) {
					event.getPlayer()
							.sendMessage(
									"§1[§eEpicEnchant§1]§6 You can not enchant this item - Wrong Enchant for bow.");
					return;
				} else if (getItemKind(itemId).equals("armor")
						&& !plugin.armorList.contains(enchantid)) {
					event.getPlayer()
							.sendMessage(
									"§1[§eEpicEnchant§1]§6 You can not enchant this item - Wrong Enchant for this part of armor.");
					return;
				} else {
					int bcost = Integer.parseInt(sign.getLine(2));
					int currlvl = event.getPlayer().getInventory()
							.getItemInHand().getEnchantmentLevel(ench);

					if (sign.getLine(3).equalsIgnoreCase("reverse")
							|| sign.getLine(3).equalsIgnoreCase("max:reverse")) {

						if (currlvl <= 0) {
							event.getPlayer()
									.sendMessage(
											"§1[§eEpicEnchant§1]§6 You can not reverse this enchant.");
							return;
						}
						boolean max = false;
						if (sign.getLine(3).equalsIgnoreCase("max:reverse")) {
							max = true;
						}
						// The refund is the current level times the base price, and the level
						// drops by one: level 3 at base 100 refunds 300 and leaves level 2. In
						// max:reverse mode the refund is one base price and the enchant is removed
						// entirely.
						double cost = currlvl * bcost;
						int reversed = currlvl - 1;
						double balance = Main.econ.getBalance(event.getPlayer()
								.getName());
						if (max == true) {
							cost = bcost;
							reversed = 0;
						}
						// vip system
						if (event.getPlayer().hasPermission("epicenchant.admin") == true) {
							// Only the first matching permission applies, checked from admin
							// downward; admin gets 0, and the tiers multiply by 0.25, 0.5 and
							// 0.75, so 300 becomes 150 for vip.
							cost = 0;
						} else if (event.getPlayer().hasPermission("epicenchant.epicvip") == true) {
							cost = cost*.25;
						} else if (event.getPlayer().hasPermission("epicenchant.vip") == true) {
							cost = cost*.5;
						} else if (event.getPlayer().hasPermission("epicenchant.minivip") == true) {
							cost = cost*.75;
						}
						// end vip system

						cost = roundBalance(cost);

						// A normal click only reports the amount; the player must sneak while
						// clicking to carry out the trade.
						if (!event.getPlayer().isSneaking()) {
							event.getPlayer()
									.sendMessage(
											"§1[§eEpicEnchant§1]§6 You will get back "
													+ cost + " money.");
							return;
						}

						// At level 1, or in max mode, the enchant is removed rather than set to
						// level 0.
						if (currlvl == 1 || max == true) {
							event.getPlayer().getInventory().getItemInHand()
									.removeEnchantment(ench);
						} else {
							event.getPlayer().getInventory().getItemInHand()
									.addUnsafeEnchantment(ench, reversed);
						}
						
						// No balance check is needed for a deposit; balance was read before it, so
						// the message shows the old and new values.
						Main.econ.depositPlayer(event.getPlayer().getName(), cost);

						event.getPlayer()
								.sendMessage(
										"§1[§eEpicEnchant§1]§6 Successfully reversed "
												+ sign.getLine(1) + " to "
												+ reversed);
						event.getPlayer().sendMessage(
								"§1[§eEpicEnchant§1]§6 Balance changed from: "
										+ roundBalance(balance)
										+ " --> §c["
										+ roundBalance(Main.econ.getBalance(event
												.getPlayer().getName()))
										+ "]§6 (+" + cost + ")");
					} else {
						
						int max = 0;
						if (sign.getLine(3).toLowerCase().startsWith("max:")) {
							max = Integer.parseInt(sign.getLine(3).substring(4));
						}

						// The normal price is the next level times the base: level 2 at base 100
						// costs 300 to reach level 3.
						double cost = (currlvl + 1) *  bcost ;
						double balance = Main.econ.getBalance(event.getPlayer()
								.getName());

						int maxenchant = 127;
						if (max > 0) {
							cost = bcost;
							maxenchant = max;
						} else {
							maxenchant = Integer.parseInt(sign.getLine(3));
						}
						
						//vip system
						if (event.getPlayer().hasPermission("epicenchant.admin") == true) {
							cost = 0;
						} else if (event.getPlayer().hasPermission("epicenchant.epicvip") == true) {
							cost = cost*.25;
						} else if (event.getPlayer().hasPermission("epicenchant.vip") == true) {
							cost = cost*.5;
						} else if (event.getPlayer().hasPermission("epicenchant.minivip") == true) {
							cost = cost*.75;
						}
						//end vip system

						cost = roundBalance(cost);

						// In max mode the cap equals the target level, so an item already at or
						// above N is refused.
						if (currlvl < maxenchant) {

							if (!event.getPlayer().isSneaking()) {
								event.getPlayer().sendMessage("§1[§eEpicEnchant§1]§6 Cost of upgrade is " + cost
												+ "  You Have: "
												+ roundBalance(balance));
								return;
							}

							// Money is withdrawn only when the balance covers the rounded cost;
							// otherwise nothing changes.
							if (balance >= cost) {
								int upgraded = currlvl + 1;
								if (max > 0) {
									upgraded = max;
								} 
								
								Main.econ.withdrawPlayer(event.getPlayer().getName(),
										cost);
								// addUnsafeEnchantment skips the normal level limits, so sign caps
								// above them still apply.
								event.getPlayer()
										.getInventory()
										.getItemInHand()
										.addUnsafeEnchantment(ench, upgraded);
								event.getPlayer()
										.sendMessage(
												"§1[§eEpicEnchant§1]§6 Successfully enchanted "
														+ sign.getLine(1)
														+ " to "
														+ upgraded);
								event.getPlayer().sendMessage(
										"§1[§eEpicEnchant§1]§6 Balance changed from: "
												+ roundBalance(balance)
												+ " --> §c["
												+ roundBalance(Main.econ.getBalance(event
														.getPlayer().getName()))
												+ "]§6 (-" + cost + ")");
							} else {

								event.getPlayer()
										.sendMessage(
												"§1[§eEpicEnchant§1]§6 You do not have enough money.");
							}
						} else {
							event.getPlayer()
									.sendMessage(
											"§1[§eEpicEnchant§1]§6 You can not enchant this item - Max level reached.");
							return;
						}
					}

				}

			}

		}
	}

	/**
	 * Maps the lower-cased sign name to the numeric id used by Enchantment.getById and the plugin
	 * lists; unknown names return -1.
	 */
	public int getEnchantIdByName(String enchantname) {
		switch (enchantname) {
		case "protection":
			return 0;

		case "fireprotection":
			return 1;

		case "falling":
			return 2;

		case "blast":
			return 3;

		case "projectile":
			return 4;

		case "respiration":
			return 5;

		case "aquaaffinity":
			return 6;

		case "sharpness":
			return 16;

		case "vsundead":
			return 17;

		case "vsarthropods":
			return 18;

		case "knockback":
			return 19;

		case "fireaspect":
			return 20;

		case "looting":
			return 21;

		case "efficiency":
			return 32;

		case "silktouch":
			return 33;

		case "unbreaking":
			return 34;

		case "fortune":
			return 35;

		case "damage":
			return 48;

		case "punch":
			return 49;

		case "flame":
			return 50;

		case "infinity":
			return 51;

		}
		return -1;
	}

	/**
	 * Sorts a held item's numeric type id into 'tool', 'bow' or 'armor' from fixed id sets; every
	 * other id returns 'unknow', which the handler refuses.
	 */
	public String getItemKind(int itemid) {
		switch (itemid) {
		case 256:
			return "tool";

		case 257:
			return "tool";

		case 258:
			return "tool";

		case 267:
			return "tool";

		case 268:
			return "tool";

		case 269:
			return "tool";

		case 270:
			return "tool";

		case 271:
			return "tool";

		case 272:
			return "tool";

		case 273:
			return "tool";

		case 274:
			return "tool";

		case 275:
			return "tool";

		case 276:
			return "tool";

		case 277:
			return "tool";

		case 278:
			return "tool";

		case 279:
			return "tool";

		case 283:
			return "tool";

		case 284:
			return "tool";

		case 285:
			return "tool";

		case 286:
			return "tool";

		case 290:
			return "tool";

		case 291:
			return "tool";

		case 292:
			return "tool";

		case 293:
			return "tool";

		case 294:
			return "tool";

		case 261:
			return "bow";

		case 298:
			return "armor";

		case 299:
			return "armor";

		case 300:
			return "armor";

		case 301:
			return "armor";

		case 302:
			return "armor";

		case 303:
			return "armor";

		case 304:
			return "armor";

		case 305:
			return "armor";

		case 306:
			return "armor";

		case 307:
			return "armor";

		case 308:
			return "armor";

		case 309:
			return "armor";

		case 310:
			return "armor";

		case 311:
			return "armor";

		case 312:
			return "armor";

		case 313:
			return "armor";

		case 314:
			return "armor";

		case 315:
			return "armor";

		case 316:
			return "armor";

		case 317:
			return "armor";

		}
		return "unknow";
	}

	/**
	 * Rounds to two decimals by scaling by 100, rounding half up with Math.round, then scaling
	 * back: 1.125 becomes 112.5, then 113, then 1.13.
	 */
	double roundBalance(double d) {
		d = d * 100;
		d = Math.round(d);
		d = (d / 100);

		return d;
	}

}
