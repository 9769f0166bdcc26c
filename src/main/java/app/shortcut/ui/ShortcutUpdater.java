/*
 * Dialog callback that copies the edited title and URL from two inputs onto the shortcut held by
 * the editor's presenter. It then saves that shortcut through BookmarkIconStore.updateShortcut and
 * returns the negated result as a Boolean.
 */
package app.shortcut.ui;

import android.view.View;
import android.widget.EditText;

import com.quamevel.browser.global.bean.KTShortcut;

import app.dialog.BaseDialog;
import app.database.BookmarkIconStore;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.ui.ViewUtils;

public final class ShortcutUpdater extends Lambda implements Function1 {
    public final ShortcutEditListener editor;
    public final EditText titleInput;
    public final EditText urlInput;

    /**
     * The view argument is not stored; only the listener and the two inputs are kept.
     */
    public ShortcutUpdater(ShortcutEditListener shortcutEditListener, View view, EditText editText, EditText editText2) {
        super(1);
        this.editor = shortcutEditListener;
        this.titleInput = editText;
        this.urlInput = editText2;
    }

    @Override
    public Object invoke(Object obj) {
        BaseDialog baseDialog = (BaseDialog) obj;
        if (baseDialog == null) {
            Intrinsics.throwJavaNpe("it");
            throw null;
        }
        // The presenter is asked for the shortcut three times, and each lookup throws a Kotlin NPE
        // if it returns null. If the first succeeds and a later one fails, the title has already
        // been written to the object.
        KTShortcut titleShortcut = this.editor.presenter.getShortcut();
        if (titleShortcut != null) {
            // Fields are changed in place on the presenter's object, so the new title and URL stay
            // on it even when the store returns false.
            titleShortcut.title = ViewUtils.readText(this.titleInput, "shortcutTitleEt");
            KTShortcut urlShortcut = this.editor.presenter.getShortcut();
            if (urlShortcut != null) {
                urlShortcut.url = ViewUtils.readText(this.urlInput, "shortcutURLEt");
                BookmarkIconStore bookmarkIconStore = BookmarkIconStore.INSTANCE;
                KTShortcut updatedShortcut = this.editor.presenter.getShortcut();
                if (updatedShortcut != null) {
                    // Example: updateShortcut returning true gives Boolean.FALSE to the caller.
                    return Boolean.valueOf(!bookmarkIconStore.updateShortcut(updatedShortcut));
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
