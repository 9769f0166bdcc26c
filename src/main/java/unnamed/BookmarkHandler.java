/*
 * A one-argument function that takes a BaseDialog and pauses or resumes a download task. The
 * dialog is only checked for null. The task id is read from the DownloadActionListener held in
 * tab, through its holder and download bean, and passed to the shared DownloadManager instance.
 */
package unnamed;

import app.download.list2.DownloadActionListener;
import app.download.DownloadManager;
import app.dialog.BaseDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BookmarkHandler extends Lambda implements Function1 {

    // 0 pauses the task, 1 resumes it
    public final int kind;
    /**
     * Cast to DownloadActionListener on every invoke, so an object of another type fails with a
     * ClassCastException when the dialog callback runs.
     */
    public final Object tab;

    public BookmarkHandler(int kind, Object tab) {
        super(1);
        this.kind = kind;
        this.tab = tab;
    }

   @Override
   public final Object invoke(Object dlg) {
       switch (this.kind) {
           case 0:
                if ((BaseDialog)dlg == null) {
                    Intrinsics.throwJavaNpe("it");
                    throw null;
                } else {
                    DownloadManager.instance.pauseTask(((DownloadActionListener)this.tab).getHolder().getDownloadBean().get_id());
                    return Unit.INSTANCE;
                }
           case 1:
               if ((BaseDialog)dlg == null) {
                  Intrinsics.throwJavaNpe("it");
                  throw null;
               }

                DownloadManager.instance.resumeTask(((DownloadActionListener)this.tab).getHolder().getDownloadBean().get_id());
                return Unit.INSTANCE;
          // Any kind other than 0 or 1 throws a NullPointerException here, and no task is touched.
          default:
              throw null;
          }
      }
   }
