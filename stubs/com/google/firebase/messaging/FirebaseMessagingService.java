/*
 * A small stand-in for com.google.firebase.messaging.FirebaseMessagingService, because Firebase is
 * not served here. It does the work locally (no server): nothing pushes messages, so the two
 * callbacks run only when a run or test calls them.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called with a new push token. Does nothing unless overridden. */
    public void onNewToken(String token) {
    }

    /** Called with an incoming message. Does nothing unless overridden. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
