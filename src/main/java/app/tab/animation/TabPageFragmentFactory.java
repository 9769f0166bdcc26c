package app.tab.animation;

import app.web.fragment.WebFragment;

/**
 * Builds a new WebFragment on every call.
 */
public final class TabPageFragmentFactory extends e.c.b.i implements e.c.a.a_2 {
   public final HomeTabFragment fragment;

   public TabPageFragmentFactory(HomeTabFragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public Object b() {
      androidx.fragment.app.Fragment page = new WebFragment();
      // The page receives the host's bundle, including tab_flag and tab_index.
      page.setArguments(this.fragment.getArguments());
      return page;
   }
}
