// Stand-in for the server that loads this plug-in (see README), not a game server: it reads plugin.yml,
// enables the plug-in, holds the online players and runs the command lines they type.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {

	/** Anyone who receives text; it is printed as "[NAME] text" and kept for the tests. */
	public static class Sender implements CommandSender {
		private final String name;
		public final List<String> received = new ArrayList<>();

		Sender(String name) {
			this.name = name;
		}

		void show(String line) {
			received.add(line);
			System.out.println("[" + name + "] " + line);
		}

		@Override
		public void sendMessage(String message) {
			show(message);
		}

		/** The console has every permission. */
		@Override
		public boolean hasPermission(String node) {
			return true;
		}

		@Override
		public String getName() {
			return name;
		}
	}

	public static class OnlinePlayer extends Sender implements Player {
		private Location location;
		private boolean op;
		private final Set<String> permissions = new HashSet<>();

		OnlinePlayer(String name, Location location) {
			super(name);
			this.location = location;
		}

		@Override
		public boolean hasPermission(String node) {
			return op || permissions.contains(node);
		}

		@Override
		public Location getLocation() {
			return location.clone();
		}

		@Override
		public boolean teleport(Location to) {
			// Unlike Bukkit, where teleporting sends the player no chat line, this stub adds
			// "teleported to X Y Z" to received, so it counts in received sizes.
			location = to.clone();
			show("teleported to " + location);
			return true;
		}

		@Override
		public boolean teleport(Player destination) {
			return teleport(destination.getLocation());
		}

		@Override
		public void playEffect(Location at, Effect effect, int data) {
			// Effects and sounds are only recorded as received lines here; Bukkit shows them in
			// the game without adding a chat message.
			show("effect " + effect + " at " + at);
		}

		@Override
		public void playSound(Location at, Sound sound, float volume, float pitch) {
			show("sound " + sound + " at " + at);
		}
	}

	public final Sender console = new Sender("console");
	private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private JavaPlugin plugin;

	/** Loads the plug-in that plugin.yml names, with its data folder under pluginsFolder, and enables it. */
	@SuppressWarnings("unchecked")
	public void start(File pluginsFolder) throws ReflectiveOperationException, IOException {
		Map<String, Object> description;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		for (Object name : ((Map<Object, Object>) description.get("commands")).keySet()) {
			commands.put(name.toString(), new PluginCommand());
		}
		Bukkit.setServer(this);
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(pluginsFolder, (String) description.get("name")), commands);
		plugin.onEnable();
	}

	public void stop() {
		plugin.onDisable();
	}

	public OnlinePlayer join(String name, double x, double y, double z) {
		OnlinePlayer player = new OnlinePlayer(name, new Location(x, y, z, 0, 0));
		players.put(name, player);
		return player;
	}

	public void quit(String name) {
		players.remove(online(name).getName());
	}

	public void op(String name) {
		online(name).op = true;
	}

	public void grant(String name, String node) {
		online(name).permissions.add(node);
	}

	public OnlinePlayer online(String name) {
		OnlinePlayer player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online.");
		}
		return player;
	}

	/** The first word, with or without '/', names the command; the others are its arguments. */
	public void run(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
		PluginCommand command = commands.get(label.toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else {
			// The executor's result is ignored here. Bukkit first checks a permission declared for
			// the command and, when onCommand returns false, sends the command's usage text.
			command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length));
		}
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return Collections.unmodifiableCollection(players.values());
	}

	@Override
	public Player getPlayer(String name) {
		Player found = null;
		for (Player player : players.values()) {
			String candidate = player.getName();
			if (candidate.equalsIgnoreCase(name)) {
				return player;
			}
			if (candidate.toLowerCase().startsWith(name.toLowerCase())
					&& (found == null || candidate.length() < found.getName().length())) {
				found = player;
			}
		}
		return found;
	}

	@Override
	public int broadcastMessage(String message) {
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
		return players.size();
	}

	/** One typed line: join, quit, op, perm, where, "NAME /command args" or "/command args". */
	void type(String line) {
		String[] words = line.split("\\s+");
		if (words[0].startsWith("/")) {
			run(console, line);
		} else if (words[0].equals("join")) {
			join(words[1], Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			System.out.println(words[1] + " joined at " + online(words[1]).location);
		} else if (words[0].equals("quit")) {
			quit(words[1]);
		} else if (words[0].equals("op")) {
			op(words[1]);
		} else if (words[0].equals("perm")) {
			grant(words[1], words[2]);
		} else if (words[0].equals("where")) {
			System.out.println(words[1] + " at " + online(words[1]).location);
		} else if (words.length > 1) {
			run(online(words[0]), line.substring(words[0].length()));
		} else {
			System.out.println("Unknown line: " + line);
		}
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		server.start(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			if (line.trim().isEmpty()) {
				continue;
			}
			try {
				server.type(line.trim());
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
		server.stop();
	}
}
