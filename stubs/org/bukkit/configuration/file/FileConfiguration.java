// Stand-in for the Bukkit API (see README): a YAML configuration whose dotted paths are nested maps.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Options options = new Options();
	private Map<String, Object> values = new LinkedHashMap<>();
	private boolean copyDefaults;

	public class Options {
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	public Options options() {
		return options;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	/** The value set at the path, else its default, else null. */
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	private Object get(String path) {
		Object value = find(path);
		return value != null ? value : defaults.get(path);
	}

	private Object find(String path) {
		Object node = values;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	@SuppressWarnings("unchecked")
	private void set(String path, Object value) {
		Map<String, Object> map = values;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = map.get(keys[i]);
			if (!(next instanceof Map)) {
				next = new LinkedHashMap<String, Object>();
				map.put(keys[i], next);
			}
			map = (Map<String, Object>) next;
		}
		map.put(keys[keys.length - 1], value);
	}

	/** Reads the file; a missing or empty file leaves the configuration empty. */
	@SuppressWarnings("unchecked")
	public void load(File file) {
		// A missing file returns quietly and leaves the values empty, unlike Bukkit's
		// FileConfiguration.load(File), which throws FileNotFoundException.
		if (!file.exists()) {
			return;
		}
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			Object loaded = new Yaml().load(reader);
			// A YAML document that is not a map keeps the values held before, where Bukkit throws
			// InvalidConfigurationException.
			if (loaded instanceof Map) {
				values = (Map<String, Object>) loaded;
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Writes the values, and with copyDefaults every default the values lack. */
	public void save(File file) {
		if (copyDefaults) {
			for (Map.Entry<String, Object> entry : defaults.entrySet()) {
				if (find(entry.getKey()) == null) {
					set(entry.getKey(), entry.getValue());
				}
			}
		}
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(dumper).dump(values, writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
