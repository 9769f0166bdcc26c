/*
 * Text watcher for a KTViewInput that shows the input's close drawable at the end position
 * whenever the field holds text. When the field is empty it removes all compound drawables,
 * re-checking on every text change.
 */
package app.ui.anim2;

import android.text.Editable;
import android.text.TextWatcher;

import com.quamevel.browser.global.view.KTViewInput;

public final class ClearIconWatcher implements TextWatcher {
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // The input's current text is read directly instead of the s argument.
    CharSequence text = input.getText();
    if ((text.length() > 0)) {
      //如果有文字就显示关闭图标
      input.setCompoundDrawablesRelative(null, null, input.getCloseDrawable(), null);
    } else {
      //没有文字则什么图标都不显示
      input.setCompoundDrawablesRelative(null, null, null, null);
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  public ClearIconWatcher(KTViewInput input) {
    this.input = input;
  }

  public final KTViewInput input;
}
