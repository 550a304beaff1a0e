// Stand-in for the Bukkit server, which Maven Central does not serve: loads plugins/*.jar, then runs console lines as the console or a player.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {
	public static void main(String[] args) throws Exception {
		run(new File("."), new BufferedReader(new InputStreamReader(System.in, "UTF-8")), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
	}

	@SuppressWarnings("unchecked")
	public static void run(File folder, BufferedReader in, final PrintStream out) throws Exception {
		List<JavaPlugin> plugins = new ArrayList<>();
		Map<String, JavaPlugin> commands = new HashMap<>();
		final Map<String, String> permissionDefaults = new HashMap<>();
		final Set<String> ops = new HashSet<>();
		File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, ConsoleServer.class.getClassLoader());
			Map<String, Object> description;
			try (InputStream stream = loader.findResource("plugin.yml").openStream()) {
				description = new Yaml().load(stream);
			}
			final String name = (String) description.get("name");
			JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
			plugin.loader = loader;
			plugin.dataFolder = new File(folder, "plugins/" + name);
			plugin.logger = new Logger(name, null) {
				@Override
				public void log(LogRecord record) {
					out.println("[" + name + "] " + record.getMessage());
				}
			};
			for (Object command : ((Map<String, Object>) description.getOrDefault("commands", new HashMap<>())).keySet()) {
				// Only command names are registered; aliases listed in plugin.yml are not, unlike
				// Bukkit.
				commands.put(command.toString().toLowerCase(), plugin);
			}
			for (Map.Entry<String, Map<String, Object>> node : ((Map<String, Map<String, Object>>) description.getOrDefault("permissions", new HashMap<>())).entrySet()) {
				permissionDefaults.put(node.getKey(), String.valueOf(node.getValue().get("default")));
			}
			plugins.add(plugin);
		}
		for (JavaPlugin plugin : plugins) {
			plugin.onEnable();
		}
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			List<String> words = new ArrayList<>(Arrays.asList(line.trim().split(" ")));
			final String player = words.get(0).endsWith(":") ? words.remove(0).replaceAll(":$", "") : null;
			String label = words.isEmpty() ? "" : words.remove(0).replaceFirst("^/", "");
			if (player == null && label.equals("op") && !words.isEmpty()) {
				ops.add(words.get(0));
				continue;
			}
			CommandSender sender = player == null ? new CommandSender() {
				public void sendMessage(String message) {
					out.println(message);
				}

				public boolean hasPermission(Permission permission) {
					return true;
				}

				public boolean isOp() {
					return true;
				}
			} : new Player() {
				public void sendMessage(String message) {
					out.println("[to " + player + "] " + message);
				}

				public boolean hasPermission(Permission permission) {
					String value = permissionDefaults.getOrDefault(permission.getName(), "op");
					// A default of not op grants nothing here, whereas Bukkit grants it to players
					// who are not ops.
					return value.equals("true") || value.equals("op") && isOp();
				}

				public boolean isOp() {
					return ops.contains(player);
				}
			};
			JavaPlugin plugin = commands.get(label.toLowerCase());
			if (plugin == null) {
				sender.sendMessage("Unknown command");
			} else {
				// The return value is ignored and no command permission is checked, whereas Bukkit
				// checks the command's permission from plugin.yml and sends its usage text, if
				// any, when onCommand returns false.
				plugin.onCommand(sender, new Command(label.toLowerCase()), label, words.toArray(new String[0]));
			}
		}
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}
}
