// Stand-in for a Bukkit server: loads one plugin jar as a server does, then takes console lines.
package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleServer implements Server, PluginManager {
	private final File jar, plugins;
	private final PrintStream out;
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();

	public ConsoleServer(File jar, File plugins, PrintStream out) throws Exception {
		this.jar = jar;
		this.plugins = plugins;
		this.out = out;
		Bukkit.setServer(this);
		load();
	}

	// Takes the plugin jar; its data goes in plugins/.
	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer(new File(args[0]), new File("plugins"), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.run(line);
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}

	private void load() throws Exception {
		listeners.clear();
		commands.clear();
		ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		// Only the command names are registered; aliases listed in plugin.yml are ignored here,
		// unlike Bukkit.
		for (String name : description.getCommands().keySet()) {
			commands.put(name.toLowerCase(), new PluginCommand(name));
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
		plugin.init(this, description, new File(plugins, description.getName()), commands);
		plugin.onEnable();
	}

	// One console line: join NAME [op], chat NAME TEXT, reload, or a console command.
	public void run(String line) throws Exception {
		String[] words = line.split(" ", 3);
		if (words[0].equals("join")) {
			Player player = new OnlinePlayer(words[1], words.length > 2 && words[2].equals("op"));
			players.put(words[1], player);
			call(new PlayerJoinEvent(player));
		} else if (words[0].equals("chat")) {
			players.get(words[1]).chat(words[2]);
		} else if (line.equals("reload")) {
			// Reload here calls no onDisable on the old plugin and keeps players, whereas Bukkit
			// disables plugins before enabling them again.
			load();
		} else {
			dispatch(new CommandSender() {
				public void sendMessage(String message) {
					out.println(message);
				}

				public boolean hasPermission(String name) {
					return true;
				}
			}, line);
		}
	}

	private void call(Object event) {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}

	private void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else {
			// The boolean result is ignored here; Bukkit sends the command's usage text when
			// onCommand returns false.
			command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	// Ops have every permission, others none.
	private class OnlinePlayer implements Player {
		private final String name;
		private final boolean op;

		OnlinePlayer(String name, boolean op) {
			this.name = name;
			this.op = op;
		}

		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

		/**
		 * Any node gives op here, whereas Bukkit also grants non-ops the nodes whose default is
		 * true.
		 */
		public boolean hasPermission(String permission) {
			return op;
		}

		public boolean isOp() {
			return op;
		}

		public void resetPlayerTime() {
			out.println(name + "'s time follows the world");
		}

		public void setPlayerTime(long time, boolean relative) {
			out.println(name + "'s time is " + time + (relative ? ", relative" : ", not relative"));
		}

		public void chat(String msg) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, msg);
			// Plain chat without a slash is dropped here; Bukkit broadcasts it as a chat message.
			if (msg.startsWith("/")) {
				call(event);
				if (!event.isCancelled()) {
					dispatch(this, msg.substring(1));
				}
			}
		}
	}
}
