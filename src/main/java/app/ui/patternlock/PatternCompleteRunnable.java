/*
 * Delivers a finished pattern string to a pattern lock view's listener when run. The listener is
 * read at run time, not at construction, so one set or cleared in between is what counts; with
 * none, nothing happens.
 */
package app.ui.patternlock;

import com.quamevel.browser.privacy.view.KTViewPatternLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PatternCompleteRunnable implements Runnable {
    public final KTViewPatternLock lock;

    public final String pattern;

    @Override
    public final void run() {
        Function1<String, Unit> listener = this.lock.getListener();
        if (listener != null) {
            Unit invoke = listener.invoke(this.pattern);
        }
    }

    public PatternCompleteRunnable(KTViewPatternLock kTViewPatternLock, String str) {
        this.lock = kTViewPatternLock;
        this.pattern = str;
    }
}
