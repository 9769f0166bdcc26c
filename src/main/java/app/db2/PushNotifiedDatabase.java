/*
 * Keeps a SQLite table of push ids that have been marked, so callers can ask whether a push id was
 * already handled: hasNotified looks for a row with that push_id, and markNotified adds a row
 * stamped with the current time and trims rows older than seven days.
 */
package app.db2;

import android.database.sqlite.SQLiteDatabase;

import app.core.Api;
import app.db.DbHelper;
import app.db.SqliteDao;

import com.quamevel.kutogroup.bean.KTPushNotified;

public final class PushNotifiedDatabase extends DbHelper {
	
	public static final PushNotifiedDatabase instance = new PushNotifiedDatabase();
	
	/**
	 * Built from instance, so instance must be declared first for static initialisation to find it
	 * non-null.
	 */
	public static final SqliteDao<KTPushNotified> notifiedDao = instance.createDao(KTPushNotified.class);
	
	public PushNotifiedDatabase() {
		super(Api.Companion.getContext(), "__internal_db__.db", 100);
	}
	
	public boolean hasNotified(int pushId) {
		return !notifiedDao.query("push_id=?", String.valueOf(pushId)).isEmpty();
	}
	
	public void markNotified(int pushId) {
		KTPushNotified pieceDbo = new KTPushNotified(0, pushId, System.currentTimeMillis());
		notifiedDao.insert(pieceDbo);
		// Drop records older than seven days
		long current = System.currentTimeMillis() - 7L * 24L * 60L * 60L * 1000L;
		notifiedDao.delete("notified_time < ?", String.valueOf(current));
	}
	
	@Override
	public void onCreate(SQLiteDatabase database) {
		createTable(database, KTPushNotified.class);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
