/*
 * Runs as a sticky Android service that keeps download bookkeeping: when created it watches the
 * provider's downloads and config URIs, listens for connectivity broadcasts and starts a check
 * thread. The content observers, receiver, binder, check thread and notifier factory all receive
 * this service and work through the shared state it exposes: a three-thread executor, concurrent
 * maps of task managers and speed trackers keyed by Integer, a copy-on-write listener list and a
 * lock object. The static helpers read the provider through the ContentResolver, so its deleted=0
 * filter applies to them as well. onDestroy undoes onCreate's registrations and shuts down the
 * executor.
 */
package com.quamevel.downloader;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import app.download.DownloadAuthority;
import app.download.DownloadDbObserver;
import app.download.DownloadCheckThread;
import app.download.DownloadHandlerBinder;
import app.download.DownloadListener2;
import app.download.DownloadManager;
import app.download.DownloadNotifier;
import app.download.DownloadReceiver;
import app.download.DownloadThreadManager;
import app.download.DownloadUtilsKt;
import app.download.ExitHandler;
import app.download.ReceiverFactory;
import app.download.SpeedTracker;
import app.download.TaskCountObserver;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class KTDownloadService extends Service {
    public final String       tag                        = "KTDownloadService";
    public static final KProperty[] properties = {
        Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(KTDownloadService.class), "notification", "getNotification()Lcom/quamevel/downloader/KTDownloadNotification;"))
    };

    public final Handler      handler                    = new ExitHandler();
    public static final Companion companion                  = new Companion(null);
    /**
     * Static, so the Companion accessors read and change it without an instance; it is seeded once
     * from DownloadManager when the class is initialised.
     */
    public static       int        maxTasks                 = DownloadManager.instance.getMaxTaskCount();

    public final Lazy notification = LazyKt.lazy(new ReceiverFactory(this));

    /**
     * The pool size is fixed at 3 whatever maxTasks holds, so tasks submitted beyond three wait in
     * the executor's queue.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(3);
    public final ConcurrentHashMap<Integer, DownloadThreadManager> downloadTasks = new ConcurrentHashMap();

    public final ConcurrentHashMap<Integer, SpeedTracker> callbacks = new ConcurrentHashMap<Integer, SpeedTracker>();
    public final CopyOnWriteArrayList<DownloadListener2> observers = new CopyOnWriteArrayList();
    public final Object lock = new Object();
    public BroadcastReceiver connectivityReceiver = (BroadcastReceiver)(new DownloadReceiver(this));
    private DownloadDbObserver dbObserver;
    private TaskCountObserver taskCountObserver;

    @Override
    public IBinder onBind( Intent intent) {
        return (IBinder)(new DownloadHandlerBinder(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ContentResolver resolver = (ContentResolver)this.getContentResolver();
        Uri observeUri = Uri.parse("content://" + DownloadAuthority.instance.getDownloadAuthority() + "/downloads");


        this.dbObserver = new DownloadDbObserver(this, new Handler());
        // notifyForDescendants is true, so per-row URIs such as downloads/42, which the provider's
        // insert notifies, also reach dbObserver.
        resolver.registerContentObserver(observeUri, true, this.dbObserver);

        ContentResolver configResolver = (ContentResolver)this.getContentResolver();
        Uri configResolverUri = Uri.parse("content://" + DownloadAuthority.instance.getDownloadAuthority() + "/config");
        this.taskCountObserver = new TaskCountObserver(this, new Handler());
        // The provider notifies the URI it was called with when max_count is updated, so config
        // updates are what this observer hears.
        configResolver.registerContentObserver(configResolverUri, true, this.taskCountObserver);
        this.registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        DownloadCheckThread checkThread = new DownloadCheckThread(this);
        checkThread.start();
    }

    @Override
    public int onStartCommand( Intent intent, int flags, int startId) {
        // 1 is START_STICKY: if the process is killed, the system recreates the service without
        // redelivering the intent.
        return 1;
    }

    public static final void trimOldDownloads(KTDownloadService service) {
        ContentResolver contentResolver = service.getContentResolver();
        Uri observeUri = Uri.parse("content://" + DownloadAuthority.instance.getDownloadAuthority() + "/downloads");
        // Sorted by newest id first, so positions from 1000 on hold the oldest rows; the
        // provider's query already leaves out rows flagged deleted.
        Cursor cursor = contentResolver.query(observeUri, null, null, null, "_id DESC");
        if (cursor != null) {
            // keep only the newest 1000 downloads
            if (cursor.getCount() > 1000) {
                // With 1005 rows, positions 1000 through 1004 are visited and 5 rows deleted, one
                // item-URI delete per id.
                cursor.moveToPosition(1000);

                do {
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                    ContentResolver contentResolver2 = service.getContentResolver();
                    String downloadUri = "content://" + DownloadAuthority.instance.getDownloadAuthority() + "/downloads/#";
                    contentResolver2.delete(Uri.parse(downloadUri.replace("#", String.valueOf(id))), null, null);
                } while(cursor.moveToNext());
            }

            cursor.close();
        }
    }

    public static final ArrayList<KTDownloadBean> getDownloadsByStatus(KTDownloadService service, int... statuses) {
        return service.getDownloadsByStatus(statuses);
    }

    public final ArrayList<KTDownloadBean> getDownloadsByStatus( int... statuses) {
        String where = "";
        // For statuses 2 and 5 the filter becomes deleted=0 AND (status=2 OR status=5); the values
        // are written into the SQL text, not bound as arguments.
        if (statuses.length != 0) {
            for (int status : statuses) {
                if (where.length() == 0) {
                    where = "status=" + status;
                } else {
                    where = where + " OR status=" + status;
                }
            }
        }

        where = "deleted=0 AND (" + where + ")";
        ContentResolver contentResolver = this.getContentResolver();
        Uri listenUri = Uri.parse("content://" + DownloadAuthority.instance.getDownloadAuthority() + "/downloads");
        // Results come oldest first by create_at, and each row is converted with
        // DownloadUtilsKt.fromCursor before the cursor is closed.
        Cursor cursor = contentResolver.query(listenUri, null, where, null, "create_at ASC");
        ArrayList<KTDownloadBean> list = new ArrayList<>();

        while(cursor.moveToNext()) {
            list.add(DownloadUtilsKt.fromCursor(cursor));
        }

        cursor.close();
        return list;
    }
    public final DownloadNotifier getNotification() {
        Lazy lazy = this.notification;
        KProperty property = properties[0];
        return (DownloadNotifier)lazy.getValue();
    }


    public final Handler getHandler() {
        return this.handler;
    }

    public final String getTag() {
        return this.tag;
    }

    public final ConcurrentHashMap<Integer, DownloadThreadManager> getDownloadTasks() {
        return this.downloadTasks;
    }

    public final ExecutorService getExecutor() {
        return this.executor;
    }

    public final ConcurrentHashMap<Integer, SpeedTracker> getCallbacks() {
        return this.callbacks;
    }

    public final CopyOnWriteArrayList<DownloadListener2> getObservers() {
        return this.observers;
    }

    public final Object getLock() {
        return this.lock;
    }


    @Override
    public void onDestroy() {
        // Undoes each registration made in onCreate; shutdown lets already submitted tasks finish
        // but accepts no new ones.
        this.unregisterReceiver(this.connectivityReceiver);
        if (this.dbObserver != null) {
            this.getContentResolver().unregisterContentObserver(this.dbObserver);
        }
        if (this.taskCountObserver != null) {
            this.getContentResolver().unregisterContentObserver(this.taskCountObserver);
        }
        this.executor.shutdown();
        super.onDestroy();
    }

    /**
     * Gives static-style access to maxTasks, which all instances share; changing it here neither
     * resizes the executor nor notifies anyone.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final int getMaxTasks() {
            return KTDownloadService.maxTasks;
        }

        public final void setMaxTasks(int maxTasks) {
            KTDownloadService.maxTasks = maxTasks;
        }
    }
}
