/*
 * Opens the rename dialog for the download at the adapter's first checked position. A download in
 * any status other than 8 gets a warning toast and no dialog. For status 8, it fills an input with
 * the current name, selects the part before the extension and shows the keyboard after a delay. It
 * then installs a RenameAction that receives the original name and extension.
 */
package app.download.action;

import android.view.View;
import android.widget.Toast;

import app.core.Api;
import app.dialog.BaseDialog;
import app.download.list.DownloadHistoryAdapter;
import app.ui.ViewUtils;
import app.util.ResourceHelper;

import com.quamevel.browser.R;
import com.quamevel.browser.global.view.KTViewInput;
import com.quamevel.downloader.KTDownloadBean;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class RenameClickListener implements View.OnClickListener {

    public final DownloadFragment fragment;

    @Override
    public final void onClick(View v) {
        DownloadHistoryAdapter adapter = this.fragment.adapter;
        ArrayList beans = adapter.getItems();
        if (beans == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            // The item is chosen the same way as in DetailsClickListener; a null list throws here.
            Object item = beans.get(adapter.getFirstCheckedPosition());
            Intrinsics.checkExpressionValueIsNotNull(item, "adapter.list!![adapter.getFirstCheckedPosition()]");
            KTDownloadBean bean = (KTDownloadBean) item;
            if (bean.getStatus() != 8) {
                String warning = ResourceHelper.instance.getString(R.string.str_download_rename_warning);
                if (warning == null) {
                    Intrinsics.throwJavaNpe("msg");
                    throw null;
                }
                ViewUtils.showToast(Api.companion, warning, Toast.LENGTH_SHORT);
            } else {
                View contentView = View.inflate(this.fragment.getContext(), R.layout.p, null);
                KTViewInput input = (KTViewInput) contentView.findViewById(R.id.bi);
                input.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.drawable.drawable_input_bg, 0, 2, (Object) null));
                // The name is kept unchanged so RenameAction can tell whether the text was edited.
                String originalName = bean.getName();
                input.setText(originalName);
                // Preselect the name up to its extension
                int index = originalName.lastIndexOf('.');
                // With no dot, the whole name is selected and the extension is empty. For example,
                // "readme" gives index 6, extension "" and selection "readme".
                if (index < 0) {
                    index = originalName.length();
                }

                // For example, in "clip.tar.gz" the last dot is at 8, which gives extension ".gz"
                // and selection "clip.tar", so only the final suffix counts as the extension.
                String extension = originalName.substring(index, originalName.length());
                Intrinsics.checkExpressionValueIsNotNull(extension, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                // Selecting only the stem means typing replaces it while the extension stays in
                // place.
                input.setSelection(0, index);
                Runnable showKeyboardTask = (Runnable) (new ShowKeyboardRunnable(input));
                // The 300 ms delay means the keyboard request runs after this click handler,
                // including dialog.show below, has finished.
                input.postDelayed(showKeyboardTask, 300L);
                androidx.fragment.app.FragmentActivity activity = this.fragment.getActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                    BaseDialog dialog = new BaseDialog(activity);
                    dialog.customView = contentView;
                    // The dialog, input, original name and extension go to the action, which reads
                    // the typed text from the input and the context from the dialog.
                    dialog.okAction = new RenameAction(dialog, this, contentView, bean, input, originalName, extension);
                    dialog.show();
                }
            }
        }
    }

    public RenameClickListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

}
