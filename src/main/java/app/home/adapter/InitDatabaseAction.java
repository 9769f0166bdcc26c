/*
 * Supplies the shortcut list through a no-argument Kotlin function, sharing one instance; each
 * call reloads from the icon store, so nothing is cached between calls.
 */
package app.home.adapter;

import com.quamevel.browser.global.bean.KTShortcut;

import app.database.BookmarkIconStore;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class InitDatabaseAction extends Lambda<ArrayList<KTShortcut>> implements Function0<ArrayList<KTShortcut>> {
    public static final InitDatabaseAction INSTANCE = new InitDatabaseAction();

    @Override
    public ArrayList<KTShortcut> invoke() {
        return BookmarkIconStore.INSTANCE.load();
    }

    public InitDatabaseAction() {
        // Arity zero matches the Function0 interface it implements.
        super(0);
    }
}
