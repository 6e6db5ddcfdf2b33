/*
 * Adds nine shaped crafting recipes to the server when the plugin is enabled and lets a "toggle"
 * command permit or block crafting of each item at runtime. The command only flips boolean fields,
 * and the craft listener reads them on every craft, cancelling any craft whose result material
 * belongs to a blocked item. The flags live only in this object, start false, and are never saved,
 * so all nine items are blocked after each enable until someone runs the command. Player heads are
 * also given the crafter's skin as they are crafted.
 */
package fr.rallefen.simplycraft;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts both as the plugin entry point and as its own event listener, so the command handler and
 * the craft handler share the same flag fields directly.
 */
public class Main extends JavaPlugin implements Listener {
    /**
     * Each of the nine flags starts false, so onCraft cancels every craft producing its material
     * until /toggle turns it on; nothing reads these values from configuration.
     */
    private boolean allowSaddleCrafting = false;
    private boolean allowDiamondHorseArmorCrafting = false;
    private boolean allowGoldenHorseArmorCrafting = false;
    private boolean allowIronHorseArmorCrafting = false;
    private boolean allowNotchAppleCrafting = false;
    private boolean allowElytraCrafting = false;
    private boolean allowTotemCrafting = false;
    private boolean allowTridentCrafting = false;
    private boolean allowHeadCrafting = false;
    /**
     * Sent before each command reply line; the section-sign pairs are Minecraft legacy text
     * formatting codes.
     */
    private String prefix = "§0§l[§e§lSimplyExtendCraft§0§l] ";

    @Override
    public void onEnable() {
        // Registers this instance for events before any recipe is added, so onCraft sees crafts of
        // the new recipes from the moment they exist.
        Bukkit.getPluginManager().registerEvents(this, this);

        ItemStack saddle = new ItemStack(Material.SADDLE);
        // The key is namespaced to this plugin, and each recipe below uses a different key string
        // so the nine registrations stay distinct.
        NamespacedKey saddlekey = new NamespacedKey(this, "saddle_key");
        ShapedRecipe saddlerecipe = new ShapedRecipe(saddlekey, saddle);
        // Each string is one row of the 3x3 grid and a space is an empty slot, so here five
        // leather form the top and middle of the grid and three iron ingots fill the centre and
        // bottom corners.
        saddlerecipe.shape("LLL", "LIL", "I I");
        saddlerecipe.setIngredient('L', Material.LEATHER);
        saddlerecipe.setIngredient('I', Material.IRON_INGOT);
        Bukkit.addRecipe(saddlerecipe);

        ItemStack iha = new ItemStack(Material.IRON_HORSE_ARMOR);
        NamespacedKey ihakey = new NamespacedKey(this, "iron_horse_armor_key");
        ShapedRecipe iharecipe = new ShapedRecipe(ihakey, iha);
        // The same H-shaped pattern is used for all three horse armours, needing seven ingots or
        // diamonds with the top-middle and bottom-middle slots empty.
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
        // Eight gold blocks surround one golden apple, filling all nine slots.
        napplerecipe.shape("GGG", "GAG", "GGG");
        napplerecipe.setIngredient('G', Material.GOLD_BLOCK);
        napplerecipe.setIngredient('A', Material.GOLDEN_APPLE);
        Bukkit.addRecipe(napplerecipe);

        ItemStack elytra = new ItemStack(Material.ELYTRA);
        NamespacedKey elytrakey = new NamespacedKey(this, "elytra_key");
        ShapedRecipe elytrarecipe = new ShapedRecipe(elytrakey, elytra);
        // Fills all nine slots with six different ingredients, and every character in the shape is
        // mapped by a setIngredient call before the recipe is added.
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
        // The bottom corners are empty, so the recipe takes seven items: two emeralds, one
        // diamond, three gold ingots and one blaze powder.
        totemrecipe.shape("EDE", "GBG", " G ");
        totemrecipe.setIngredient('E', Material.EMERALD);
        totemrecipe.setIngredient('D', Material.DIAMOND);
        totemrecipe.setIngredient('G', Material.GOLD_INGOT);
        totemrecipe.setIngredient('B', Material.BLAZE_POWDER);
        Bukkit.addRecipe(totemrecipe);

        ItemStack trident = new ItemStack(Material.TRIDENT);
        NamespacedKey tridentkey = new NamespacedKey(this, "trident_key");
        ShapedRecipe tridentrecipe = new ShapedRecipe(tridentkey, trident);
        // The two lower rows repeat, so the recipe uses four prismarine shards, two sticks, two
        // iron ingots and one quartz.
        tridentrecipe.shape("IQI", "PSP", "PSP");
        tridentrecipe.setIngredient('Q', Material.QUARTZ);
        tridentrecipe.setIngredient('I', Material.IRON_INGOT);
        tridentrecipe.setIngredient('P', Material.PRISMARINE_SHARD);
        tridentrecipe.setIngredient('S', Material.STICK);
        Bukkit.addRecipe(tridentrecipe);

        // The recipe's result is a plain head with no owner; onCraft adds the owner per craft.
        NamespacedKey headkey = new NamespacedKey(this, "custom_head_key");
        ShapedRecipe headrecipe = new ShapedRecipe(headkey, new ItemStack(Material.PLAYER_HEAD));
        headrecipe.shape("IBI", "LCL", "ILI");
        headrecipe.setIngredient('L', Material.LEATHER);
        headrecipe.setIngredient('C', Material.CRAFTING_TABLE);
        headrecipe.setIngredient('I', Material.INK_SAC);
        headrecipe.setIngredient('B', Material.BRICK);
        // Goes through the server object rather than the static shortcut used above; Bukkit's
        // static method delegates to the same server.
        Bukkit.getServer().addRecipe(headrecipe);
    }

