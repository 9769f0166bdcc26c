/*
 * Completion listener for a Boolean task that calls GroupManager.refreshUpdate on every
 * completion, success or failure, ignoring the value; a null task throws NullPointerException.
 */
package app.push;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateCheckListener<TResult> implements OnCompleteListener<Boolean> {
    public static final UpdateCheckListener instance = new UpdateCheckListener<>();

    @Override
    public final void onComplete(Task<Boolean> task) {
        if (task != null) {
            GroupManager.INSTANCE.refreshUpdate();
        } else {
            Intrinsics.throwJavaNpe("it");
            throw null;
        }
    }
}
