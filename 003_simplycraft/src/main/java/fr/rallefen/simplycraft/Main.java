/*
 * Adds nine shaped crafting recipes to the server when the plugin is enabled, each giving a
 * vanilla item such as a saddle, horse armor, elytra, totem, trident or player head, and blocks
 * crafting of those item types until a per-item flag is turned on. The flags live only in this
 * object and start false. The /toggle command flips or reports them, and onCraft reads them to
 * cancel crafts. The /sec craft command opens a help chest whose clicks onPlayerClickInventory
 * turns into recipe preview chests and back again, matching the menus only by their window titles.
 */
package fr.rallefen.simplycraft;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as both the plugin entry point and its own event listener. onEnable registers this same
 * instance for events, so the handlers read the flags that onCommand writes.
 */
public class Main extends JavaPlugin implements Listener {

	/**
	 * Each flag gates crafting of one result material in onCraft. All nine start false, so every
	 * gated item is blocked after a load until a player runs /toggle.
	 */
	private boolean allowSaddleCrafting = false;
	private boolean allowDiamondHorseArmorCrafting = false;
	private boolean allowGoldenHorseArmorCrafting = false;
	private boolean allowIronHorseArmorCrafting = false;
	private boolean allowNotchAppleCrafting = false;
	private boolean allowElytraCrafting=false;
	private boolean allowTotemCrafting = false;
	private boolean allowTridentCrafting = false;
	private boolean allowHeadCrafting = false;
	/**
	 * Prepended to most chat replies. The "disabled" replies of the per-item toggles repeat this
	 * text as a literal, so changing this field changes only the other messages.
	 */
	private String prefix = "§0§l[§e§lSimplyExtendCraft§0§l] ";
	
