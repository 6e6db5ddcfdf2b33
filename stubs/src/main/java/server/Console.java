// Stand-in for a Bukkit server's console (no Minecraft server can be had here): it loads one plug-in,
// then acts for one online player, reading commands, tab, crafts and clicks, and prints what the player sees.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public class Console {

	private final Server server = new Server();
	private final PrintStream out;
	private final Player player;
	private final JavaPlugin plugin;

	public Console(File pluginFile, String playerName, PrintStream out) throws Exception {
		this.out = out;
		player = new Player(playerName, this::show);
		Bukkit.setServer(server);
		plugin = new JavaPluginLoader().loadPlugin(pluginFile);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.err.println("Usage: java -jar server.jar <plug-in jar or classes folder> [player]");
			System.exit(2);
		}
		Console console = new Console(new File(args[0]), args.length > 1 ? args[1] : "Steve", System.out);
		System.out.println("Online as " + console.player.getName() + ": /command, tab /command ..., craft <9 materials>, click <slot>");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				console.handle(line);
			} catch (Exception e) {
				System.out.println("Error: " + e);
			}
		}
	}

	public void handle(String input) throws Exception {
		String line = input.stripLeading();
		String[] words = line.trim().split("\\s+");
		switch (line.startsWith("/") ? "/" : words[0]) {
			case "" -> { }
			case "tab" -> tab(line.replaceFirst("^tab ?", ""));
			case "craft" -> craft(Arrays.copyOfRange(words, 1, words.length));
			case "click" -> click(Integer.parseInt(words[1]));
			default -> command(line.split(" "));
		}
	}

	// Colour codes are shown as the plain text that they colour.
	private void show(String text) {
		out.println(text.replaceAll("§.", ""));
	}

	private Command declared(String label) {
		String name = label.replaceFirst("^/", "").toLowerCase(Locale.ROOT);
		if (plugin.getDescription().getCommands().containsKey(name)) {
			return new Command(name);
		}
		show("Unknown command. Type \"/help\" for help.");
		return null;
	}

	private void command(String[] words) {
		Command command = declared(words[0]);
		if (command != null && !plugin.onCommand(player, command, command.getName(), Arrays.copyOfRange(words, 1, words.length))) {
			Map<String, Object> entry = plugin.getDescription().getCommands().get(command.getName());
			show(String.valueOf(entry.get("usage")));
		}
	}

	// As when a player presses Tab: a trailing space makes an empty last argument.
	private void tab(String line) {
		String[] words = line.split(" ", -1);
		Command command = declared(words[0]);
		if (command != null) {
			show(String.valueOf(plugin.onTabComplete(player, command, command.getName(), Arrays.copyOfRange(words, 1, words.length))));
		}
	}

	private void craft(String[] names) throws ReflectiveOperationException {
		if (names.length != 9) {
			show("Usage: craft <9 materials, row by row, AIR for an empty cell>");
			return;
		}
		Material[] grid = new Material[9];
		for (int i = 0; i < 9; i++) {
			grid[i] = Material.valueOf(names[i].toUpperCase(Locale.ROOT));
		}
		// Only recipes the plug-in added through Bukkit.addRecipe are searched, so unlike on a
		// server, a grid for a vanilla recipe gets no result here.
		for (ShapedRecipe recipe : server.getRecipes()) {
			if (matches(recipe, grid)) {
				CraftItemEvent event = new CraftItemEvent(recipe, new CraftingInventory(recipe.getResult()), player);
				server.getPluginManager().callEvent(event);
				show(event.isCancelled() ? "Craft cancelled: " + recipe.getResult() : "Crafted " + event.getInventory().getResult());
				return;
			}
		}
		show("No recipe matches this grid");
	}

	// A space in a shape row means an empty cell.
	private static boolean matches(ShapedRecipe recipe, Material[] grid) {
		String[] shape = recipe.getShape();
		// Cells are compared in place from the top-left corner. Unlike on a server, a shape
		// smaller than 3x3 is not shifted across the grid, and no shape is mirrored.
		for (int i = 0; i < 9; i++) {
			String row = i / 3 < shape.length ? shape[i / 3] : "";
			char key = i % 3 < row.length() ? row.charAt(i % 3) : ' ';
			if (recipe.getIngredientMap().getOrDefault(key, Material.AIR) != grid[i]) {
				return false;
			}
		}
		return true;
	}

	private void click(int slot) throws ReflectiveOperationException {
		Inventory open = player.getOpenInventory();
		if (open == null) {
			show("No inventory is open");
			return;
		}
		server.getPluginManager().callEvent(new InventoryClickEvent(player, open, open.getItem(slot)));
	}
}
