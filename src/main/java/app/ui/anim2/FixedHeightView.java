/*
 * View whose measured height is always the height given at construction, passed on as an exact
 * measure spec. Its width follows the parent's spec as usual.
 */
package app.ui.anim2;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class FixedHeightView extends android.view.View {
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The height is always forced to the fixed value
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
  }

  public final int getAbsoluteHeight() { return height; }

  /**
   * A null context throws NullPointerException, but only after super(context) has already run.
   */
  public FixedHeightView(Context context, int height) {
    super(context);
    if (context == null) {
      Intrinsics.throwJavaNpe("context");
      throw null;
    } else {
      this.height = height;
    }
  }

  public final int height;
}
