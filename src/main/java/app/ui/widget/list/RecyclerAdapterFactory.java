/*
 * Each invoke builds a new ItemTouchHelper with a SelectionDragCallback given this factory, whose
 * public recycler field links the callback to the recycler.
 */
package app.ui.widget.list;

import androidx.recyclerview.widget.ItemTouchHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.quamevel.kutogroup.view.list.KTViewRecycler;

/**
 * The type Recycler adapter factory.
 */
public final class RecyclerAdapterFactory extends Lambda implements Function0 {

    /**
     * The Recycler.
     */
    public final KTViewRecycler recycler;

    public RecyclerAdapterFactory(KTViewRecycler recycler) {
        // super(0) declares the lambda's arity: it takes no arguments.
        super(0);
        this.recycler = recycler;
    }

    @Override
    public Object invoke() {
        return new ItemTouchHelper(new SelectionDragCallback(this));
    }
}
