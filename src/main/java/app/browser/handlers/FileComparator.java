/*
 * Comparator that puts directories before regular files and orders every other pair by name with
 * String.compareTo, so case matters. For example a directory b sorts before a file a, while two
 * files a and B compare by name and B comes first, since uppercase letters sort before lowercase
 * ones.
 */
package app.browser.handlers;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.Comparator;

public final class FileComparator<T> implements Comparator {
    public static final FileComparator        INSTANCE = new FileComparator<>();

    @Override
    public final int compare(Object first, Object second) {
        File o1 = (File) first;
        File o2 = (File) second;
        Intrinsics.checkNotNullExpressionValue(o1, "o1");
        if (o1.isDirectory()) {
            Intrinsics.checkNotNullExpressionValue(o2, "o2");
            if (o2.isFile()) {
                return -1;
            }
        }
        if (o1.isFile()) {
            Intrinsics.checkNotNullExpressionValue(o2, "o2");
            if (o2.isDirectory()) {
                return 1;
            }
        }
        String str  = o1.getName();
        Intrinsics.checkNotNullExpressionValue(o2, "o2");
        String otherName    = o2.getName();
        Intrinsics.checkNotNullExpressionValue(otherName, "o2.name");
        return str.compareTo(otherName);
    }
}
