/*
 * Plugin entry point: on enable it stores itself and its configuration in static fields, registers
 * defaults for every message and switch the commands read, writes missing keys to config.yml, and
 * binds each command name to its executor. The command classes reach the configuration only
 * through the static getCfg and getPrefix, so those work only after onEnable has run. Overriding
 * reloadConfig keeps the static field pointing at the configuration object that a reload rebuilds.
 */
package dev.Taltatra.teleportplus;

import dev.Taltatra.teleportplus.Commands.CMDtp;
import dev.Taltatra.teleportplus.Commands.CMDtpaccept;
import dev.Taltatra.teleportplus.Commands.CMDtpall;
import dev.Taltatra.teleportplus.Commands.CMDtpdeny;
import dev.Taltatra.teleportplus.Commands.CMDtphere;
import dev.Taltatra.teleportplus.Commands.CMDtppending;
import dev.Taltatra.teleportplus.Commands.CMDtpplus;
import dev.Taltatra.teleportplus.Commands.CMDtpr;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Holds the running plugin so static code can reach it through getInstance, and is null before
	 * onEnable.
	 */
	private static Main instance;
	/**
	 * This field is assigned in onEnable and again on every reloadConfig. Until then getCfg returns
	 * null and getPrefix throws a NullPointerException.
	 */
	private static FileConfiguration cfg;

	public static Main getInstance() {
		return instance;
	}
	
	/**
	 * Returns the raw prefix, and callers replace %doublearrowright% and translate color codes
	 * themselves. With the default, "&8%doublearrowright% &cTPPlus &8%doublearrowright% &7"
	 * becomes "&8» &cTPPlus &8» &7" after the replace, and each & code then becomes a color.
	 */
	public static String getPrefix() {
		return cfg.getString("main.prefix");
	}
	
	public static FileConfiguration getCfg() {
		return cfg;
	}
	
	@Override
	public void onEnable() {
		instance = this;
		// This is assigned before the defaults so that addDefault writes into the same object the
		// commands later read.
		cfg = getConfig();
		
		// addDefault only supplies a fallback value; a key already present in config.yml keeps the
		// text the server owner set.
		cfg.addDefault("main.prefix", "&8%doublearrowright% &cTPPlus &8%doublearrowright% &7");
		
		// The command classes replace placeholders such as %target%, %player% and %sender% in
		// these texts, so an edited message must keep the placeholder its command replaces or the
		// name will not appear.
		cfg.addDefault("teleport.message.success", "Succesfully teleported to &c%target%§7.");
		cfg.addDefault("teleport.message.successothers", "Successfully teleported &c%player% &7to &c%target%&7.");
		cfg.addDefault("teleport.message.playernotonline", "The player &c%player% &7is currently &cnot §7online.");
		cfg.addDefault("teleport.message.targetnotonline", "The player &c%target% &7is currently &cnot §7online.");
		cfg.addDefault("teleport.message.selfteleport", "You &ccan't &7teleport to yourself.");
		cfg.addDefault("teleport.message.console", "&cYou must be a player.");
		cfg.addDefault("teleport.message.norights", "You &cdon't &7have enough rights.");
		cfg.addDefault("main.tpplus.help.norights", "You &cdon't &7have enough rights.");
		cfg.addDefault("teleport.message.wrongsyntax", "Syntax: &4</tp <player>>|</tp <player> <otherplayer>>");
		cfg.addDefault("main.configreloaded", "Config &asuccessfully &7reloaded.");
		cfg.addDefault("main.tpplus.norights", "You &cdon't &7have enough rights.");
		cfg.addDefault("teleport.message.tpselftoself", "You &ccan't &7teleport yourself to you.");
		
		cfg.addDefault("teleportall.message.success", "Teleportation &asucceed&7.");
		cfg.addDefault("teleportall.message.norights", "You &cdon't &7have enough rights.");
		cfg.addDefault("teleportall.message.console", "&cYou must be a player.");
		cfg.addDefault("teleportall.message.alone", "You are currently alone.");
		cfg.addDefault("teleportall.message.broadcast", "Every player were teleported to &c%player%&7!");
		
		cfg.addDefault("teleportrequest.message.norights", "You &cdon't &7have enough rights.");
		cfg.addDefault("teleportrequest.message.cantreceiverequests", "The Player &c%target% &7can't receive requests.");
		cfg.addDefault("teleportrequest.message.wrongsyntax", "Syntax: &4</tpr <player>");
		cfg.addDefault("teleportrequest.message.nopendingrequest", "You &cdon't &7have a pending request.");
		cfg.addDefault("teleportrequest.message.console", "&cYou must be a player");
		cfg.addDefault("teleportrequest.message.requestsended", "Successfully sended a TP-Request.");
		cfg.addDefault("teleportrequest.message.requestreceivedheader", "You received a TP-Request from &c%player%&7.");
		cfg.addDefault("teleportrequest.message.requestreceivedfooter", "&8&o%arrowright% &7&oYou want to accept it? &8&o%doublearrowright% &c&o/tpaccept");
		cfg.addDefault("teleportrequest.message.playerdeniedrequest", "Your &cTP-Request &7got denied.");
		cfg.addDefault("teleportrequest.message.playerdeniedrequestinfo", "Successfully &cdenied &7the TP-Request.");
		cfg.addDefault("teleportrequest.message.success", "Your TP-Request got accepted.");
		cfg.addDefault("teleportrequest.message.targetnotonline", "Player &c%target% &7isn't online.");
		cfg.addDefault("teleportrequest.message.successtarget", "Successfully accepted a TP-Request.");
		cfg.addDefault("teleportrequest.message.playerisntonline", "The sender &cisn't &7online. Request deleted.");
		cfg.addDefault("teleportrequest.message.norequestreceived", "Currently you &cdon't &7have a request.");
		cfg.addDefault("teleportrequest.message.requesteristarget", "You &ccan't &7send a TP-Request to yourself.");
		
		cfg.addDefault("teleporthere.message.console", "&cYou must be a player");
		cfg.addDefault("teleporthere.message.wrongsyntax", "Syntax: &4</tphere <player>>");
		cfg.addDefault("teleporthere.message.norights", "You &cdon't have enough rights.");
		cfg.addDefault("teleporthere.message.successsender", "Successfully teleported &c%player% &7to you.");
		cfg.addDefault("teleporthere.message.successtarget", "You were teleported to &c%sender%&7.");
		cfg.addDefault("teleporthere.message.targetnotonline", "Player &c%target% §7isn't online.");
		cfg.addDefault("teleporthere.message.selfteleport", "You &ccan't &7teleport yourself to you.");
		
		cfg.addDefault("teleporttoggle.message.console", "&cYou must be a player.");
		cfg.addDefault("teleporttoggle.message.toggledon", "You &acan &7receive TP-Request now.");
		cfg.addDefault("teleporttoggle.message.toggledoff", "You &ccan't &7receive TP-Request anymore. ");
		cfg.addDefault("teleporttoggle.message.norights", "You &cdon't &7have enough rights.");
		
		cfg.addDefault("teleportpending.message.console", "&cYou must be a player.");
		cfg.addDefault("teleportpending.message.pendingheader", "&7You still have a pending request");
		cfg.addDefault("teleportpending.message.pendingfooter", "&8%arrowright% &7from &c%requester%");
		cfg.addDefault("teleportpending.message.nopendingrequest", "&7You dont have a pending request.");
		cfg.addDefault("teleportpending.message.norights", "You &cdon't &7have enough rights.");
				
		// These booleans switch the sound and particle effects of each command, and
		// teleportall.broadcast switches the server-wide message; all of them default to on.
		cfg.addDefault("teleporthere.effects", true);
		cfg.addDefault("teleport.effects", true);
		cfg.addDefault("teleportall.effects", true);
		cfg.addDefault("teleportall.broadcast", true);
		cfg.addDefault("teleportrequest.effects", true);
		
		// copyDefaults together with saveConfig writes each default whose key is missing into
		// config.yml and leaves existing keys as they are.
		cfg.options().copyDefaults(true);
		saveConfig();
		
		// Each name must be declared in the plugin description file, or getCommand returns null
		// and setExecutor throws. The request map that tpr, tpaccept and tpdeny share is static in
		// CMDtpr, so it does not depend on these executor instances.
		getCommand("tp").setExecutor(new CMDtp());
		getCommand("tpall").setExecutor(new CMDtpall());
		getCommand("tpr").setExecutor(new CMDtpr());
		getCommand("tpaccept").setExecutor(new CMDtpaccept());
		getCommand("tpdeny").setExecutor(new CMDtpdeny());
		getCommand("tpplus").setExecutor(new CMDtpplus());
		getCommand("tphere").setExecutor(new CMDtphere());
		getCommand("tppending").setExecutor(new CMDtppending());
		
		System.out.println(ChatColor.GREEN + "[TeleportPlus] Plugin activated.");
	}
	
	/**
	 * Reloading makes a new configuration object, which the commands then read through getCfg.
	 */
	@Override
	public void reloadConfig() {
		// Without this reassignment, getCfg and getPrefix would keep serving the values loaded
		// before the reload.
		super.reloadConfig();
		cfg = getConfig();
	}
	
	@Override
	public void onDisable() {
		System.out.println(ChatColor.RED + "[TeleportPlus] Plugin deactivated.");
	}
	
	
}
