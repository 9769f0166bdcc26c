/*
 * Builds a horizontal row that pairs a content container with a check area and slides the check
 * area in or out by changing the row's horizontal scroll. The mode lives in `selectable`.
 * `toggleSelectable` flips it and then either animates `scrollX` or jumps straight there.
 * `adjustContainerWidth` resizes the container to match the mode. The checked state is kept as the
 * check area's activated flag and reported through `checkedListener`. Child views are found
 * through a lazily built id-to-view cache that every method shares.
 */
package com.quamevel.kutogroup.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.ui.widget.ScrollOnLayoutListener;
import app.ui.widget.SelectableAnimationListener;
import app.ui.widget.SelectableClickListener;
import app.util.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;

import com.quamevel.browser.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.HashMap;
import java.util.Locale;

public final class KTViewSelectable extends LinearLayout {

    /**
     * Pixel width of the check area, read once per instance. It serves both as the scroll distance
     * for hiding the check area and as the amount taken off the container width.
     */
    public final int CHECK_AREA_WIDTH = (int) ResourceHelper.instance.getDimension(
            R.dimen.selectable_check_area_width);

    public boolean selectable = true;
    /**
     * Mirrors the last value passed to `setChecked`, which compares against it. `getChecked`
     * instead reads the check area's activated flag.
     */
    public boolean checked;
    public int layoutID;
    public View layoutView;

    public int getLayoutID() {
        return layoutID;
    }

    /**
     * Ids of zero or below are ignored. With `attachToRoot` true, `inflate` returns the container
     * itself, so `setLayoutView` receives the container rather than the new child.
     */
    public void setLayoutID(int layoutID1) {
        if (layoutID1 > 0) {
            this.layoutID = layoutID1;
            LayoutInflater li = LayoutInflater.from(getContext());
            FrameLayout parent = (FrameLayout) findCachedView(R.id.fl_selectable_container);
            setLayoutView(li.inflate(this.layoutID, parent, true));
        }
    }

    public View getLayoutView() {
        return layoutView;
    }

    /**
     * Null and the current view are ignored. The view is added with MATCH_PARENT width (-1) and
     * WRAP_CONTENT height (-2) only if it has no parent and is not the container. That container
     * test stops `setLayoutID` from adding the container to itself.
     */
    public void setLayoutView(View v) {
        if (v != null && !Intrinsics.areEqual(v, layoutView)) {
            this.layoutView = v;
            if (v.getParent() == null && !Intrinsics.areEqual(v, findCachedView(R.id.fl_selectable_container))) {
                ((FrameLayout) findCachedView(R.id.fl_selectable_container)).addView(v, -1, -2);
            }
        }
    }

