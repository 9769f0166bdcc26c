package app.tab.animation;

import app.events.BottomBarFragment;

/**
 * Each call of b() returns a new BottomBarFragment. The shared INSTANCE holds no state.
 */
public final class NewTabListProvider extends e.c.b.i implements e.c.a.a_2 {
   public static final NewTabListProvider INSTANCE = new NewTabListProvider();

   public NewTabListProvider() {
      super(0);
   }

   @Override
   public Object b() {
      return new BottomBarFragment();
   }
}
