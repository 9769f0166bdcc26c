package app.push;

import c.c.a.a.i.c_2;
import c.c.a.a.i.h;

public final class UpdateCheckListener<TResult> implements c_2<Boolean> {
    public static final UpdateCheckListener instance = new UpdateCheckListener<>();

    @Override
    public final void a(h<Boolean> task) {
        // A null task throws; any other task triggers a refresh, whatever its outcome.
        if (task != null) {
            GroupManager.INSTANCE.refreshUpdate();
        } else {
            e.c.b.h.a("it");
            throw null;
        }
    }
}