    /**
     * Example with a 120 px check area: selectable gives 0, non-selectable gives 120 for
     * left-to-right locales and -120 for right-to-left ones, where 1 is `LAYOUT_DIRECTION_RTL`.
     */
    public int getFinalX() {
        if (this.selectable) {
            return 0;
        } else {
            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
                return -CHECK_AREA_WIDTH;
            } else {
                return CHECK_AREA_WIDTH;
            }
        }
    }

    public boolean getChecked() {
        // Reads the activated flag, so it reflects the state that `setChecked` wrote onto the
        // check area.
        return ((FrameLayout) findCachedView(R.id.fl_check_area)).isActivated();
    }

    /**
     * Acts only on a real change, so setting the same value twice neither touches the view nor
     * notifies the listener.
     */
    public void setChecked(boolean value) {
        if (this.checked != value) {
            this.checked = value;
            FrameLayout flCheckArea = (FrameLayout) findCachedView(R.id.fl_check_area);
            flCheckArea.setActivated(checked);
            if (checkedListener != null) {
                FrameLayout flCheckArea2 = (FrameLayout) findCachedView(R.id.fl_check_area);
                // The listener receives the activated flag read back from the view, not the
                // parameter.
                checkedListener.invoke(this, flCheckArea2.isActivated());
            }
        }
    }

    public int getCHECK_AREA_WIDTH() {
        return CHECK_AREA_WIDTH;
    }

    public boolean getSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable1) {
        this.selectable = selectable1;
    }

    /**
     * Inflates `ct_view_selectable` into this row. It then gives the check icon its drawable and
     * hooks a global-layout listener on the row and a click listener on the check area.
     */
    public KTViewSelectable(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // The container and check area sit side by side.
        this.setOrientation(LinearLayout.HORIZONTAL);

        inflate(context, R.layout.ct_view_selectable, this);

        View v_check_icon = findCachedView(R.id.v_check_icon);
        ResourceHelper instance2 = ResourceHelper.instance;
        // mask 2: the color argument takes its default value
        Drawable drawable = ResourceHelper.getDrawable$default(instance2, R.drawable.drawable_check, 0, 2, null);
        v_check_icon.setBackground(drawable);

        this.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollOnLayoutListener(this));
        FrameLayout flCheckArea = (FrameLayout) findCachedView(R.id.fl_check_area);
        flCheckArea.setOnClickListener(new SelectableClickListener(this));
    }

    /**
     * Static entry point that just forwards to `adjustContainerWidth`.
     */
    public static final void access$adjustContainerWidth(KTViewSelectable selectable) {
        selectable.adjustContainerWidth();
    }

    public static final int access$getFinalX(KTViewSelectable selectable) {
        return selectable.getFinalX();
    }

    /**
     * Optional callback invoked by `setChecked`. When null, nothing is notified.
     */
    public Function2<? super KTViewSelectable, ? super Boolean, Unit> checkedListener;

    public Function2<KTViewSelectable, Boolean, Unit> getCheckedListener() {
        return (Function2<KTViewSelectable, Boolean, Unit>) checkedListener;
    }

    public void setCheckedListener(Function2<? super KTViewSelectable, ? super Boolean, Unit> checkedListener1) {
        checkedListener = checkedListener1;
    }

    public ObjectAnimator anim;

    public ObjectAnimator getAnim() {
        return this.anim;
    }

    public void setAnim(ObjectAnimator anim1) {
        anim = anim1;
    }

    // Flips the selectable mode and scrolls the check area in or out.
    public void toggleSelectable(boolean animation) {
        int offset;

        // A running animation is cancelled so that two animators never drive `scrollX` at the same
        // time.
        if (anim != null) {
            boolean running = anim.isRunning();
            if (running) {
                anim.cancel();
            }
        }
        Locale def = Locale.getDefault();
        int rTL = TextUtils.getLayoutDirectionFromLocale(def);
        // 1 is `LAYOUT_DIRECTION_RTL`, so in RTL the offset is negative and the scroll runs the
        // other way.
        boolean z = rTL == 1;
        if (z) {
            offset = -CHECK_AREA_WIDTH;
        } else {
            offset = CHECK_AREA_WIDTH;
        }

        // The flag is flipped before branching, so every test below sees the new mode.
        selectable ^= true;


        if (animation) {
            // When leaving selectable mode, the container is widened to the full row width before
            // the scroll animation starts.
            if (!selectable) {
                adjustContainerWidth();
            }

            if (selectable) {
                // Entering selectable mode animates `scrollX` from the hidden offset back to 0
                // over 300 ms.
                ObjectAnimator layoutDirectionFromLocale = ObjectAnimator.ofInt(this, "scrollX", offset, 0);
                ObjectAnimator animator2 = layoutDirectionFromLocale;

                SelectableAnimationListener animationListener = new SelectableAnimationListener(
                        this);
                animator2.setDuration(300);

                layoutDirectionFromLocale.addListener(animationListener);
                layoutDirectionFromLocale.start();
                // Kept so that the next toggle can cancel it.
                anim = layoutDirectionFromLocale;

            } else {
                ObjectAnimator layoutDirectionFromLocale = ObjectAnimator.ofInt(this, "scrollX", new int[]{0, offset});
                ObjectAnimator animator4 = layoutDirectionFromLocale;

                SelectableAnimationListener animationListener2 = new SelectableAnimationListener(
                        this);

                animator4.setDuration(300);
                animator4.addListener(animationListener2);
                animator4.start();

                anim = animator4;

            }
        } else {
            // Without animation, the width is fixed and the row jumps directly to the end position
            // from `getFinalX`.
            adjustContainerWidth();
            int scrollX = getFinalX();
            this.scrollTo(scrollX, 0);

        }

    }


    // Narrows the container by the check area width while selectable.
    public final void adjustContainerWidth() {
        int z = this.getWidth();
        // Before the first layout the width is 0, so the layout params are left untouched.
        if (z <= 0) {
            return;
        }

        if (this.selectable) {
            FrameLayout x = (FrameLayout) findCachedView(R.id.fl_selectable_container);
            // Example: a 1000 px row with a 120 px check area gives the container 880 px, leaving
            // room for the check area beside it.
            x.getLayoutParams().width = this.getWidth() - this.CHECK_AREA_WIDTH;
        } else {
            FrameLayout xy = (FrameLayout) findCachedView(R.id.fl_selectable_container);
            xy.getLayoutParams().width = this.getWidth();
        }

        ((FrameLayout) this.findCachedView(R.id.fl_selectable_container)).requestLayout();
    }


    /**
     * Looks up a child by id once and then serves it from the map. The map is created on first
     * use.
     */
    public View findCachedView(int textView) {
        HashMap cacheHashMap = this.viewCache;
        if (cacheHashMap == null) {
            viewCache = new HashMap();
        }

        View localView = (View) this.viewCache.get(Integer.valueOf(textView));
        if (localView == null) {
            localView = this.findViewById(textView);
            // A missing id is stored as null, but `get` then returns null again, so those lookups
            // repeat `findViewById` every time.
            this.viewCache.put(Integer.valueOf(textView), localView);
        }

        return (View) localView;
    }

    public HashMap viewCache;
}
