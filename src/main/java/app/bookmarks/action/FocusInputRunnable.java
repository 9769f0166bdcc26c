/*
 * Runnable that, when run, asks KeyboardHelper to show the soft keyboard for the input field it
 * was built with.
 */
package app.bookmarks.action;

import app.browser.util.KeyboardHelper;

import com.quamevel.browser.global.view.KTViewInput;

public final class FocusInputRunnable implements Runnable {
    public final  KTViewInput   input;

    @Override
    public final void        run() {
        KeyboardHelper.instance.showKeyboard(this.input);
    }

    public FocusInputRunnable(KTViewInput KTViewInput) {
        this.input = KTViewInput;
    }
}
