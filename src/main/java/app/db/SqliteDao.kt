/*
 * Maps plain objects of one entity class to rows of a SQLite table, using reflection over the
 * fields that FieldCollector returns. The table name and column names come from the class and
 * field names, converted from camel case to lowercase underscore form. Insert writes Float,
 * Double, Long and String fields as text, and query parses them back from strings, so the two must
 * stay in step. Update and delete pass through to SQLiteDatabase. Most methods log exceptions and
 * return -1, 0, null or nothing instead of throwing.
 */
package app.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.json.EntityFactory
import app.json.Logger
import app.util.FieldCollector
import java.lang.reflect.Field

/**
 * 通用的sqlite dao
 * @param T
 * @property db SQLiteDatabase
 * @property entityClass Class<T>
 */
class SqliteDao<T : Any>(private val db: SQLiteDatabase, private val entityClass: Class<T>) {

    /**
     * Shared by every instance, so changing it changes which field each dao skips on insert and
     * which column findById filters on.
     */
    companion object {
        /**
         * 数据库主键 字段名
         */
        var ID_COLUMN = "_id"
    }

    private val tag = "KTDao"
    /**
     * Collected once per dao and reused in the same order by every insert and query, so
     * insertAll's column list and value tuples line up.
     */
    private val fields: ArrayList<Field> = FieldCollector.getSerializableFields(entityClass)

    /**
     * 驼峰命名转下划线命名, 如 userName -> user_name
     * @receiver String
     * @return String
     */
    private fun String.hump(): String {
        // A capital letter becomes an underscore plus its lowercase form, except at index 0. So
        // "UserInfo" gives "user_info", and "ID" gives "i_d".
        val builder = StringBuilder()
        val chars = toCharArray()
        for (i in chars.indices) {
            val c = chars[i]
            if (c in 'A'..'Z') {
                if (i != 0) {
                    builder.append("_")
                }
                builder.append(Character.toLowerCase(c))
            } else {
                builder.append(c)
            }
        }
        return builder.toString()
    }

    /**
     * 往表插入一行
     * @param t T
     * @return Int
     */
    fun insert(t: T): Int {
        try {
            val values = ContentValues()
            fields.forEach {
                val name = it.name.hump()
                val type = it.type
                // The key column is left out so that SQLite assigns it.
                if (ID_COLUMN == name) {
                    return@forEach
                }
                it.isAccessible = true
                val value = it.get(t)
                // These types are stored as text through toString, and a null value becomes SQL
                // NULL. Field types not matched by any branch are silently not written.
                if (type == java.lang.Float.TYPE
                    || type == java.lang.Double.TYPE
                    || type == java.lang.Long.TYPE
                    || type == String::class.java
                ) {
                    if (value == null) values.putNull(name) else values.put(name, value.toString())
                } else if (type == ByteArray::class.java) {
                    values.put(name, value as ByteArray)
                } else if (type == java.lang.Integer.TYPE) {
                    values.put(name, value as Int)
                } else if (type == java.lang.Boolean.TYPE) {
                    values.put(name, value as Boolean)
                }
            }
            // SQLiteDatabase.insert gives the new row id, or -1 on failure. That id is narrowed to
            // Int here.
            return db.insert(entityClass.simpleName.hump(), null, values).toInt()
        } catch (e: Exception) {
            Logger.error(tag, e)
        }
        return -1
    }

    /**
     * 通过id获取表的单行数据
     * @param id Int
     * @return T?
     */
    fun findById(id: Int): T? {
        // Gives the first matching row, or null when no row matches.
        return query("$ID_COLUMN=?", id.toString()).getOrNull(0)
    }

    /**
     * 通过sql语句获取表的多行数据
     * @param sql String?
     * @return List<T>
     */
    fun query(sql: String?, vararg args: String): List<T> {
        // A null filter selects the whole table. Text starting with ORDER BY, GROUP BY or LIMIT is
        // appended without WHERE. Otherwise it is prefixed with WHERE, e.g. query("age>?", "3") gives "SELECT * FROM user_info WHERE
        // age>?".
        val sqlRe = StringBuilder("SELECT * FROM ").append(entityClass.simpleName.hump()).append(if (sql != null) if (sql.trimStart().run { startsWith("ORDER BY") || startsWith("GROUP BY") || startsWith("LIMIT") }) " $sql" else " WHERE $sql" else "").toString()
        // Placeholders stay as "?" in the logged text because the args are bound separately.
        Logger.debug("query sql=\"$sqlRe\"")
        val cursor = db.rawQuery(sqlRe, args)
        val list: ArrayList<T> = ArrayList()
        while (cursor.moveToNext()) {
            val item: T? = try {
                // Each row gets a fresh instance, so fields whose column is missing (index -1)
                // keep that instance's default values.
                val t = EntityFactory.create(entityClass)
                fields.forEach {
                    val name = it.name.hump()
                    val index = cursor.getColumnIndex(name)
                    val type = it.type
                    if (index >= 0) {
                        it.isAccessible = true
                        if (type == Int::class.javaPrimitiveType) {
                            it.set(t, cursor.getInt(index))
                        } else if (type == ByteArray::class.java) {
                            it.set(t, cursor.getBlob(index))
                        } else if (type == Boolean::class.javaPrimitiveType) {
                            // Booleans are read from an integer column: any value above 0 is true.
                            it.set(t, cursor.getInt(index) > 0)
                        } else if (type == Long::class.javaPrimitiveType) {
                            // Long, Float and Double are parsed from the column's string form,
                            // matching how insert stores them as text.
                            it.set(t, cursor.getString(index).toLong())
                        } else if (type == Float::class.javaPrimitiveType) {
                            it.set(t, cursor.getString(index).toFloat())
                        } else if (type == Double::class.javaPrimitiveType) {
                            it.set(t, cursor.getString(index).toDouble())
                        } else {
                            it.set(t, cursor.getString(index))
                        }
                    }
                }
                t
            } catch (e: Exception) {
                Logger.error(tag, e)
                null
            }
            if (item != null) {
                list.add(item)
            }
        }
        cursor.close()
        return list
    }

