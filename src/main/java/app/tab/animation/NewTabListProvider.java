package app.tab.animation;

import app.events.BottomBarFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Each call of invoke() returns a new BottomBarFragment. The shared INSTANCE holds no state.
 */
public final class NewTabListProvider extends Lambda implements Function0 {
   public static final NewTabListProvider INSTANCE = new NewTabListProvider();

   public NewTabListProvider() {
      super(0);
   }

   @Override
   public Object invoke() {
      return new BottomBarFragment();
   }
}
