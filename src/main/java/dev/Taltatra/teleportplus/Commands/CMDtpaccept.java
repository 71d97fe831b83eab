/*
 * Handles tpaccept: the sender accepts the pending request stored for them in the map shared
 * through CMDtpr.request, and the requester is moved to the sender. The sender needs
 * tpplus.tpaccept. The sender's entry is removed both after a successful teleport and when the
 * requester has gone offline, so each request is used at most once.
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

public class CMDtpaccept implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {

		FileConfiguration cfg = Main.getCfg();
		
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
					Main.getPrefix().replace("%doublearrowright%", "»") + cfg.getString("teleportrequest.message.console")));
		}
		else {
			
			Player p = (Player)sender;
			
			if(p.hasPermission("tpplus.tpaccept")) {
				
			// The map is keyed by the receiving player and holds the requester. When there is no
			// entry, requester is null, but it is used only inside the containsKey branch.
			Player requester = CMDtpr.request.get(p);
				
			if(CMDtpr.request.containsKey(p)) {	
				
			// the requester must still be online
			if(Bukkit.getServer().getOnlinePlayers().contains(requester)) {
				
			// The requester travels to the accepting player, the opposite direction from the
			// one-name tp.
			requester.teleport(p);
			requester.sendMessage(ChatColor.translateAlternateColorCodes('&',
					Main.getPrefix().replace("%doublearrowright%", "»") + cfg.getString("teleportrequest.message.success")));
			p.sendMessage(ChatColor.translateAlternateColorCodes('&',
					Main.getPrefix().replace("%doublearrowright%", "»") + cfg.getString("teleportrequest.message.successtarget")));
			
			// When teleportrequest.effects is true, only these two players get the sound and
			// effect, both at the accepting player's location.
			if(cfg.getBoolean("teleportrequest.effects")) {
				requester.playSound(p.getLocation(), Sound.ENTITY_ENDERMEN_TELEPORT, 5, 5);
				requester.playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 3);
				p.playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 3);
				p.playSound(p.getLocation(), Sound.ENTITY_ENDERMEN_TELEPORT, 5, 5);
			}
		
			// The entry is removed after the teleport and the messages, so a second tpaccept finds
			// no entry and gets norequestreceived.
			CMDtpr.request.remove(p);
			
			}
			else {
				// The stale entry is dropped so that a later accept cannot reach the offline
				// requester.
				CMDtpr.request.remove(p);
				p.sendMessage(ChatColor.translateAlternateColorCodes('&',
						Main.getPrefix().replace("%doublearrowright%", "»") + cfg.getString("teleportrequest.message.playerisntonline")));
			}
			
			}			
			else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&',
						Main.getPrefix().replace("%doublearrowright%", "»") + cfg.getString("teleportrequest.message.norequestreceived")));	
				}			
			}
		}
		
		return true;
	}
	
}
