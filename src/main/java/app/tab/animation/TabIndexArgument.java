/*
 * Reads the int "tab_index" from the host fragment's arguments. A missing key gives 0, and a
 * fragment without arguments throws a NullPointerException.
 */
package app.tab.animation;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TabIndexArgument extends Lambda implements Function0 {
   public final HomeTabFragment fragment;

   public TabIndexArgument(HomeTabFragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public Object invoke() {
      Bundle arguments = this.fragment.getArguments();
      if(arguments == null) {
         Intrinsics.throwNpe();
         throw null;
      }

      return Integer.valueOf(arguments.getInt("tab_index"));
   }
}