	@Override
	public void onEnable() {
		// Without this registration neither onCraft nor onPlayerClickInventory would run, so the
		// recipes would always be craftable and the help menus would let items be taken out.
		Bukkit.getPluginManager().registerEvents(this, this);
		
		//SADDLE CUSTOM CRAFT
		ItemStack saddle = new ItemStack(Material.SADDLE);
		// The key pairs this plugin's namespace with the given name. Each recipe below uses a
		// different name, so the nine registrations do not collide.
		NamespacedKey saddlekey = new NamespacedKey(this, "saddle_key");
		
		ShapedRecipe saddlerecipe = new ShapedRecipe(saddlekey, saddle);
		
		// Each string is one row of the 3x3 grid, and a space means that slot must be empty. Here
		// the recipe needs five leather and three iron ingots, with the bottom middle slot left
		// empty.
		saddlerecipe.shape("LLL","LIL","I I");
		saddlerecipe.setIngredient('L', Material.LEATHER);
		saddlerecipe.setIngredient('I', Material.IRON_INGOT);
		
		// The recipe is added whatever the flag says. Whether a craft is allowed is decided later,
		// at craft time, in onCraft.
		Bukkit.addRecipe(saddlerecipe);
		
		//IRON HORSE ARMOR CUSTOM CRAFT
		ItemStack iha = new ItemStack(Material.IRON_HORSE_ARMOR);
		NamespacedKey ihakey = new NamespacedKey(this, "iron_horse_armor_key");
		
		ShapedRecipe iharecipe = new ShapedRecipe(ihakey, iha);
		
		// Seven iron ingots, counted as 2 + 3 + 2 across the rows, with the top and bottom middle
		// slots empty.
		iharecipe.shape("I I","III","I I");
		iharecipe.setIngredient('I', Material.IRON_INGOT);
		
		Bukkit.addRecipe(iharecipe);
		
		//GOLDEN HORSE ARMOR CUSTOM CRAFT
		ItemStack gha = new ItemStack(Material.GOLDEN_HORSE_ARMOR);
		NamespacedKey ghakey = new NamespacedKey(this, "golden_horse_armor_key");
		
		ShapedRecipe gharecipe = new ShapedRecipe(ghakey, gha);
		
		// Same pattern as the iron armor, with seven gold ingots.
		gharecipe.shape("G G","GGG","G G");
		gharecipe.setIngredient('G', Material.GOLD_INGOT);
		
		Bukkit.addRecipe(gharecipe);
		
		//DIAMOND HORSE ARMOR CUSTOM CRAFT
		ItemStack dha = new ItemStack(Material.DIAMOND_HORSE_ARMOR);
		NamespacedKey dhakey = new NamespacedKey(this, "diamond_horse_armor_key");
		
		ShapedRecipe dharecipe = new ShapedRecipe(dhakey, dha);
		
		// Same pattern again, with seven diamonds.
		dharecipe.shape("D D","DDD","D D");
		dharecipe.setIngredient('D', Material.DIAMOND);
		
		Bukkit.addRecipe(dharecipe);
		
		//ENCHANTED GOLDEN APPLE CUSTOM CRAFT
		ItemStack napple = new ItemStack(Material.ENCHANTED_GOLDEN_APPLE);
		NamespacedKey napplekey = new NamespacedKey(this, "enchanted_golden_apple_key");
		
		ShapedRecipe napplerecipe = new ShapedRecipe(napplekey, napple);
		
		// Eight gold blocks surround one golden apple in the centre slot.
		napplerecipe.shape("GGG","GAG","GGG");
		napplerecipe.setIngredient('G', Material.GOLD_BLOCK);
		napplerecipe.setIngredient('A', Material.GOLDEN_APPLE);
		
		Bukkit.addRecipe(napplerecipe);
		
		//ELYTRA CUSTOM CRAFT
		ItemStack elytra = new ItemStack(Material.ELYTRA);
		NamespacedKey elytrakey = new NamespacedKey(this, "elytra_key");
		
		ShapedRecipe elytrarecipe = new ShapedRecipe(elytrakey, elytra);
		
		// Every slot is filled, so the grid takes nine items: two iron, one emerald, two string,
		// one leather chestplate, two feathers and one diamond.
		elytrarecipe.shape("IEI","SLS","FDF");
		elytrarecipe.setIngredient('I', Material.IRON_INGOT);
		elytrarecipe.setIngredient('E', Material.EMERALD);
		elytrarecipe.setIngredient('S', Material.STRING);
		elytrarecipe.setIngredient('L', Material.LEATHER_CHESTPLATE);
		elytrarecipe.setIngredient('F', Material.FEATHER);
		elytrarecipe.setIngredient('D', Material.DIAMOND);
		
		Bukkit.addRecipe(elytrarecipe);
		
		//TOTEM OF UNDYING CUSTOM CRAFT
		ItemStack totem = new ItemStack(Material.TOTEM_OF_UNDYING);
		NamespacedKey totemkey = new NamespacedKey(this, "totem_key");
		
		ShapedRecipe totemrecipe = new ShapedRecipe(totemkey, totem);
		
		// Only the middle slot of the bottom row is used. That gives two emeralds, one diamond,
		// three gold ingots and one blaze powder.
		totemrecipe.shape("EDE","GBG"," G ");
		totemrecipe.setIngredient('E', Material.EMERALD);
		totemrecipe.setIngredient('D', Material.DIAMOND);
		totemrecipe.setIngredient('G', Material.GOLD_INGOT);
		totemrecipe.setIngredient('B', Material.BLAZE_POWDER);
		
		Bukkit.addRecipe(totemrecipe);
		
		//TRIDENT CUSTOM CRAFT
		ItemStack trident = new ItemStack(Material.TRIDENT);
		NamespacedKey tridentkey = new NamespacedKey(this, "trident_key");

		ShapedRecipe tridentrecipe = new ShapedRecipe(tridentkey, trident);

		// The grid takes two iron ingots, one quartz, four prismarine shards and two sticks.
		tridentrecipe.shape("IQI", "PSP", "PSP");
		tridentrecipe.setIngredient('Q', Material.QUARTZ);
		tridentrecipe.setIngredient('I', Material.IRON_INGOT);
		tridentrecipe.setIngredient('P', Material.PRISMARINE_SHARD);
		tridentrecipe.setIngredient('S', Material.STICK);

		Bukkit.addRecipe(tridentrecipe);

		//HEAD CUSTOM CRAFT
		NamespacedKey headkey = new NamespacedKey(this, "custom_head_key");
		// The result is an unowned player head. onCraft attaches the crafter as owner when the
		// craft happens.
		ShapedRecipe headrecipe = new ShapedRecipe(headkey, new ItemStack(Material.PLAYER_HEAD));

		headrecipe.shape("IBI", "LCL", "ILI");
		headrecipe.setIngredient('L', Material.LEATHER);
		headrecipe.setIngredient('C', Material.CRAFTING_TABLE);
		headrecipe.setIngredient('I', Material.INK_SAC);
		headrecipe.setIngredient('B', Material.BRICK);


		// The static Bukkit.addRecipe used for the other recipes forwards to this same server
		// method.
		Bukkit.getServer().addRecipe(headrecipe);
	}

