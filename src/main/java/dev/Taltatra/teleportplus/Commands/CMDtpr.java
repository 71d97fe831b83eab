/*
 * Handles /tpr, which lets a player ask another online player for a teleport and records that
 * request. Requests are kept in the static request map, keyed by the target with the asking player
 * as value; CMDtppending reads the same map to show a player their pending requester. A valid call
 * confirms to the sender, sends a header and footer to the target, then stores the pair. Consoles,
 * wrong argument counts, unknown names and requests to oneself each get their own configured
 * message.
 */
package dev.Taltatra.teleportplus.Commands;

import dev.Taltatra.teleportplus.Main;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CMDtpr implements CommandExecutor{

    /**
     * Holds one requester per target: a later request to the same target replaces the earlier one.
     * Because the field is static, all command classes share this single instance.
     */
    public static HashMap<Player, Player> request = new HashMap<>();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {

        FileConfiguration cfg = Main.getCfg();
        // The prefix here comes from Main.getPrefix() rather than from the main.prefix key that
        // the other commands read directly.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes(
                '&',
                Main.getPrefix().replace("%doublearrowright%", "\u00BB") + cfg.getString("teleportrequest.message.console")));
        } else {
            Player p = (Player) sender;

            if (p.hasPermission("tpplus.tpr")){
                if (args.length == 0) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes(
                        '&',
                        Main.getPrefix().replace("%doublearrowright%", "\u00BB") + cfg.getString("teleportrequest.message.wrongsyntax")));
                } else {
                    if (args.length == 1) {
                        // Bukkit looks the name up among online players and returns null when
                        // nobody matches, which the null check below relies on.
                        Player target = Bukkit.getPlayer(args[0]);
                        // The self check runs first; a null target always passes it and ends in
                        // the not-online branch.
                        if (p != target) {
                            if (target != null) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes(
                                        '&',
                                        Main.getPrefix().replace("%doublearrowright%", "\u00BB") + cfg.getString("teleportrequest.message.requestsended").replace("%doublearrowright%", "\u00BB").replace("%arrowright%", "\u279F")));
                                    target.sendMessage(ChatColor.translateAlternateColorCodes(
                                        '&',
                                        Main.getPrefix().replace("%doublearrowright%", "\u00BB") + cfg.getString("teleportrequest.message.requestreceivedheader").replace("%player%", p.getName()).replace("%doublearrowright%", "\u00BB").replace("%arrowright%", "\u279F")));
                                    // The footer line is sent without the prefix, so it reads as a
                                    // continuation of the header.
                                    target.sendMessage(ChatColor.translateAlternateColorCodes(
                                        '&',
                                        cfg.getString("teleportrequest.message.requestreceivedfooter").replace("%player%", p.getName()).replace("%doublearrowright%", "\u00BB").replace("%arrowright%", "\u279F")));
                                  // Example: if player X holds a request from Y and Z now asks X,
                                  // the entry X→Y is removed and X→Z stored, so /tppending for X
                                  // names Z.
                                  if (request.containsKey(target)) {
                                    request.remove(target);
                                  }
                                  request.put(target, p);

                            } else {
                                p.sendMessage(ChatColor.translateAlternateColorCodes(
                                    '&',
                                    Main.getPrefix().replace("%doublearrowright%", "\u00BB") + cfg.getString("teleportrequest.message.targetnotonline").replace("%target%", args[0])));
                            }
                        } else {
                            p.sendMessage(ChatColor.translateAlternateColorCodes(
                                '&',
                                Main.getPrefix().replace("%doublearrowright%", "\u00BB") + cfg.getString("teleportrequest.message.requesteristarget")));
                        }
                    } else {
                        // More than one argument gets the same wrong-syntax message as none.
                        p.sendMessage(ChatColor.translateAlternateColorCodes(
                            '&',
                            Main.getPrefix().replace("%doublearrowright%", "\u00BB") + cfg.getString("teleportrequest.message.wrongsyntax")));
                    }
                }
            }
        }

        // Returns true on every path, so Bukkit never shows the usage text.
        return true;
    }
    
}
