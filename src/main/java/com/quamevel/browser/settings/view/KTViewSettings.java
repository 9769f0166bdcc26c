/*
 * Builds one settings row: a horizontal LinearLayout holding a title, an optional description, a
 * trailing arrow image, an optional switch and a red dot, with a one-pixel divider along its
 * bottom edge. The constructor reads styled attributes to choose the trailing widget and fill in
 * the texts, and the setters change these later. When the switch is shown, a ToggleSwitchListener
 * bound to the row becomes the row's click handler. Child lookups go through findView, which
 * caches them by id.
 */
package com.quamevel.browser.settings.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.listener.ToggleSwitchListener;
import app.util.ResourceHelper;

import com.quamevel.browser.R;
import com.quamevel.kutogroup.view.KTViewSwitch;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.HashMap;

public final class KTViewSettings extends LinearLayout {
    public HashMap viewCache;

    public final Paint dividerPaint = new Paint();

    /**
     * A missing id is cached as null, and get then returns null, so that lookup repeats on every
     * call.
     */
    public View findView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    public final void setTitle(String title) {
        TextView tv_settings_title = (TextView)this.findView(R.id.k7);
        tv_settings_title.setText(title);
    }

    /**
     * The description view starts hidden, so giving it text also makes it visible.
     */
    public final void setDesc(String desc) {
        TextView tv_settings_desc = (TextView)this.findView(R.id.k5);
        tv_settings_desc.setVisibility(VISIBLE);
        tv_settings_desc = (TextView)this.findView(R.id.k5);
        tv_settings_desc.setText(desc);
    }

    /**
     * Kotlin default-argument bridge. Bit 2 in mask means immediately was omitted, so it defaults to
     * true.
     */
    public static void setSwitchChecked$default(KTViewSettings tsView, boolean isChecked, boolean immediately, int mask, Object marker) {
        if ((mask & 2) != 0) {
            immediately = true;
        }
        tsView.setSwitchChecked(isChecked, immediately);
    }

    public final void setSwitchChecked(boolean isChecked, boolean immediately) {
        ((KTViewSwitch)this.findView(R.id.hd)).setCheckedWithOffset(isChecked, immediately);
    }

    public final void setCheckStateListener(Function2<? super KTViewSwitch, ? super Boolean, Unit> listener) {
        KTViewSwitch sw_settings_switch = (KTViewSwitch)this.findView(R.id.hd);

        // If the layout has no hd child, the listener is dropped without error.
        if (sw_settings_switch != null) {
            sw_settings_switch.setCheckStateListener(listener);
        }
    }

    public final void setRedPoint(boolean showRedPoint) {
        View red_point = this.findView(R.id.l5);
        // GONE rather than INVISIBLE, so a hidden dot takes no space in the row.
        red_point.setVisibility(showRedPoint ? VISIBLE : GONE);
    }

    public final Paint getDividerPaint() {
        return this.dividerPaint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            // Fills y from height-1 to height across the full width, for example 119 to 120 in a
            // 120-pixel row; children are drawn after onDraw, so they can cover it.
            canvas.drawRect(0.0F, (float)(this.getHeight() - 1), (float)this.getWidth(), (float)this.getHeight(), this.dividerPaint);
        }
    }

    public KTViewSettings(Context context, AttributeSet attrs) {

        super(context, attrs, 0);
        {
            this.dividerPaint.setColor(ResourceHelper.INSTANCE.getColor(R.color.color_float_light_bg));
            // Orientation and padding are set before inflating, so children line up horizontally
            // inside the kj inset; relative padding swaps start and end in right-to-left layouts.
            setOrientation(LinearLayout.HORIZONTAL);
            {
                setPaddingRelative((int)ResourceHelper.INSTANCE.getDimension(R.dimen.kj), 0, (int)ResourceHelper.INSTANCE.getDimension(R.dimen.kj),  0);
                LayoutInflater.from(context).inflate(R.layout.c1, this, true);
                ((TextView)this.findView(R.id.k7)).setTextColor(ResourceHelper.INSTANCE.getColor(R.color.color_text_default));
                ((TextView)this.findView(R.id.k5)).setTextColor(ResourceHelper.INSTANCE.getColor(R.color.color_text_sub));
                TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.KTViewSettings);
                // getIndexCount and getIndex cover only the attributes actually given, so unset
                // ones keep the inflated layout's defaults.
                int length = ta.getIndexCount();

                for(int i = 0; i < length; ++i) {
                    int index = ta.getIndex(i);
                    // Index 0 picks the trailing widget, 2 the title string resource and 1 the
                    // description string resource.
                    if(index == 0) {
                        // 1: arrow on the right, 2: switch
                        switch(ta.getInt(index, 0)) {
                            case 1:
                                ((ImageView)this.findView(R.id.em)).setImageDrawable(ResourceHelper.INSTANCE.getDrawable(R.drawable.ic_settings_right_arrow, R.color.color_text_default));
                                // Arrow-only rows leave the switch hidden, so no row click handler
                                // is attached below.
                                continue;
                            case 2:
                                KTViewSwitch sw_settings_switch = (KTViewSwitch)this.findView(R.id.hd);
                                sw_settings_switch.setVisibility(VISIBLE);
                                continue;
                            default:
                                continue;
                        }
                    } else if(index == 2) {
                        TextView tv_settings_title = (TextView)this.findView(R.id.k7);
                        tv_settings_title.setText(ResourceHelper.INSTANCE.getString(ta.getResourceId(index, 0)));
                    } else if(index == 1) {
                        TextView tv_settings_desc = (TextView)this.findView(R.id.k5);
                        tv_settings_desc.setVisibility(VISIBLE);
                        tv_settings_desc = (TextView)this.findView(R.id.k5);
                        tv_settings_desc.setText(ResourceHelper.INSTANCE.getString(ta.getResourceId(index, 0)));
                    }
                }


                ta.recycle();
                // ViewGroups skip onDraw by default, and without this the divider would never be
                // drawn.
                this.setWillNotDraw(false);
                KTViewSwitch sw_settings_switch = (KTViewSwitch)this.findView(R.id.hd);
                // This check comes after the attribute loop, because only a kind of 2 makes the
                // switch visible.
                if(sw_settings_switch.getVisibility() == VISIBLE) {
                    this.setOnClickListener(new ToggleSwitchListener(this));
                }
            }
        }


    }
}
