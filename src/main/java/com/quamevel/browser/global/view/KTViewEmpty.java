/*
 * Shows an empty-state placeholder made of an optional button text, an icon and a label. The
 * constructor reads up to three reference attributes, hides the button and label when they end up
 * with no text, then applies the theme. applyTheme sets the text colors, the button background
 * and, when an icon id is stored, the tinted icon. It reads emptyIconId, so it must run after the
 * attributes have been parsed.
 */
package com.quamevel.browser.global.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ResourceHelper;

import com.quamevel.browser.R;

import java.util.HashMap;

public final class KTViewEmpty extends FrameLayout {

    /**
     * A drawable resource id, where 0 means no icon, in which case applyTheme leaves the image
     * untouched.
     */
    public int emptyIconId;

    public HashMap viewCache;

    public KTViewEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.br, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KTViewEmpty);
        int indexCount = typedArray.getIndexCount();
        // Only the attributes actually set in XML are visited. A value that is not a resource
        // reference yields the default 0 and is skipped.
        for (int i = 0; i < indexCount; i++) {
            int attrIndex = typedArray.getIndex(i);
            int attrRes = typedArray.getResourceId(attrIndex, 0);
            if (attrRes <= 0) continue;
            // attrIndex is the position within the KTViewEmpty styleable: 0 sets the button text,
            // 1 stores the icon id and 2 sets the label text. Other indices are ignored.
            switch(attrIndex) {
                case 0:
                    TextView tv_empty_btn = (TextView) findCachedView(R.id.j1);
                    tv_empty_btn.setText(ResourceHelper.instance.getString(attrRes));
                    break;
                case 1:
                    emptyIconId = attrRes;
                    break;
                case 2:
                    TextView tv_empty_label = (TextView) findCachedView(R.id.j2);
                    tv_empty_label.setText(ResourceHelper.instance.getString(attrRes));
                    break;
                default:
            }
        }
        // Returns the array to the framework, so it must not be read after this line.
        typedArray.recycle();
        // Hide the button and the label when no text was given for them.
        TextView tv_empty_btn = (TextView) findCachedView(R.id.j1);
        if (tv_empty_btn.getText().length() == 0) {
            tv_empty_btn.setVisibility(View.GONE);
        }
        TextView tv_empty_label = (TextView) findCachedView(R.id.j2);
        if (tv_empty_label.getText().length() == 0) {
            tv_empty_label.setVisibility(View.GONE);
        }
        // Runs last so that emptyIconId has already been filled from the attributes.
        applyTheme();
    }

    public void applyTheme() {
        TextView tv_empty_label = (TextView) findCachedView(R.id.j2);
        tv_empty_label.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
        TextView tv_empty_btn = (TextView) findCachedView(R.id.j1);
        tv_empty_btn.setBackground(ResourceHelper.getDrawable$default(ResourceHelper.instance, R.drawable.drawable_settings_btn, 0, 2, null));
        tv_empty_btn = (TextView) findCachedView(R.id.j1);
        tv_empty_btn.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
        // Only a positive id is loaded and tinted with the default text color.
        if (emptyIconId > 0) {
            ImageView iv_empty = (ImageView) findCachedView(R.id.e0);
            iv_empty.setImageDrawable(ResourceHelper.instance.getDrawable(emptyIconId, R.color.color_text_default));
        }
    }

    public int getEmptyIconID() {
        return emptyIconId;
    }

    public void setEmptyIconID(int i) {
        emptyIconId = i;
    }

    /**
     * Caches findViewById results by id. A null result is stored too, but it reads back as null,
     * so the lookup repeats.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        Object obj = this.viewCache.get(Integer.valueOf(i));
        if (obj == null) {
            obj = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), obj);
        }
        return (View) obj;
    }
}
