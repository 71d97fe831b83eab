/*
 * Handles /tpplus, choosing a reply from the number of arguments and, for some of them, the
 * sender's permissions. No arguments, more than two, or an unknown pair print the same info panel;
 * "help" and "help 2" to "help 4" print fixed help pages built from section-sign color codes.
 * "reload" rereads the plugin configuration through Main.getInstance(). Permission denials and the
 * reload confirmation come from the configuration, with main.prefix in front and '&' codes
 * translated; the help and info text is hardcoded.
 */
package dev.Taltatra.teleportplus.Commands;

import dev.Taltatra.teleportplus.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class CMDtpplus implements CommandExecutor{
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {
        // Read before any reload branch runs, and used only for the configured denial and
        // confirmation messages.
        final FileConfiguration cfg = Main.getCfg();
        // No arguments shows the info panel, with no permission check, so anyone who can run the
        // command sees it.
        if (args.length == 0) {
            sender.sendMessage("");
            sender.sendMessage("§8(§7§m-------§8()§7§m-------§8)");
            sender.sendMessage("");
            sender.sendMessage("§8» §7The plugin were developed");
            sender.sendMessage("§8» §7by §cDevAlpha §7and §cDevBeta§7.");
            sender.sendMessage("");
            sender.sendMessage("§8» §7For help, type: §4/tpplus help");
            sender.sendMessage("");
            sender.sendMessage("§8(§7§m-------§8()§7§m-------§8)");
            sender.sendMessage("");
        } else if (args.length == 1) {
            // The help permission guards every single-argument form, so reload needs both
            // tpplus.help and tpplus.reload.
            if (sender.hasPermission("tpplus.help")) {
                // First help page; it points to "/tpplus help 2" for the next one.
                if (args[0].equalsIgnoreCase("help")) {
                    sender.sendMessage("");
                    sender.sendMessage("§8(§7§m-------§8()§7§m-------§8)");
                    sender.sendMessage("");
                    sender.sendMessage("§8» §cMain command of TPPlus §8- §e/tpplus");
                    sender.sendMessage("§8» §cTp other players or tp yourself §8- §e/tp");
                    sender.sendMessage("§8» §cTeleport all players to you §8- §e/tpall");
                    sender.sendMessage("§8§o➥ §7§oFor next site, type: §4§o/tpplus help 2");
                    sender.sendMessage("");
                    sender.sendMessage("§8(§7§m-------§8()§7§m-------§8)");
                    sender.sendMessage("");
                } else if (args[0].equalsIgnoreCase("reload")) {
                    if (sender.hasPermission("tpplus.reload")) {
                        // JavaPlugin.reloadConfig rereads the configuration file from disk into
                        // the plugin instance.
                        Main.getInstance().reloadConfig();
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', cfg.getString("main.prefix").replace("%doublearrowright%", "\u00bb") +
                                cfg.getString("main.configreloaded")));
                    } else {
                        // A sender with tpplus.help but not tpplus.reload gets the
                        // teleport.message.norights text, not a reload-specific one.
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', cfg.getString("main.prefix").replace("%doublearrowright%", "\u00bb") +
                                cfg.getString("teleport.message.norights")));
                    }
                }
            } else {
                // Single-argument denials use main.tpplus.help.norights, while two-argument
                // denials below use teleport.message.norights.
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', cfg.getString("main.prefix").replace("%doublearrowright%", "\u00bb") +
                        cfg.getString("main.tpplus.help.norights")));
            }
        } else if (args.length == 2) {
            // Two-argument forms are only help pages, all behind tpplus.help.
            if (sender.hasPermission("tpplus.help")) {
                // Both words are compared case-insensitively, so "HELP 2" also opens page two.
                if (args[0].equalsIgnoreCase("help") && args[1].equalsIgnoreCase("2")) {
                    sender.sendMessage("");
                    sender.sendMessage("§8(§7§m-------§8()§7§m-------§8)");
                    sender.sendMessage("");
                    sender.sendMessage("§8» §cSend TP-Requests §8- §e/tpr");
                    sender.sendMessage("§8» §cTeleport player to you §8- §e/tphere");
                    sender.sendMessage("§8» §cReload the Configuration §8- §e/tpplus reload");
                    sender.sendMessage("§8§o➥ §7§oFor next site, type: §4§o/tpplus help 3");
                    sender.sendMessage("");
                    sender.sendMessage("§8(§7§m-------§8()§7§m-------§8)");
                    sender.sendMessage("");
                } else if (args[0].equalsIgnoreCase("help") && args[1].equalsIgnoreCase("3")) {
                    sender.sendMessage("");
                    sender.sendMessage("§8(§7§m-------§8()§7§m-------§8)");
                    sender.sendMessage("");
                    sender.sendMessage("§8» §cReject TP-Requests §8- §e/tpdeny");
                    sender.sendMessage("§8» §cAccept TP-Requests §8- §e/tpaccept");
                    sender.sendMessage("§8» §cSee pending requests §8- §e/tppending");
                    sender.sendMessage("§8§o➥ §7§oFor next site, type: §4§o/tpplus help 4");
                    sender.sendMessage("");
                    sender.sendMessage("§8(§7§m-------§8()§7§m-------§8)");
                    sender.sendMessage("");
                } else if (args[0].equalsIgnoreCase("help") && args[1].equalsIgnoreCase("4")) {
                    sender.sendMessage("");
                    sender.sendMessage("§8(§7§m-------§8()§7§m-------§8)");
                    sender.sendMessage("");
                    sender.sendMessage("");
                    sender.sendMessage("§8» §cDon't say that this plugin is yours!");
                    sender.sendMessage("§8§o➥ §7§oMore help? Contact §4DevAlpha §7on SpigotMC.");
                    sender.sendMessage("");
                    sender.sendMessage("");
                    sender.sendMessage("§8(§7§m-------§8()§7§m-------§8)");
                    sender.sendMessage("");
                } else {
                    // Any other pair, for example "help 5" or "foo bar", falls back to the info
                    // panel shown for no arguments, with two leading blank lines instead of one.
                    sender.sendMessage("");
                    sender.sendMessage("");
                    sender.sendMessage("§8(§7§m-------§8()§7§m-------§8)");
                    sender.sendMessage("");
                    sender.sendMessage("§8» §7The plugin were developed");
                    sender.sendMessage("§8» §7by §cDevAlpha §7and §cDevBeta§7.");
                    sender.sendMessage("");
                    sender.sendMessage("§8» §7For help, type: §4/tpplus help");
                    sender.sendMessage("");
                    sender.sendMessage("§8(§7§m-------§8()§7§m-------§8)");
                    sender.sendMessage("");
                }
            } else {
                // Without tpplus.help, every two-argument form is refused, including the fallback
                // info panel.
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', cfg.getString("main.prefix").replace("%doublearrowright%", "\u00bb") +
                        cfg.getString("teleport.message.norights")));
            }
        } else {
            // Three or more arguments skip every permission check and show the info panel.
            sender.sendMessage("");
            sender.sendMessage("");
            sender.sendMessage("§8(§7§m-------§8()§7§m-------§8)");
            sender.sendMessage("");
            sender.sendMessage("§8» §7The plugin were developed");
            sender.sendMessage("§8» §7by §cDevAlpha §7and §cDevBeta§7.");
            sender.sendMessage("");
            sender.sendMessage("§8» §7For help, type: §4/tpplus help");
            sender.sendMessage("");
            sender.sendMessage("§8(§7§m-------§8()§7§m-------§8)");
            sender.sendMessage("");
        }
        // Always true, so Bukkit never prints the usage text from the command definition.
        return true;
    }
    
}
