// Stand-in for the Bukkit API (see README): only the members this plug-in calls, through Bukkit.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public interface Server {

	Collection<? extends Player> getOnlinePlayers();

	/** The online player of exactly that name, else the one whose name starts with it and is shortest, else null; case ignored. */
	Player getPlayer(String name);

	/** Sends the message to every online player and the console; returns how many players got it. */
	int broadcastMessage(String message);
}
