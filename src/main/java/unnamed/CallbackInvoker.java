/*
 * Wraps a permission callback as a Runnable so it can be posted and run later. onGranted is read
 * from the target when run executes, not when the invoker is built, so a callback set afterwards
 * is still called.
 */
package unnamed;

import app.browser.util.StoragePermissionCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Calls the StoragePermissionCallback's onGranted when set. Modes 0 and 1 are identical, and any
 * other mode throws.
 */
public final class CallbackInvoker implements Runnable {
   public final Object target;
   public final int mode;

   public CallbackInvoker(int mode, Object target) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0: {
         // The target must be a StoragePermissionCallback, or the cast throws ClassCastException.
         Function0 callback = ((StoragePermissionCallback)this.target).onGranted;
         if(callback != null) {
            Unit result = (Unit)callback.invoke();
         }
         return;
      }
      case 1: {
         Function0 callback = ((StoragePermissionCallback)this.target).onGranted;
         if(callback != null) {
            Unit result = (Unit)callback.invoke();
         }
         return;
      }
      default:
         throw null;
      }
   }
}
