package com.quamevel.kutogroup;

import c.c.a.a.f.e.hb;
import c.c.a.a.i.h;
import c.c.b.g.c_2;
import c.c.b.i.a_2;
import c.c.b.i.g;
import app.json.Logger;
import app.push.GroupManager;
import app.push.UpdateCheckListener;
import app.support.RemoteSettings;
import app.support.StatsKt;

import com.google.firebase.messaging.FirebaseMessagingService;

public final class KTFirebaseMessagingService extends FirebaseMessagingService {
    public final String TAG = "KTFirebaseMessagingService";

    /**
     * The new token is only logged here. It is never stored or sent.
     */
    @Override
    public void b(String token) {
       Logger.INSTANCE.info(TAG , "new token received");
    }

    /**
     * Every incoming message starts a remote config fetch and an update refresh.
     */
    @Override
    public void a(c_2 remoteMessage) {
        StatsKt stats = StatsKt.INSTANCE;
        StatsKt.logEvent("firebase_on_message_received");

        a_2 config = RemoteSettings.INSTANCE.getConfig2();
        // fetch the remote config using the stored developer mode and minimum fetch interval
        hb fetchHandler = config.f;
        // Falls back to false when the flag was never stored.
        boolean developerMode = config.h.b.getBoolean("is_developer_mode_enabled", false);
        // Falls back to hb.a when no interval was stored.
        long minimumFetchInterval = fetchHandler.m.b.getLong("minimum_fetch_interval_in_seconds", hb.a);
        h fetchTask = fetchHandler.k.b().b(fetchHandler.h, task -> fetchHandler.a(developerMode, minimumFetchInterval, task));
        fetchTask.a(config.b, (c.c.a.a.i.c_2<Object>) task -> {
            config.a(task);
        });
        fetchTask.a(c.c.b.i.k.a).a(config.b, new g(config)).a(UpdateCheckListener.INSTANCE);

        // Runs straight away and does not wait for the fetch started above to finish.
        GroupManager.INSTANCE.refreshUpdate();
    }
}
