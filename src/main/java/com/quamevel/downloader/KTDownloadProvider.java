/*
 * Serves download records and one config value through a ContentProvider, mapping URI match codes
 * onto a DAO, a SQLite helper and a preference-backed task limit. Match code 3 is the config
 * entry: query reads the maxTasks preference, and update writes it and notifies observers of that
 * URI. The other codes reach the downloads table, and code 2 narrows delete, query and update to
 * the id in the second path segment by adding _id=? to a WhereClause built from the caller's
 * selection. Inserts copy ContentValues into a KTDownloadBean by reflection and notify the new
 * row's URI, while table updates stamp last_modified and notify only when a status is written. The
 * DAO, helper and matcher are built lazily on first use, not in onCreate.
 */
package com.quamevel.downloader;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import app.base.common.prefs.PrefsDelegate;
import app.db.DbHelper;
import app.db.SqliteDao;
import app.download.DownloadAuthority;
import app.download.DownloadDaoProvider;
import app.download.DownloadDbHelperProvider;
import app.download.UriMatcherProvider;
import app.download.WhereClause;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.lang.reflect.Field;
import java.util.Arrays;

public final class KTDownloadProvider extends ContentProvider {

    public final String tag = "KTDownloadProvider";
    /**
     * Kotlin property descriptors handed to the delegate and lazy accessors; index 0 is the one
     * used for every read and write of the maxTasks preference.
     */
    public static final KProperty[] properties = {
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(KTDownloadProvider.class), "maxTasks", "getMaxTasks()I")),
        Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(KTDownloadProvider.class), "uriMather", "getUriMather()Landroid/content/UriMatcher;")),
        Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(KTDownloadProvider.class), "dbHelper", "getDbHelper()Lcom/quamevel/api/widget/db/KTDBHelper;")),
        Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(KTDownloadProvider.class), "dao", "getDao()Lcom/quamevel/api/widget/db/KTDao;"))
    };


    /**
     * Preference-backed limit on parallel tasks, constructed with 3; only the config URI's query
     * and update touch it, each through properties[0].
     */
    public final PrefsDelegate maxTasks = new PrefsDelegate<Integer>(3);

    /**
     * Lazy holders, so the matcher, helper and DAO are created on first access rather than when
     * the provider is instantiated; the accessors below cast their values.
     */
    public final Lazy uriMatcher = LazyKt.lazy(UriMatcherProvider.instance);
    public final Lazy dbHelper = LazyKt.lazy(new DownloadDbHelperProvider(this));
    public final Lazy dao = LazyKt.lazy(new DownloadDaoProvider(this));

    public final String getTag() {
        return this.tag;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only match code 2 adds an id filter; any other code deletes purely by the caller's
        // selection, and unlike query no deleted=0 filter is added, so rows already flagged
        // deleted are removed too.
        int match = getUriMatcher().match(uri);
        if (selection == null) {
            selection = "";
        }
        WhereClause whereClause = new WhereClause();
        if (selectionArgs != null) {
            whereClause.append(selection, Arrays.copyOf(selectionArgs, selectionArgs.length));
        } else {
            whereClause.append(selection, new Void[]{null});
        }
        // Integer.parseInt throws NumberFormatException if the second path segment is not numeric,
        // so downloads/abc fails instead of matching nothing.
        if (match == 2) {
            // a single download addressed by its id
            whereClause.append("_id=?", new Integer[]{Integer.parseInt(uri.getPathSegments().get(1))});
        }
        String where = whereClause.getWhereClause();
        String[] whereArgs = whereClause.getWhereArgs();
        return getDao().delete(where, Arrays.copyOf(whereArgs, whereArgs.length));
    }

    @Override
    public String getType(Uri uri) {
        // Only match code 2 is reported as a single item; every other URI, including config and
        // unmatched ones, gets the directory type.
        return getUriMatcher().match(uri) == 2 ? "vnd.android.cursor.item/download" : "vnd.android.cursor.dir/downloads";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try {
            KTDownloadBean downloadBean = new KTDownloadBean();
            for (String key : values.keySet()) {
                // column names are snake_case, bean fields are camelCase
                String fieldName;
                if (key != null) {
                    StringBuilder builder = new StringBuilder();
                    char[] chars = key.toCharArray();
                    // An underscore that is neither first nor last is dropped, the next character
                    // is upper-cased and i skips past it, so last_modified becomes lastModified; a
                    // leading or trailing underscore is kept, so _id stays _id.
                    for (int i = 0; i < chars.length; i++) {
                        if (chars[i] == '_') {
                            if (i >= chars.length - 1 || i == 0) {
                                builder.append(chars[i]);
                                continue;
                            }
                            int next = i + 1;
                            builder.append(Character.toUpperCase(chars[next]));
                            if (i != 0) {
                                i = next;
                            }
                        } else {
                            builder.append(chars[i]);
                        }
                    }
                    fieldName = builder.toString();
                } else {
                    fieldName = key;
                }
                Object value = values.get(key);
                // A key with no matching declared field throws NoSuchFieldException, which rethrow
                // passes out of insert unchanged, so one unknown column aborts the whole insert
                // before anything is written.
                Field field = downloadBean.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                // Integer values bound for primitive boolean fields become true only when
                // positive: 1 gives true, while 0 or -1 give false.
                if (value instanceof Integer && field.getType() == Boolean.TYPE) {
                    field.set(downloadBean, ((Integer)value).intValue() > 0);
                }
                else {
                    field.set(downloadBean, value);
                }
            }
            // These run after the copy loop, so they override any last_modified or create_at the
            // caller supplied, and both fields get the same millisecond value.
            downloadBean.setLastModified(System.currentTimeMillis());
            downloadBean.setCreateAt(downloadBean.getLastModified());
            // Only match code 1 stores the row; for any other URI the bean is still built, so
            // unknown keys still throw, but null is returned and nothing is written.
            switch (getUriMatcher().match(uri)) {
                case 1: {
                    int id = getDao().insert(downloadBean);
                    // A non-positive id from the DAO is treated as failure: null is returned and
                    // no notification is sent.
                    if (id > 0) {
                        // The # placeholder is replaced by the new id, so id 42 yields a URI
                        // ending in /downloads/42, which is both notified and returned.
                        String notifyUri = "content://" + DownloadAuthority.instance.getDownloadAuthority() + "/downloads/#";
                        Uri insertUri = Uri.parse(notifyUri.replace("#", String.valueOf(id)));
                        Context context = getContext();
                        if (context != null) {
                            ContentResolver contentResolver = context.getContentResolver();
                            if (contentResolver != null) {
                                contentResolver.notifyChange(insertUri, null);
                            }
                        }
                        return insertUri;
                    }
                    return null;
                }
                default:
                    return null;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = getUriMatcher().match(uri);
        if (match == 3) {
            // the config entry holding the maximum number of parallel tasks
            String[] columns = { "max_count" };
            // A one-row, one-column cursor; projection, selection and sort order are ignored for
            // the config URI.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Integer[]{ Integer.valueOf(((Number) maxTasks.getValue(this, KTDownloadProvider.properties[0])).intValue()) });
            return cursor;
        }
        String where = selection != null ? selection : "";
        WhereClause whereClause = new WhereClause();
        if (selectionArgs != null) {
            whereClause.append(where, Arrays.copyOf(selectionArgs, selectionArgs.length));
        } else {
            whereClause.append(where, new Void[]{null});
        }
        if (match == 2) {
            whereClause.append("_id=?", new Integer[]{Integer.parseInt(uri.getPathSegments().get(1))});
        }
        // Every table query, with or without an id, hides rows whose deleted column is not 0.
        whereClause.append("deleted=?", new Integer[]{Integer.valueOf(0)});
        SQLiteDatabase writableDatabase = getDbHelper(this).getWritableDatabase();
        // table name is the bean's class name in snake_case
        String tableName = KTDownloadBean.class.getSimpleName();
        if (tableName != null) {
            StringBuilder builder = new StringBuilder();
            char[] chars = tableName.toCharArray();
            // Each capital letter becomes an underscore plus its lower-case form, except at index
            // 0, so KTDownloadBean becomes k_t_download_bean.
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                if ('A' > c || 'Z' < c) {
                    builder.append(chars[i]);
                } else {
                    if (i != 0) {
                        builder.append("_");
                    }
                    builder.append(Character.toLowerCase(chars[i]));
                }
            }
            tableName = builder.toString();
        }
        // Reads go straight to the database rather than through the DAO, and the returned cursor
        // is left open for the caller to close.
        return writableDatabase.query(tableName, projection, whereClause.getWhereClause(), whereClause.getWhereArgs(), null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = getUriMatcher().match(uri);
        switch (match) {
            // The config update stores max_count when present and notifies this URI, but always
            // reports 0 changed rows; a missing max_count changes nothing and sends no
            // notification.
            case 3:
                if (values != null) {
                    Number target = values.getAsInteger("max_count");
                    if (target != null) {
                        int count = target.intValue();
                        this.maxTasks.setValue(this, KTDownloadProvider.properties[0], Integer.valueOf(count));
                        Context context = getContext();
                        if (context != null) {
                            ContentResolver contentResolver = context.getContentResolver();
                            if (contentResolver != null) {
                                contentResolver.notifyChange(uri, null);
                            }
                        }
                    }
                }
                return 0;
            default: {
                if (selection == null) {
                    selection = "";
                }
                WhereClause whereClause = new WhereClause();
                if (selectionArgs != null) {
                    whereClause.append(selection, Arrays.copyOf(selectionArgs, selectionArgs.length));
                } else {
                    whereClause.append(selection, new Void[]{null});
                }
                if (match == 2) {
                    whereClause.append("_id=?", new Integer[]{Integer.parseInt(uri.getPathSegments().get(1))});
                }
                // The timestamp is written into the caller's own ContentValues object, which
                // therefore gains a last_modified entry.
                if (values != null) {
                    values.put("last_modified", Long.valueOf(System.currentTimeMillis()));
                }
                try {
                    // Null values fail here with a NullPointerException, and the finally block
                    // then sees null and sends no notification.
                    if (values == null) {
                        Intrinsics.throwNpe();
                    }
                    String where = whereClause.getWhereClause();
                    String[] whereArgs = whereClause.getWhereArgs();
                    return getDao().update(values, where, Arrays.copyOf(whereArgs, whereArgs.length));
                } finally {
                    // Runs whether or not the DAO update succeeded, but only when status is among
                    // the written columns, so updates without a status notify nobody.
                    if (values != null && values.containsKey("status")) {
                        Context context = getContext();
                        if (context != null) {
                            ContentResolver contentResolver = context.getContentResolver();
                            if (contentResolver != null) {
                                contentResolver.notifyChange(uri, null);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Static accessor used by query; returns the lazily built helper cast to DbHelper.
     */
    public static final DbHelper getDbHelper(KTDownloadProvider provider) {
        Lazy lazy = provider.dbHelper;
        KProperty property = properties[2];
        return (DbHelper)lazy.getValue();
    }

    public final UriMatcher getUriMatcher() {
        Lazy lazy = this.uriMatcher;
        KProperty property = properties[1];
        return (UriMatcher)lazy.getValue();
    }

    public final SqliteDao<KTDownloadBean> getDao() {
        Lazy lazy = this.dao;
        KProperty property = properties[3];
        return (SqliteDao)lazy.getValue();
    }

    // lets checked reflection exceptions escape insert unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable, checked or not, is thrown
        // as is; the RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
