/*
 * Opens the browser's SQLite database through the shared DbHelper base. When the database is first
 * created, it builds one table for each of four bean classes: shortcuts, history, recent input and
 * bookmarks.
 */
package app.browser.handlers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quamevel.browser.KTApplication;
import com.quamevel.browser.global.bean.KTBookmarks;
import com.quamevel.browser.global.bean.KTHistory;
import com.quamevel.browser.global.bean.KTInputRecent;
import com.quamevel.browser.global.bean.KTShortcut;

import app.db.DbHelper;
import kotlin.jvm.internal.Intrinsics;

public final class BrowserDbHelper extends DbHelper {
   public BrowserDbHelper(Context context, String name, int version, KTApplication application) {
      super(context, name, version);
   }

   @Override
   public void onCreate(SQLiteDatabase database) {
      if (database != null) {
         // Tables are created in this order inside the framework's onCreate call. A null database
         // throws rather than silently skipping creation.
         this.createTable(database, KTShortcut.class);
         this.createTable(database, KTHistory.class);
         this.createTable(database, KTInputRecent.class);
         this.createTable(database, KTBookmarks.class);
      } else {
         Intrinsics.throwNpe();
         throw null;
      }
   }

   @Override
   public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
   }
}
