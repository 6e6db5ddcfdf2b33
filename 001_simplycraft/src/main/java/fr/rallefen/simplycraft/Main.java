/*
 * Adds eight shaped crafting recipes when the plugin is enabled and lets a command turn crafting
 * of those eight result items on or off. The toggle command writes eight boolean flags, and the
 * craft listener reads them to cancel any craft whose result is a disabled item. The flags are
 * plain fields that the command handler and the listener share, and nothing here saves them. Tab
 * completion offers the words that the command handler accepts.
 */
package fr.rallefen.simplycraft;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as both the plugin entry point and its own event listener, which is why onEnable passes
 * this instance twice when registering events.
 */
public class Main extends JavaPlugin implements Listener {

    /**
     * Each of the eight flags starts false, so all eight items are refused at the crafting table
     * until someone runs the toggle command. They live only in this instance's memory, so a new
     * instance starts with every craft disabled again.
     */
    private boolean allowSaddleCrafting       = false;
    private boolean allowDiamondHorseArmorCrafting = false;
    private boolean allowGoldenHorseArmorCrafting  = false;
    private boolean allowIronHorseArmorCrafting    = false;
    private boolean allowNotchAppleCrafting   = false;
    private boolean allowElytraCrafting       = false;
    private boolean allowTotemCrafting        = false;
    private boolean allowTridentCrafting      = false;

