/*
 * Update prompt that inflates R.layout.dialog_update as the custom view, fills the body with the
 * HTML description from RemoteSettings, and titles it with the new-version string. OK runs
 * UpdateMarketAction and Cancel runs UpdateCancelAction. UpdateCancelAction reads ignoreCheckBox,
 * so the toggle state chosen here decides whether the version code is stored as ignored.
 */
package app.dialog;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support.RemoteSettings;
import app.util.ResourceHelper;

import com.quamevel.browser.R;

public final class UpdateDialog extends BaseDialog {
    
    public final View rootView;
    
    public final LinearLayout ignoreCheckBox;
    
    public final TextView contentView;

    public UpdateDialog(Activity activity) {
        super(activity);

        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);

        ImageView iv = inflate.findViewById(R.id.iv_update_logo);
        iv.setImageDrawable(ResourceHelper.instance.getDrawable(R.drawable.ic_update_rocket, R.color.color_dialog_text_default));
        
        View checkView = inflate.findViewById(R.id.v_update_check);
        checkView.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.drawable.drawable_check, 0, 2, null));

        ((TextView) inflate.findViewById(R.id.tv_update_ignore)).setTextColor(ResourceHelper.instance.getColor(R.color.color_dialog_text_default));

        rootView = inflate;

        View view = this.rootView;
        LinearLayout linearLayout = view.findViewById(R.id.ly_update_ignore);
        // Each tap flips the row's activated state; that flag is the ignore choice
        // UpdateCancelAction checks.
        linearLayout.setOnClickListener(ToggleActivatedListener.INSTANCE);
        ignoreCheckBox = linearLayout;

        View view2 = this.rootView;
        View textView = view2.findViewById(R.id.tv_update_content);
        ((TextView) textView).setTextColor(ResourceHelper.instance.getColor(R.color.color_dialog_text_default));

        contentView = (TextView) textView;
        TextView tv = contentView;
        // The description is rendered as HTML, so tags in the remote text become formatting.
        tv.setText(Html.fromHtml(RemoteSettings.INSTANCE.getString("_current_version_description", false)));
        this.title = ResourceHelper.instance.getString(R.string.str_global_new_version);
        this.customView = this.rootView;
        
        this.setCancelText(ResourceHelper.instance.getString(R.string.str_global_later));
        setOkText(ResourceHelper.instance.getString(R.string.str_global_update));
        // Assigned after setOkText and setCancelText; the listeners read these fields at click
        // time, so that order does not matter.
        this.okAction = UpdateMarketAction.INSTANCE;
        this.cancelAction = new UpdateCancelAction(this);
    }
}
