/*
 * Drives the plug-in end to end through the stub server console. play builds a fresh Console that
 * loads the plug-in from target/classes for a player named Alex, feeds it lines (slash commands,
 * tab, craft, click) and returns everything the player was shown. Every play call loads the
 * plug-in anew, so each run starts with the crafts disabled and no menu open. CRAFTS supplies the
 * nine-cell grids that craftAll turns into craft lines, and each test compares the printed text
 * exactly or by pattern.
 */
package fr.rallefen.simplycraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import server.Console;

// Each test loads the plug-in from target/classes as the start does, and plays one player's lines.
class MainTest {

	// Each custom craft: its /toggle name, its item and its grid.
	private static final Map<String, String[]> CRAFTS = new LinkedHashMap<>();
	static {
		// Each grid lists nine material names row by row, with AIR for an empty cell, which is the
		// form Console's craft line reads; insertion order fixes the order of craftAll's output
		// lines.
		CRAFTS.put("saddle", new String[] { "SADDLE", "LEATHER LEATHER LEATHER LEATHER IRON_INGOT LEATHER IRON_INGOT AIR IRON_INGOT" });
		CRAFTS.put("ironhorsearmor", new String[] { "IRON_HORSE_ARMOR", "IRON_INGOT AIR IRON_INGOT IRON_INGOT IRON_INGOT IRON_INGOT IRON_INGOT AIR IRON_INGOT" });
		CRAFTS.put("goldenhorsearmor", new String[] { "GOLDEN_HORSE_ARMOR", "GOLD_INGOT AIR GOLD_INGOT GOLD_INGOT GOLD_INGOT GOLD_INGOT GOLD_INGOT AIR GOLD_INGOT" });
		CRAFTS.put("diamondhorsearmor", new String[] { "DIAMOND_HORSE_ARMOR", "DIAMOND AIR DIAMOND DIAMOND DIAMOND DIAMOND DIAMOND AIR DIAMOND" });
		CRAFTS.put("gapple", new String[] { "ENCHANTED_GOLDEN_APPLE", "GOLD_BLOCK GOLD_BLOCK GOLD_BLOCK GOLD_BLOCK GOLDEN_APPLE GOLD_BLOCK GOLD_BLOCK GOLD_BLOCK GOLD_BLOCK" });
		CRAFTS.put("elytra", new String[] { "ELYTRA", "IRON_INGOT EMERALD IRON_INGOT STRING LEATHER_CHESTPLATE STRING FEATHER DIAMOND FEATHER" });
		CRAFTS.put("totem", new String[] { "TOTEM_OF_UNDYING", "EMERALD DIAMOND EMERALD GOLD_INGOT BLAZE_POWDER GOLD_INGOT AIR GOLD_INGOT AIR" });
		CRAFTS.put("trident", new String[] { "TRIDENT", "IRON_INGOT QUARTZ IRON_INGOT PRISMARINE_SHARD STICK PRISMARINE_SHARD PRISMARINE_SHARD STICK PRISMARINE_SHARD" });
		CRAFTS.put("head", new String[] { "PLAYER_HEAD", "INK_SAC BRICK INK_SAC LEATHER CRAFTING_TABLE LEATHER INK_SAC LEATHER INK_SAC" });
	}

	/**
	 * The help menu as Player.openInventory prints it: the title, then each filled slot as two
	 * spaces, slot number and item; the trailing empty string gives the closing newline.
	 */
	private static final String HELP = String.join("\n", "Opened Craft Help", "  9: IRON_HORSE_ARMOR", "  10: GOLDEN_HORSE_ARMOR",
			"  11: DIAMOND_HORSE_ARMOR", "  12: ENCHANTED_GOLDEN_APPLE", "  13: SADDLE", "  14: ELYTRA", "  15: TOTEM_OF_UNDYING",
			"  16: TRIDENT", "  17: PLAYER_HEAD", "  22: REDSTONE \"Exit\" [HIDE_ENCHANTS] unbreaking 1", "");

