/*
 * Supplies the theme names, which are the keys of AppConfig's theme drawable map, through one
 * shared zero-argument function instance.
 */
package app.tab.keys;

import app.settings.AppConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TabKeysSupplier extends Lambda<List<? extends String>> implements Function0<List<? extends String>> {
    public static final TabKeysSupplier INSTANCE = new TabKeysSupplier();

    public TabKeysSupplier() {
        super(0);
    }

    @Override
    public final List<String> invoke() {
        // Each call builds a new list, so a caller can change it without touching the map. The
        // order follows the map's iteration order, and an empty map gives an empty list.
        ArrayList arrayList = new ArrayList();
        AppConfig appConfig = AppConfig.INSTANCE;
        for (Map.Entry entry : AppConfig.getThemeDrawables().entrySet()) {
            arrayList.add(entry.getKey());
        }
        return arrayList;
    }
}
