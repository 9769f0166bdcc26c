/*
 * Title bar with left, center and right slots, each a FrameLayout in layout R.layout.bx, plus an
 * optional one-pixel divider along the bottom. A slot can show a custom view that replaces the
 * slot's children, an icon drawable, or, in the center, text. Click handlers are Kotlin functions
 * wrapped in FunctionClickListener and set on the slot frames. The constructor reads XML
 * attributes, loads icons tinted or plain according to drawableColorFilter, and makes a left icon
 * act as back through BackPressHandler. All lookups go through findCachedView's map.
 */
package com.quamevel.kutogroup.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ResourceHelper;
import app.ui.widget.BackPressHandler;
import app.ui.widget.FunctionClickListener;

import com.quamevel.browser.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;

public final class KTViewNavigation extends ConstraintLayout {
    /**
     * Colored with the divider color in the constructor and used only by onDraw.
     */
    public final Paint dividerPaint = new Paint();
    /**
     * The constructor sets this to true before the XML attributes are read, so a divider is drawn
     * unless the attribute turns it off.
     */
    public boolean hasDivider;
    public Function1<? super View, Unit> centerClickListener;
    public Function1<? super View, Unit> leftClickListener;
    public Function1<? super View, Unit> rightClickListener;
    /**
     * The custom slot views; while one is null, its getter returns the slot frame itself.
     */
    public View rightView;
    public View leftView;
    public View centerView;

    public Drawable leftDrawable;
    public Drawable rightDrawable;
    public String centerText;
    /**
     * Decides whether bitmap icons get the navigation text color as a tint. It is read only when
     * an icon is set, so changing it later does not retint icons already shown.
     */
    public boolean drawableColorFilter;
    public HashMap views;

    public final Paint getDividerPaint() {
        return this.dividerPaint;
    }

    public final boolean getHasDivider() {
        return this.hasDivider;
    }

    public final void setHasDivider(boolean hasDivider) {
        // Redraws only on a real change; postInvalidate may be called off the UI thread.
        if(this.hasDivider != hasDivider) {
            this.hasDivider = hasDivider;
            this.postInvalidate();
        }

    }

    public final Function1<View, Unit> getCenterClickListener() {
        return (Function1<View, Unit>) this.centerClickListener;
    }

    /**
     * Passing null removes the frame's click handler instead of wrapping a function.
     */
    public final void setCenterClickListener(Function1<? super View, Unit> centerClickListener) {
        this.centerClickListener = centerClickListener;
        ((FrameLayout)this.findCachedView(R.id.c1)).setOnClickListener((OnClickListener)(this.centerClickListener != null?(OnClickListener)(new FunctionClickListener(this.centerClickListener)):null));
    }

    public final Function1<View, Unit> getLeftClickListener() {
        return (Function1<View, Unit>) this.leftClickListener;
    }

    public final void setLeftClickListener(Function1<? super View, Unit> leftClickListener) {
        this.leftClickListener = leftClickListener;
        ((FrameLayout)this.findCachedView(R.id.ce)).setOnClickListener((OnClickListener)(this.leftClickListener != null?(OnClickListener)(new FunctionClickListener(this.leftClickListener)):null));
    }

    public final Function1<View, Unit> getRightClickListener() {
        return (Function1<View, Unit>) this.rightClickListener;
    }

    public final void setRightClickListener(Function1<? super View, Unit> rightClickListener) {
        this.rightClickListener = rightClickListener;
        ((FrameLayout)this.findCachedView(R.id.cj)).setOnClickListener((OnClickListener)(this.rightClickListener != null?(OnClickListener)(new FunctionClickListener(this.rightClickListener)):null));
    }

    /**
     * Returns the custom view if one was set; otherwise returns the right slot frame.
     */
    public final View getRightView() {
        View view = this.rightView;
        return view != null?view:(View)((FrameLayout)this.findCachedView(R.id.cj));
    }

    public final void setRightView(View rightView) {
        // Null only clears the field and leaves the frame's current children in place.
        this.rightView = rightView;
        if(this.rightView != null) {
            ((FrameLayout)this.findCachedView(R.id.cj)).removeAllViews();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
            params.gravity = 8388629;
            ((FrameLayout)this.findCachedView(R.id.cj)).addView(this.rightView, (ViewGroup.LayoutParams)params);
        }

    }

    public final View getLeftView() {
        View view = this.leftView;
        return view != null?view:(View)((FrameLayout)this.findCachedView(R.id.ce));
    }

    public final void setLeftView(View leftView) {
        this.leftView = leftView;
        if(this.leftView != null) {
            ((FrameLayout)this.findCachedView(R.id.ce)).removeAllViews();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
            params.gravity = 8388627;
            ((FrameLayout)this.findCachedView(R.id.ce)).addView(this.leftView, (ViewGroup.LayoutParams)params);
        }

    }

    public final View getCenterView() {
        View view = this.centerView;
        return view != null?view:(View)((FrameLayout)this.findCachedView(R.id.c1));
    }

    public final void setCenterView(View centerView) {
        this.centerView = centerView;
        if(this.centerView != null) {
            ((FrameLayout)this.findCachedView(R.id.c1)).removeAllViews();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
            params.gravity = 17;
            ((FrameLayout)this.findCachedView(R.id.c1)).addView(this.centerView, (ViewGroup.LayoutParams)params);
        }

    }

    public final Drawable getLeftDrawable() {
        return this.leftDrawable;
    }

