package app.dialog;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DialogItemsSupplier extends Lambda implements Function0 {
    
    public final SelectListAdapter dialog;
    
    public DialogItemsSupplier(SelectListAdapter dialog) {
        super(0);
        this.dialog = dialog;
    }
    
    @Override
    public Object invoke() {
        // Builds a fresh list on each call, so changes to it never touch the options.
        ArrayList list = new ArrayList();
        
        CollectionsKt.addAll(list, this.dialog.getOptions());
        
        return list;
    }
}
