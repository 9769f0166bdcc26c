/*
 * Shared function that returns a new mutable ArrayList holding the entries of string array
 * resource R.array.a in resource order. Each call builds a fresh list, so a caller can change it
 * without affecting other callers.
 */
package app.ui.search;

import app.util.ResourceHelper;

import com.quamevel.browser.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class ArrayResourceProvider extends Lambda implements Function0 {
    public static final ArrayResourceProvider INSTANCE = new ArrayResourceProvider();

    @Override
    public Object invoke() {
        ArrayList arrayList = new ArrayList();
        java.util.Collections.addAll(arrayList, ResourceHelper.instance.getStringArray(R.array.a));
        return arrayList;
    }

    public ArrayResourceProvider() {
        super(0);
    }
}
