/*
 * Handles tpall: a player with tpplus.tpall moves every online player to their own location. At
 * least one other player must be online, and a sender who is alone gets the alone message. After
 * the teleports, the config can broadcast the event to the whole server, with %player% filled by
 * the sender's name, and can play a growl and an effect for everyone.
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

public class CMDtpall implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {
		
		FileConfiguration cfg = Main.getCfg();
		
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
					Main.getPrefix().replace("%doublearrowright%", "»") + cfg.getString("teleportall.message.console")));	
		}
		else {
		
			Player p = (Player)sender;
		
		if(p.hasPermission("tpplus.tpall")) {
			
			// getOnlinePlayers includes the sender, so a size of 1 means the sender is alone.
			if(Bukkit.getOnlinePlayers().size() > 1) {
				
				p.sendMessage(ChatColor.translateAlternateColorCodes('&',
				Main.getPrefix().replace("%doublearrowright%", "»") + cfg.getString("teleportall.message.success")));	
				
				for(Player players : Bukkit.getOnlinePlayers()) {
					// The loop includes the sender, who is teleported to the spot they already
					// stand on.
					players.teleport(p.getLocation());	
				}	
				
				if(cfg.getBoolean("teleportall.broadcast")) {
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',
							Main.getPrefix().replace("%doublearrowright%", "»") + cfg.getString("teleportall.message.broadcast").replace("%player%", p.getName())));
				}
				
				if(cfg.getBoolean("teleportall.effects")) {
					for(Player players : Bukkit.getOnlinePlayers()) {
						players.playSound(p.getLocation(), Sound.ENTITY_ENDERDRAGON_GROWL, 5, 5);
						players.playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 3);
					}				
				}	
			}	
			else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&',
						Main.getPrefix().replace("%doublearrowright%", "»") + cfg.getString("teleportall.message.alone")));
			}
			
		}
		}
		
		return true;
	}

}
