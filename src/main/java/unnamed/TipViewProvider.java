/*
 * Looks up one of two TextViews in a TabEditFragment's privacy settings layout: kind 1 finds the
 * view with id R.id.ke and kind 0 the view with id R.id.kc. The lookup runs on every invoke, so it
 * uses the layout as it is at call time. If the id is not found, null is returned.
 */
package unnamed;

import android.widget.TextView;

import app.tab.animation.TabEditFragment;

import com.quamevel.browser.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TipViewProvider extends Lambda implements Function0 {

    // Selects which tip view is looked up
    public final int kind;
    /**
     * Cast to TabEditFragment on each invoke; another type fails with a ClassCastException.
     */
    public final Object fragment;

    public TipViewProvider(int kind, Object fragment) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

   @Override
   public final Object invoke() {
      Object tipView;
      resolve: {
          switch(this.kind) {
              case 1:
                  tipView = (TextView)((TabEditFragment)fragment).getPrivacySettingsLayout().findViewById(R.id.ke);
                  break resolve;
              case 0:
                  tipView = (TextView)((TabEditFragment)fragment).getPrivacySettingsLayout().findViewById(R.id.kc);
                  break resolve;
              // Any kind other than 0 or 1 throws a NullPointerException.
              default:
                  throw null;
          }
      }

      return tipView;
   }
}
