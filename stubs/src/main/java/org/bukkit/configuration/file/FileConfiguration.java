// Stand-in for Bukkit's FileConfiguration, which Maven Central does not serve: top-level keys of a YAML file, through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	/**
	 * Keys are stored flat, so a dotted path such as a.b stays one top-level key, whereas Bukkit
	 * nests it into sections.
	 */
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private boolean copyDefaults;

	public class Options {
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	public FileConfiguration(File file, InputStream defaultsStream) throws IOException {
		if (file.exists()) {
			read(new FileInputStream(file), values);
		}
		if (defaultsStream != null) {
			read(defaultsStream, defaults);
		}
	}

	private static void read(InputStream in, Map<String, Object> into) throws IOException {
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			Map<String, Object> map = new Yaml().load(reader);
			if (map != null) {
				into.putAll(map);
			}
		}
	}

	public void save(File file) throws IOException {
		Map<String, Object> saved = new LinkedHashMap<>();
		if (copyDefaults) {
			saved.putAll(defaults);
		}
		saved.putAll(values);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(saved, writer);
		}
	}

	public String getString(String path) {
		Object value = values.containsKey(path) ? values.get(path) : defaults.get(path);
		return value == null ? null : value.toString();
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public Options options() {
		return new Options();
	}
}
