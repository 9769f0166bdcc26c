/*
 * Runnable that delivers a denied-permission result to a PermissionsResultAction later, passing
 * the stored argument as the permission name. Modes 0 and 1 both call onPermissionDenied.
 */
package unnamed;

import app.permission.PermissionManager;

public final class PermissionResultDispatcher implements Runnable {
   public final Object target;
   public final int mode;
   public final Object argument;

   public PermissionResultDispatcher(int mode, Object target, Object argument) {
      this.mode = mode;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         ((PermissionManager.PermissionsResultAction)this.target).onPermissionDenied((String)this.argument);
         return;
      case 1:
         ((PermissionManager.PermissionsResultAction)this.target).onPermissionDenied((String)this.argument);
         return;
      default:
         throw null;
      }
   }
}
