/*
 * Opens a SQLite database through SQLiteOpenHelper and derives tables and data-access objects from
 * plain classes. createTable reflects over a class's serializable fields and converts the class
 * and field names from camelCase to snake_case. It then maps each field type to a column type and
 * runs a single CREATE TABLE IF NOT EXISTS statement. createDao wraps the writable database and a
 * class in a new SqliteDao. Subclasses still supply the SQLiteOpenHelper callbacks.
 */
package app.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.json.Logger;
import app.util.FieldCollector;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Field;

public abstract class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context, String name, int version) {
        super(context.getApplicationContext(), name, null, version);
        if (context == null) {
            Intrinsics.throwJavaNpe("context");
            throw null;
        }
        if (name == null) {
            Intrinsics.throwJavaNpe("name");
            throw null;
        }
    }

    public final String tag = "KTDBHelper";

    /**
     * Returns true when the statement runs and false when SQLite throws SQLException, which is
     * logged; other exceptions propagate. With IF NOT EXISTS an existing table is left as it is,
     * even if the class has since gained fields.
     */
    public final boolean createTable(SQLiteDatabase db, Class<?> tableClass) {
        if (db == null) {
            Intrinsics.throwJavaNpe("db");
            throw null;
        }
        if (tableClass == null) {
            Intrinsics.throwJavaNpe("tableClass");
            throw null;
        }
        try {
            StringBuilder sql = new StringBuilder();
            String tableName = tableClass.getSimpleName();
            if (tableName != null) {
                // CamelCase to snake_case
                StringBuilder snakeName = new StringBuilder();
                // Each ASCII capital becomes an underscore plus its lowercase form, except at
                // index 0, so UserInfo becomes user_info and URLItem becomes u_r_l_item. All other
                // characters are copied unchanged.
                char[] chars = tableName.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    char c = chars[i];
                    if ('A' > c || 'Z' < c) {
                        snakeName.append(chars[i]);
                    } else {
                        if (i != 0) {
                            snakeName.append("_");
                        }
                        snakeName.append(Character.toLowerCase(chars[i]));
                    }
                }
                tableName = snakeName.toString();
            }
            sql.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append("(");
            java.util.List<Field> fields = FieldCollector.getSerializableFields(tableClass);
            for (Field field : fields) {
                String name = field.getName();
                Class<?> type = field.getType();
                // The name is compared before case conversion, so only a field named exactly _id
                // becomes the autoincrement primary key.
                if (Intrinsics.areEqual("_id", name)) {
                    sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
                    continue;
                }
                if (name != null) {
                    // CamelCase to snake_case
                    StringBuilder snakeName = new StringBuilder();
                    char[] chars = name.toCharArray();
                    for (int i = 0; i < chars.length; i++) {
                        char c = chars[i];
                        if ('A' > c || 'Z' < c) {
                            snakeName.append(chars[i]);
                        } else {
                            if (i != 0) {
                                snakeName.append("_");
                            }
                            snakeName.append(Character.toLowerCase(chars[i]));
                        }
                    }
                    name = snakeName.toString();
                }
                if (name == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Only primitive int and boolean map to INT and byte[] maps to BLOB; boxed
                // Integer, long, double and every other type become TEXT.
                if (Intrinsics.areEqual(type, Integer.TYPE) || Intrinsics.areEqual(type, Boolean.TYPE)) {
                    sql.append(name).append(" INT,");
                    continue;
                }
                if (Intrinsics.areEqual(type, byte[].class)) {
                    sql.append(name).append(" BLOB,");
                    continue;
                }
                sql.append(name).append(" TEXT,");
            }
            // Removes the comma left after the last column definition.
            sql.deleteCharAt(sql.length() - 1);
            db.execSQL(sql.append(");").toString());
            return true;
        } catch (SQLException e) {
            Logger.INSTANCE.error(tag, e);
            return false;
        }
    }

    public final <T> SqliteDao<T> createDao(Class<T> cls) {
        if (cls == null) {
            Intrinsics.throwJavaNpe("cls");
            throw null;
        }
        // getWritableDatabase may run the helper's create or upgrade callbacks first; each call
        // returns a new SqliteDao.
        SQLiteDatabase writableDatabase = getWritableDatabase();
        Intrinsics.checkExpressionValueIsNotNull(writableDatabase, "writableDatabase");
        return new SqliteDao<>(writableDatabase, cls);
    }
}
