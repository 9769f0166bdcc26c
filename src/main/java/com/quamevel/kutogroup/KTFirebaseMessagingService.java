/*
 * Handles Firebase Cloud Messaging callbacks. A new token is only logged. Each incoming message
 * logs a stats event, starts a fetch-and-activate of the remote config whose completion goes to
 * UpdateCheckListener, then asks GroupManager to refresh. The message payload itself is never
 * read.
 */
package com.quamevel.kutogroup;

import app.json.Logger;
import app.push.GroupManager;
import app.push.UpdateCheckListener;
import app.support.RemoteSettings;
import app.support.StatsKt;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class KTFirebaseMessagingService extends FirebaseMessagingService {
    public final String TAG = "KTFirebaseMessagingService";

    @Override
    public void onNewToken(String token) {
       Logger.INSTANCE.info(TAG , "new token received");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        StatsKt stats = StatsKt.instance;
        StatsKt.logEvent("firebase_on_message_received");

        FirebaseRemoteConfig config = RemoteSettings.INSTANCE.getConfig();
        // Fetches the remote config and activates it at once, with no minimum interval.
        config.fetchAndActivate().addOnCompleteListener(UpdateCheckListener.instance);

        // Runs as soon as the fetch has been started, not when it completes, so it may still see
        // the previous config values.
        GroupManager.INSTANCE.refreshUpdate();
    }
}
