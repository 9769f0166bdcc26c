/*
 * Receives a picked folder's display path and index. It shows the path in the add-bookmarks folder
 * label and stores the index in the fragment's folderIndex, which AddBookmarksConfirmAction later
 * passes to BookmarkStore.addBookmark.
 */
package app.ui.settings;

import android.widget.TextView;

import app.util.ResourceHelper;
import com.quamevel.browser.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FolderPathUpdater extends Lambda<Unit> implements Function2<String, Integer, Unit> {

    public final FolderSelectClickListener fragment;

    public FolderPathUpdater(FolderSelectClickListener folderSelectClickListenerVar) {
        super(2);
        fragment = folderSelectClickListenerVar;
    }

    @Override
    public Unit invoke(String str, Integer num) {
        String str2 = str;
        int intValue = num.intValue();
        // A null path throws a NullPointerException naming "path". The Integer is unboxed first,
        // so a null index fails even earlier.
        if (str2 == null) {
            Intrinsics.throwJavaNpe("path");
            throw null;
        } else {
            TextView textView = (TextView) fragment.fragment.findViewById(R.id.hx);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_add_bookmarks_folder");
            textView.setText(ResourceHelper.instance.getFormattedString(R.string.str_add_bookmarks_folder, new Object[]{str2}));
            fragment.fragment.folderIndex = intValue;
            return Unit.INSTANCE;
        }
    }
}
