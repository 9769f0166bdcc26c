/*
 * Shows short toasts. showToast rejects a null message and passes it to ViewUtils.showToast with
 * Toast.LENGTH_SHORT; showToastRes first resolves a string resource id through ResourceHelper.
 */
package app.json;

import android.widget.Toast;
import app.core.Api;
import app.ui.ViewUtils;
import app.util.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ToastKt {
    public static final void showToast(String msg) {
        if (msg == null) {
            Intrinsics.throwJavaNpe("msg");
            throw null;
        }
        ViewUtils.showToast(Api.Companion, msg, Toast.LENGTH_SHORT);
    }

    public static final void showToastRes(int msgId) {
        showToast(ResourceHelper.instance.getString(msgId));
    }
}
