/*
 * Runs the plugin through StandInServer and checks each sign click by one summary string of
 * messages, enchantments and balance. The sign's lines are header, enchantment, price and target;
 * sneaking buys or sells, while standing only quotes. Buying costs price times the new level and
 * refunds give price times the current level. In these cases max: targets cost or return just the
 * listed price.
 */
package core.me.epicenchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import standin.StandInEconomy;
import standin.StandInPlayer;
import standin.StandInServer;
import standin.StandInSign;

// Each test enables the plugin on the stand-in server, as plugin.yml names it, and right-clicks a sign.
public class PlayerListenerTest {
	/**
	 * fire strips P, the prefix of every message; U is the permission that lets a player use signs
	 * at all.
	 */
	static final String P = "§1[§eEpicEnchant§1]§6 ", U = "epicenchant.use";
	StandInServer server = new StandInServer();
	StandInEconomy economy = new StandInEconomy();
	StandInPlayer player;

	/**
	 * The economy must be registered before load, since onEnable looks it up there.
	 */
	void start(int item, String... permissions) throws Exception {
		economy.depositPlayer("p", 100);
		server.register(Economy.class, economy);
		server.load();
		hold(item, permissions);
	}

	/**
	 * Each call makes a new player with an unenchanted item; the balance survives, kept by name.
	 */
	void hold(int item, String... permissions) {
		player = new StandInPlayer("p", new ItemStack(item), permissions);
	}

	void level(int id, int level) {
		player.getItemInHand().addUnsafeEnchantment(Enchantment.getById(id), level);
	}

	// What the player is told, then the item's levels and the balance.
	String fire(PlayerInteractEvent event) {
		player.messages.clear();
		server.callEvent(event);
		// An event the plugin ignores yields " {} 100.0", with no messages and no enchantments;
		// the map prints ids, as in {16=3}.
		return String.join("|", player.messages).replace(P, "") + " "
				+ player.getItemInHand().getEnchantments() + " " + economy.getBalance("p");
	}

