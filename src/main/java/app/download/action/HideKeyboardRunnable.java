/*
 * Runnable that asks KeyboardHelper to show the soft keyboard for the stored KTViewInput when it
 * runs.
 */
package app.download.action;

import app.browser.util.KeyboardHelper;

import com.quamevel.browser.global.view.KTViewInput;

public final class HideKeyboardRunnable implements Runnable {

    public final KTViewInput input;

    @Override
    public final void run() {
        KeyboardHelper.instance.showKeyboard(this.input);
    }

    public HideKeyboardRunnable(KTViewInput input) {
        this.input = input;
    }
}