    /**
     * 往表插入多行数据
     * @param list List<T>
     */
    fun insertAll(list: List<T>) {
        try {
            // Builds one multi-row statement with inline literals. For example, fields name and
            // age give "INSERT INTO user_info (name,age) VALUES ('a',3),('b',4)".
            var sqlRe = "INSERT INTO ${entityClass.simpleName.hump()} ("
            fields.forEach {
                val name = it.name.hump()
                if (ID_COLUMN != name) {
                    sqlRe = "$sqlRe$name,"
                }
            }
            // Replaces the trailing comma of the column list with ")".
            sqlRe = "${sqlRe.substring(0, sqlRe.length - 1)}) VALUES "
            list.forEach {
                var mid = ""
                fields.forEach { f ->
                    if (ID_COLUMN == f.name) {
                        return@forEach
                    }
                    f.isAccessible = true
                    val value = f.get(it)
                    val type = f.type
                    if (type == java.lang.Float.TYPE
                        || type == java.lang.Double.TYPE
                        || type == java.lang.Long.TYPE
                        || type == String::class.java
                    ) {
                        // 转义单引号, 防止破坏sql语句
                        mid = "$mid'${value.toString().replace("'", "''")}',"
                    } else if (value is ByteArray) {
                        // Byte arrays become a SQLite blob literal with two hex digits per byte,
                        // so bytes 1 and 255 give X'01ff'.
                        mid = "${mid}X'${value.joinToString("") { b -> "%02x".format(b) }}',"
                    } else {
                        // Any other value, such as an Int or Boolean, is inlined using its
                        // toString form without quotes.
                        mid = "$mid$value,"
                    }
                }
                mid = mid.substring(0, mid.length - 1)
                sqlRe = "$sqlRe($mid),"
            }
            // Drops the comma after the last tuple. Any failure while building or running the
            // statement is logged, and no row count is returned.
            sqlRe = sqlRe.substring(0, sqlRe.length - 1)
            Logger.debug("insert sql=\r\n$sqlRe")
            db.execSQL(sqlRe)
        } catch (e: Exception) {
            Logger.error(tag, e)
        }
    }

    /**
     * 更新表数据
     * @param t ContentValues
     * @param id Int
     * @return Int
     */
    fun updateById(t: ContentValues, id: Int): Int {
        return update(t, "_id=?", id.toString())
    }

    /**
     * The values' keys must be column names in underscore form. "?" placeholders in the where
     * clause are bound to args in order. Returns the number of rows changed, or 0 if an exception
     * is caught.
     */
    fun update(values: ContentValues, where: String?, vararg args: String): Int {
        try {
            return db.update(entityClass.simpleName.hump(), values, where, args)
        } catch (e: Exception) {
            Logger.error(tag, e)
        }
        return 0
    }

    /**
     * 删除表一行数据
     * @param id Int
     * @return Int
     */
    fun deleteById(id: Int): Int {
        return delete("_id=$id")
    }

    /**
     * 通过多个参数删除表多行数据
     * @param sql String?
     * @param args Array<out String>
     * @return Int
     */
    fun delete(sql: String?, vararg args: String): Int {
        try {
            // A null where clause removes every row. Returns the number of rows deleted, or 0 if
            // an exception is caught.
            return db.delete(entityClass.simpleName.hump(), sql, args)
        } catch (e: Exception) {
            Logger.error(tag, e)
        }
        return 0
    }

    /**
     * 删除表所有数据
     */
    fun deleteAll() {
        try {
            val sqlRe = "DELETE FROM ${entityClass.simpleName.hump()}"
            Logger.debug("delete sql=$sqlRe")
            db.execSQL(sqlRe)
        } catch (e: Exception) {
            Logger.error(tag, e)
        }
    }
}
