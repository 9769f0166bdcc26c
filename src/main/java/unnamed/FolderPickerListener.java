/*
 * Click handler for the folder selection activity. Mode 0 runs findFolder on the root folder and
 * closes. Mode 1 saves the current path as the download folder and closes.
 */
package unnamed;

import android.view.View;

import com.quamevel.browser.KTActivitySelectFolder;
import com.quamevel.browser.global.settings.KTSettings;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class FolderPickerListener implements View.OnClickListener {
   public final Object owner;
   public final int mode;

   public FolderPickerListener(int mode, Object owner) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0: {
         KTActivitySelectFolder activity = (KTActivitySelectFolder)this.owner;
         activity.findFolder(new File(activity.getRootFolder()));
         ((KTActivitySelectFolder)this.owner).finish();
         return;
      }
      case 1: {
         // The path is wrapped in a File and stored as its absolute path, so a relative current
         // path is resolved against the process working directory.
         File folder = new File(((KTActivitySelectFolder)this.owner).getCurrentPath());
         KTSettings settings = KTSettings.INSTANCE;
         String absolutePath = folder.getAbsolutePath();
         Intrinsics.checkExpressionValueIsNotNull(absolutePath, "it.absolutePath");
         settings.setDownloadFolder(absolutePath);
         ((KTActivitySelectFolder)this.owner).finish();
         return;
      }
      default:
         throw null;
      }
   }
}
