/*
 * Zero-argument function that fetches the shared FirebaseRemoteConfig, sets as its defaults a map
 * built from RemoteSettings' encoded maps and then its default config, and returns that config.
 */
package app.support;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConfigInitializer extends Lambda implements Function0 {
    public static final ConfigInitializer instance = new ConfigInitializer();

    @Override
    public Object invoke() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        HashMap hashMap = new HashMap();
        hashMap.putAll(RemoteSettings.getEncodedMaps(RemoteSettings.INSTANCE));
        // This putAll comes second, so on a duplicate key the default-config value replaces the
        // encoded one.
        hashMap.putAll(RemoteSettings.getDefaultConfig(RemoteSettings.INSTANCE));
        config.setDefaults(hashMap);
        return config;
    }

    public ConfigInitializer() {
        super(0);
    }
}
