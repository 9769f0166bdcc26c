package c.d.d.g.a.adapter;

import java.util.ArrayList;

/**
 * The type Apply items deferred task.
 */
public final class ApplyItemsDeferredTask implements Runnable {

    /**
     * The Items.
     */
    public final ArrayList items;

    /**
     * The Owner.
     */
    public final RecyclerAdapterBase owner;

    /**
     * Instantiates a new Apply items deferred task.
     *
     * @param owner the owner
     * @param items the items
     */
    public ApplyItemsDeferredTask(RecyclerAdapterBase owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        // The items are applied only while loading is still true. If loading was cleared before
        // this runs, the fetched list is discarded.
        if (owner.getLoading()) {
            ArrayList list = items;
            owner.setLoading(false);
            owner.setItems(list);
            owner.refresh(false);
            owner.setLoading(false);
        }
    }
}
