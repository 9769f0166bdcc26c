/*
 * Back-navigation callback for the folder selection screen. At the root folder it closes the
 * activity. If findFolder matches the current path, it jumps to the root, shows the root as the
 * title and disables OK. Otherwise it steps to the parent directory and titles it from the
 * parent's volume description or name. In both non-root cases the folder adapter is refreshed
 * afterwards.
 */
package app.browser.handlers;

import android.view.View;
import android.widget.TextView;

import com.quamevel.browser.KTActivitySelectFolder;
import com.quamevel.browser.R;
import com.quamevel.kutogroup.view.KTViewNavigation;

import app.model.StorageVolume2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;

public final class SelectFolderNavigateAction extends Lambda implements Function1 {
   public final KTActivitySelectFolder folderActivity;

   public SelectFolderNavigateAction(KTActivitySelectFolder activity) {
      super(1);
      this.folderActivity = activity;
   }

   @Override
   public Object invoke(Object it) {
      return this.invoke((View)it);
   }

   public final Unit invoke(View it) {
      if (it == null) {
         Intrinsics.throwJavaNpe("it");
         throw null;
      } else {
         // areEqual is null-safe equality. At the root the screen simply closes and no refresh
         // runs.
         if (Intrinsics.areEqual(this.folderActivity.getCurrentPath(), this.folderActivity.getRootFolder())) {
            this.folderActivity.finish();
         } else {
            File current = new File(this.folderActivity.getCurrentPath());
            // When findFolder matches the current path, back goes to the root folder instead of
            // the filesystem parent.
            if (this.folderActivity.findFolder(current) != null) {
               this.folderActivity.setCurrentPath(this.folderActivity.getRootFolder());
               ((KTViewNavigation)this.folderActivity.findCachedView(R.id.ga)).setCenterText(this.folderActivity.getRootFolder());
               TextView okButton = (TextView)this.folderActivity.findCachedView(R.id.k0);
               Intrinsics.checkExpressionValueIsNotNull(okButton, "tv_select_folder_ok");
               // OK is disabled whenever back lands on the root.
               okButton.setEnabled(false);
            } else {
               File parent = current.getParentFile();
               KTActivitySelectFolder activity = this.folderActivity;
               // getParentFile returns null for a top-level path, so the check then throws instead
               // of continuing.
               Intrinsics.checkExpressionValueIsNotNull(parent, "parent");
               String parentPath = parent.getAbsolutePath();
               Intrinsics.checkExpressionValueIsNotNull(parentPath, "parent.absolutePath");
               activity.setCurrentPath(parentPath);
               KTViewNavigation navigation = (KTViewNavigation)this.folderActivity.findCachedView(R.id.ga);
               StorageVolume2 volume = this.folderActivity.findFolder(parent);
               String title;
               // Known folders show their description, others their file name
               if (volume == null || (title = volume.description) == null) {
                  // For example, a parent /storage/emulated/0/Download with no matching volume
                  // shows Download.
                  title = parent.getName();
               }

               navigation.setCenterText(title);
            }

            FolderSelectAdapter adapter = (FolderSelectAdapter) this.folderActivity.getAdapter();
            // Runs after the path and title change in both non-root branches.
            adapter.refresh(true);
         }

         return Unit.INSTANCE;
      }
   }
}
