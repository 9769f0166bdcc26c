/*
 * Wraps a SqliteDao that the global database creates for one entity class, and forwards id-based
 * and where-clause updates, queries and deletes to it, so subclasses only add their own SQL.
 */
package app.database;

import android.content.ContentValues;

import app.core.Api;
import app.db.SqliteDao;

import java.util.ArrayList;
import java.util.Arrays;

public class BaseDao<T> {

    /**
     * Public so that subclasses and callers can reach table operations not wrapped here, such as
     * insert.
     */
    public final SqliteDao<T> table;

    public BaseDao(Class<T> clazz) {
        table = Api.Companion.getGDB().createDao(clazz);
    }

    public void updateById(ContentValues values, int id) {
        this.table.updateById(values, id);
    }

    /**
     * The where clause uses ? placeholders that are filled in order from args. The vararg array is
     * copied before it is passed on.
     */
    public ArrayList<T> query(String where, String... args) {
        return (ArrayList<T>) table.query(where, Arrays.copyOf(args, args.length));
    }

    public void update(ContentValues values, String where, String... args) {
        table.update(values, where, Arrays.copyOf(args, args.length));
    }

    public void deleteById(int id) {
        table.deleteById(id);
    }

    public void delete(String where, String... args) {
        table.delete(where, Arrays.copyOf(args, args.length));
    }

    public void deleteAll() {
        this.table.deleteAll();
    }
}
