// Stand-in for the Bukkit API (see README): a command that plugin.yml declares.
package org.bukkit.command;

public abstract class Command {
}
