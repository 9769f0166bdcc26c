/*
 * Draws sticky section headers for a RecyclerView from the adapter's titles, header height, paints
 * and padding. getItemOffsets leaves header-high space above the first item of each group.
 * onDrawOver then paints a full-width background and a title over each group start on screen and
 * over the topmost child.
 */
package c.d.d.g.a.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

/**
 * The type Section header decoration.
 */
public final class SectionHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * The Adapter.
     */
    public final StickyHeaderAdapter adapter;

    /**
     * Instantiates a new Section header decoration.
     *
     * @param adapter the adapter
     */
    public SectionHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int adapterPosition = parent.getChildAdapterPosition(view);
        if (adapter.isFirstInGroup(adapterPosition)) {
            outRect.top = adapter.getHeaderHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int n = parent.getChildCount();
        for (int i = 0; i < n; i++) {
            View it = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(it);
            // Including i == 0 keeps a header on the topmost child even when its group started
            // above the screen.
            if (adapter.isFirstInGroup(adapterPosition) || i == 0) {
                int top = Math.max(adapter.getHeaderHeight(), it.getTop());
                int count = adapter.getItems() != null ? adapter.getItems().size() : 0;
                // the last item of a section pushes its header up
                if (adapterPosition == count - 1 ||
                        !Intrinsics.areEqual(adapter.getSectionTitle(adapterPosition + 1),
                                adapter.getSectionTitle(adapterPosition))) {
                    // Example: headerHeight 40, and the last child of a section has top -10 and
                    // bottom 25; top becomes max(40, -10) = 40, then min(40, 25) = 25, so the
                    // header spans -15 to 25 and slides up.
                    top = Math.min(top, it.getBottom());
                }
                int right = parent.getRight();
                String sectionTitle = adapter.getSectionTitle(adapterPosition);
                float left = 0.0f;
                float top_ = (float) top - adapter.getHeaderHeight();
                c.drawRect(left, top_, (float) right, (float) top, adapter.getBackgroundPaint());
                Paint.FontMetrics fontMetrics = adapter.getTextPaint().getFontMetrics();
                // Centers the text box in the header: headerHeight 40 with fontMetrics top -30 and
                // bottom 8 gives (40 - 38) / 2 = 1, so baseline = top - 1 - 8.
                float baseline = (float) top -
                        ((float) adapter.getHeaderHeight() -
                                (fontMetrics.bottom - fontMetrics.top)) / (float) 2 - fontMetrics.bottom;
                // Direction comes from the default locale, not the view; 1 is
                // View.LAYOUT_DIRECTION_RTL, and then the title is right-aligned, with padding
                // from the right edge.
                boolean isRTL = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
                if (isRTL) {
                    float measureText = adapter.getTextPaint().measureText(sectionTitle);
                    c.drawText(sectionTitle, (float) right - (float) adapter.getHeaderPadding()
                            - measureText,
                            baseline, adapter.getTextPaint());
                } else {
                    c.drawText(sectionTitle, left +
                            (float) adapter.getHeaderPadding(), baseline, adapter.getTextPaint());
                }
            }
        }
    }
}
