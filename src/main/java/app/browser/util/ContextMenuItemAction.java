/*
 * Adapts a one-argument callback to a no-argument Kotlin function. Invoking it calls the stored
 * listener with null and returns Unit; a null listener makes it do nothing.
 */
package app.browser.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ContextMenuItemAction extends Lambda implements Function0 {
  @Override
  public Object invoke() {
    Function1 listener = this.listener;
    if (listener != null) {
      Unit unit = (Unit)((Function1)listener).invoke(null);
    }

    return Unit.INSTANCE;
  }

  public ContextMenuItemAction(Function1 listener) {
    super(0);
    this.listener = listener;
  }

  public final Function1 listener;
}
