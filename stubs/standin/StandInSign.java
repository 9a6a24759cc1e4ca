// Stand-in, not part of the plugin: a sign block in the world, holding its four lines.
package standin;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;

public class StandInSign implements Block, Sign {
	private final String[] lines;

	public StandInSign(String... lines) {
		this.lines = lines;
	}

	public BlockState getState() {
		return this;
	}

	public String getLine(int index) {
		return lines[index];
	}
}