    /**
     * Handles only the command named "toggle" and returns true for it whatever the argument, so
     * the server treats every toggle use as handled; other command names return false.
     */
    public boolean onCommand(CommandSender s, Command cmd, String l, String[] args) {
        if (cmd.getName().equalsIgnoreCase("toggle")) {
            // Exactly one argument is accepted, so "/toggle" alone or "/toggle elytra on" both get
            // the usage line.
            if (args.length != 1) {
                s.sendMessage(prefix + "§fUsage: /toggle [on|off]/[item]/[list]");
            } else if (args[0].equalsIgnoreCase("on")) {
                this.allowSaddleCrafting = true;
                this.allowDiamondHorseArmorCrafting = true;
                this.allowGoldenHorseArmorCrafting = true;
                this.allowIronHorseArmorCrafting = true;
                this.allowNotchAppleCrafting = true;
                this.allowElytraCrafting = true;
                this.allowTotemCrafting = true;
                this.allowTridentCrafting = true;
                this.allowHeadCrafting = true;
                s.sendMessage(prefix + "§fAll crafts §aenabled");
            } else if (args[0].equalsIgnoreCase("off")) {
                this.allowSaddleCrafting = false;
                this.allowDiamondHorseArmorCrafting = false;
                this.allowGoldenHorseArmorCrafting = false;
                this.allowIronHorseArmorCrafting = false;
                this.allowNotchAppleCrafting = false;
                this.allowElytraCrafting = false;
                this.allowTotemCrafting = false;
                this.allowTridentCrafting = false;
                this.allowHeadCrafting = false;
                s.sendMessage(prefix + "§fAll crafts §cdisabled");
            } else if (args[0].equalsIgnoreCase("saddle")) {
                // Each item keyword inverts its own flag rather than setting it, so running
                // "/toggle saddle" twice restores the original state; the reply reports the state
                // after the flip.
                this.allowSaddleCrafting = !this.allowSaddleCrafting;
                s.sendMessage(this.allowSaddleCrafting ? (prefix + "§fSaddle crafting §aenabled") : (prefix + "§fSaddle crafting §cdisabled"));
            } else if (args[0].equalsIgnoreCase("gapple")) {
                this.allowNotchAppleCrafting = !this.allowNotchAppleCrafting;
                s.sendMessage(this.allowNotchAppleCrafting ? (prefix + "§fEnchanted Golden Apple crafting §aenabled") : (prefix + "§fEnchanted Golden Apple crafting §cdisabled"));
            } else if (args[0].equalsIgnoreCase("ironhorsearmor")) {
                this.allowIronHorseArmorCrafting = !this.allowIronHorseArmorCrafting;
                s.sendMessage(this.allowIronHorseArmorCrafting ? (prefix + "§fIron Horse Armor crafting §aenabled") : (prefix + "§fIron Horse Armor crafting §cdisabled"));
            } else if (args[0].equalsIgnoreCase("goldenhorsearmor")) {
                this.allowGoldenHorseArmorCrafting = !this.allowGoldenHorseArmorCrafting;
                s.sendMessage(this.allowGoldenHorseArmorCrafting ? (prefix + "§fGolden Horse Armor crafting §aenabled") : (prefix + "§fGolden Horse Armor crafting §cdisabled"));
            } else if (args[0].equalsIgnoreCase("diamondhorsearmor")) {
                this.allowDiamondHorseArmorCrafting = !this.allowDiamondHorseArmorCrafting;
                s.sendMessage(this.allowDiamondHorseArmorCrafting ? (prefix + "§fDiamond Horse Armor crafting §aenabled") : (prefix + "§fDiamond Horse Armor crafting §cdisabled"));
            } else if (args[0].equalsIgnoreCase("elytra")) {
                this.allowElytraCrafting = !this.allowElytraCrafting;
                s.sendMessage(this.allowElytraCrafting ? (prefix + "§fElytra crafting §aenabled") : (prefix + "§fElytra crafting §cdisabled"));
            } else if (args[0].equalsIgnoreCase("totem")) {
                this.allowTotemCrafting = !this.allowTotemCrafting;
                s.sendMessage(this.allowTotemCrafting ? (prefix + "§fTotem crafting §aenabled") : (prefix + "§fTotem crafting §cdisabled"));
            } else if (args[0].equalsIgnoreCase("trident")) {
                this.allowTridentCrafting = !this.allowTridentCrafting;
                s.sendMessage(this.allowTridentCrafting ? (prefix + "§fTrident crafting §aenabled") : (prefix + "§fTrident crafting §cdisabled"));
            } else if (args[0].equalsIgnoreCase("head")) {
                this.allowHeadCrafting = !this.allowHeadCrafting;
                s.sendMessage(this.allowHeadCrafting ? (prefix + "§fHead crafting §aenabled") : (prefix + "§fHead crafting §cdisabled"));
            } else if (args[0].equalsIgnoreCase("list")) {
                s.sendMessage(prefix + "§fList :");
                s.sendMessage("§f§lSaddle : §fsaddle");
                s.sendMessage("§f§lGapple : §fgapple");
                s.sendMessage("§f§lIron Horse Armor : §fironhorsearmor");
                s.sendMessage("§f§lGolden Horse Armor : §fgoldenhorsearmor");
                s.sendMessage("§f§lDiamond Horse Armor : §fdiamondhorsearmor");
                s.sendMessage("§f§lElytra : §felytra");
                s.sendMessage("§f§lTotem of undying : §ftotem");
                s.sendMessage("§f§lTrident : §ftrident");
                s.sendMessage("§f§lHead : §fhead");
            } else if (args[0].equalsIgnoreCase("status")) {
                // Reads the flags without changing them, one line per item in the same order as
                // the list output.
                s.sendMessage(prefix + "§fStatus :");
                s.sendMessage("§f§lSaddle Craft : " + (this.allowSaddleCrafting ? "§aenable" : "§cdisable"));
                s.sendMessage("§f§lGapple : " + (this.allowNotchAppleCrafting ? "§aenable" : "§cdisable"));
                s.sendMessage("§f§lIron Horse Armor : " + (this.allowIronHorseArmorCrafting ? "§aenable" : "§cdisable"));
                s.sendMessage("§f§lGolden Horse Armor : " + (this.allowGoldenHorseArmorCrafting ? "§aenable" : "§cdisable"));
                s.sendMessage("§f§lDiamond Horse Armor : " + (this.allowDiamondHorseArmorCrafting ? "§aenable" : "§cdisable"));
                s.sendMessage("§f§lElytra : " + (this.allowElytraCrafting ? "§aenable" : "§cdisable"));
                s.sendMessage("§f§lTotem of undying : " + (this.allowTotemCrafting ? "§aenable" : "§cdisable"));
                s.sendMessage("§f§lTrident : " + (this.allowTridentCrafting ? "§aenable" : "§cdisable"));
                s.sendMessage("§f§lHead : " + (this.allowHeadCrafting ? "§aenable" : "§cdisable"));
            } else if (args[0].equalsIgnoreCase("version")) {
                // The version comes from the plugin's description file.
                PluginDescriptionFile pdf = getDescription();
                s.sendMessage(prefix + "§fVersion : " + pdf.getVersion());
            } else {
                // Any unrecognised keyword falls through to the same usage line as a wrong
                // argument count.
                s.sendMessage(prefix + "§fUsage: /toggle [on|off]/[item]/[list]");
            }
            return true;
        }
        return false;
    }