	private static String play(String... lines) throws Exception {
		ByteArrayOutputStream screen = new ByteArrayOutputStream();
		// Console.show writes each message the player receives into screen, and reading it back as
		// UTF-8 matches the encoding it was written with.
		Console console = new Console(new File("target/classes"), "Alex", new PrintStream(screen, true, StandardCharsets.UTF_8));
		for (String line : lines) {
			console.handle(line);
		}
		return screen.toString(StandardCharsets.UTF_8);
	}

	// What each custom grid gives, one line a craft.
	private static String craftAll(String... before) throws Exception {
		// The before lines run first, so craftAll("/toggle on") enables everything and then crafts
		// each grid in CRAFTS order, while craftAll() alone crafts on the freshly loaded state.
		String[] lines = new String[before.length + CRAFTS.size()];
		System.arraycopy(before, 0, lines, 0, before.length);
		int i = before.length;
		for (String[] craft : CRAFTS.values()) {
			lines[i++] = "craft " + craft[1];
		}
		return play(lines);
	}

	@Test
	void eachRecipeCraftsItsItemOnceOn() throws Exception {
		StringBuilder expected = new StringBuilder("[SimplyExtendCraft] All crafts enabled\n");
		// Among these results, only the player head's meta prints an owner, the crafting player,
		// so its line ends in " owned by Alex".
		CRAFTS.values().forEach(craft -> expected.append("Crafted ").append(craft[0]).append(craft[0].equals("PLAYER_HEAD") ? " owned by Alex" : "").append('\n'));
		assertEquals(expected.toString(), craftAll("/toggle on"));
	}

	@Test
	void toggleOffCancelsEveryCraft() throws Exception {
		StringBuilder expected = new StringBuilder("[SimplyExtendCraft] All crafts enabled\n[SimplyExtendCraft] All crafts disabled\n");
		CRAFTS.values().forEach(craft -> expected.append("Craft cancelled: ").append(craft[0]).append('\n'));
		assertEquals(expected.toString(), craftAll("/toggle on", "/toggle off"));
	}

	@Test
	void toggleItemFlipsThatCraftOnly() throws Exception {
		// Each toggle runs in its own fresh console, so only the toggled craft is on: its line
		// reads Crafted and the other eight read Craft cancelled.
		for (Map.Entry<String, String[]> toggled : CRAFTS.entrySet()) {
			String screen = craftAll("/toggle " + toggled.getKey());
			for (String[] craft : CRAFTS.values()) {
				String item = craft[0];
				// Comparing by reference works because both sides come from the same map entries.
				assertTrue(screen.contains((craft == toggled.getValue() ? "Crafted " : "Craft cancelled: ") + item), toggled.getKey() + ": " + screen);
			}
			// Toggling twice must enable and then disable one craft. The backreference \1 demands
			// the same display name in both messages without the test knowing it, e.g. "Trident
			// crafting enabledTrident crafting disabled" once the prefix and newlines are
			// stripped.
			String name = play("/toggle " + toggled.getKey(), "/toggle " + toggled.getKey()).replaceAll("\\[SimplyExtendCraft\\] |\n", "");
			assertTrue(name.matches("(.+) crafting enabled\\1 crafting disabled"), name);
		}
	}

	@Test
	void listStatusAndVersion() throws Exception {
		// List order differs from CRAFTS order and from the tab list, so each is spelt out in
		// full.
		assertEquals("[SimplyExtendCraft] List :\nSaddle : saddle\nGapple : gapple\nIron Horse Armor : ironhorsearmor\n"
				+ "Golden Horse Armor : goldenhorsearmor\nDiamond Horse Armor : diamondhorsearmor\nElytra : elytra\n"
				+ "Totem of undying : totem\nTrident : trident\nHead : head\n", play("/toggle list"));
		// After one toggle on a fresh console only Trident reads enable, which also shows that the
		// crafts start disabled.
		assertEquals("[SimplyExtendCraft] Trident crafting enabled\n[SimplyExtendCraft] Status :\nSaddle Craft : disable\nGapple : disable\n"
				+ "Iron Horse Armor : disable\nGolden Horse Armor : disable\nDiamond Horse Armor : disable\nElytra : disable\n"
				+ "Totem of undying : disable\nTrident : enable\nHead : disable\n", play("/toggle trident", "/toggle status"));
		assertEquals("[SimplyExtendCraft] Version : 0.2.5\n", play("/toggle version"));
	}

