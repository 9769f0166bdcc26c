/*
 * Shows a details dialog for the download at the adapter's first checked position. It inflates the
 * details layout and colours five value views with the secondary text colour and five other text
 * views with the default one. It fills name, size, modification time, path and URL from the
 * KTDownloadBean and attaches a CopyLinkListener, built from this listener and the bean, to the
 * copy button. The dialog gets only the custom view and no OK action, unlike the rename and delete
 * dialogs.
 */
package app.download.action;

import android.view.View;
import android.widget.TextView;

import app.browser.util.BrowserUtils;
import app.dialog.BaseDialog;
import app.download.DownloadUtilsKt;
import app.download.list.DownloadHistoryAdapter;
import app.util.ResourceHelper;

import com.quamevel.browser.R;
import com.quamevel.downloader.KTDownloadBean;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DetailsClickListener implements View.OnClickListener {

    public final DownloadFragment fragment;

    @Override
    public final void onClick(View v) {
        // The adapter's current list is read first; a null list throws before any view is built.
        DownloadHistoryAdapter adapter = this.fragment.adapter;
        ArrayList beans = adapter.getItems();
        if (beans == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            // Only one position is used, so several checked rows still produce a single dialog
            // showing one item.
            Object item = beans.get(adapter.getFirstCheckedPosition());
            Intrinsics.checkExpressionValueIsNotNull(item, "adapter.list!![adapter.getFirstCheckedPosition()]");
            KTDownloadBean bean = (KTDownloadBean) item;
            // The layout is inflated with the fragment's context, while the dialog further down is
            // built from the activity.
            View view = View.inflate(this.fragment.getContext(), R.layout.o, null);
            TextView nameTv = (TextView) view.findViewById(R.id.io);
            nameTv.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_sub));
            TextView sizeTv = (TextView) view.findViewById(R.id.it);
            sizeTv.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_sub));
            TextView modifiedTv = (TextView) view.findViewById(R.id.im);
            modifiedTv.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_sub));
            TextView pathTv = (TextView) view.findViewById(R.id.iq);
            pathTv.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_sub));
            TextView urlTv = (TextView) view.findViewById(R.id.ix);
            urlTv.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_sub));
            ((TextView) view.findViewById(R.id.ip)).setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
            ((TextView) view.findViewById(R.id.iu)).setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
            ((TextView) view.findViewById(R.id.in)).setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
            ((TextView) view.findViewById(R.id.ir)).setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
            ((TextView) view.findViewById(R.id.iz)).setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
            TextView link = (TextView) view.findViewById(R.id.iy);
            // The listener receives this bean, so the copy button works from the same item the
            // dialog displays.
            View.OnClickListener listener = (View.OnClickListener) (new CopyLinkListener(this, bean));
            link.setOnClickListener(listener);
            Intrinsics.checkExpressionValueIsNotNull(link, "copyTv");
            link.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.drawable.drawable_settings_btn, 0, 2, (Object) null));
            link.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
            Intrinsics.checkExpressionValueIsNotNull(nameTv, "nameTv");
            nameTv.setText(bean.getName());
            Intrinsics.checkExpressionValueIsNotNull(sizeTv, "sizeTv");
            // This shows current bytes, not total bytes, so a download still in progress shows
            // only what has arrived so far.
            sizeTv.setText((CharSequence) DownloadUtilsKt.formatSize(bean.getCurrentBytes()));
            Intrinsics.checkExpressionValueIsNotNull(modifiedTv, "modifiedTv");
            // BrowserUtils formats the bean's last-modified value for display.
            modifiedTv.setText(BrowserUtils.instance.formatDateTime(bean.getLastModified()));
            Intrinsics.checkExpressionValueIsNotNull(pathTv, "pathTv");
            // The stored path passes through mapToVolumePath before display instead of being shown
            // as stored.
            pathTv.setText(BrowserUtils.instance.mapToVolumePath(bean.getPath()));
            Intrinsics.checkExpressionValueIsNotNull(urlTv, "urlTv");
            urlTv.setText(bean.getUrl());
            androidx.fragment.app.FragmentActivity activity = this.fragment.getActivity();
            // A fragment with no activity throws here, after the details view has already been
            // filled.
            if (activity == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                BaseDialog dialog = new BaseDialog(activity);
                dialog.customView = view;
                dialog.show();
            }
        }
    }

    public DetailsClickListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

}