	/**
	 * Prepends the coloured header, so "sharpness|10|3" makes four lines.
	 */
	String click(boolean sneak, String lines) {
		player.sneaking = sneak;
		return fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK,
				new StandInSign(("§6[EpicEnchant]|" + lines).split("\\|"))));
	}

	@Test
	public void startTakesEconomyAndRegistersListener() throws Exception {
		start(276, U);
		assertSame(economy, Main.econ);
		click(false, "sharpness|10|3");
		assertEquals(P + "Cost of upgrade is 10.0  You Have: 100.0", player.messages.get(0));
	}

	@Test
	public void startWithoutEconomyDisablesAndRegistersNothing() throws Exception {
		// With no economy, load returns a disabled plugin with no listener, so nothing happens;
		// the balance, never deposited, is 0.0.
		assertFalse(server.load().isEnabled());
		hold(276);
		assertEquals(" {} 0.0", click(true, "sharpness|10|3"));
	}

	@Test
	public void quoteOfRefund() throws Exception {
		start(276, U);
		level(16, 4);
		// Standing only quotes: 10 * 4 = 40.
		assertEquals("You will get back 40.0 money. {16=4} 100.0", click(false, "sharpness|10|reverse"));
	}

	@Test
	public void buyNextLevel() throws Exception {
		start(276, U);
		level(16, 2);
		// Sneaking buys one level: 10 * (2 + 1) = 30, so 100 becomes 70.
		assertEquals("Successfully enchanted sharpness to 3|Balance changed from: 100.0 --> §c[70.0]§6 (-30.0) {16=3} 70.0",
				click(true, "sharpness|10|3"));
	}

	@Test
	public void buyRefusedAtCapOrShortOfMoney() throws Exception {
		start(276, U);
		level(16, 3);
		// The third line caps the level; under cap 9 the next level costs 30 * 4 = 120, which is
		// over 100.
		assertEquals("You can not enchant this item - Max level reached. {16=3} 100.0", click(true, "sharpness|10|3"));
		assertEquals("You do not have enough money. {16=3} 100.0", click(true, "sharpness|30|9"));
	}

	@Test
	public void buyStraightToLevel() throws Exception {
		start(276, U);
		level(21, 1);
		// max:3 goes from level 1 to 3 for the listed 25.
		assertEquals("Successfully enchanted looting to 3|Balance changed from: 100.0 --> §c[75.0]§6 (-25.0) {21=3} 75.0",
				click(true, "looting|25|max:3"));
	}

	@Test
	public void sellBackOneLevel() throws Exception {
		start(276, U);
		level(16, 4);
		assertEquals("Successfully reversed sharpness to 3|Balance changed from: 100.0 --> §c[140.0]§6 (+40.0) {16=3} 140.0",
				click(true, "sharpness|10|reverse"));
	}

	@Test
	public void sellBackRemovesAtLevelOneAndRefusesAtZero() throws Exception {
		start(276, U);
		level(16, 1);
		// Selling level 1 returns 10 and removes the enchantment; at 0 nothing is left to sell.
		assertEquals("Successfully reversed sharpness to 0|Balance changed from: 100.0 --> §c[110.0]§6 (+10.0) {} 110.0",
				click(true, "sharpness|10|reverse"));
		assertEquals("You can not reverse this enchant. {} 110.0", click(true, "sharpness|10|reverse"));
	}

	@Test
	public void stripEnchantment() throws Exception {
		start(276, U);
		level(21, 3);
		assertEquals("Successfully reversed looting to 0|Balance changed from: 100.0 --> §c[125.0]§6 (+25.0) {} 125.0",
				click(true, "looting|25|max:reverse"));
	}

	@Test
	public void rankPricesGoByFirstRankHeld() throws Exception {
		// Rank i is held along with every lower one; the full 50 * 2 = 100 falls by a quarter per
		// rank, down to 0 for admin.
		String[] ranks = { "epicenchant.admin", "epicenchant.epicvip", "epicenchant.vip", "epicenchant.minivip", U };
		String[] prices = { "0.0", "25.0", "50.0", "75.0", "100.0" };
		start(276);
		for (int i = 0; i < 5; i++) {
			hold(276, Arrays.copyOfRange(ranks, i, 5));
			level(16, 1);
			assertEquals("Cost of upgrade is " + prices[i] + "  You Have: 100.0 {16=1} 100.0", click(false, "sharpness|50|3"));
			assertEquals("You will get back " + prices[i] + " money. {16=1} 100.0", click(false, "sharpness|100|reverse"));
		}
	}

	@Test
	public void gatesChangeNothing() throws Exception {
		start(276);
		assertEquals("You do not have permission to use. {} 100.0", click(true, "sharpness|10|3"));
		hold(276, U);
		player.sneaking = true;
		StandInSign sign = new StandInSign("§6[EpicEnchant]", "sharpness", "10", "3");
		assertEquals(" {} 100.0", fire(new PlayerInteractEvent(player, Action.LEFT_CLICK_BLOCK, sign)));
		// Ignored without a message: a left click, a header lacking its colour code, and a
		// cancelled event.
		assertEquals(" {} 100.0", fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK,
				new StandInSign("[EpicEnchant]", "sharpness", "10", "3"))));
		PlayerInteractEvent cancelled = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, sign);
		cancelled.setCancelled(true);
		assertEquals(" {} 100.0", fire(cancelled));
	}

	@Test
	public void itemKindLimitsEnchantments() throws Exception {
		String wrong = "You can not enchant this item - Wrong Enchant for ";
		// Per the messages, item 1 takes no enchantment, 276 is a tool, 261 a bow and 310 armor.
		start(1, U);
		assertEquals("You can not enchant this item {} 100.0", click(true, "sharpness|10|3"));
		hold(276, U);
		assertEquals(wrong + "this tool. {} 100.0", click(true, "power|10|3"));
		hold(261, U);
		assertEquals(wrong + "bow. {} 100.0", click(true, "sharpness|10|3"));
		hold(310, U);
		assertEquals(wrong + "this part of armor. {} 100.0", click(true, "punch|10|3"));
	}
}
