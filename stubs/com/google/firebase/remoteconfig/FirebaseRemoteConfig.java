/*
 * A small stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig, because Firebase is
 * not served here. It does the work locally (no server): defaults are kept in memory, a fetch takes
 * the values a run has put with setFetchedValues(Map), and activating makes them current.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    /** What a fetch brings in; it takes the place of the server. */
    private static volatile Map<String, String> serverValues = Collections.emptyMap();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();
    /** Values from the last fetch that are not activated yet, or null. */
    private Map<String, String> fetched;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Sets the values the next fetch brings in. Values are kept as strings. */
    public static void setFetchedValues(Map<String, ?> values) {
        serverValues = Collections.unmodifiableMap(toStrings(values));
    }

    public synchronized void setDefaults(Map<String, Object> values) {
        defaults.clear();
        defaults.putAll(toStrings(values));
    }

    /** There is no server to spare, so the interval is not checked: every fetch is taken. */
    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        fetched = new HashMap<>(serverValues);
        return Tasks.forResult(null);
    }

    /** Makes the last fetched values current. The result is false when nothing was waiting. */
    public synchronized Task<Boolean> activate() {
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        activated.clear();
        activated.putAll(fetched);
        fetched = null;
        return Tasks.forResult(true);
    }

    public synchronized Task<Boolean> fetchAndActivate() {
        fetch(0);
        return activate();
    }

    public String getString(String key) {
        return read(key, value -> value, "");
    }

    public long getLong(String key) {
        return read(key, value -> {
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }, 0L);
    }

    public boolean getBoolean(String key) {
        return read(key, value -> {
            String v = value.trim();
            if (v.equalsIgnoreCase("true") || v.equals("1")) {
                return true;
            }
            if (v.equalsIgnoreCase("false") || v.equals("0")) {
                return false;
            }
            return null;
        }, false);
    }

    /** The activated value if it parses, else the default if it parses, else the fallback. */
    private synchronized <T> T read(String key, Function<String, T> parse, T fallback) {
        for (Map<String, String> source : List.of(activated, defaults)) {
            String value = source.get(key);
            T parsed = value != null ? parse.apply(value) : null;
            if (parsed != null) {
                return parsed;
            }
        }
        return fallback;
    }

    private static Map<String, String> toStrings(Map<String, ?> values) {
        Map<String, String> result = new HashMap<>();
        if (values != null) {
            for (Map.Entry<String, ?> entry : values.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    result.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return result;
    }
}
