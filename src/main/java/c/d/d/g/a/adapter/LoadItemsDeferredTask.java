package c.d.d.g.a.adapter;

import java.util.ArrayList;

import app.core.Api;

/**
 * The type Load items deferred task.
 */
public final class LoadItemsDeferredTask implements Runnable {

    /**
     * The Owner.
     */
    public final RecyclerAdapterBase owner;

    /**
     * Instantiates a new Load items deferred task.
     *
     * @param owner the owner
     */
    public LoadItemsDeferredTask(RecyclerAdapterBase owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // fetchItems runs on this task's thread. ApplyItemsDeferredTask is then posted and drops
        // the list if loading was cleared meanwhile.
        ArrayList list = (ArrayList) owner.fetchItems().invoke();
        Api.companion.getHandler().post(new ApplyItemsDeferredTask(owner, list));
    }
}