    public final void setLeftDrawable(Drawable leftDrawable) {
        this.leftDrawable = leftDrawable;
        // The null check covers an id that is missing from the inflated layout.
        ImageView found = (ImageView)this.findCachedView(R.id.ec);
        if(found != null) {
            ImageView imageView = found;
            Drawable drawable = this.leftDrawable;
            Drawable shown;
            if(drawable != null) {
                // Only BitmapDrawable icons are tinted, with SRC_ATOP, so the color keeps the
                // icon's shape; other drawable types are shown as given.
                if(this.drawableColorFilter && leftDrawable instanceof BitmapDrawable) {
                    drawable.setColorFilter(ResourceHelper.INSTANCE.getColor(R.color.color_navigation_text_color), PorterDuff.Mode.SRC_ATOP);
                }

                shown = drawable;
            } else {
                shown = null;
            }

            imageView.setImageDrawable(shown);
        }

    }

    public final Drawable getRightDrawable() {
        return this.rightDrawable;
    }

    public final void setRightDrawable(Drawable rightDrawable) {
        this.rightDrawable = rightDrawable;
        ImageView found = (ImageView)this.findCachedView(R.id.ei);
        if(found != null) {
            ImageView imageView = found;
            Drawable drawable = this.rightDrawable;
            Drawable shown;
            if(drawable != null) {
                if(this.drawableColorFilter && rightDrawable instanceof BitmapDrawable) {
                    drawable.setColorFilter(ResourceHelper.INSTANCE.getColor(R.color.color_navigation_text_color), PorterDuff.Mode.SRC_ATOP);
                }

                shown = drawable;
            } else {
                shown = null;
            }

            imageView.setImageDrawable(shown);
        }

    }

    public final String getCenterText() {
        return this.centerText;
    }

    /**
     * Null text shows an empty title, because TextView.setText treats null as empty.
     */
    public final void setCenterText(String centerText) {
        this.centerText = centerText;
        TextView found = (TextView)this.findCachedView(R.id.i8);
        if(found != null) {
            TextView textView = found;
            String text = this.centerText;
            textView.setText((CharSequence)text);
        }

    }


    public final boolean getDrawableColorFilter() {
        return this.drawableColorFilter;
    }

    /**
     * Affects only icons set after this call.
     */
    public final void setDrawableColorFilter(boolean drawableColorFilter) {
        this.drawableColorFilter = drawableColorFilter;
    }

@Override
public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Fills a 1px strip from y = height-1 to height; with a height of 56, that covers y 55 to 56.
    if(this.hasDivider && canvas != null) {
        canvas.drawRect(0.0F, (float)(this.getHeight() - 1), (float)this.getWidth(), (float)this.getHeight(), this.dividerPaint);
    }

}

    /**
     * Stores each id's result, null included; a stored null is looked up again because get cannot
     * tell it apart from a missing key.
     */
    public View findCachedView(int viewId) {
        if (this.views == null) {
            this.views = new HashMap();
        }

        View cachedView = (View)this.views.get(viewId);
        if (cachedView == null) {
            View found = this.findViewById(viewId);
            this.views.put(viewId, found);
            return found;
        } else {
            return cachedView;
        }
    }

public KTViewNavigation(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    this.dividerPaint.setColor(ResourceHelper.INSTANCE.getColor(R.color.color_divider_color));
    this.hasDivider = true;
    this.drawableColorFilter = true;
    LayoutInflater.from(context).inflate(R.layout.bx, (ViewGroup)this, true);
    ((TextView)this.findCachedView(R.id.i8)).setTextColor(ResourceHelper.INSTANCE.getColor(R.color.color_navigation_text_color));
    if(context == null) {
        throw null;
    } else {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KTViewNavigation);
        // Both ids start at values that the later > 0 checks reject, so an absent attribute sets
        // no icon.
        int rightRes = -1;
        int position = 0;

        int leftRes = 0;
        // Goes over only the attributes actually set in XML, and compares their styleable indices
        // with literal values.
        for(int count = a.getIndexCount(); position < count; ++position) {
            int attr = a.getIndex(position);
            if(attr == 2) {
                leftRes = a.getResourceId(attr, 0);
            } else if(attr == 4) {
                rightRes = a.getResourceId(attr, 0);
            } else if(attr == 6) {
                int res = a.getResourceId(attr, 0);
                // getResourceId returns 0 when the value is not a resource reference, and then no
                // text is set.
                if(res > 0) {
                    String text = ResourceHelper.INSTANCE.getString(res);
                    this.setCenterText(text);
                }
            } else if(attr == 1) {
                this.setHasDivider(a.getBoolean(attr, false));
            } else if(attr == R.styleable.KTViewNavigation_drawableColorFilter) {
                this.drawableColorFilter = a.getBoolean(attr, false);
            }
        }

        // Every needed value was copied out in the loop, so the array can be recycled before the
        // icons are loaded.
        a.recycle();
        if(leftRes > 0) {
            // drawableColorFilter holds its final value once the loop ends, so the XML order of
            // attributes does not change whether icons are tinted.
            this.setLeftDrawable((Drawable)(this.drawableColorFilter?ResourceHelper.INSTANCE.getDrawable(leftRes, R.color.color_navigation_text_color):ResourceHelper.getDrawable$default(ResourceHelper.INSTANCE, leftRes, 0, 2, (Object)null)));
            // Any left icon from XML makes the left slot trigger a back press; a later
            // setLeftClickListener call replaces this.
            this.setLeftClickListener(BackPressHandler.INSTANCE);
        }

        if(rightRes > 0) {
            this.setRightDrawable((Drawable)(this.drawableColorFilter?ResourceHelper.INSTANCE.getDrawable(rightRes, R.color.color_navigation_text_color):ResourceHelper.getDrawable$default(ResourceHelper.INSTANCE, rightRes, 0, 2, (Object)null)));
        }

        // ViewGroups skip onDraw by default; clearing this flag is what lets the divider in onDraw
        // appear.
        this.setWillNotDraw(false);
    }
}
}