    /**
     * For the first argument it returns the full fixed list of subcommands and item keywords
     * whatever the player has typed so far; for any other argument position it returns a list
     * holding one empty string.
     */
    public List<String> onTabComplete(CommandSender s, Command cmd, String l, String[] args) {
        if (cmd.getName().equalsIgnoreCase("toggle") && args.length == 1)
            return List.of("on", "off", "list", "status", "gapple", "saddle", "elytra", "ironhorsearmor", "diamondhorsearmor", "goldenhorsearmor", "totem", "trident", "version", "head");
        // Also returned for any command other than toggle.
        return List.of("");
    }

    @EventHandler
    public void onCraft(CraftItemEvent event) {
        // The checks run one after another and compare only the result material, so any recipe
        // producing one of these materials is cancelled while its flag is off, including recipes
        // not added by this plugin.
        if (event.getRecipe().getResult().getType() == Material.SADDLE && !this.allowSaddleCrafting)
            event.setCancelled(true);
        if (event.getRecipe().getResult().getType() == Material.DIAMOND_HORSE_ARMOR && !this.allowDiamondHorseArmorCrafting)
            event.setCancelled(true);
        if (event.getRecipe().getResult().getType() == Material.GOLDEN_HORSE_ARMOR && !this.allowGoldenHorseArmorCrafting)
            event.setCancelled(true);
        if (event.getRecipe().getResult().getType() == Material.IRON_HORSE_ARMOR && !this.allowIronHorseArmorCrafting)
            event.setCancelled(true);
        if (event.getRecipe().getResult().getType() == Material.ENCHANTED_GOLDEN_APPLE && !this.allowNotchAppleCrafting)
            event.setCancelled(true);
        if (event.getRecipe().getResult().getType() == Material.ELYTRA && !this.allowElytraCrafting)
            event.setCancelled(true);
        if (event.getRecipe().getResult().getType() == Material.TOTEM_OF_UNDYING && !this.allowTotemCrafting)
            event.setCancelled(true);
        if (event.getRecipe().getResult().getType() == Material.TRIDENT && !this.allowTridentCrafting)
            event.setCancelled(true);
        // Cancelling a head craft here does not stop the block below from running.
        if (event.getRecipe().getResult().getType() == Material.PLAYER_HEAD && !this.allowHeadCrafting)
            event.setCancelled(true);
        // Runs for every head craft whether or not the craft was cancelled just above.
        if (event.getRecipe().getResult().getType() == Material.PLAYER_HEAD) {
            // The crafted head takes the skin of the player who crafts it
            Player p = (Player)event.getWhoClicked();
            // Changes the item in the crafting inventory's result slot, not the recipe's template
            // result, so each crafter receives a head with their own skin.
            ItemStack headitem = event.getInventory().getResult();
            // The meta is edited and then written back because getItemMeta returns a copy, and
            // changes to it only reach the item through setItemMeta.
            SkullMeta sm = (SkullMeta)headitem.getItemMeta();
            sm.setOwningPlayer(p);
            headitem.setItemMeta(sm);
        }
    }
}
