/*
 * Shows a shortcut tile built from a background image, a foreground icon and a one-letter text.
 * setShortcut shows a remote icon when the shortcut has an icon URL. Otherwise it shows a colored
 * background picked by colorIndex, with the title's first character. setIconResource instead shows
 * a tinted local drawable and empties the letter. An optional styleable dimension sets the
 * letter's text size in pixels.
 */
package com.quamevel.browser.global.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ResourceHelper;
import app.browser.util.ImageLoader;

import com.quamevel.browser.R;
import com.quamevel.browser.global.bean.KTShortcut;

import app.core.Api;

import java.util.HashMap;

public class KTViewShortcutIcon extends RelativeLayout {

    public HashMap viewCache;

    public KTViewShortcutIcon(Context context, AttributeSet attrs) {
        // Delegates with defStyle 0.
        this(context, attrs, 0);
    }

    public KTViewShortcutIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.bu, this, true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KTViewShortcutIcon);
        // Index 0 of the styleable is read as a pixel dimension; the default 0 keeps the text size
        // set in the layout.
        float  dimension = a.getDimension(0, 0);
        a.recycle();
        if (dimension > 0) {
            TextView tv_shortcut_one_world = (TextView) findCachedView(R.id.k9);
            // COMPLEX_UNIT_PX is used because getDimension already converted the value to pixels.
            tv_shortcut_one_world.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
        }
    }

    /**
     * Shows the tinted background image and hides the icon with INVISIBLE, which keeps its layout
     * space. The letter is emptied but its visibility is left as is, so a letter made GONE by an
     * earlier setShortcut call stays GONE.
     */
    public void setIconResource(int iconID) {
        ImageView iv_shortcut_bg = (ImageView) findCachedView(R.id.eo);
        iv_shortcut_bg.setVisibility(View.VISIBLE);
        iv_shortcut_bg.setImageDrawable(ResourceHelper.instance.getDrawable(iconID, R.color.color_text_sub));
        ImageView iv_shortcut_icon = (ImageView) findCachedView(R.id.ep);
        iv_shortcut_icon.setVisibility(View.INVISIBLE);
        TextView tv_shortcut_one_world = (TextView) findCachedView(R.id.k9);
        tv_shortcut_one_world.setText("");
    }

    public void setShortcut(KTShortcut shortcut) {
        // Any non-empty URL selects the remote-icon branch. An empty string falls back to the
        // colored background and letter.
        if (shortcut.iconUrl.length() > 0) {
            ImageView iv_shortcut_icon = (ImageView) findCachedView(R.id.ep);
            iv_shortcut_icon.setVisibility(View.VISIBLE);
            ImageView iv_shortcut_bg = (ImageView) findCachedView(R.id.eo);
            iv_shortcut_bg.setVisibility(View.INVISIBLE);
            TextView tv_shortcut_one_world = (TextView) findCachedView(R.id.k9);
            tv_shortcut_one_world.setVisibility(View.GONE);
            ImageLoader.loadUri$default(ImageLoader.instance, iv_shortcut_icon, Uri.parse(shortcut.iconUrl), 0, false, 12, null);
        } else {
            // Fallback branch: the background is resolved by name, so colorIndex 3 looks up
            // drawable_shortcut_fill_color_3 in the app package. getIdentifier returns 0 when no
            // such drawable exists.
            ImageView iv_shortcut_bg = (ImageView) findCachedView(R.id.eo);
            iv_shortcut_bg.setVisibility(View.VISIBLE);
            ImageView iv_shortcut_icon = (ImageView) findCachedView(R.id.ep);
            iv_shortcut_icon.setVisibility(View.INVISIBLE);
            TextView tv_shortcut_one_world = (TextView) findCachedView(R.id.k9);
            tv_shortcut_one_world.setVisibility(View.VISIBLE);

            // Without an icon, show a colored background chosen by the shortcut's color index and its first letter.
            iv_shortcut_bg.setImageDrawable(ResourceHelper.getDrawable$default(ResourceHelper.instance, Api.Companion.getContext().getResources().getIdentifier("drawable_shortcut_fill_color_" + shortcut.colorIndex, "drawable", Api.Companion.getContext().getPackageName()), 0, 2, null));
            // A title such as "News" shows "N", and an empty title shows no letter.
            tv_shortcut_one_world.setText(shortcut.title.length() > 0 ? String.valueOf(shortcut.title.charAt(0)) : "");
        }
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
