/*
 * Forwards each global layout pass of an activity's view tree to the keyboard-height listeners
 * that KeyboardHelper keeps under the activity's local class name. The height comes from
 * KeyboardHelper's calculation for that activity.
 */
package app.browser.util;

import android.app.Activity;
import android.view.ViewTreeObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class ActivityLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final Activity activity;

  @Override
  public final void onGlobalLayout() {
    ArrayList<Function1<Integer, Unit>> listeners = (ArrayList)KeyboardHelper.heightListeners.get(activity.getLocalClassName());
    if (listeners != null) {
      // The height is read once per layout pass, and every listener receives that same value; with
      // no registered list nothing is measured.
      int keyboardHeight = KeyboardHelper.instance.getKeyboardHeight(activity);
      for (Function1<Integer, Unit> listener : listeners) {
        listener.invoke(keyboardHeight);
      }
    }
  }

  public ActivityLayoutListener(Activity activity) {this.activity = activity;}
}
