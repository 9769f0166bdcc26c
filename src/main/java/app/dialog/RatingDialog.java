/*
 * Bubble-style dialog with a happy-face icon and a message that includes the number of days since
 * first open, used as the custom view. The Cancel button reads the "later" string, the OK and
 * Cancel actions come from FiveStarRatingListener, and the dialog cannot be cancelled by back or
 * outside touches.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.support.AppPrefs;
import app.util.ResourceHelper;

import com.quamevel.browser.R;

import unnamed.FiveStarRatingListener;

/**
 * 好评五星
 */
public final class RatingDialog extends BaseDialog {
    
    public final View contentView;
    
    public final TextView labelView;

    public RatingDialog(Context context) {
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        super((Activity) context);

        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_bubble, null);
        ImageView iv = inflate.findViewById(R.id.iv_dialog_bubble_image);
        iv.setImageDrawable(ResourceHelper.instance.getDrawable(R.drawable.ic_face_happy, R.color.color_dialog_text_default));

        contentView = inflate;

        TextView textView = (TextView) contentView.findViewById(R.id.tv_dialog_bubble_text);
        textView.setTextColor(ResourceHelper.instance.getColor(R.color.color_dialog_text_default));
        labelView = textView;
        
        this.customView = contentView;

        setCancelText(ResourceHelper.instance.getString(R.string.str_global_later));

        // Number of days since the first open
        TextView tv1 = labelView;
        // Whole days since first open, truncated: 277,200,000 ms elapsed (3 days 5 hours) /
        // 86,400,000 gives 3.
        tv1.setText(
                ResourceHelper.instance.getFormattedString(R.string.str_global_five_star,
                        new Object[]{(System.currentTimeMillis() - AppPrefs.instance.getFirstOpenTime()) / 86400000L}));

        this.okAction = FiveStarRatingListener.RATE_OK_ACTION;
        this.cancelAction = FiveStarRatingListener.RATE_CANCEL_ACTION;
        // Back presses and outside touches do not close it.
        setCancelable(false);
    }
}
