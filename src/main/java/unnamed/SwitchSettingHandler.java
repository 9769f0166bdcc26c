/*
 * Two-argument callbacks for settings toggles. Each takes a KTViewSwitch and its new checked state
 * and writes that boolean to one KTSettings property. Kind picks the property: 0 push
 * notification, 1 update notification, 2 restore unclosed, 3 desktop mode, 4 confirm on exit, with
 * one shared instance per kind. The switch view is only checked for null; the written value comes
 * solely from the second argument.
 */
package unnamed;

import com.quamevel.browser.global.settings.KTSettings;
import com.quamevel.kutogroup.view.KTViewSwitch;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SwitchSettingHandler extends Lambda implements kotlin.jvm.functions.Function2 {

    public static final SwitchSettingHandler pushSwitch = new SwitchSettingHandler(0);
    public static final SwitchSettingHandler updateSwitch = new SwitchSettingHandler(1);
    public static final SwitchSettingHandler restoreSwitch = new SwitchSettingHandler(2);
    public static final SwitchSettingHandler desktopSwitch = new SwitchSettingHandler(3);
    public static final SwitchSettingHandler confirmExitSwitch = new SwitchSettingHandler(4);
    // Selects which setting the switch writes
    public final int kind;

    public SwitchSettingHandler(int kind) {
        super(2);
        this.kind = kind;
    }

   /**
    * The checked argument must be a non-null Boolean: unboxing null throws a NullPointerException,
    * and another type throws a ClassCastException, both before anything is written.
    */
   @Override
   public final Object invoke(Object switchView, Object checked) {
       switch (this.kind) {
           case 0:
           // A null switch view throws before any setting is written, so the stored value stays as
           // it was.
           if ((KTViewSwitch)switchView == null) {
               Intrinsics.throwJavaNpe("<anonymous parameter 0>");
               throw null;
           } else {
               KTSettings.INSTANCE.setPushNotification(((Boolean)checked).booleanValue());
               return Unit.INSTANCE;
           }
       case 1:
           if ((KTViewSwitch)switchView == null) {
               Intrinsics.throwJavaNpe("<anonymous parameter 0>");
               throw null;
           }

           KTSettings.INSTANCE.setUpdateNotification(((Boolean)checked).booleanValue());
           return Unit.INSTANCE;
         case 2:
            if ((KTViewSwitch)switchView == null) {
               Intrinsics.throwJavaNpe("<anonymous parameter 0>");
               throw null;
            }

            KTSettings.INSTANCE.setRestoreUnclosed(((Boolean)checked).booleanValue());
            return Unit.INSTANCE;
         case 3:
            if ((KTViewSwitch)switchView == null) {
               Intrinsics.throwJavaNpe("<anonymous parameter 0>");
               throw null;
            }

            KTSettings.INSTANCE.setDesktopMode(((Boolean)checked).booleanValue());
            return Unit.INSTANCE;
      case 4:
         if ((KTViewSwitch)switchView == null) {
            Intrinsics.throwJavaNpe("<anonymous parameter 0>");
            throw null;
         }

         KTSettings.INSTANCE.setConfirmOnExit(((Boolean)checked).booleanValue());
         return Unit.INSTANCE;
      // Any kind other than 0 to 4 throws a NullPointerException and writes nothing.
      default:
         throw null;
      }
   }
}
