/*
 * Runnable that shows the soft keyboard for an EditText through KeyboardHelper, so the request can
 * be posted and run later. Modes 0 and 1 behave the same.
 */
package unnamed;

import android.widget.EditText;

import app.browser.util.KeyboardHelper;
import app.shortcut.ui.ShortcutEditListener;
import app.shortcut.ui.ShortcutFrameViewHolder;

public final class EditTextFocusRunnable implements Runnable {
   public final Object view;
   public final Object owner;
   public final int mode;

   public EditTextFocusRunnable(int mode, Object owner, Object view) {
      this.mode = mode;
      this.owner = owner;
      this.view = view;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0: {
         // The owner must be a ShortcutEditListener and the view must be an EditText, or a cast
         // throws ClassCastException before the keyboard shows.
         ShortcutFrameViewHolder presenter = ((ShortcutEditListener)this.owner).presenter;
         KeyboardHelper.instance.showKeyboard((EditText)this.view);
         return;
      }
      case 1: {
         ShortcutFrameViewHolder presenter = ((ShortcutEditListener)this.owner).presenter;
         KeyboardHelper.instance.showKeyboard((EditText)this.view);
         return;
      }
      default:
         throw null;
      }
   }
}
