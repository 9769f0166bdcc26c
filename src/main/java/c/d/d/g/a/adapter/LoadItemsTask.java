package c.d.d.g.a.adapter;

import java.util.ArrayList;

import app.core.Api;

/**
 * The type Load items task.
 */
public final class LoadItemsTask implements Runnable {

    /**
     * The Owner.
     */
    public final AdapterBase owner;

    /**
     * Instantiates a new Load items task.
     *
     * @param owner the owner
     */
    public LoadItemsTask(AdapterBase owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // fetchItems runs on whichever thread runs this task. The result is applied by posting
        // ApplyItemsTask to Api's handler.
        ArrayList list = (ArrayList) owner.fetchItems().invoke();
        Api.companion.getHandler().post(new ApplyItemsTask(owner, list));
    }
}
