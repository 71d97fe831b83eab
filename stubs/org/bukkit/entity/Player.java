// Stand-in for the Bukkit API (see README): only the members this plug-in calls.
package org.bukkit.entity;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

	/** A copy of the player's place. */
	Location getLocation();

	boolean teleport(Location location);

	boolean teleport(Player destination);

	void playEffect(Location location, Effect effect, int data);

	void playSound(Location location, Sound sound, float volume, float pitch);
}
