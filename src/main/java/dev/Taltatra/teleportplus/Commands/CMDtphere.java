/*
 * Handles tphere: a player with tpplus.tphere pulls one named online player to their own location.
 * It takes exactly one argument: none or more than one gives the syntax message, and naming
 * yourself gives selfteleport. Both players get a message, the target's filled with the sender's
 * name as %sender% and the sender's with the target's name as %player%. The prefix text is read
 * directly from main.prefix, the same key Main.getPrefix reads.
 */
package dev.Taltatra.teleportplus.Commands;

import dev.Taltatra.teleportplus.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CMDtphere implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {

		FileConfiguration cfg = Main.getCfg();
		
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
					Main.getPrefix().replace("%doublearrowright%", "»") + cfg.getString("teleporthere.message.console")));
		}
		else {
			
			Player p = (Player)sender;
			if(p.hasPermission("tpplus.tphere")) {
				// The permission check comes first, so a player without it sees norights even when
				// the syntax is wrong.
				if(args.length == 0) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',
							cfg.getString("main.prefix").replace("%doublearrowright%", "»") + cfg.getString("teleporthere.message.wrongsyntax")));
				}
				else
				if(args.length == 1) {
					Player target = Bukkit.getPlayer(args[0]);
					
					if(target != null) {
						
						if(target != p) {
							// p.getLocation() is taken at this moment, so the target lands where
							// the sender stands when the command runs.
							target.teleport(p.getLocation());
							target.sendMessage(ChatColor.translateAlternateColorCodes('&',
									cfg.getString("main.prefix").replace("%doublearrowright%", "»") + cfg.getString("teleporthere.message.successtarget").replace("%sender%", p.getName())));
							p.sendMessage(ChatColor.translateAlternateColorCodes('&',
									cfg.getString("main.prefix").replace("%doublearrowright%", "»") + cfg.getString("teleporthere.message.successsender").replace("%player%", target.getName())));
							
							// When teleporthere.effects is true, only the sender and the target
							// hear and see the effect, both at the sender's location.
							if(cfg.getBoolean("teleporthere.effects")) {
								p.playSound(p.getLocation(), Sound.ENTITY_ENDERMEN_TELEPORT, 5, 5);
								p.playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 3);
								target.playSound(p.getLocation(), Sound.ENTITY_ENDERMEN_TELEPORT, 5, 5);
								target.playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 3);
							}
							
						}
						else {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
									cfg.getString("main.prefix").replace("%doublearrowright%", "»") + cfg.getString("teleporthere.message.selfteleport")));
						}
					}
					else { 
						// %target% is filled with args[0] as typed, because no player object was
						// found for it.
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',
								cfg.getString("main.prefix").replace("%doublearrowright%", "»") + cfg.getString("teleporthere.message.targetnotonline").replace("%target%", args[0])));
					}
				}		
				else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',
							cfg.getString("main.prefix").replace("%doublearrowright%", "»") + cfg.getString("teleporthere.message.wrongsyntax")));
				}	
			}
			else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&',
						cfg.getString("main.prefix").replace("%doublearrowright%", "»") + cfg.getString("teleporthere.message.norights")));
			}
			
		}
		
		return true;
	}

}