	@Override
	public boolean onCommand(CommandSender s, Command cmd, String l, String[] args) {
		if (cmd.getName().equalsIgnoreCase("toggle")) {
            // Exactly one argument is accepted, so both no arguments and two or more print the
            // usage line.
            if (args.length != 1) {
                s.sendMessage(prefix + "§fUsage: /toggle [on|off]/[item]/[list]");
                return true;
            }
            // on and off set all nine flags at once. A new gated item needs its flag added here,
            // in the off, status and list branches, in tab completion and in onCraft.
            if (args[0].equalsIgnoreCase("on")){
                allowSaddleCrafting = true;
                allowDiamondHorseArmorCrafting = true;
                allowGoldenHorseArmorCrafting = true;
                allowIronHorseArmorCrafting = true;
                allowNotchAppleCrafting = true;
                allowElytraCrafting = true;
                allowTotemCrafting = true;
				allowTridentCrafting = true;
				allowHeadCrafting = true;
                s.sendMessage(prefix +"§fAll crafts §aenabled");
                return true;
            }
            if (args[0].equalsIgnoreCase("off")){
                allowSaddleCrafting = false;
                allowDiamondHorseArmorCrafting = false;
                allowGoldenHorseArmorCrafting = false;
                allowIronHorseArmorCrafting = false;
                allowNotchAppleCrafting = false;
                allowElytraCrafting = false;
                allowTotemCrafting = false;
				allowTridentCrafting = false;
				allowHeadCrafting = false;
                s.sendMessage(prefix +"§fAll crafts §cdisabled");
                return true;
            }
            // The item names flip the flag rather than set it, so running /toggle saddle twice
            // restores the state it had before.
            if(args[0].equalsIgnoreCase("saddle")) {
            	allowSaddleCrafting = !allowSaddleCrafting;
            	s.sendMessage(allowSaddleCrafting ? prefix +"§fSaddle crafting §aenabled":"§0§l[§e§lSimplyExtendCraft§0§l] §fSaddle crafting §cdisabled");
                return true;
            }
            if(args[0].equalsIgnoreCase("gapple")) {
            	allowNotchAppleCrafting = !allowNotchAppleCrafting;
            	s.sendMessage(allowNotchAppleCrafting ? prefix +"§fEnchanted Golden Apple crafting §aenabled":"§0§l[§e§lSimplyExtendCraft§0§l] §fEnchanted Golden Apple crafting §cdisabled");
                return true;
            }
            if(args[0].equalsIgnoreCase("ironhorsearmor")) {
            	allowIronHorseArmorCrafting = !allowIronHorseArmorCrafting;
            	s.sendMessage(allowIronHorseArmorCrafting ? prefix +"§fIron Horse Armor crafting §aenabled":"§0§l[§e§lSimplyExtendCraft§0§l] §fIron Horse Armor crafting §cdisabled");
                return true;
            }
            if(args[0].equalsIgnoreCase("goldenhorsearmor")) {
            	allowGoldenHorseArmorCrafting = !allowGoldenHorseArmorCrafting;
            	s.sendMessage(allowGoldenHorseArmorCrafting ? prefix +"§fGolden Horse Armor crafting §aenabled":"§0§l[§e§lSimplyExtendCraft§0§l] §fGolden Horse Armor crafting §cdisabled");
                return true;
            }
            if(args[0].equalsIgnoreCase("diamondhorsearmor")) {
            	allowDiamondHorseArmorCrafting = !allowDiamondHorseArmorCrafting;
            	s.sendMessage(allowDiamondHorseArmorCrafting ? prefix +"§fDiamond Horse Armor crafting §aenabled":"§0§l[§e§lSimplyExtendCraft§0§l] §fDiamond Horse Armor crafting §cdisabled");
                return true;
            }
            if(args[0].equalsIgnoreCase("elytra")) {
            	allowElytraCrafting = !allowElytraCrafting;
            	s.sendMessage(allowElytraCrafting ? prefix +"§fElytra crafting §aenabled":"§0§l[§e§lSimplyExtendCraft§0§l] §fElytra crafting §cdisabled");
                return true;
            }
            if(args[0].equalsIgnoreCase("totem")) {
            	allowTotemCrafting = !allowTotemCrafting;
            	s.sendMessage(allowTotemCrafting ? prefix +"§fTotem crafting §aenabled":"§0§l[§e§lSimplyExtendCraft§0§l] §fTotem crafting §cdisabled");
                return true;
            }
            if(args[0].equalsIgnoreCase("trident")) {
            	allowTridentCrafting = !allowTridentCrafting;
            	s.sendMessage(allowTridentCrafting ? prefix +"§fTrident crafting §aenabled":"§0§l[§e§lSimplyExtendCraft§0§l] §fTrident crafting §cdisabled");
                return true;
            }
			if(args[0].equalsIgnoreCase("head")) {
				allowHeadCrafting = !allowHeadCrafting;
				s.sendMessage(allowHeadCrafting ? prefix +"§fHead crafting §aenabled":"§0§l[§e§lSimplyExtendCraft§0§l] §fHead crafting §cdisabled");
				return true;
			}
            // Prints the argument word that toggles each item, not its current state. The status
            // branch reports the states.
            if (args[0].equalsIgnoreCase("list")){
                s.sendMessage(prefix+"§fList :");
                s.sendMessage("§f§lSaddle : §fsaddle");
                s.sendMessage("§f§lGapple : §fgapple");
                s.sendMessage("§f§lIron Horse Armor : §fironhorsearmor");
                s.sendMessage("§f§lGolden Horse Armor : §fgoldenhorsearmor");
                s.sendMessage("§f§lDiamond Horse Armor : §fdiamondhorsearmor");
                s.sendMessage("§f§lElytra : §felytra");
                s.sendMessage("§f§lTotem of undying : §ftotem");
				s.sendMessage("§f§lTrident : §ftrident");
				s.sendMessage("§f§lHead : §fhead");
                return true;
            }
            if (args[0].equalsIgnoreCase("status")){
                s.sendMessage(prefix+"§fStatus :");
                s.sendMessage("§f§lSaddle Craft : "+(allowSaddleCrafting ? "§aenable" : "§cdisable"));
                s.sendMessage("§f§lGapple : "+(allowNotchAppleCrafting ? "§aenable" : "§cdisable"));
                s.sendMessage("§f§lIron Horse Armor : "+(allowIronHorseArmorCrafting ? "§aenable" : "§cdisable"));
                s.sendMessage("§f§lGolden Horse Armor : "+(allowGoldenHorseArmorCrafting ? "§aenable" : "§cdisable"));
                s.sendMessage("§f§lDiamond Horse Armor : "+(allowDiamondHorseArmorCrafting ? "§aenable" : "§cdisable"));
                s.sendMessage("§f§lElytra : "+(allowElytraCrafting ? "§aenable" : "§cdisable"));
                s.sendMessage("§f§lTotem of undying : "+(allowTotemCrafting ? "§aenable" : "§cdisable"));
				s.sendMessage("§f§lTrident : "+(allowTridentCrafting ? "§aenable" : "§cdisable"));
				s.sendMessage("§f§lHead : "+(allowHeadCrafting ? "§aenable" : "§cdisable"));
                return true;
            }
            // Reads the version from the plugin's description file.
            if (args[0].equalsIgnoreCase("version")){
                PluginDescriptionFile pdf = this.getDescription();
                s.sendMessage(prefix+"§fVersion : "+pdf.getVersion());
                return true;
            }
			// Opens an empty 27-slot chest with no owner. Its title is not one that
			// onPlayerClickInventory checks, so clicks in it are not cancelled.
			if (args[0].equalsIgnoreCase("craft")) {
				// The console and command blocks cannot open an inventory. Checking first avoids a
				// ClassCastException on the cast below.
				if (!(s instanceof Player)) {
					s.sendMessage(prefix + "§fOnly a player can open this menu");
					return true;
				}
				Player p = (Player) s;
				Inventory inv = Bukkit.createInventory(null, 27, "Craft Menu");
				p.openInventory(inv);
				return true;
		    }
            // Any other single argument ends here, with usage text and a true return.
            s.sendMessage(prefix + "§fUsage: /toggle [on|off]/[item]/[list]");
            return true;
		}

		if(cmd.getName().equalsIgnoreCase("sec")) {
			// Here a wrong argument count gets a reply, but a wrong word of the right count
			// returns false below.
			if (args.length != 1) {
				s.sendMessage(prefix + "§fUsage: /sec [craft]");
 				return true;
			}
			if(args[0].equalsIgnoreCase("craft")) {
				if (!(s instanceof Player)) {
					s.sendMessage(prefix + "§fOnly a player can open this menu");
					return true;
				}
				Player p = (Player) s;
				// The title "Craft Help" is what onPlayerClickInventory matches,
				// case-insensitively, to treat clicks here as menu clicks. 27 slots give three
				// rows of nine.
				Inventory inv = Bukkit.createInventory(null, 27, "Craft Help");

				ItemStack iha = new ItemStack(Material.IRON_HORSE_ARMOR, 1);
				ItemMeta iham = iha.getItemMeta();
				iha.setItemMeta(iham);

				ItemStack gha = new ItemStack(Material.GOLDEN_HORSE_ARMOR, 1);
				ItemMeta gham = gha.getItemMeta();
				gha.setItemMeta(gham);

				ItemStack dha = new ItemStack(Material.DIAMOND_HORSE_ARMOR, 1);
				ItemMeta dham = dha.getItemMeta();
				dha.setItemMeta(dham);

				ItemStack gap = new ItemStack(Material.ENCHANTED_GOLDEN_APPLE, 1);
				ItemMeta gapm = gap.getItemMeta();
				gap.setItemMeta(gapm);

				ItemStack sad = new ItemStack(Material.SADDLE, 1);
				ItemMeta sadm = sad.getItemMeta();
				sad.setItemMeta(sadm);

				ItemStack ely = new ItemStack(Material.ELYTRA, 1);
				ItemMeta elym = ely.getItemMeta();
				ely.setItemMeta(elym);

				ItemStack tot = new ItemStack(Material.TOTEM_OF_UNDYING, 1);
				ItemMeta totm = tot.getItemMeta();
				tot.setItemMeta(totm);

				ItemStack tri = new ItemStack(Material.TRIDENT, 1);
				ItemMeta trim = tri.getItemMeta();
				tri.setItemMeta(trim);

				ItemStack hea = new ItemStack(Material.PLAYER_HEAD, 1);
				ItemMeta heam = hea.getItemMeta();
				hea.setItemMeta(heam);


				ItemStack exit = new ItemStack(Material.REDSTONE);
				ItemMeta exitMeta = exit.getItemMeta();
				exitMeta.setDisplayName("§c§lExit");
				exitMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
				exit.setItemMeta(exitMeta);

				// Hidden enchantment, only to make the exit button glow
				Enchantment en = Enchantment.getByKey(NamespacedKey.minecraft("unbreaking"));
				// The unsafe variant skips the check that the enchantment fits the item, which
				// unbreaking on redstone would fail. Together with HIDE_ENCHANTS it gives the glow
				// without showing any enchantment text.
				exit.addUnsafeEnchantment(en, 1);

				// Slots 9 to 17 fill the whole middle row, and 22 is the centre of the bottom row
				// (18 + 4). The click handler identifies entries by material, not by slot, so
				// these positions can move freely.
				inv.setItem(9, iha);
				inv.setItem(10, gha);
				inv.setItem(11, dha);
				inv.setItem(12, gap);
				inv.setItem(13, sad);
				inv.setItem(14, ely);
				inv.setItem(15, tot);
				inv.setItem(16, tri);
				inv.setItem(17, hea);
				inv.setItem(22, exit);

				p.openInventory(inv);
				return true;
			}
		}
		return false;
	}

