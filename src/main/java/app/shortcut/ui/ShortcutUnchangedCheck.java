/*
 * Dialog callback that adds a new shortcut to BookmarkIconStore, built from the title and URL
 * typed into two EditTexts.
 */
package app.shortcut.ui;

import android.view.View;
import android.widget.EditText;

import app.dialog.BaseDialog;
import app.database.BookmarkIconStore;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.ui.ViewUtils;

public final class ShortcutUnchangedCheck extends Lambda implements Function1 {
    public final EditText titleInput;
    public final EditText urlInput;

    /**
     * The view argument is accepted but not stored; only the two inputs are kept.
     */
    public ShortcutUnchangedCheck(View view, EditText editText, EditText editText2) {
        super(1);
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
        // Returns the negation of addShortcut's result, boxed to Boolean. For example, a true from
        // the store yields false here.
        return !BookmarkIconStore.INSTANCE.addShortcut(ViewUtils.readText(this.titleInput, "shortcutTitleEt"), ViewUtils.readText(this.urlInput, "shortcutURLEt"));
    }
}
