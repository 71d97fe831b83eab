/*
 * Answers /tppending by telling a player who, if anyone, has a pending teleport request to them.
 * It reads the static CMDtpr.request map, keyed by request target with the asking player as value,
 * so it only reports what CMDtpr has stored there. Each reply is a configuration message with
 * main.prefix in front, %doublearrowright% swapped for a » sign and '&' color codes translated.
 */
package dev.Taltatra.teleportplus.Commands;

import dev.Taltatra.teleportplus.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CMDtppending implements CommandExecutor{

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {
        // Fetched on each call, so the messages follow whatever configuration Main currently
        // holds.
        FileConfiguration cfg = Main.getCfg();
        // Only players can be request targets, so any other sender gets the
        // teleportpending.message.console text instead.
        if (sender instanceof Player) {
            final Player p = (Player) sender;
            if (p.hasPermission("tpplus.tppending")) {
                // Looked up before the containsKey check, so it is null when no entry exists, but
                // it is only dereferenced inside the branch where the key is present.
                Player requester = CMDtpr.request.get(p);
                if (CMDtpr.request.containsKey(p)) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', cfg.getString("main.prefix").replace("%doublearrowright%", "\u00bb") +
                            cfg.getString("teleportpending.message.pendingheader")));
                    // The footer fills %requester% with the stored requester's name and turns
                    // %arrowright% into an arrow sign; the header above is sent without
                    // placeholder replacement.
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', cfg.getString("main.prefix").replace("%doublearrowright%", "\u00bb") +
                            cfg.getString("teleportpending.message.pendingfooter").replace("%arrowright%", "\u27a5").replace("%requester%", requester.getName())));
                } else {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', cfg.getString("main.prefix").replace("%doublearrowright%", "\u00bb") +
                            cfg.getString("teleportpending.message.nopendingrequest")));
                }
            } else {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', cfg.getString("main.prefix").replace("%doublearrowright%", "\u00bb") +
                        cfg.getString("teleportpending.message.norights")));
            }
        } else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', cfg.getString("main.prefix").replace("%doublearrowright%", "\u00bb") +
                    cfg.getString("teleportpending.message.console")));
        }

        // Every branch returns true, so Bukkit never falls back to printing the command's usage
        // text.
        return true;
    }
}
