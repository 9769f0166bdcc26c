/*
 * OK action of the rename dialog. It renames the download's file inside its current folder and
 * writes the new name, path and, when needed, MIME type back to the provider row for that id. It
 * returns true only when a file with the new name already exists. It returns false when the name
 * is unchanged, the rename failed, or the update went through.
 */
package app.download.action;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.core.Api;
import app.dialog.BaseDialog;
import app.download.DownloadAuthority;
import app.ui.ViewUtils;
import app.util.ResourceHelper;
import app.util.SystemUtilsKt;

import com.quamevel.browser.R;
import com.quamevel.browser.global.view.KTViewInput;
import com.quamevel.downloader.KTDownloadBean;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;

public final class RenameAction extends Lambda implements Function1 {

    public final BaseDialog dialog;

    public final RenameClickListener renameListener;

    public final KTDownloadBean bean;

    public final KTViewInput input;

    /**
     * This is the text shown when the dialog opened; typing the same text back makes invoke do
     * nothing.
     */
    public final String originalName;

    /**
     * This is the tail of the original name from its last dot, such as ".mp4", or empty when the
     * name had no dot.
     */
    public final String extension;

    @Override
    public Object invoke(Object it) {
        boolean res = false;
        if ((BaseDialog) it == null) {
            Intrinsics.throwJavaNpe("it");
            throw null;
        }

        File targetFile = new File(this.bean.getPath());
        String nameValue = ViewUtils.readText(this.input, "nameEt");
        // The new file stays in the old file's parent folder, so only the last path segment
        // changes.
        File newFile = new File(targetFile.getParentFile(), nameValue);
        if (!Intrinsics.areEqual(nameValue, this.originalName)) {
            if (newFile.exists()) {
                String message = ResourceHelper.instance.getString(R.string.str_download_file_exists);
                if (message == null) {
                    Intrinsics.throwJavaNpe("msg");
                    throw null;
                }
                ViewUtils.showToast(Api.companion, message, Toast.LENGTH_SHORT);
                res = true;
            } else {
                // If the old file is missing, the disk rename is skipped but the record is still
                // updated. If the old file exists but renameTo fails, the bean and provider are
                // left untouched.
                if (targetFile.exists() && !targetFile.renameTo(newFile)) {
                    return res;
                }
                this.bean.setName(nameValue);
                KTDownloadBean bean = this.bean;
                String path = newFile.getAbsolutePath();
                Intrinsics.checkExpressionValueIsNotNull(path, "newPath.absolutePath");
                bean.setPath(path);
                Context context = this.dialog.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                ContentResolver contentResolver = context.getContentResolver();
                int id = this.bean.get_id();
                String p = ViewUtils.startBuilder("content://").append(DownloadAuthority.instance.getDownloadAuthority()).append("/downloads/#").toString().replace("#", String.valueOf(id));
                Uri uri = Uri.parse(p);
                Intrinsics.checkExpressionValueIsNotNull(uri, "Uri.parse(\n            \"\u2026)\n            )\n        )");
                ContentValues contentValues = new ContentValues();
                contentValues.put("name", this.bean.getName());
                contentValues.put("path", this.bean.getPath());

                // An empty extension matches every name, so names that had no dot never get a new
                // MIME type. For example, renaming "clip.mp4" to "clip.mkv" fails this check, and
                // the type is derived again from the new name.
                if (!nameValue.endsWith(this.extension)) {
                    KTDownloadBean bean1 = this.bean;
                    if (nameValue == null) {
                        Intrinsics.throwJavaNpe("url");
                        throw null;
                    }
                    String mimeType = SystemUtilsKt.getMimeType(nameValue);
                    boolean isEmpty = mimeType.length() == 0;
                    if (isEmpty) {
                        // An empty result from getMimeType is replaced by a generic type, so an
                        // empty string is not stored.
                        mimeType = "application/unknown";
                    }

                    bean1.setMimeType(mimeType);
                    contentValues.put("mime_type", this.bean.getMimeType());
                }

                // No selection arguments are needed, because the id in the uri picks the row.
                contentResolver.update(uri, contentValues, (String) null, (String[]) null);
                // The adapter reloads only after the provider holds the new values.
                this.renameListener.fragment.adapter.refresh(false);
            }
        }
        return res;
    }

    public RenameAction(BaseDialog dialog, RenameClickListener renameListener, View contentView, KTDownloadBean bean, KTViewInput input, String text, String extension) {
        super(1);
        this.dialog = dialog;
        this.renameListener = renameListener;
        this.bean = bean;
        this.input = input;
        this.originalName = text;
        this.extension = extension;
    }

}
