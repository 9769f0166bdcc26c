package app.tab.animation;

import app.home.action.HomeFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Each call of invoke() returns a new HomeFragment. The shared INSTANCE holds no state.
 */
public final class TabFragmentProvider extends Lambda implements Function0 {
   public static final TabFragmentProvider INSTANCE = new TabFragmentProvider();

   public TabFragmentProvider() {
      super(0);
   }

   @Override
   public Object invoke() {
      return new HomeFragment();
   }
}
