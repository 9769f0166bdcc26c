/*
 * One-argument dialog callback that deletes the shortcut bound to the delete listener's presenter
 * from BookmarkIconStore and returns Unit.
 */
package app.shortcut.ui;

import com.quamevel.browser.global.bean.KTShortcut;

import app.dialog.BaseDialog;
import app.database.BookmarkIconStore;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ShortcutSaveAction extends Lambda implements Function1 {
    /**
     * The shortcut is read through this listener's presenter on each invoke, not captured at
     * construction.
     */
    public final ShortcutDeleteListener holder;

    public ShortcutSaveAction(ShortcutDeleteListener shortcutDeleteListener) {
        super(1);
        this.holder = shortcutDeleteListener;
    }

    @Override
    public Object invoke(Object obj) {
        BaseDialog baseDialog = (BaseDialog) obj;
        // The dialog argument is used only for this null check.
        if (baseDialog == null) {
            Intrinsics.throwJavaNpe("it");
            throw null;
        }
        BookmarkIconStore bookmarkIconStore = BookmarkIconStore.INSTANCE;
        KTShortcut shortcut = this.holder.presenter.getShortcut();
        // With no bound shortcut, the call throws a Kotlin NPE instead of returning, so nothing is
        // deleted.
        if (shortcut != null) {
            bookmarkIconStore.deleteShortcut(shortcut);
            return Unit.INSTANCE;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
