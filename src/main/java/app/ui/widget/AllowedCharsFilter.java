/*
 * Rejects any text insertion that contains a character outside allowedChars, and lets text made
 * only of allowed characters through unchanged.
 */
package app.ui.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Allowed Chars Filter
 */

public final class AllowedCharsFilter implements InputFilter {
  public final String allowedChars;

  public AllowedCharsFilter(String allowable) {
    allowedChars = allowable;
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end,
                             Spanned dest, int dstart, int dend) {
    if (source != null) {
      for (int i = 0; i < source.length(); i++) {
        char c = source.charAt(i);
        // A single disallowed character drops the whole inserted text, not only that character.
        if (allowedChars.indexOf(c) < 0)
          return "";
      }
    }
    return null;
  }
}
