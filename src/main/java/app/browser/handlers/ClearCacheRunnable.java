/*
 * Runnable whose shared instance calls HistoryDao.deleteOlderThanMonth when run, so callers can
 * post it without allocating a new object.
 */
package app.browser.handlers;

import app.database.HistoryDao;

public final class ClearCacheRunnable implements Runnable {
   public static final ClearCacheRunnable instance = new ClearCacheRunnable();

   public ClearCacheRunnable() {
   }

   @Override
   public final void run() {
      HistoryDao.instance.deleteOlderThanMonth();
   }
}
