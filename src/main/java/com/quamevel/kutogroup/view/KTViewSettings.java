/*
 * Draws a settings row with a title, an optional description, an action slot and a bottom divider
 * line. The constructor sets colours and padding, inflates `item_pdb_setting`, and applies the
 * view's styled attributes. The action attribute either shows an arrow icon or reveals an embedded
 * `KTViewSwitch`. Only when that switch ends up visible does a click on the whole row get a
 * listener. The public setters later change the text, red dot and switch state through a shared
 * id-to-view cache.
 */
package com.quamevel.kutogroup.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.widget.SettingsSwitchClickListener;
import app.util.ResourceHelper;

import com.quamevel.browser.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.HashMap;

public final class KTViewSettings extends LinearLayout {

    /**
     * Paint for the one-pixel divider drawn in `onDraw`. Its colour is set once in the
     * constructor.
     */
    public final Paint dividerPaint = new Paint();

    public KTViewSettings(Context context, AttributeSet attrs) {
        super(context, attrs, 0);


        dividerPaint.setColor(ResourceHelper.instance.getColor(R.color.color_divider_color));

        this.setOrientation(LinearLayout.HORIZONTAL);

        int left = ((Number) ResourceHelper.instance.getDimension(R.dimen.settings_padding_horizontal)).intValue();
        int right = ((Number) ResourceHelper.instance.getDimension(R.dimen.settings_padding_horizontal)).intValue();
        // The same horizontal padding goes on both sides. Relative padding keeps it correct when
        // start and end swap in RTL.
        this.setPaddingRelative(left, 0, right, 0);

        inflate(context, R.layout.item_pdb_setting, this);
        TextView tvSettingTitle = (TextView) findCachedView(R.id.tv_settings_title);
        int colorTextDefault = ResourceHelper.instance.getColor(R.color.color_text_default);
        tvSettingTitle.setTextColor(colorTextDefault);
        TextView tvSettingDesc = (TextView) findCachedView(R.id.tv_settings_desc);
        int colorTextSub_0 = ResourceHelper.instance.getColor(R.color.color_text_sub);
        tvSettingDesc.setTextColor(colorTextSub_0);


        // The `TypedArray` must be recycled once all attributes are read, which happens after the
        // loop.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KTViewSettings);
        final int count = a.getIndexCount();

        // Iterates only over attributes actually set. getIndex gives each attribute's position in
        // R.styleable.KTViewSettings, and the raw indices 1 and 2 below must match those
        // positions.
        for (int i = 0; i < count; ++i){
            final int attr = a.getIndex(i);

            if(attr == R.styleable.KTViewSettings_action){
                // Action 1 puts a right-arrow icon in the action image. Action 2 makes the switch
                // visible. Any other value, including the default 0, changes nothing.
                int action = a.getInt(attr, 0);
                switch (action){
                    case 1: ((ImageView) findCachedView(R.id.iv_settings_action)).setImageDrawable(
                            ResourceHelper.instance.getDrawable(
                            R.drawable.ic_settings_right_arrow, R.color.color_text_default)); break;
                    case 2: ((KTViewSwitch) findCachedView(R.id.sw_settings_switch)).setVisibility(View.VISIBLE); break;
                    default:
                        break;
                }
            } else if(attr == 2){
                // title attribute
                final int titleID = a.getResourceId(attr, 0);
                ((TextView) findCachedView(R.id.tv_settings_title)).setText(
                        ResourceHelper.instance.getString(titleID));
            } else if (attr == 1){
                // description attribute
                ((TextView) findCachedView(R.id.tv_settings_desc)).setVisibility(View.VISIBLE);
                // The description is made visible before its text is set, since it only appears
                // when the attribute is given.
                final int descID = a.getResourceId(attr, 0);
                ((TextView) findCachedView(R.id.tv_settings_desc)).setText(
                        ResourceHelper.instance.getString(descID));
            }
        }
        a.recycle();

        // `LinearLayout` skips `onDraw` by default, so this is needed for the divider to be drawn.
        this.setWillNotDraw(false);

        // Checked after the attribute loop, so the row becomes clickable only when the action
        // attribute made the switch visible.
        if(((KTViewSwitch) findCachedView(R.id.sw_settings_switch)).getVisibility() == View.VISIBLE){
            this.setOnClickListener(new SettingsSwitchClickListener(this));
        }

    }

    // Bit 2 of the mask makes the immediately argument default to true.
    public static void setSwitchChecked$default(KTViewSettings settings, boolean checked, boolean immediately, int mask, Object unused) {
        // `checked` is always passed through unchanged, and bits of the mask other than 2 have no
        // effect.
        settings.setSwitchChecked(checked, (mask & 2) != 0 ? true : immediately);
    }

    public Paint getDividerPaint(){
        return dividerPaint;
    }

    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);
        if(canvas != null){
            float v1 = 1f;
            float vH = getHeight() - v1;
            float vW = getWidth();
            float vHH = getHeight();

            canvas.drawRect(0f, vH, vW, vHH, dividerPaint);
        }
    }

    /**
     * If the layout has no switch, the call does nothing. Otherwise the listener goes straight to
     * the switch.
     */
    public void setCheckStateListener(Function2<? super KTViewSwitch, ? super Boolean, Unit> checkStateListener) {
        KTViewSwitch sw_settings_switch = (KTViewSwitch) findCachedView(R.id.sw_settings_switch);
        if(sw_settings_switch != null)
            sw_settings_switch.setCheckStateListener(checkStateListener);
    }

    public void setRedPoint(boolean show){
        View v_red_point = findCachedView(R.id.v_red_point);
        boolean z = show;
        // 0 is `VISIBLE` and 8 is `GONE`, so a hidden dot takes no space.
        int i = z ? 0 : 8;
        v_red_point.setVisibility(i);
    }

    public void setTitle(String title){
        TextView tv_settings_title = (TextView) findCachedView(R.id.tv_settings_title);
        tv_settings_title.setText(title);
    }

    /**
     * Always makes the description visible, even if it was hidden before.
     */
    public void setDesc(String desc){
        TextView tv_settings_desc = (TextView) findCachedView(R.id.tv_settings_desc);
        tv_settings_desc.setVisibility(View.VISIBLE);
        tv_settings_desc.setText(desc);
    }

    /**
     * Forwards to the switch. With `immediately` true, the knob jumps instead of animating.
     */
    public void setSwitchChecked(boolean checked, boolean immediately){
        KTViewSwitch sw_settings_switch = (KTViewSwitch) findCachedView(R.id.sw_settings_switch);

        sw_settings_switch.setCheckedWithOffset(checked, immediately);
    }


    /**
     * Caches child lookups by id, creating the map on first use. A missing id is cached as null
     * but looked up again on each call.
     */
    public View findCachedView(int textView){
        HashMap viewCache = this.viewCache;
        if(viewCache == null){
            viewCache = new HashMap();
            this.viewCache = viewCache;
        }

        View v = (View) viewCache.get(Integer.valueOf(textView));
        if (v == null) {
            v = (View) findViewById(textView);
            this.viewCache.put(Integer.valueOf(textView), v);
        }

        return (View) v;
    }

    public HashMap viewCache;
}
