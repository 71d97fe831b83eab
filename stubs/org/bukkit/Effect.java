// Stand-in for the Bukkit API (see README): only the members this plug-in calls.
package org.bukkit;

public enum Effect {
	ENDER_SIGNAL
}
