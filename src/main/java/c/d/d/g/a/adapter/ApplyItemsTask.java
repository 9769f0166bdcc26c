package c.d.d.g.a.adapter;

import java.util.ArrayList;

/**
 * The type Apply items task.
 */
public final class ApplyItemsTask implements Runnable {

    /**
     * The Items.
     */
    public final ArrayList items;

    /**
     * The Owner.
     */
    public final AdapterBase owner;

    /**
     * Instantiates a new Apply items task.
     *
     * @param owner the owner
     * @param items the items
     */
    public ApplyItemsTask(AdapterBase owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    /**
     * LoadItemsTask posts this task to the handler. It replaces the items, clears the selection
     * and the loading flag, and refreshes before and after those changes.
     */
    @Override
    public final void run() {
        // A null list (NullListFactory) keeps the items that were delivered by other means, such
        // as the hot words, which may arrive before the first load is applied.
        if (items != null) {
            owner.setItems(items);
        }
        owner.refresh(false);
        owner.setSelectedPosition(-1);
        owner.setLoading(false);
        owner.refresh(false);
    }
}
