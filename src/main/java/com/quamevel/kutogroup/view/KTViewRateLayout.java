/*
 * FrameLayout that keeps a width-to-height ratio of xWeight to yWeight. When one dimension is
 * exact, onMeasure derives the other and forces it exact; otherwise it measures normally. The
 * weights start at 1, can come from XML attributes, and can be changed through the setters, as
 * KTViewGroupLogo does in code.
 */
package com.quamevel.kutogroup.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.quamevel.browser.R;

public class KTViewRateLayout extends FrameLayout {
    public int xWeight;
    public int yWeight;

    public final int getXWeight() {
        return this.xWeight;
    }

    /**
     * The setters do not request a new layout, so a change takes effect at the next measure pass.
     */
    public final void setXWeight(int xWeight) {
        this.xWeight = xWeight;
    }

    public final int getYWeight() {
        return this.yWeight;
    }

    public final void setYWeight(int yWeight) {
        this.yWeight = yWeight;
    }

@Override
public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    if(widthMode == MeasureSpec.EXACTLY) {
        // Example: an exact width of 960 with weights 480:100 gives a height of 960*100/480 = 200.
        // Integer division truncates, and an xWeight of 0 throws ArithmeticException.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(widthSize * this.yWeight / this.xWeight, MeasureSpec.EXACTLY));
    } else if(heightMode == MeasureSpec.EXACTLY) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(heightSize * this.xWeight / this.yWeight, MeasureSpec.EXACTLY), heightMeasureSpec);
    } else {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}

public KTViewRateLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
}

public KTViewRateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.xWeight = 1;
    this.yWeight = 1;
    TypedArray a;
    if(context == null) {
        throw null;
    } else {
        a = context.obtainStyledAttributes(attrs, R.styleable.KTViewRateLayout);
        this.xWeight = a.getInt(R.styleable.KTViewRateLayout_xWeight, 1);
        this.yWeight = a.getInt(1, 1);
        a.recycle();
    }
}
}
