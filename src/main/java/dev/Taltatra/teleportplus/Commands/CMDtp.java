/*
 * Handles the tp command for players only: with one name it moves the sender to that player, and
 * with two names it moves the first named player to the second. The one-name form needs tpplus.tp
 * and the two-name form needs tpplus.tpothers. Every reply is the configured prefix, with
 * %doublearrowright% turned into », followed by a message from the teleport.message section, with
 * & color codes translated. When teleport.effects is true, every online player sees and hears an
 * effect where the moved player lands.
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

public class CMDtp implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {

		FileConfiguration cfg = Main.getCfg();

		// Console and other non-player senders get the console message and stop here, because the
		// cast below needs a Player.
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
					Main.getPrefix().replace("%doublearrowright%", "»") + cfg.getString("teleport.message.console")));
			return true;
		}
		
		Player p = (Player)sender;
		
		if(args.length == 0) {						
			if(p.hasPermission("tpplus.tp")) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&',
						Main.getPrefix().replace("%doublearrowright%", "»") + cfg.getString("teleport.message.wrongsyntax")));
			}
			else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
						Main.getPrefix().replace("%doublearrowright%", "»") + cfg.getString("teleport.message.norights")));
			}
		}
		else
		if(args.length == 1) {
			
			Player target = Bukkit.getPlayer(args[0]);
			
			if(p.hasPermission("tpplus.tp")) {
				if(target != null) {
				// This compares object references, so naming yourself gives the selfteleport
				// message instead of a teleport.
				if(target != p) {
					p.teleport(target);
					// %target% is filled with args[0], the name as typed, not the name of the
					// player that was found.
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',
							Main.getPrefix().replace("%doublearrowright%", "»") + cfg.getString("teleport.message.success").replace("%target%", args[0])));
					
					if(cfg.getBoolean("teleport.effects")) {
						for(Player players : Bukkit.getOnlinePlayers()) {
							// p.getLocation() is read after the teleport, so the effect plays at
							// the destination.
							players.playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 3);
							players.playSound(p.getLocation(), Sound.ENTITY_ENDERMEN_TELEPORT, 5, 5);
						}
					}		
				}
				else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',
							Main.getPrefix().replace("%doublearrowright%", "»") + cfg.getString("teleport.message.selfteleport")));
				}
				}
				else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',
							Main.getPrefix().replace("%doublearrowright%", "»") + cfg.getString("teleport.message.playernotonline").replace("%player%", args[0])));
				}
			}
			else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&',
						Main.getPrefix().replace("%doublearrowright%", "»") + cfg.getString("teleport.message.norights")));
			}
		}
		else
		if(args.length == 2) {
			
			Player target = Bukkit.getPlayer(args[1]);
			Player player = Bukkit.getPlayer(args[0]);
			
			if(p.hasPermission("tpplus.tpothers")) {
				// This is tested before any null check, and only when both names resolve to the
				// sender is tpselftoself sent; a null target or player falls through to the
				// not-online messages below.
				if(target == p && player == p) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',
							Main.getPrefix().replace("%doublearrowright%", "»") + cfg.getString("teleport.message.tpselftoself")));
				}
				else
				if(target != null) {
					if(player != null) {
						player.teleport(target);
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',
								Main.getPrefix().replace("%doublearrowright%", "»") + cfg.getString("teleport.message.successothers").replace("%player%", player.getName())).replace("%target%", target.getName()));
						
						if(cfg.getBoolean("teleport.effects")) {
							for(Player players : Bukkit.getOnlinePlayers()) {
								players.playEffect(player.getLocation(), Effect.ENDER_SIGNAL, 3);
								players.playSound(player.getLocation(), Sound.ENTITY_ENDERMEN_TELEPORT, 5, 5);
							}
						}
					}
					else {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',
								Main.getPrefix().replace("%doublearrowright%", "»") + cfg.getString("teleport.message.playernotonline").replace("%player%", args[0])));
					}
				}
				else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',
							Main.getPrefix().replace("%doublearrowright%", "»") + cfg.getString("teleport.message.targetnotonline").replace("%target%", args[1])));
				}
			}
			else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&',
						Main.getPrefix().replace("%doublearrowright%", "»") + cfg.getString("teleport.message.norights")));
			}	
		}
		else {
			p.sendMessage(ChatColor.translateAlternateColorCodes('&',
					Main.getPrefix().replace("%doublearrowright%", "»") + cfg.getString("teleport.message.wrongsyntax")));
		}
		// Every branch returns true, so Bukkit never adds its own usage message and all replies
		// come from the config.
		return true;
	}
	
}
