package app.tab.animation;

import app.home.action.HomeFragment;

/**
 * Each call of b() returns a new HomeFragment. The shared INSTANCE holds no state.
 */
public final class TabFragmentProvider extends e.c.b.i implements e.c.a.a_2 {
   public static final TabFragmentProvider INSTANCE = new TabFragmentProvider();

   public TabFragmentProvider() {
      super(0);
   }

   @Override
   public Object b() {
      return new HomeFragment();
   }
}
