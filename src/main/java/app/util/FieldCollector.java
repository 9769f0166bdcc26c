/*
 * Gathers the declared fields of a class and of every superclass, then drops fields by name and
 * type. The recursion adds the class's own fields first and each superclass's fields after, so
 * subclass fields come before inherited ones.
 */
package app.util;


import java.lang.reflect.Field;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class FieldCollector {
    /**
     * Static fields pass too; only the '$' checks and the serialVersionUID check below exclude
     * fields. The recursion ends at a class whose getSuperclass is null, such as Object or an
     * interface.
     */
    public static final ArrayList<Field> getSerializableFields(Class<?> cls) {
        if (cls != null) {
            ArrayList arrayList = new ArrayList();
            Field[] declaredFields = cls.getDeclaredFields();
            Intrinsics.checkNotNullExpressionValue(declaredFields, "cls.declaredFields");
            java.util.Collections.addAll(arrayList, declaredFields);
            if (cls.getSuperclass() != null) {
                Class superclass = cls.getSuperclass();
                Intrinsics.checkNotNullExpressionValue(superclass, "cls.superclass");
                // The superclass list comes back already filtered, so filtering it again below
                // changes nothing.
                arrayList.addAll(FieldCollector.getSerializableFields(superclass));
            }
            // Keep fields whose name and type name contain no '$', except serialVersionUID
            ArrayList arrayList2 = new ArrayList();
            for (Object t : arrayList) {
                Field field = (Field) t;
                if (field != null) {
                    String name = field.getName();
                    Intrinsics.checkNotNullExpressionValue(name, "it.name");
                    if (name.contains("$")) {
                        continue;
                    } else {
                        Class type = field.getType();
                        Intrinsics.checkNotNullExpressionValue(type, "it.type");
                        String name2 = type.getName();
                        Intrinsics.checkNotNullExpressionValue(name2, "it.type.name");
                        // Class names use '$' for nested classes, so fields whose type is a nested
                        // class are dropped as well.
                        if (name2.contains("$")) {
                            continue;
                        } else if (!Intrinsics.areEqual(field.getName(), "serialVersionUID")) {
                            arrayList2.add(t);
                        }
                    }
                } else {
                    Intrinsics.throwJavaNpe("it");
                    throw null;
                }
            }
            return arrayList2;
        }
        Intrinsics.throwJavaNpe("cls");
        throw null;
    }
}
