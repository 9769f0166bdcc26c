/*
 * Bottom-anchored dialog shell built on R.layout.dialog_base and stretched to the display width,
 * with an optional title, a body that is either a message or a custom view, and OK/Cancel buttons.
 * Subclasses set title, message, customView and the action fields after construction, and show()
 * reads them and sets visibility just before displaying. A button click runs okAction or
 * cancelAction, then dismisses unless the action returned Boolean true; all three actions start as
 * dismissAction.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import app.core.Api;
import app.ui.ViewUtils;
import app.util.ResourceHelper;

import com.quamevel.browser.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@SuppressLint("InflateParams")
public class BaseDialog extends Dialog {

    public final Activity activity;

    public boolean showTitleDivider;
    public String title;

    public String message;

    /**
     * Takes priority over message in show(), where it replaces whatever the custom container
     * holds.
     */
    public View customView;

    public String okText;
    public String cancelText;

    public Function1<? super Boolean, Unit> focusChangeListener;

    /**
     * Calls dismiss(); the click listeners fall back to it whenever an action does not return
     * true.
     */
    public final Function1<BaseDialog, Object> dismissAction;
    
    public Function1<? super BaseDialog, ? extends Object> cancelAction;
    
    public Function1<? super BaseDialog, ? extends Object> okAction;
    
    public Function1<? super BaseDialog, ? extends Object> closeAction;

    public BaseDialog(Activity activity) {
        super(activity, R.style.dialog_theme);

        this.activity = activity;

        this.dismissAction = new DismissAction(this);

        // Listeners read these fields when clicked, so subclasses may replace them at any point
        // before a click.
        this.cancelAction = dismissAction;
        this.okAction = dismissAction;
        this.closeAction = dismissAction;

        View contentView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_base, null);
        this.setContentView(contentView);
        
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Width becomes the full display width in pixels; the height keeps what the layout gives.
        layoutParams.width = ViewUtils.displayMetricsOf(Api.Companion).widthPixels;
        contentView.setLayoutParams(layoutParams);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_animation);
        }

        this.setOkText(ResourceHelper.instance.getString(R.string.str_global_ok));
        this.setCancelText(ResourceHelper.instance.getString(R.string.str_global_cancel));

        TextView centerDialogTv = findViewById(R.id.tv_dialog_center);
        // The centre text view is cleared and hidden; nothing else in this class shows it.
        centerDialogTv.setText(null);
        centerDialogTv.setVisibility(View.GONE);

        applyTheme();
    }

    public final void setOkText(String text) {
        this.okText = text;
        
        TextView dialogOkTv = findViewById(R.id.tv_dialog_ok);
        dialogOkTv.setText(text);
        
        // A null text hides the button and attaches no listener; any non-null text, even empty,
        // shows it and attaches a fresh OkClickListener.
        dialogOkTv.setVisibility(text == null ? View.GONE : View.VISIBLE);
        if (!(text == null)) {
            TextView tv = findViewById(R.id.tv_dialog_ok);
            tv.setOnClickListener(new OkClickListener(this));
        }
    }

    /**
     * Same rule as setOkText, with CancelClickListener.
     */
    public final void setCancelText(String text) {
        this.cancelText = text;
        
        TextView dialogCancelTv = findViewById(R.id.tv_dialog_cancel);
        dialogCancelTv.setText(text);

        dialogCancelTv.setVisibility(text == null ? View.GONE : View.VISIBLE);
        if (!(text == null)) {
            TextView tv = findViewById(R.id.tv_dialog_cancel);
            tv.setOnClickListener(new CancelClickListener(this));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The listener gets the new focus state; nothing happens when none is set.
        if (focusChangeListener != null) {
            Function1<? super Boolean, Unit> listener = focusChangeListener;
            if (listener != null) {
                Unit unused = listener.invoke(hasFocus);
            }
        }
    }

    @Override
    public void show() {
        String title = this.title;
        // The title row is shown only for a non-null title; its divider also needs
        // showTitleDivider.
        if (title != null) {
            if (showTitleDivider) {

                View dialogTitleDivider = findViewById(R.id.v_dialog_title_divider);
                dialogTitleDivider.setVisibility(View.VISIBLE);
            }

            TextView dialogTitleTv = findViewById(R.id.tv_dialog_title);
            dialogTitleTv.setVisibility(View.VISIBLE);
            TextView tv = findViewById(R.id.tv_dialog_title);
            tv.setText(title);
        }

        // Hide the bottom spacer when neither button has text
        if ((okText == null || okText.isEmpty())
                && (cancelText == null || cancelText.isEmpty())) {
            Space spaceBottomBar = findViewById(R.id.space_bottom_bar);
            spaceBottomBar.setVisibility(View.GONE);
        }

        // Body choice: customView first, then message, else the whole custom container is hidden,
        // so a dialog with neither shows only title and buttons.
        if (customView != null) {
            FrameLayout FrameLayout = findViewById(R.id.fl_custom_container);
            // Clearing first lets show() run again, because the same customView is detached before
            // being added back and a view that still has a parent cannot be added.
            FrameLayout.removeAllViews();
            FrameLayout FrameLayout2 = findViewById(R.id.fl_custom_container);
            FrameLayout2.addView(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        } else {
            if (message != null) {
                TextView dialogBodyTv = findViewById(R.id.tv_dialog_body);
                dialogBodyTv.setText(message);

            } else {
                FrameLayout FrameLayout3 = findViewById(R.id.fl_custom_container);
                FrameLayout3.setVisibility(View.GONE);
            }
        }

        // The visibility changes above are made before super.show(), so the dialog opens with its
        // final layout.
        super.show();
    }

    /**
     * Sets backgrounds and text colours from ResourceHelper: the OK text gets the light colour,
     * while the title, centre, cancel and body texts get the default colour. Only the body view is
     * null-checked; the others are expected in the layout.
     */
    public final void applyTheme() {
        View frame = findViewById(R.id.v_dialog_frame);
        frame.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.drawable.drawable_dialog_bg, 0, 2, null));

        View divider = findViewById(R.id.v_dialog_title_divider);
        divider.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.color.color_divider_color, 0, 2, null));

        ((TextView) findViewById(R.id.tv_dialog_title)).setTextColor(ResourceHelper.instance.getColor(R.color.color_dialog_text_default));
        ((TextView) findViewById(R.id.tv_dialog_center)).setTextColor(ResourceHelper.instance.getColor(R.color.color_dialog_text_default));
        ((TextView) findViewById(R.id.tv_dialog_cancel)).setTextColor(ResourceHelper.instance.getColor(R.color.color_dialog_text_default));

        TextView messageTv = findViewById(R.id.tv_dialog_body);
        if (messageTv != null) {
            messageTv.setTextColor(ResourceHelper.instance.getColor(R.color.color_dialog_text_default));
        }
        ((TextView) findViewById(R.id.tv_dialog_ok)).setTextColor(ResourceHelper.instance.getColor(R.color.color_dialog_text_light));
    }
}
