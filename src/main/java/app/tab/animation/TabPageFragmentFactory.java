/*
 * Builds a new WebFragment and gives it the host fragment's arguments, so it sees the same
 * tab_flag and tab_index.
 */
package app.tab.animation;

import app.web.fragment.WebFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TabPageFragmentFactory extends Lambda implements Function0 {
   public final HomeTabFragment fragment;

   public TabPageFragmentFactory(HomeTabFragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public Object invoke() {
      androidx.fragment.app.Fragment page = new WebFragment();
      page.setArguments(this.fragment.getArguments());
      return page;
   }
}
