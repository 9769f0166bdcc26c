package app.ui.fullscreen;

import android.view.View;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

/**
 * {@link View.OnSystemUiVisibilityChangeListener} implementation
 * which updates the window's decor view whenever system UI visibility changes,
 * by bitwise-ORing the specified flags to its current system UI visibility.
 */
public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
  public final Window window;

  public final int flags;

  /**
   * Creates a listener which would bitwise-OR the specified flags to window's
   * current decor view system UI visibility each time system UI visibility
   * changes.
   * @param window Window of the decor view.
   * @param flags Flags to be OR-ed with window's decor view.
   */
  public SystemUiVisibilityListener(Window window,
                                    int flags) {
    this.window = window;
    this.flags  = flags;
  }

  /**
   * Invoked when view system UI visibility changes. Modifies its flags
   * by bitwise-ORing the specified {@link #flags}.
   */
  @Override
  public final void onSystemUiVisibilityChange(int visibility) {
    View decorView = window.getDecorView();

    Intrinsics.checkNotNullExpressionValue(decorView, "decorView");

    // OR only adds bits, so bits set elsewhere stay and cleared flags come back on each change.
    // For example, current 0x0004 with flags 0x1002 gives 0x1006.
    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
  }
}
