// Stand-in for the Bukkit API (see README): only the members this plug-in calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {

	private static Server server;

	private Bukkit() {
	}

	/** Called by the host that loads the plug-in. */
	public static void setServer(Server running) {
		server = running;
	}

	public static Server getServer() {
		return server;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}

	public static int broadcastMessage(String message) {
		return server.broadcastMessage(message);
	}
}
