// Stand-in for the Bukkit API (see README): a plug-in's base class, with the members this plug-in and its host call.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

	private File dataFolder;
	private Map<String, PluginCommand> commands;
	private FileConfiguration config;

	/** Called by the host before onEnable: the plug-in's data folder and the commands plugin.yml declares. */
	public final void init(File dataFolder, Map<String, PluginCommand> commands) {
		this.dataFolder = dataFolder;
		this.commands = commands;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	/** Read from config.yml the first time, then the same object until reloadConfig. */
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = new FileConfiguration();
		config.load(new File(dataFolder, "config.yml"));
	}

	public void saveConfig() {
		getConfig().save(new File(dataFolder, "config.yml"));
	}

	/** The command when plugin.yml declares it, else null. */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}
}