    @Override
    public void onEnable() {
        // Without this registration onCraft is never called, and every added recipe stays
        // craftable no matter what the flags say.
        Bukkit.getPluginManager().registerEvents(this, this);

        ItemStack saddle = new ItemStack(Material.SADDLE);
        NamespacedKey saddlekey = new NamespacedKey(this, "saddle_key");
        ShapedRecipe saddlerecipe = new ShapedRecipe(saddlekey, saddle);
        // In each shape string, every character is one cell of a 3x3 grid and a space is an empty
        // cell. Tracing this one gives 3+2 leather and 1+2 iron ingots, so 5 leather and 3 iron
        // ingots per saddle.
        saddlerecipe.shape("LLL", "LIL", "I I");
        saddlerecipe.setIngredient('L', Material.LEATHER);
        saddlerecipe.setIngredient('I', Material.IRON_INGOT);
        Bukkit.addRecipe(saddlerecipe);

        ItemStack iha = new ItemStack(Material.IRON_HORSE_ARMOR);
        NamespacedKey ihakey = new NamespacedKey(this, "iron_horse_armor_key");
        ShapedRecipe iharecipe = new ShapedRecipe(ihakey, iha);
        // This pattern uses 2+3+2 = 7 ingots. The golden and diamond horse armor recipes below use
        // the same layout with their own material.
        iharecipe.shape("I I", "III", "I I");
        iharecipe.setIngredient('I', Material.IRON_INGOT);
        Bukkit.addRecipe(iharecipe);

        ItemStack gha = new ItemStack(Material.GOLDEN_HORSE_ARMOR);
        NamespacedKey ghakey = new NamespacedKey(this, "golden_horse_armor_key");
        ShapedRecipe gharecipe = new ShapedRecipe(ghakey, gha);
        gharecipe.shape("G G", "GGG", "G G");
        gharecipe.setIngredient('G', Material.GOLD_INGOT);
        Bukkit.addRecipe(gharecipe);

        ItemStack dha = new ItemStack(Material.DIAMOND_HORSE_ARMOR);
        NamespacedKey dhakey = new NamespacedKey(this, "diamond_horse_armor_key");
        ShapedRecipe dharecipe = new ShapedRecipe(dhakey, dha);
        dharecipe.shape("D D", "DDD", "D D");
        dharecipe.setIngredient('D', Material.DIAMOND);
        Bukkit.addRecipe(dharecipe);

        ItemStack napple = new ItemStack(Material.ENCHANTED_GOLDEN_APPLE);
        NamespacedKey napplekey = new NamespacedKey(this, "enchanted_golden_apple_key");
        ShapedRecipe napplerecipe = new ShapedRecipe(napplekey, napple);
        // Eight gold blocks surround one golden apple in the centre cell.
        napplerecipe.shape("GGG", "GAG", "GGG");
        napplerecipe.setIngredient('G', Material.GOLD_BLOCK);
        napplerecipe.setIngredient('A', Material.GOLDEN_APPLE);
        Bukkit.addRecipe(napplerecipe);

        ItemStack elytra = new ItemStack(Material.ELYTRA);
        NamespacedKey elytrakey = new NamespacedKey(this, "elytra_key");
        ShapedRecipe elytrarecipe = new ShapedRecipe(elytrakey, elytra);
        // Six distinct letters are used here, and each one needs its own setIngredient call. Any
        // letter left unmapped would leave the shape incomplete.
        elytrarecipe.shape("IEI", "SLS", "FDF");
        elytrarecipe.setIngredient('I', Material.IRON_INGOT);
        elytrarecipe.setIngredient('E', Material.EMERALD);
        elytrarecipe.setIngredient('S', Material.STRING);
        elytrarecipe.setIngredient('L', Material.LEATHER_CHESTPLATE);
        elytrarecipe.setIngredient('F', Material.FEATHER);
        elytrarecipe.setIngredient('D', Material.DIAMOND);
        Bukkit.addRecipe(elytrarecipe);

        ItemStack totem = new ItemStack(Material.TOTEM_OF_UNDYING);
        NamespacedKey totemkey = new NamespacedKey(this, "totem_key");
        ShapedRecipe totemrecipe = new ShapedRecipe(totemkey, totem);
        // The bottom row uses only its middle cell, so the totem takes 2 emeralds, 1 diamond, 3
        // gold ingots and 1 blaze powder.
        totemrecipe.shape("EDE", "GBG", " G ");
        totemrecipe.setIngredient('E', Material.EMERALD);
        totemrecipe.setIngredient('D', Material.DIAMOND);
        totemrecipe.setIngredient('G', Material.GOLD_INGOT);
        totemrecipe.setIngredient('B', Material.BLAZE_POWDER);
        Bukkit.addRecipe(totemrecipe);

        ItemStack trident = new ItemStack(Material.TRIDENT);
        NamespacedKey tridentkey = new NamespacedKey(this, "trident_key");
        ShapedRecipe tridentrecipe = new ShapedRecipe(tridentkey, trident);
        // The columns read iron, prismarine, prismarine on both sides and quartz, stick, stick in
        // the middle. That gives 2 iron, 1 quartz, 4 prismarine shards and 2 sticks.
        tridentrecipe.shape("IQI", "PSP", "PSP");
        tridentrecipe.setIngredient('Q', Material.QUARTZ);
        tridentrecipe.setIngredient('I', Material.IRON_INGOT);
        tridentrecipe.setIngredient('P', Material.PRISMARINE_SHARD);
        tridentrecipe.setIngredient('S', Material.STICK);
        // Every recipe is added whatever the flags say. Whether a craft is allowed is decided
        // later, in onCraft, at the moment of crafting.
        Bukkit.addRecipe(tridentrecipe);
    }

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String l, String[] args) {
        if (cmd.getName().equalsIgnoreCase("toggle")) {
            // Zero arguments or more than one both get the usage text, so args[0] below is always
            // safe to read.
            if (args.length != 1) {
                s.sendMessage("§0§l[§e§lSimplyExtendCraft§0§l] §fUsage: /toggle [on|off]/[item]/[list]");
                return true;
            }
            
            // The words on and off set all eight flags at once, while an item name flips only its
            // own flag. Matching ignores case, so ON and On behave the same.
            if (args[0].equalsIgnoreCase("on")) {
                allowSaddleCrafting = true;
                allowDiamondHorseArmorCrafting = true;
                allowGoldenHorseArmorCrafting = true;
                allowIronHorseArmorCrafting = true;
                allowNotchAppleCrafting = true;
                allowElytraCrafting = true;
                allowTotemCrafting = true;
                allowTridentCrafting = true;
                s.sendMessage("§0§l[§e§lSimplyExtendCraft§0§l] §fAll crafts §aenabled");
                return true;
            } else if (args[0].equalsIgnoreCase("off")) {
                allowSaddleCrafting = false;
                allowDiamondHorseArmorCrafting = false;
                allowGoldenHorseArmorCrafting = false;
                allowIronHorseArmorCrafting = false;
                allowNotchAppleCrafting = false;
                allowElytraCrafting = false;
                allowTotemCrafting = false;
                allowTridentCrafting = false;
                s.sendMessage("§0§l[§e§lSimplyExtendCraft§0§l] §fAll crafts §cdisabled");
                return true;
            } else if (args[0].equalsIgnoreCase("saddle")) {
                // This flips the flag rather than setting it. Starting from false, one /toggle
                // saddle enables the craft and a second one disables it again.
                allowSaddleCrafting = !allowSaddleCrafting;
                s.sendMessage(allowSaddleCrafting
                        ? "§0§l[§e§lSimplyExtendCraft§0§l] §fSaddle crafting §aenabled"
                        : "§0§l[§e§lSimplyExtendCraft§0§l] §fSaddle crafting §cdisabled");
                return true;
            } else if (args[0].equalsIgnoreCase("gapple")) {
                allowNotchAppleCrafting = !allowNotchAppleCrafting;
                s.sendMessage(allowNotchAppleCrafting
                        ? "§0§l[§e§lSimplyExtendCraft§0§l] §fEnchanted Golden Apple crafting §aenabled"
                        : "§0§l[§e§lSimplyExtendCraft§0§l] §fEnchanted Golden Apple crafting §cdisabled");
                return true;
            } else if (args[0].equalsIgnoreCase("ironhorsearmor")) {
                allowIronHorseArmorCrafting = !allowIronHorseArmorCrafting;
                s.sendMessage(allowIronHorseArmorCrafting
                        ? "§0§l[§e§lSimplyExtendCraft§0§l] §fIron Horse Armor crafting §aenabled"
                        : "§0§l[§e§lSimplyExtendCraft§0§l] §fIron Horse Armor crafting §cdisabled");
                return true;
            } else if (args[0].equalsIgnoreCase("goldenhorsearmor")) {
                allowGoldenHorseArmorCrafting = !allowGoldenHorseArmorCrafting;
                s.sendMessage(allowGoldenHorseArmorCrafting
                        ? "§0§l[§e§lSimplyExtendCraft§0§l] §fGolden Horse Armor crafting §aenabled"
                        : "§0§l[§e§lSimplyExtendCraft§0§l] §fGolden Horse Armor crafting §cdisabled");
                return true;
            } else if (args[0].equalsIgnoreCase("diamondhorsearmor")) {
                allowDiamondHorseArmorCrafting = !allowDiamondHorseArmorCrafting;
                s.sendMessage(allowDiamondHorseArmorCrafting
                        ? "§0§l[§e§lSimplyExtendCraft§0§l] §fDiamond Horse Armor crafting §aenabled"
                        : "§0§l[§e§lSimplyExtendCraft§0§l] §fDiamond Horse Armor crafting §cdisabled");
                return true;
            } else if (args[0].equalsIgnoreCase("elytra")) {
                allowElytraCrafting = !allowElytraCrafting;
                s.sendMessage(allowElytraCrafting
                        ? "§0§l[§e§lSimplyExtendCraft§0§l] §fElytra crafting §aenabled"
                        : "§0§l[§e§lSimplyExtendCraft§0§l] §fElytra crafting §cdisabled");
                return true;
            } else if (args[0].equalsIgnoreCase("totem")) {
                allowTotemCrafting = !allowTotemCrafting;
                s.sendMessage(allowTotemCrafting
                        ? "§0§l[§e§lSimplyExtendCraft§0§l] §fTotem crafting §aenabled"
                        : "§0§l[§e§lSimplyExtendCraft§0§l] §fTotem crafting §cdisabled");
                return true;
            } else if (args[0].equalsIgnoreCase("trident")) {
                allowTridentCrafting = !allowTridentCrafting;
                s.sendMessage(allowTridentCrafting
                        ? "§0§l[§e§lSimplyExtendCraft§0§l] §fTrident crafting §aenabled"
                        : "§0§l[§e§lSimplyExtendCraft§0§l] §fTrident crafting §cdisabled");
                return true;
            } else if (args[0].equalsIgnoreCase("list")) {
                s.sendMessage("§0§l[§e§lSimplyExtendCraft§0§l] §fList :");
                s.sendMessage("§f§lSaddle : §fsaddle");
                s.sendMessage("§f§lGapple : §fgapple");
                s.sendMessage("§f§lIron Horse Armor : §fironhorsearmor");
                s.sendMessage("§f§lGolden Horse Armor : §fgoldenhorsearmor");
                s.sendMessage("§f§lDiamond Horse Armor : §fdiamondhorsearmor");
                s.sendMessage("§f§lElytra : §felytra");
                s.sendMessage("§f§lTotem of undying : §ftotem");
                s.sendMessage("§f§lTrident : §ftrident");
                return true;
            } else if (args[0].equalsIgnoreCase("status")) {
                s.sendMessage("§0§l[§e§lSimplyExtendCraft§0§l] §fStatus :");
                s.sendMessage("§f§lSaddle Craft : " + (allowSaddleCrafting
                        ? "§aenable"
                        : "§cdisable"));
                s.sendMessage("§f§lGapple : " + (allowNotchAppleCrafting
                        ? "§aenable"
                        : "§cdisable"));
                s.sendMessage("§f§lIron Horse Armor : " + (allowIronHorseArmorCrafting
                        ? "§aenable"
                        : "§cdisable"));
                s.sendMessage("§f§lGolden Horse Armor : " + (allowGoldenHorseArmorCrafting
                        ? "§aenable"
                        : "§cdisable"));
                s.sendMessage("§f§lDiamond Horse Armor : " + (allowDiamondHorseArmorCrafting
                        ? "§aenable"
                        : "§cdisable"));
                s.sendMessage("§f§lElytra : " + (allowElytraCrafting
                        ? "§aenable"
                        : "§cdisable"));
                s.sendMessage("§f§lTotem of undying : " + (allowTotemCrafting
                        ? "§aenable"
                        : "§cdisable"));
                s.sendMessage("§f§lTrident : " + (allowTridentCrafting
                        ? "§aenable"
                        : "§cdisable"));
                return true;
            } else if (args[0].equalsIgnoreCase("version")) {
                s.sendMessage("§0§l[§e§lSimplyExtendCraft§0§l] §fVersion : 0.2.5");
                return true;
            } else {
                s.sendMessage("§0§l[§e§lSimplyExtendCraft§0§l] §fUsage: /toggle [on|off]/[item]/[list]");
                return true;
            }
        }
        // Bukkit sends the usage message when this returns false, but only for commands other than
        // toggle that reach this handler.
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender s, Command cmd, String l, String[] args) {
        if (cmd.getName().equalsIgnoreCase("toggle") && args.length == 1) {
            return List.of("on", "off", "list", "status", "gapple", "saddle", "elytra",
                    "ironhorsearmor", "diamondhorsearmor", "goldenhorsearmor",
                    "totem", "trident", "version");
        }
        // A one-element list is returned rather than null. A null would make Bukkit fall back to
        // its default suggestions, which are online player names.
        return List.of("");
    }

    @EventHandler
    public void onCraft(CraftItemEvent event) {
        // The eight checks are independent and can only cancel, never un-cancel. Once an item's
        // flag is false, the craft stays cancelled whatever the other lines find.
        if (event.getRecipe().getResult().getType() == Material.SADDLE && !allowSaddleCrafting)             event.setCancelled(true);
        if (event.getRecipe().getResult().getType() == Material.DIAMOND_HORSE_ARMOR && !allowDiamondHorseArmorCrafting)  event.setCancelled(true);
        if (event.getRecipe().getResult().getType() == Material.GOLDEN_HORSE_ARMOR && !allowGoldenHorseArmorCrafting)    event.setCancelled(true);
        if (event.getRecipe().getResult().getType() == Material.IRON_HORSE_ARMOR && !allowIronHorseArmorCrafting)      event.setCancelled(true);
        if (event.getRecipe().getResult().getType() == Material.ENCHANTED_GOLDEN_APPLE && !allowNotchAppleCrafting)    event.setCancelled(true);
        if (event.getRecipe().getResult().getType() == Material.ELYTRA && !allowElytraCrafting)             event.setCancelled(true);
        if (event.getRecipe().getResult().getType() == Material.TOTEM_OF_UNDYING && !allowTotemCrafting)          event.setCancelled(true);
        if (event.getRecipe().getResult().getType() == Material.TRIDENT && !allowTridentCrafting)            event.setCancelled(true);
    }
}
