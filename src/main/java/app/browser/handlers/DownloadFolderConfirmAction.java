/*
 * Dialog confirm callback that saves the chosen storage volume's path as the download folder. It
 * then finishes the activity reached through the folder adapter, closing the selection screen.
 */
package app.browser.handlers;

import com.quamevel.browser.global.settings.KTSettings;

import app.dialog.BaseDialog;
import app.model.StorageVolume2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DownloadFolderConfirmAction extends Lambda implements Function1 {
   /**
    * Holds the folder adapter; its getActivity() gives the screen that is finished after saving.
    */
   public final FolderSelectAdapter activity;
   public final StorageVolume2 folder;

   public DownloadFolderConfirmAction(FolderSelectAdapter adapter, StorageVolume2 folder) {
      super(1);
      this.activity = adapter;
      this.folder = folder;
   }

   @Override
   public Object invoke(Object it) {
      return this.invoke((BaseDialog)it);
   }

   public final Unit invoke(BaseDialog it) {
      if (it == null) {
         Intrinsics.throwJavaNpe("it");
         throw null;
      } else {
         // Saved first, so the setting is already written whatever finishing the activity sets
         // off.
         KTSettings.INSTANCE.setDownloadFolder(this.folder.path);
         this.activity.getActivity().finish();
         return Unit.INSTANCE;
      }
   }
}