	@Override
	public List<String> onTabComplete(CommandSender s, Command cmd, String l, String[] args) {
		if (cmd.getName().equalsIgnoreCase("toggle") && args.length == 1) {
			return List.of("on", "off", "list", "status", "gapple", "saddle", "elytra", "ironhorsearmor", "diamondhorsearmor", "goldenhorsearmor", "totem", "trident", "version", "head");
		}
		if(cmd.getName().equalsIgnoreCase("sec") && args.length == 1) {
			return List.of("craft");
		}
        // A list holding one empty string is returned instead of null. A null return makes Bukkit
        // fall back to suggesting online player names.
        return List.of("");
	}

	@EventHandler
	public void onCraft(CraftItemEvent event) {

		if (event.getRecipe().getResult().getType() == Material.SADDLE && !allowSaddleCrafting) {
			event.setCancelled(true);
		}
		if (event.getRecipe().getResult().getType() == Material.DIAMOND_HORSE_ARMOR && !allowDiamondHorseArmorCrafting) {
			event.setCancelled(true);
		}
		if (event.getRecipe().getResult().getType() == Material.GOLDEN_HORSE_ARMOR && !allowGoldenHorseArmorCrafting) {
			event.setCancelled(true);
		}
		if (event.getRecipe().getResult().getType() == Material.IRON_HORSE_ARMOR && !allowIronHorseArmorCrafting) {
			event.setCancelled(true);
		}
		if (event.getRecipe().getResult().getType() == Material.ENCHANTED_GOLDEN_APPLE && !allowNotchAppleCrafting) {
			event.setCancelled(true);
		}
		if (event.getRecipe().getResult().getType() == Material.ELYTRA && !allowElytraCrafting) {
			event.setCancelled(true);
		}
		if (event.getRecipe().getResult().getType() == Material.TOTEM_OF_UNDYING && !allowTotemCrafting) {
			event.setCancelled(true);
		}
		if (event.getRecipe().getResult().getType() == Material.TRIDENT && !allowTridentCrafting) {
			event.setCancelled(true);
		}
		if (event.getRecipe().getResult().getType() == Material.PLAYER_HEAD && !allowHeadCrafting) {
			event.setCancelled(true);
		}

		// A crafted head shows the skin of the player who crafts it
		if(event.getRecipe().getResult().getType() == Material.PLAYER_HEAD) {
			// The clicker is cast to Player, so this assumes a player did the crafting. The owner
			// is set on the item in the result slot, not on the recipe's template result.
			Player p = (Player)event.getWhoClicked();
			ItemStack headitem = event.getInventory().getResult();
			SkullMeta sm = (SkullMeta)headitem.getItemMeta();
			sm.setOwningPlayer(p);
			headitem.setItemMeta(sm);
		}
	}

