/*
 * Loads the system partition's build.prop file into a Properties object when an instance is
 * created, and exposes read methods that delegate to that Properties. Each getInstance call reads
 * the file again; nothing is cached.
 */
package com.elrira.library.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class BuildProp {
    private final Properties properties;

    /**
     * An unreadable or missing file makes construction throw IOException; try-with-resources
     * closes the stream either way.
     */
    private BuildProp() throws IOException {
        properties = new Properties();
        try (FileInputStream stream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            properties.load(stream);
        }
    }

    public boolean hasKey(final Object key) {
        return properties.containsKey(key);
    }

    public boolean hasValue(final Object value) {
        return properties.containsValue(value);
    }

    /**
     * entrySet, keySet and values are live views of the Properties, so changes made through them
     * alter this instance.
     */
    public Set<Map.Entry<Object, Object>> getEntries() {
        return properties.entrySet();
    }

    public String getProperty(final String name) {
        return properties.getProperty(name);
    }

    public String getPropertyOrDefault(final String name, final String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }

    public boolean isEmpty() {
        return properties.isEmpty();
    }

    public Enumeration<Object> getKeys() {
        return properties.keys();
    }

    public Set<Object> getKeySet() {
        return properties.keySet();
    }

    public int size() {
        return properties.size();
    }

    public Collection<Object> getValues() {
        return properties.values();
    }

    /**
     * Every call creates a new object and reads the file again.
     */
    public static BuildProp getInstance() throws IOException {
        return new BuildProp();
    }
}