	@Test
	void tabCompletion() throws Exception {
		// A trailing space leaves an empty last argument: "/toggle " is offered every choice,
		// "/sec " is offered craft, and "/toggle on " gets an empty list.
		assertEquals("[on, off, list, status, gapple, saddle, elytra, ironhorsearmor, diamondhorsearmor, goldenhorsearmor, totem, trident, version, head]\n"
				+ "[craft]\n[]\n", play("tab /toggle ", "tab /sec ", "tab /toggle on "));
	}

	@Test
	void craftThatIsOffIsCancelledAndHeadIsTheCrafters() throws Exception {
		String head = CRAFTS.get("head")[1];
		// The same head grid is cancelled while its craft is off, then crafted after one /toggle
		// head, owned by the player who crafted it.
		assertEquals("Craft cancelled: PLAYER_HEAD\n[SimplyExtendCraft] Head crafting enabled\nCrafted PLAYER_HEAD owned by Alex\n",
				play("craft " + head, "/toggle head", "craft " + head));
	}

	@Test
	void craftHelpMenu() throws Exception {
		// Slot 13 of the help menu opens the saddle recipe: its grid sits at slots 10-12, 19-21
		// and 28-30 (29 stays empty for the AIR cell), the result at 23 and Back at 45. Back
		// reopens help, and Exit at 22 closes it.
		assertEquals(HELP + String.join("\n", "Opened Craft Saddle", "  10: LEATHER", "  11: LEATHER", "  12: LEATHER", "  19: LEATHER",
				"  20: IRON_INGOT", "  21: LEATHER", "  23: SADDLE", "  28: IRON_INGOT", "  30: IRON_INGOT", "  45: ARROW \"Back\"", "")
				+ HELP + "Closed Craft Help\n", play("/sec craft", "click 13", "click 45", "click 22"));
		String[] titles = { "Iron Horse Armor", "Golden Horse Armor", "Diamond Horse Armor", "Gapple", "Saddle", "Elytra", "Totem of Undying", "Trident", "Head" };
		// Help slots 9 to 17 map in order onto titles, so titles[slot - 9] is the menu each one
		// opens; e.g. slot 13 gives titles[4], Saddle.
		for (int slot = 9; slot <= 17; slot++) {
			String screen = play("/sec craft", "click " + slot, "click 45");
			assertTrue(screen.startsWith(HELP + "Opened Craft " + titles[slot - 9] + "\n") && screen.endsWith(HELP), screen);
		}
		assertEquals("Opened Craft Menu\n", play("/toggle craft"));
	}

	@Test
	void missingOrUnknownArgumentsAnswerWithTheUsage() throws Exception {
		assertEquals("[SimplyExtendCraft] Usage: /toggle [on|off]/[item]/[list]\n", play("/toggle"));
		assertEquals("[SimplyExtendCraft] Usage: /toggle [on|off]/[item]/[list]\n", play("/toggle diamond"));
		assertEquals("[SimplyExtendCraft] Usage: /sec [craft]\n", play("/sec"));
		// An unprefixed line is Console's fallback, which prints the plugin.yml usage when
		// onCommand returns false.
		assertEquals("/sec [craft]\n", play("/sec help"));
	}

	@Test
	void clicksOnNothingOrOnAnIngredientChangeNothing() throws Exception {
		// Slots 0 and 26 are empty in the help menu, and slot 10 of the saddle menu holds an
		// ingredient, so neither click prints anything after the menu.
		assertEquals(HELP, play("/sec craft", "click 0", "click 26"));
		assertTrue(play("/sec craft", "click 13", "click 10").endsWith("  45: ARROW \"Back\"\n"));
	}

	@Test
	void gridThatMatchesNoRecipeCraftsNothing() throws Exception {
		// This is the saddle grid with its one empty cell filled by IRON_INGOT. Matching is exact
		// cell by cell, so no recipe fires and no craft event is raised.
		assertEquals("[SimplyExtendCraft] All crafts enabled\nNo recipe matches this grid\n",
				play("/toggle on", "craft LEATHER LEATHER LEATHER LEATHER IRON_INGOT LEATHER IRON_INGOT IRON_INGOT IRON_INGOT"));
	}
}
