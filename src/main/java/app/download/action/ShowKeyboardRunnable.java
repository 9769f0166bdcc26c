/*
 * Runnable that asks KeyboardHelper to show the soft keyboard for its KTViewInput.
 * RenameClickListener posts it 300 ms after filling the input.
 */
package app.download.action;

import app.browser.util.KeyboardHelper;

import com.quamevel.browser.global.view.KTViewInput;

public final class ShowKeyboardRunnable implements Runnable {

    public final KTViewInput input;

    @Override
    public final void run() {
        KeyboardHelper.instance.showKeyboard(this.input);
    }

    public ShowKeyboardRunnable(KTViewInput input) {
        this.input = input;
    }
}
