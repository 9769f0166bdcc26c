package app.push;

import app.json.Logger;

import c.c.a.a.i.c_2;
import c.c.a.a.i.h;
import c.c.b.e.Z;
import c.c.b.e.a_2;

public final class TokenLogger<TResult> implements c_2<a_2> {
    public static final TokenLogger instance = new TokenLogger<>();

    @Override
    public final void a(h<a_2> task) {
        String str = null;
        // A null task throws. A failed task logs its message, and a successful one logs only
        // whether a token came back.
        if (task == null) {
            e.c.b.h.a("task");
            throw null;
        } else if (!task.d()) {
            Logger.INSTANCE.error("firebase getInstanceId failed, msg=" + task.a());
        } else {
            a_2 result = task.b();
            if (result != null) {
                str = ((Z) result).a;
            }
            // The token itself is kept out of the log
            Logger.INSTANCE.info("firebase token " + (str != null ? "received" : "missing"));
        }
    }
}