	@EventHandler
	public void onPlayerClickInventory(InventoryClickEvent event) {
		// Returning early on a null item lets every branch below call getType on the clicked item
		// without its own null check.
		if (event.getCurrentItem() == null) {
			return;
		}

		 	 // The window title is the only link between the menus built in onCommand and this
		 	 // handler. Renaming a menu means changing the title string in both places.
		 	 if(event.getView().getTitle().equalsIgnoreCase("Craft Help")) {
			 	 // Cancelling every click while this view is open keeps the display items from
			 	 // being moved or taken. This includes clicks in the player's own inventory below.
			 	 event.setCancelled(true);
			 	 ItemStack itemClicked = event.getCurrentItem();

			 	 // Each branch opens a six-row, 54-slot preview. Slot numbers follow row * 9 +
			 	 // column, so the 3x3 grid sits at columns 1 to 3 of rows 1 to 3 (slots 10-12,
			 	 // 19-21 and 28-30). The result is at row 2, column 5 (slot 23), and the back
			 	 // arrow is at the bottom-left (slot 45).
			 	 if (itemClicked.getType() == Material.IRON_HORSE_ARMOR) {
			 		 Player p = (Player) event.getWhoClicked();
			 		 Inventory inv = Bukkit.createInventory(null, 54, "Craft Iron Horse Armor");

			 		 ItemStack iron = new ItemStack(Material.IRON_INGOT);
			 		 ItemStack ir = new ItemStack(Material.IRON_HORSE_ARMOR);
			 		 ItemStack back = new ItemStack(Material.ARROW);
			 		 ItemMeta backMeta = back.getItemMeta();
			 		 backMeta.setDisplayName("§c§lBack");
			 		 back.setItemMeta(backMeta);

			 		 // These seven slots mirror the shape "I I","III","I I". Slots 11 and 29, the
			 		 // top and bottom middle, stay empty.
			 		 inv.setItem(10, iron);
			 		 inv.setItem(12, iron);
			 		 inv.setItem(19, iron);
			 		 inv.setItem(20, iron);
			 		 inv.setItem(21, iron);
			 		 inv.setItem(28, iron);
			 		 inv.setItem(30, iron);
			 		 inv.setItem(23, ir);

			 		 inv.setItem(45, back);
			 		 p.openInventory(inv);
			 	 }
			 	 // Same layout as the iron preview, with gold ingots.
			 	 if (itemClicked.getType() == Material.GOLDEN_HORSE_ARMOR) {
		     		 Player p = (Player) event.getWhoClicked();
		     		 Inventory inv = Bukkit.createInventory(null, 54, "Craft Golden Horse Armor");

		     		 ItemStack gold = new ItemStack(Material.GOLD_INGOT);
		     		 ItemStack go = new ItemStack(Material.GOLDEN_HORSE_ARMOR);
		     		 ItemStack back = new ItemStack(Material.ARROW);
		     		 ItemMeta backMeta = back.getItemMeta();
		     		 backMeta.setDisplayName("§c§lBack");
		     		 back.setItemMeta(backMeta);

		     		 inv.setItem(10, gold);
		     		 inv.setItem(12, gold);
		     		 inv.setItem(19, gold);
		     		 inv.setItem(20, gold);
		     		 inv.setItem(21, gold);
		     		 inv.setItem(28, gold);
		     		 inv.setItem(30, gold);
		     		 inv.setItem(23, go);

		     		 inv.setItem(45, back);
		     		 p.openInventory(inv);
			 	 }
			 	 // Same layout again, with diamonds.
			 	 if (itemClicked.getType() == Material.DIAMOND_HORSE_ARMOR) {
		     		 Player p = (Player) event.getWhoClicked();
		     		 Inventory inv = Bukkit.createInventory(null, 54, "Craft Diamond Horse Armor");

		     		 ItemStack dia = new ItemStack(Material.DIAMOND);
		     		 ItemStack hd = new ItemStack(Material.DIAMOND_HORSE_ARMOR);
		     		 ItemStack back = new ItemStack(Material.ARROW);
		     		 ItemMeta backMeta = back.getItemMeta();
		     		 backMeta.setDisplayName("§c§lBack");
		     		 back.setItemMeta(backMeta);

		     		 inv.setItem(10, dia);
		     		 inv.setItem(12, dia);
		     		 inv.setItem(19, dia);
		     		 inv.setItem(20, dia);
		     		 inv.setItem(21, dia);
		     		 inv.setItem(28, dia);
		     		 inv.setItem(30, dia);
		     		 inv.setItem(23, hd);

		     		 inv.setItem(45, back);
		     		 p.openInventory(inv);
			 	 }
			 	 if (itemClicked.getType() == Material.ENCHANTED_GOLDEN_APPLE) {
		     		 Player p = (Player) event.getWhoClicked();
		     		 Inventory inv = Bukkit.createInventory(null, 54, "Craft Gapple");

		     		 ItemStack gold = new ItemStack(Material.GOLD_BLOCK);
		     		 ItemStack gapp = new ItemStack(Material.GOLDEN_APPLE);
		     		 ItemStack back = new ItemStack(Material.ARROW);
		     		 ItemStack gapa = new ItemStack(Material.ENCHANTED_GOLDEN_APPLE);
		     		 ItemMeta backMeta = back.getItemMeta();
		     		 backMeta.setDisplayName("§c§lBack");
		     		 back.setItemMeta(backMeta);

		     		 // Gold blocks fill the ring around slot 20, the grid centre, which holds the
		     		 // golden apple.
		     		 inv.setItem(10, gold);
		     		 inv.setItem(11, gold);
		     		 inv.setItem(12, gold);
		     		 inv.setItem(19, gold);
		     		 inv.setItem(20, gapp);
		     		 inv.setItem(21, gold);
		     		 inv.setItem(28, gold);
		     		 inv.setItem(29, gold);
		     		 inv.setItem(30, gold);
		     		 inv.setItem(45, back);
		     		 inv.setItem(23, gapa);
		     		 p.openInventory(inv);
			 	 }
			 	 if (itemClicked.getType() == Material.SADDLE) {
		     		 Player p = (Player) event.getWhoClicked();
		     		 Inventory inv = Bukkit.createInventory(null, 54, "Craft Saddle");

		     		 ItemStack le = new ItemStack(Material.LEATHER);
		     		 ItemStack iron = new ItemStack(Material.IRON_INGOT);
		     		 ItemStack back = new ItemStack(Material.ARROW);
		     		 ItemStack saddle = new ItemStack(Material.SADDLE);
		     		 ItemMeta backMeta = back.getItemMeta();
		     		 backMeta.setDisplayName("§c§lBack");
		     		 back.setItemMeta(backMeta);

		     		 // Leather fills the top row and the sides of the middle row. Iron sits at the
		     		 // centre and the two bottom corners, and slot 29 stays empty, as in "I I".
		     		 inv.setItem(10, le);
		     		 inv.setItem(11, le);
		     		 inv.setItem(12, le);
		     		 inv.setItem(19, le);
		     		 inv.setItem(20, iron);
		     		 inv.setItem(21, le);
		     		 inv.setItem(28, iron);
		     		 inv.setItem(30, iron);
		     		 inv.setItem(23, saddle);

		     		 inv.setItem(45, back);
		     		 p.openInventory(inv);
			 	 }
			 	 if (itemClicked.getType() == Material.ELYTRA) {
		     		 Player p = (Player) event.getWhoClicked();
		     		 Inventory inv = Bukkit.createInventory(null, 54, "Craft Elytra");

		     		 ItemStack emerald = new ItemStack(Material.EMERALD);
		     		 ItemStack iron = new ItemStack(Material.IRON_INGOT);
		     		 ItemStack back = new ItemStack(Material.ARROW);
		     		 ItemStack elytra = new ItemStack(Material.ELYTRA);
			 		 ItemStack plas = new ItemStack(Material.LEATHER_CHESTPLATE);
			 		 ItemStack dia = new ItemStack(Material.DIAMOND);
			 		 ItemStack string = new ItemStack(Material.STRING);
			 		 ItemStack feather = new ItemStack(Material.FEATHER);
		     		 ItemMeta backMeta = back.getItemMeta();
		     		 backMeta.setDisplayName("§c§lBack");
		     		 back.setItemMeta(backMeta);

		     		 // All nine grid slots are filled, following "IEI","SLS","FDF" row by row.
		     		 inv.setItem(10, iron);
		     		 inv.setItem(11, emerald);
		     		 inv.setItem(12, iron);
		     		 inv.setItem(19, string);
		     		 inv.setItem(20, plas);
		     		 inv.setItem(21, string);
		     		 inv.setItem(28, feather);
		     		 inv.setItem(29, dia);
		     		 inv.setItem(30, feather);
		     		 inv.setItem(23, elytra);

		     		 inv.setItem(45, back);
		     		 p.openInventory(inv);
			 	 }
				 if (itemClicked.getType() == Material.TOTEM_OF_UNDYING) {
		     		 Player p = (Player) event.getWhoClicked();
		     		 Inventory inv = Bukkit.createInventory(null, 54, "Craft Totem of Undying");

		     		 ItemStack emerald = new ItemStack(Material.EMERALD);
		     		 ItemStack gold = new ItemStack(Material.GOLD_INGOT);
		     		 ItemStack back = new ItemStack(Material.ARROW);
		     		 ItemStack tote = new ItemStack(Material.TOTEM_OF_UNDYING);
			 		 ItemStack dia = new ItemStack(Material.DIAMOND);
			 		 ItemStack fire = new ItemStack(Material.BLAZE_POWDER);

		     		 ItemMeta backMeta = back.getItemMeta();
		     		 backMeta.setDisplayName("§c§lBack");
		     		 back.setItemMeta(backMeta);

		     		 // Only slot 29 is used in the bottom grid row. That mirrors the " G " row, so
		     		 // slots 28 and 30 stay empty.
		     		 inv.setItem(10, emerald);
		     		 inv.setItem(11, dia);
		     		 inv.setItem(12, emerald);
		     		 inv.setItem(19, gold);
		     		 inv.setItem(20, fire);
		     		 inv.setItem(21, gold);
		     		 inv.setItem(29, gold);
		     		 inv.setItem(23, tote);

		     		 inv.setItem(45, back);
		     		 p.openInventory(inv);
			 	 }
				 if (itemClicked.getType() == Material.TRIDENT) {
		     		 Player p = (Player) event.getWhoClicked();
		     		 Inventory inv = Bukkit.createInventory(null, 54, "Craft Trident");

		     		 ItemStack iron = new ItemStack(Material.IRON_INGOT);
		     		 ItemStack quartz = new ItemStack(Material.QUARTZ);
		     		 ItemStack back = new ItemStack(Material.ARROW);
		     		 ItemStack trident = new ItemStack(Material.TRIDENT);
			 		 ItemStack stick = new ItemStack(Material.STICK);
			 		 ItemStack pris = new ItemStack(Material.PRISMARINE_SHARD);
		     		 ItemMeta backMeta = back.getItemMeta();
		     		 backMeta.setDisplayName("§c§lBack");
		     		 back.setItemMeta(backMeta);

		     		 // Follows "IQI","PSP","PSP", with sticks down the middle column at slots 20
		     		 // and 29.
		     		 inv.setItem(10, iron);
		     		 inv.setItem(11, quartz);
		     		 inv.setItem(12, iron);
		     		 inv.setItem(19, pris);
		     		 inv.setItem(20, stick);
		     		 inv.setItem(21, pris);
		     		 inv.setItem(28, pris);
		     		 inv.setItem(29, stick);
		     		 inv.setItem(30, pris);
		     		 inv.setItem(23, trident);

		     		 inv.setItem(45, back);
		     		 p.openInventory(inv);
			 	 }
				if (itemClicked.getType() == Material.PLAYER_HEAD) {
					Player p = (Player) event.getWhoClicked();
					Inventory inv = Bukkit.createInventory(null, 54, "Craft Head");

					ItemStack brick = new ItemStack(Material.BRICK);
					ItemStack craft = new ItemStack(Material.CRAFTING_TABLE);
					ItemStack leather = new ItemStack(Material.LEATHER);
					ItemStack ink = new ItemStack(Material.INK_SAC);
					ItemStack head = new ItemStack(Material.PLAYER_HEAD);
					ItemStack back = new ItemStack(Material.ARROW);
					ItemMeta backMeta = back.getItemMeta();
					backMeta.setDisplayName("§c§lBack");
					back.setItemMeta(backMeta);

					// Follows "IBI","LCL","ILI": ink in the four corners, brick at top centre,
					// leather at the sides and bottom centre, and the crafting table at the
					// centre.
					inv.setItem(10, ink);
					inv.setItem(11, brick);
					inv.setItem(12, ink);
					inv.setItem(19, leather);
					inv.setItem(20, craft);
					inv.setItem(21, leather);
					inv.setItem(28, ink);
					inv.setItem(29, leather);
					inv.setItem(30, ink);
					inv.setItem(23, head);
					inv.setItem(45, back);
					if(event.getCurrentItem() == null) {
						return;
					}
					p.openInventory(inv);
				}
			 	 // Redstone is matched by type alone. In this menu the only redstone is the exit
			 	 // button, so clicking it closes the window.
			 	 if (itemClicked.getType() == Material.REDSTONE) {
			 		Player p = (Player) event.getWhoClicked();
			 		p.closeInventory();
			 	 }
		 }
		    // These titles must cover every preview title opened above, or clicks in that preview
		    // would move items freely and its back arrow would do nothing.
		    if(event.getView().getTitle().equalsIgnoreCase("Craft Iron Horse Armor") ||
		    		event.getView().getTitle().equalsIgnoreCase("Craft Golden Horse Armor") ||
		    		event.getView().getTitle().equalsIgnoreCase("Craft Diamond Horse Armor") ||
		    		event.getView().getTitle().equalsIgnoreCase("Craft Gapple") ||
		    		event.getView().getTitle().equalsIgnoreCase("Craft Saddle") ||
		    		event.getView().getTitle().equalsIgnoreCase("Craft Elytra") ||
		    		event.getView().getTitle().equalsIgnoreCase("Craft Trident") ||
					event.getView().getTitle().equalsIgnoreCase("Craft Head") ||
		    		event.getView().getTitle().equalsIgnoreCase("Craft Totem of Undying")) {
		    	event.setCancelled(true);
		    	 ItemStack itemClicked = event.getCurrentItem();
		    	 // The back button is an arrow whose display name is exactly "§c§lBack", compared
		    	 // case-sensitively with its colour codes. hasDisplayName is checked first so that
		    	 // an arrow without a custom name is simply ignored.
		    	 if (itemClicked.getType() == Material.ARROW) {
		    	        ItemMeta meta = itemClicked.getItemMeta();
		    	        if (meta.hasDisplayName() && meta.getDisplayName().equals("§c§lBack")) {
		    	    		 Player p = (Player) event.getWhoClicked();
		    	    		 // Rebuilds the same help menu that /sec craft opens. The two copies
		    	    		 // are separate code, so slot or item changes must be made in both for
		    	    		 // the back button to return to an identical menu.
		    	    		 Inventory inv = Bukkit.createInventory(null, 27, "Craft Help");

		    	    		 ItemStack iha = new ItemStack(Material.IRON_HORSE_ARMOR, 1);
		    					ItemMeta iham = iha.getItemMeta();
		    					iha.setItemMeta(iham);

		    					ItemStack gha = new ItemStack(Material.GOLDEN_HORSE_ARMOR, 1);
		    					ItemMeta gham = gha.getItemMeta();
		    					gha.setItemMeta(gham);

		    					ItemStack dha = new ItemStack(Material.DIAMOND_HORSE_ARMOR, 1);
		    					ItemMeta dham = dha.getItemMeta();
		    					dha.setItemMeta(dham);

		    					ItemStack gap = new ItemStack(Material.ENCHANTED_GOLDEN_APPLE, 1);
		    					ItemMeta gapm = gap.getItemMeta();
		    					gap.setItemMeta(gapm);

		    					ItemStack sad = new ItemStack(Material.SADDLE, 1);
		    					ItemMeta sadm = sad.getItemMeta();
		    					sad.setItemMeta(sadm);

		    					ItemStack ely = new ItemStack(Material.ELYTRA, 1);
		    					ItemMeta elym = ely.getItemMeta();
		    					ely.setItemMeta(elym);

		    					ItemStack tot = new ItemStack(Material.TOTEM_OF_UNDYING, 1);
		    					ItemMeta totm = tot.getItemMeta();
		    					tot.setItemMeta(totm);

								ItemStack tri = new ItemStack(Material.TRIDENT, 1);
								ItemMeta trim = tri.getItemMeta();
								tri.setItemMeta(trim);

								ItemStack hea = new ItemStack(Material.PLAYER_HEAD, 1);
								ItemMeta heam = hea.getItemMeta();
								hea.setItemMeta(heam);

		    					ItemStack exit = new ItemStack(Material.REDSTONE);
		    					ItemMeta exitMeta = exit.getItemMeta();
		    					exitMeta.setDisplayName("§c§lExit");
		    					exitMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		    					exit.setItemMeta(exitMeta);

		    		            Enchantment en = Enchantment.getByKey(NamespacedKey.minecraft("unbreaking"));
		    		            exit.addUnsafeEnchantment(en, 1);

		    					inv.setItem(9, iha);
		    					inv.setItem(10, gha);
		    					inv.setItem(11, dha);
		    					inv.setItem(12, gap);
		    					inv.setItem(13, sad);
		    					inv.setItem(14, ely);
		    					inv.setItem(15, tot);
								inv.setItem(16, tri);
								inv.setItem(17, hea);
		    					inv.setItem(22, exit);

		    		    		// Opening the rebuilt help chest replaces the preview in the
		    		    		// player's view, and later clicks reach the Craft Help branch
		    		    		// above.
		    		    		p.openInventory(inv);
		    		 }
		    	 }
		    }
	}}
