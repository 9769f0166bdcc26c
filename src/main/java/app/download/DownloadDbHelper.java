/*
 * SQLite helper for the downloads database. onCreate builds the table from the KTDownloadBean
 * class. onUpgrade adds a "segment" column when the stored database is at version 100 or older.
 * The owner field links back to the provider so its log tag can be used.
 */
package app.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quamevel.downloader.KTDownloadBean;

import app.db.DbHelper;
import app.json.Logger;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadDbHelper extends DbHelper {

    public final DownloadDbHelperProvider owner;

    public DownloadDbHelper(DownloadDbHelperProvider provider, Context context, String name, int version) {
        super(context, name, version);
        this.owner = provider;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // A null database is turned into a NullPointerException before any table work.
        if (database == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The table layout comes from the KTDownloadBean class through DbHelper.createTable.
        createTable(database, KTDownloadBean.class);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // DownloadDbHelperProvider opens the file at version 101, so any database from version 100
        // or lower gets the column on its first open.
        if (oldVersion <= 100) {
            Logger.INSTANCE.info(this.owner.provider.getTag(), "download db add column segment");
            if (db == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (db == null) {
                Intrinsics.throwJavaNpe("db");
                throw null;
            }
            try {
                StringBuilder builder = new StringBuilder().append("ALTER TABLE ");
                // table name is the class name in snake case
                String tableName = KTDownloadBean.class.getSimpleName();
                if (tableName != null) {
                    StringBuilder snakeCase = new StringBuilder();
                    char[] chars = tableName.toCharArray();
                    Intrinsics.checkNotNullExpressionValue(chars, "(this as java.lang.String).toCharArray()");
                    int length = chars.length;
                    // Each uppercase letter is lowercased and gets a leading underscore unless it
                    // is the first char. "KTDownloadBean" traces K→"k", T→"_t", D→"_d", B→"_b",
                    // giving "k_t_download_bean".
                    for (int index = 0; index < length; index++) {
                        char ch = chars[index];
                        if ('A' > ch || 'Z' < ch) {
                            snakeCase.append(chars[index]);
                        } else {
                            if (index != 0) {
                                snakeCase.append("_");
                            }
                            snakeCase.append(Character.toLowerCase(chars[index]));
                        }
                    }
                    tableName = snakeCase.toString();
                }
                // For the bean above this builds "ALTER TABLE k_t_download_bean ADD COLUMN segment
                // ", with the type appended next.
                String sql = builder.append(tableName).append(" ADD COLUMN ").append("segment").append(" ").toString();
                // The column type is picked from the Kotlin type String. It is neither int,
                // boolean nor byte[], so the statement ends in "TEXT;".
                db.execSQL(!Intrinsics.areEqual(String.class, int.class) && !Intrinsics.areEqual(String.class, boolean.class)
                        ? Intrinsics.areEqual(String.class, byte[].class) ? sql + "BLOB;" : sql + "TEXT;" : sql + "INT;");
            } catch (Exception error) {
                // An SQL failure, such as SQLite reporting a duplicate column, is only logged and
                // the upgrade returns normally.
                Logger.INSTANCE.error(tag, error);
            }
        }
    }
}
