// Stand-in for the Bukkit API (see README): only the members this plug-in calls (names of the 1.9 to 1.12 API).
package org.bukkit;

public enum Sound {
	ENTITY_ENDERMEN_TELEPORT, ENTITY_ENDERDRAGON_GROWL
}
