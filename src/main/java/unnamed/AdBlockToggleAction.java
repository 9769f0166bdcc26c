/*
 * Switch-change callbacks for the two ad-block settings. ENABLE_ACTION stores the new checked
 * state as the ad-block enabled flag, and PROMPT_ACTION stores it as the ad-block prompt flag.
 * Both shared instances hold only their mode and return Kotlin Unit.
 */
package unnamed;

import com.quamevel.browser.global.settings.KTSettings;
import com.quamevel.kutogroup.view.KTViewSwitch;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AdBlockToggleAction extends Lambda implements Function2 {
   public static final AdBlockToggleAction ENABLE_ACTION = new AdBlockToggleAction(0);
   public static final AdBlockToggleAction PROMPT_ACTION = new AdBlockToggleAction(1);

   /**
    * 0 writes setAdBlockEnabled and 1 writes setAdBlockPrompt; any other mode throws
    * NullPointerException via throw null.
    */
   public final int mode;

   public AdBlockToggleAction(int mode) {
      super(2);
      this.mode = mode;
   }

   @Override
   public final Object invoke(Object view, Object checked) {
      switch(this.mode) {
      case 0: {
         KTViewSwitch switchView = (KTViewSwitch)view;
         // Unboxing throws NullPointerException if checked is null, and a null switch is rejected
         // before any setting changes.
         boolean enabled = (Boolean)checked;
         if(switchView == null) {
            Intrinsics.throwJavaNpe("<anonymous parameter 0>");
            throw null;
         }
         KTSettings.INSTANCE.setAdBlockEnabled(enabled);
         return Unit.INSTANCE;
      }
      case 1: {
         KTViewSwitch switchView = (KTViewSwitch)view;
         boolean enabled = (Boolean)checked;
         if(switchView == null) {
            Intrinsics.throwJavaNpe("<anonymous parameter 0>");
            throw null;
         }
         KTSettings.INSTANCE.setAdBlockPrompt(enabled);
         return Unit.INSTANCE;
      }
      default:
         throw null;
      }
   }
}
