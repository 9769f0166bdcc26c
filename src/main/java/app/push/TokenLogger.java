/*
 * Shared completion listener for the Firebase instance-id task registered by GroupSyncTask; it
 * only writes log lines. A failed task logs its exception, and a successful one logs whether its
 * result carried a token.
 */
package app.push;

import app.json.Logger;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import kotlin.jvm.internal.Intrinsics;

public final class TokenLogger<TResult> implements OnCompleteListener<InstanceIdResult> {
    public static final TokenLogger instance = new TokenLogger<>();

    @Override
    public final void onComplete(Task<InstanceIdResult> task) {
        // Stays null when a successful task has no result or token, which is logged as missing.
        String str = null;
        if (task == null) {
            Intrinsics.throwJavaNpe("task");
            throw null;
        } else if (!task.isSuccessful()) {
            Logger.INSTANCE.error("firebase getInstanceId failed, msg=" + task.getException());
        } else {
            InstanceIdResult result = task.getResult();
            if (result != null) {
                str = result.getToken();
            }
            // The token itself is kept out of the log
            Logger.INSTANCE.info("firebase token " + (str != null ? "received" : "missing"));
        }
    }
}
