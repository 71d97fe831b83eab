/*
 * Handles tpdeny: a player with tpplus.tpdeny rejects the pending request stored for them in
 * CMDtpr.request. The requester is told, with %player% set to the denier's name, and the denier
 * gets a confirmation. The entry is then removed, so neither tpaccept nor tpdeny finds it again.
 */
package dev.Taltatra.teleportplus.Commands;

import dev.Taltatra.teleportplus.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CMDtpdeny implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {

		FileConfiguration cfg = Main.getCfg();
		
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
					Main.getPrefix().replace("%doublearrowright%", "»") + cfg.getString("teleportrequest.message.console")));
		}
		else {
			Player p = (Player)sender;
			
			if(p.hasPermission("tpplus.tpdeny")) {
				
				// This is read before the containsKey check and is used only when an entry exists.
				Player requester = CMDtpr.request.get(p);
				
				if(CMDtpr.request.containsKey(p)) {
					
					requester.sendMessage(ChatColor.translateAlternateColorCodes('&',
							Main.getPrefix().replace("%doublearrowright%", "»") + cfg.getString("teleportrequest.message.playerdeniedrequest").replace("%player%", p.getName())));
					
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',
							Main.getPrefix().replace("%doublearrowright%", "»") + cfg.getString("teleportrequest.message.playerdeniedrequestinfo")));
					
					CMDtpr.request.remove(p);
				}
				else {
					// Without an entry only the denier is told, and the map is left as it is.
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',
							Main.getPrefix().replace("%doublearrowright%", "»") + cfg.getString("teleportrequest.message.nopendingrequest")));
				}
				
			}
			
		}
		
		
		return true;
	}

}
